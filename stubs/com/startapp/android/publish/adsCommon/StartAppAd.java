/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: it shows no ad and fetches
 * nothing, and only logs the calls that the app makes.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {

    public static void disableSplash() {
        Log.i("StartAppAd", "splash disabled");
    }

    /**
     * The SDK's own call can show an ad when the activity is left; this one only logs the class
     * name.
     */
    public static void onBackPressed(Activity activity) {
        Log.i("StartAppAd", "back pressed in " + activity.getLocalClassName());
    }
}
