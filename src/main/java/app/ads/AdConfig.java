/*
 * Holds static, writable ad settings: AdMob ids, the AdButler account, zone and banner size, the
 * click counter raised by VideoListAdapter and reset by AdController, and the provider and enable
 * strings that loadAds checks.
 */
package app.ads;

public class AdConfig {


    public static String appId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * AdMob ad unit of the interstitial that showInterstitial builds.
     */
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static int adButlerAccountId = 172191;
    public static int adButlerZoneId = 300252;
    public static int adWidth = 320;
    public static int adHeight = 50;
    public static int videoClickCount = 0;
    /**
     * null makes loadAds show the AdMob banner; any other value is compared, ignoring case, with
     * adbutler, admob and none, and anything else changes no view.
     */
    public static String adProvider = null;
    public static String adsEnabled = null;
}
