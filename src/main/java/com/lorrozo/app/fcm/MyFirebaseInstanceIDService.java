/*
 * Receives Firebase instance ID token refreshes and only hands them to the base class.
 */
package com.lorrozo.app.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }

}
