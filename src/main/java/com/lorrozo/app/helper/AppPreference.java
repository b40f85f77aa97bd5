/*
 * Gives static access to one private SharedPreferences file named after the app package. It holds
 * the logged-in user's profile, route and school ids, and the last saved coordinates. init must
 * run before any other method, since all of them use the static sharedPref field, which stays null
 * until then. Getters return fallback values when a key is missing; only setLatLong and
 * clearPreference write.
 */
package com.lorrozo.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    public static final String PREF_NAME = "com.lorrozo.app";
    /**
     * Each key is the file name plus a suffix, e.g. USER_ID is "com.lorrozo.app.userid".
     */
    public static final String IS_LOGIN = PREF_NAME+".islogin";
    public static final String USER_ID = PREF_NAME+".userid";
    public static final String FIRST_NAME = PREF_NAME+".firstname";
    public static final String LAST_NAME = PREF_NAME+".lastname";
    public static final String EMAIL = PREF_NAME+".email";
    public static final String PHONE_NUMBER = PREF_NAME+".phonenumber";
    public static final String TYPE = PREF_NAME+".type";
    public static final String LATITUDE = PREF_NAME+".latitude";
    public static final String LONGITUDE = PREF_NAME+".longitude";
    public static final String PASSWORD = PREF_NAME+".password";
    public static final String SCHOOL_ID = PREF_NAME+".schoolid";
    public static final String ROUTE_ID = PREF_NAME+".routeId";


    private static SharedPreferences sharedPref;

    /**
     * Protected, so only this package can call it; the application class in this package calls it
     * from onCreate.
     */
    protected static void init(Context context){
        sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(){
        return sharedPref.getBoolean(IS_LOGIN, false);
    }

    public static String getUserId(){
        return sharedPref.getString(USER_ID, "");
    }

    public static String getFirstName(){
        return sharedPref.getString(FIRST_NAME, "");
    }

    public static String getLastName(){
        return sharedPref.getString(LAST_NAME, "");
    }

    public static String getEmail(){
        return sharedPref.getString(EMAIL, "");
    }

    public static String getPhoneNumber(){
        return sharedPref.getString(PHONE_NUMBER, "");
    }

    public static int getType(){
        // 100 is returned when no type has been stored.
        return sharedPref.getInt(TYPE, 100);
    }

    public static float getLatitude(){
        return sharedPref.getFloat(LATITUDE, 0);
    }

    public static float getLongitude(){
        return sharedPref.getFloat(LONGITUDE, 0);
    }

    /**
     * Both coordinates go through one editor, so they are committed together; apply writes to disk
     * asynchronously.
     */
    public static void setLatLong(float lat, float lng){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putFloat(LATITUDE, lat);
        editor.putFloat(LONGITUDE, lng);
        editor.apply();
    }

    public static String getRouteId(){
        return sharedPref.getString(ROUTE_ID, "");
    }

    public static String getSchoolId(){
        return sharedPref.getString(SCHOOL_ID, "");
    }

    /**
     * Removes every key in this file, the login flag included, so isLogin then returns false.
     */
    public static void clearPreference(){
        sharedPref.edit().clear().apply();
    }
}
