/*
 * Shows one event's title, lecturer, date, time, venue, image and message, read from static
 * fields. Those fields must be set before the activity starts, because bindViews reads them only
 * once, during onCreate. Ads load on creation, and a banner refresh repeats every 50 seconds while
 * the activity is resumed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

public class EventDetails extends AppCompatActivity {

    /**
     * These values are static, so they keep their last assignment until they are replaced. A field
     * left null shows as empty text in its TextView.
     */
    public static String title, lecturer, date, time, imageUrl, venue, message;


    AdController adLoader;
    private InterstitialAd interstitialAd;
    private ImageView adButlerImage;
    AdView adView;
    protected Handler handler;

    /**
     * Copies the static event fields into the layout's views; the view ids must exist in
     * activity_events_read.
     */
    private void bindViews() {

        TextView textview_title = findViewById(R.id.title);
        TextView textview_lecturer = findViewById(R.id.lecture);
        TextView textview_time = findViewById(R.id.time);
        TextView textview_date = findViewById(R.id.date);
        TextView textview_venue = findViewById(R.id.venue);
        TextView textivew_message = findViewById(R.id.message);

        textview_title.setText(title);
        textview_lecturer.setText(lecturer);
        textview_time.setText(time);
        textview_date.setText(date);
        textview_venue.setText(venue);

        ImageView imageView = findViewById(R.id.image);

        // Loads imageUrl into the image view, caching it on disk.
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        textivew_message.setText(message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_read);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Ad views are looked up from the same activity_events_read layout, so that layout needs
        // adbutler and admodView as well as the event views.
        adLoader = new AdController(EventDetails.this, interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        adLoader.loadAds(adButlerImage, adView);

        // bindViews runs after setContentView, because its findViewById calls need the inflated
        // layout.
        bindViews();

    }//oncreate ends here

    /**
     * Reloads the banner and then posts itself again, so it repeats every 50000 ms until onPause
     * removes it.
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
     * The first refresh comes 50 seconds after resume, not at once; the initial ads come from
     * loadAds in onCreate.
     */
    @Override
    protected void onResume() {
        // start refreshing ads
        handler.postDelayed(adRefresher, 50000);
        super.onResume();
    }

}//class ends here
