// Stand-in for AdMob's interstitial (com.google.android.gms.ads, not served here): no ad ever
// loads, so b() (loaded?) stays false and i() (show) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean b() {
        return false;
    }

    public void i() {
    }
}
