// Stand-in for Google Play services' LocationCallback, which is not available here.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
