/*
 * Displays the book whose file address is held in BookListAdapter.selectedBookFile by loading it
 * into an online document viewer inside a WebView, and hides the progress bar when the page
 * finishes. Ads load on creation, and the banner refreshes every 50 seconds between onResume and
 * onPause.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.books.BookListAdapter;
import app.ads.AdController;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ReadBook extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    AdController adLoader;
    private InterstitialAd interstitialAd;

    private ImageView adButlerImage;
    AdView adView;
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_read);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adLoader = new AdController(ReadBook.this, interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        adLoader.loadAds(adButlerImage, adView);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);

        webView.getSettings().setJavaScriptEnabled(true);
        // The file address comes from a static field set outside this class and is appended
        // directly as the viewer's url parameter, so it must already be usable as that parameter
        // value.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + BookListAdapter.selectedBookFile);

        // The client is set right after loadUrl; onPageFinished hides the bar on the first
        // finished page, and later pages leave it hidden.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Reloads the banner and then posts itself again every 50000 ms until onPause removes it.
     */
    private Runnable adRefresher = new Runnable() {
        @Override
        public void run() {
            adLoader.loadAdButlerBanner(adButlerImage, adView);
            handler.postDelayed(this, 50000);
        }
    };

    @Override
    public void onPause() {
        // stop refreshing ads
        handler.removeCallbacks(adRefresher);
        super.onPause();
    }

    /**
     * The first refresh comes 50 seconds after resume; the initial ads come from loadAds in
     * onCreate.
     */
    @Override
    protected void onResume() {
        // start refreshing ads
        handler.postDelayed(adRefresher, 50000);
        super.onResume();
    }

}//read book class ends here
