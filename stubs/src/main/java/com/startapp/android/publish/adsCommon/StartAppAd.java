/*
 * Stand-in for the StartApp ad SDK, which is not served here. It shows no ad and no splash.
 */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    /**
     * The body is empty in this stub; the real SDK call turns off its splash ad.
     */
    public static void disableSplash() {
    }
}
