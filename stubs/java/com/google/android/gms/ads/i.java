// Stand-in (com.google.android.gms.ads, not served here): the interstitial type the screens
// hold and hand to AdController.
package com.google.android.gms.ads;

import android.content.Context;

public class i extends InterstitialAd {

    public i(Context context) {
        super(context);
    }
}
