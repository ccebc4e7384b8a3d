// Stand-in for AdMob's initialiser (com.google.android.gms.ads, an ad service not run here):
// initialize(context, appId) starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
