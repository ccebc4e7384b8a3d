// Stand-in for AdMob's initialiser (com.google.android.gms.ads, not served here): a(context,
// appId) starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void a(Context context, String appId) {
    }
}
