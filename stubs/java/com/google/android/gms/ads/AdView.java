// Stand-in for the AdMob banner view (com.google.android.gms.ads, an ad service not run here):
// a plain "Ad" placeholder that shows once an ad is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * This only sets the text. The AdMob view fetches an ad over the network and shows it.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
