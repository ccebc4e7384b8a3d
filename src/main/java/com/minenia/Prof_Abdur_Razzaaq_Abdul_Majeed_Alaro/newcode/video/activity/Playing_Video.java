/*
 * Shows one video picked from the list screen, read from the static
 * VideoListAdapter.selectedVideoId and selectedVideoTitle, which must be set before this activity
 * starts. onCreate sets up the toolbar and ads, then fetchVideoDetails asks the server for that
 * video's details. The response listener fills the title, author and description views and passes
 * the YouTube key to playVideo. playVideo starts the embedded player and loads the video once the
 * player is ready. While the activity is resumed, a self-reposting Handler task reloads the banner
 * ads every 50 seconds.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import app.ads.AdConfig;
import app.ads.AdController;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.video.list.VideoListAdapter;

public class Playing_Video  extends AppCompatActivity {
    /**
     * Blocking, non-cancelable dialog shown while the detail request is pending; both onResponse
     * and onError dismiss it.
     */
    ProgressDialog progressDialog;

    private ImageView adButlerView;

    AdController adManager;
    AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Main-thread handler that runs adRefreshTask; it is created in onCreate, which always runs
     * before onResume and onPause use it.
     */
    protected Handler handler;


    //ad refresh task
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            //load another set of ads
            adManager.loadAdButlerBanner(adButlerView, adView);
            handler.postDelayed(this, 50000);
        }
    };


    /**
     * Shows the progress dialog first, then sends an asynchronous string request for the selected
     * video id; the result arrives later through the listener built here.
     */
    private void fetchVideoDetails() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \n Please be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing; a body that is not JSON or has no "video" array is
                // shown as a failed request.
                progressDialog.dismiss();
                try {
                    Log.e("Respond", response);
                    JSONObject parentObject = new JSONObject(response);
                    JSONArray parentArray = parentObject.getJSONArray("video");

                    // Every element writes into the same three text views and calls playVideo, so
                    // with more than one entry the last one parsed sets the text. An element
                    // missing a field is logged and skipped.
                    for (int i = 0; i < parentArray.length(); i++) {
                        try {


                            JSONObject childObject = parentArray.getJSONObject(i);


                            TextView title = findViewById(R.id.title);
                            title.setText(childObject.getString("title"));
                            TextView author = findViewById(R.id.author);
                            author.setText(childObject.getString("author"));

                            TextView description = findViewById(R.id.description);
                            description.setText(childObject.getString("description"));


                            String videoKey = childObject.getString("youtubekey");
                            String result = videoKey.substring(2);
                            if (result == "v=") {
                                String str2 = Character.toString(videoKey.charAt(-1));
                                videoKey = videoKey.replaceFirst(str2, "");
                                playVideo(videoKey);
                            } else {

                                playVideo(videoKey);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                            continue;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Reached both for network failures and, through onResponse, for a body that does
                // not parse, so dismissing here covers both paths.
                progressDialog.dismiss();
                // Non-cancelable alert with only an OK button; the activity stays open behind it,
                // with empty fields.
                new AlertDialog.Builder(Playing_Video.this)
                        .setTitle(R.string.app_name)
                        .setCancelable(false)
                        .setMessage("Connection Error. Please check Your Network Connection")
                        .setPositiveButton("OK", null)
                        .show();
            }
        };

        StringRequestSender stringRequestSender = new StringRequestSender(this, responseListener);
        stringRequestSender.load("https://videos.media-host.example/api/video/10/" + VideoListAdapter.selectedVideoId);


    }

    /**
     * Adds the player view as a lifecycle observer of this activity so it follows the activity's
     * pause and destroy, then initializes it. The video is loaded only from onReady, starting at 0
     * seconds, and each ready callback adds one to the shared AdConfig.videoClickCount.
     */
    private void playVideo(final String videoKey) {

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        AdConfig.videoClickCount +=1;
                        youTubePlayer.loadVideo(videoKey, 0);
                    }
                });
            }
        }, true);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(VideoListAdapter.selectedVideoTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Handle button click
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
        handler = new Handler();

        //Ad manager to load ads in this activity
        adManager = new AdController(this, interstitialAd);
        adButlerView = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);

        handler = new Handler();
        adManager.loadAds(adButlerView, adView);


        fetchVideoDetails();
    }

    @Override
    public void onPause() {
        // Removes the pending ad refresh so no banners load while the activity is in the
        // background.
        handler.removeCallbacks(adRefreshTask);

        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first refresh runs 50 s after each resume; the ads shown before that come from
        // loadAds in onCreate.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }
}
