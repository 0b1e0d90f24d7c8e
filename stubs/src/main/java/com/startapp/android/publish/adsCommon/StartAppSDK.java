/*
 * Stand-in for the StartApp ad SDK, which is not served here. It only lets the launcher's
 * ad set-up run: it contacts no ad server and shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * This stub ignores all three arguments; the real init starts the SDK under that app ID.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
