// Stand-in for the StartApp ad SDK, which can't be had here: it keeps TabActivity's call and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
