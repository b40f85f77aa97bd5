/*
 * Sets up AppPreference's shared storage when the application process starts.
 */
package com.lorrozo.app.helper;

import android.app.Application;

public class LorroZoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreference.init(this);
    }
}
