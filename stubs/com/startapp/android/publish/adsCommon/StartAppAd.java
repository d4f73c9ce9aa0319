// Stand-in for the StartApp ad SDK, which can't be had here: it keeps TabActivity's call and shows no ads.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }
}
