package com.renlelio.sarkarinaukari;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the push token that the push service keeps in the app's preferences.
 */
public class SharedPrefManager {

    public static final String SHARED_PREF_NAME = "pushpref";
    public static final String KEY_DEVICE_TOKEN = "deviceToken";

    private final Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    /**
     * Null while no token is kept.
     */
    public String getDeviceToken() {
        SharedPreferences prefs = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_DEVICE_TOKEN, null);
    }
}
