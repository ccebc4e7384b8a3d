// Stand-in for AdMob's ad listener (com.google.android.gms.ads, an ad service not run here);
// onAdLoaded() is told when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
