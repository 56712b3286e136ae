/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: it shows no ad and fetches
 * nothing, and only logs that the app set it up.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

    /**
     * returnAds is ignored and no state is kept; only the log line records the call.
     */
    public static void init(Activity activity, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init " + appId + " for " + activity.getLocalClassName());
    }
}
