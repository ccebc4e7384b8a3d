/*
 * Chooses and shows ads for a screen from the settings in AdConfig. loadAds is the entry point: it
 * initializes MobileAds, then uses adsEnabled and adProvider to hide views, load an AdMob banner,
 * or call loadAdButlerBanner, and in the adbutler and admob cases it first calls showInterstitial.
 * loadAdButlerBanner fills an ImageView from the first entry of the callback result and falls back
 * to the AdMob banner when that result is null. showInterstitial builds a fresh interstitial when
 * the shared click counter is at 10 and then resets the counter.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import c.i.a.b_2;
import c.i.a.c_2;
import c.i.a.d_2;
import c.i.a.e_2;
import c.i.a.f_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdController {

    /**
     * Used to initialize MobileAds, to build each interstitial and to start the view intent when
     * the AdButler image is tapped.
     */
    private Context context;
    /**
     * showInterstitial replaces this with a new instance each time it fires, and its load listener
     * reads the field.
     */
    private InterstitialAd interstitialAd;

    public AdController(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    public void loadAdButlerBanner(final ImageView adbLayout, final AdView admobBannerAd) {

        // This one keyword is copied into kv, which goes to h on the d_2.b_2 object before g
        // produces the d_2 that is passed to adb.d.
        String[] banner = {"sample2"};

        //adButler ID's
        int ACCOUNT_ID = AdConfig.adButlerAccountId;
        int ZONE_ID = AdConfig.adButlerZoneId;
        int AD_WIDTH = AdConfig.adWidth;
        int AD_HEIGHT = AdConfig.adHeight;

        //Create Request object
        final Set<String> kv = new HashSet<String>();
        Collections.addAll(kv, banner);
        // Takes the account, zone, width and height from AdConfig, which are 172191, 300252, 320
        // and 50 as declared.
        d_2.b_2 builder = new d_2.b_2(ACCOUNT_ID, ZONE_ID, AD_WIDTH, AD_HEIGHT);
        builder.h(kv);
        d_2 req = builder.g();

        b_2 adb = new b_2();
        adb.d(req, new f_2() {
            @Override
            public void a(e_2 response) {
                // A null response goes to the AdMob fallback; a non-null response with an empty
                // list changes neither view.
                if (response != null) {
                    System.out.println(response.b());
                    List<c_2> adl = response.a();
                    for (c_2 ad : adl) {
                        System.out.println(ad.b());
                    }
                    if (response.a().size() > 0) {
                        // Only the first entry is displayed; the other entries are only printed by
                        // the loop above.
                        c_2 firstAd = response.a().get(0);

                        if (firstAd != null) {
                            //add view
                            adbLayout.setVisibility(View.VISIBLE);
                            adbLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the image opens firstAd.e() as a URI with
                                    // ACTION_VIEW, so any app that handles that URI can take it.
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(firstAd.e()));
                                    context.startActivity(intent);
                                }
                            });
                            // Picasso's resize takes width then height, so g() sets the width and
                            // c() the height of the image put into the same ImageView that got the
                            // click handler.
                            RequestCreator img = Picasso.get().load(firstAd.d());
                            img.resize(firstAd.g(), firstAd.c());
                            img.into(adbLayout);
                            // Runs as soon as the Picasso load is queued, because into() loads in
                            // the background and returns before the image arrives.
                            firstAd.h();
                        }
                    }
                } else {
                    //No adButler response, fall back to the admob banner
                    admobBannerAd.setVisibility(View.VISIBLE);
                    //Load Ads
                    AdRequest bannerAs = new AdRequest.Builder().build();
                    admobBannerAd.loadAd(bannerAs);
                }

            }

            // A failure changes nothing, so the AdMob banner keeps the visibility loadAds gave it,
            // which is hidden in the adbutler case.
            @Override
            public void b(Throwable e) {

            }
        });

    }

    /**
     * Example: after ten card taps counted by VideoListAdapter the count is 10, so the call builds
     * and loads a new interstitial and sets the count back to 0; at any other value the call does
     * nothing.
     */
    public void showInterstitial() {
        //Initialise Interstitial
        if (AdConfig.videoClickCount == 10) {
            // The listener below reads this field, so it acts on the instance made here unless a
            // later call replaces it before loading ends.
            interstitialAd = new InterstitialAd(context);
            //Set Interstitial Ad Unit ID
            interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialAdRequest);
            // The ad shows from onAdLoaded, so it appears once loading finishes and not during
            // this call.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.e("TAG", "The interstitial wasn't loaded yet.");
                    }

                }
            });
            // The reset happens right away, before the load result is known, so a failed load
            // still starts a new count of ten taps.
            AdConfig.videoClickCount = 0;
        }

    }


    /**
     * Both views must be non-null; MobileAds is initialized on every call, before any branch runs.
     */
    public void loadAds(final ImageView adbLayout, final AdView admobBannerAd) {
        //Initialise Admob
        MobileAds.initialize(context, AdConfig.appId);

        // With adsEnabled set to YES in any case, this hides the AdButler view and the final line
        // hides the AdMob banner, and no ad is requested whatever adProvider holds.
        if (AdConfig.adsEnabled != null && AdConfig.adsEnabled.equalsIgnoreCase("yes")) {
            //Hide all ads
            adbLayout.setVisibility(View.GONE);
        } else if (AdConfig.adProvider == null) {
            //No provider set, default to admob
            adbLayout.setVisibility(View.GONE);
            // With no provider the banner becomes visible, but no AdMob request is made here, and
            // the return skips the final hide.
            admobBannerAd.setVisibility(View.VISIBLE);
            return;
        } else if (!AdConfig.adProvider.equalsIgnoreCase("none")) {
            // Comparisons ignore case, so AdButler also picks this branch.
            if (AdConfig.adProvider.equalsIgnoreCase("adbutler")) {
                //Show interstitial and load banner
                showInterstitial();
                // The final line of the method hides the AdMob banner after this returns, so the
                // null-response fallback leaves the banner visible only if it runs after that
                // hide.
                loadAdButlerBanner(adbLayout, admobBannerAd);
            } else {
                if (AdConfig.adProvider.equalsIgnoreCase("admob")) {
                    //show Interstitial and load banner
                    showInterstitial();
                    //Load Ads
                    AdRequest bannerAd = new AdRequest.Builder().build();
                    // The banner is loaded but its visibility is left as it was, and the return
                    // skips the final hide.
                    admobBannerAd.loadAd(bannerAd);
                }
                // Any provider other than adbutler, admob or none returns here with no view
                // changed.
                return;
            }
        } else {
            //Provider is none
            adbLayout.setVisibility(View.GONE);
        }
        // Reached only from the yes, adbutler and none cases.
        admobBannerAd.setVisibility(View.GONE);

    }

}
