/*
 * Shows search results for the static searchQuery, using the list screen's layout and the same
 * paging scheme. loadVideos fetches the first page for the query, and showVideos builds the
 * adapter over the shared videos list. Each load-more request shows a null placeholder row, waits
 * 5 seconds, removes it, and requests the next page with the query and the current offset. The
 * query is set by the list screen before this activity starts and is encoded into the request path
 * on every call. Ads load in onCreate and refresh every 50 seconds while the activity is resumed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdController;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.video.list.LoadMoreListener;
import app.video.list.VideoListAdapter;
import app.video.model.VideoItem;

public class Video_Search extends AppCompatActivity {


    /**
     * Static so that another screen can set it before starting this one. It is read on the first
     * request and again on every later page, so a change between requests changes the later pages
     * too.
     */
    public static String searchQuery;
    RecyclerView recyclerView;
    /**
     * Backing list passed to the adapter; load-more pages are appended to this same list.
     */
    List<VideoItem> videos = new ArrayList<>();
    ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    private ImageView adButlerView;

    VideoListAdapter adapter;

    AdController adManager;
    AdView adView;

    private InterstitialAd interstitialAd;

    protected Handler handler;
    /**
     * Offset for the next load-more request. It grows by 10 only after a page body parses, so the
     * first extra page uses 10 and the next 20; a failed page leaves it unchanged.
     */
    private int offset = 10;


    //ad refresh task
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            //load another set of ads
            adManager.loadAdButlerBanner(adButlerView, adView);
            handler.postDelayed(this, 50000);
        }
    };

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Fetches the first page of results for searchQuery. No "no content" view is touched here, so
     * an empty result just builds an empty list. A body that does not parse goes to onError after
     * the dialog is dismissed.
     */
    private void loadVideos() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject parentObject = new JSONObject(response);
                    JSONArray parentArray = parentObject.getJSONArray("video");


                    for (int i = 0; i < parentArray.length(); i++) {
                        try {

                            JSONObject videoDetails = parentArray.getJSONObject(i);
                            // An entry missing any of the six string fields is logged and skipped;
                            // the remaining entries of the page still load.
                            VideoItem vid = new VideoItem(videoDetails.getString("id"), videoDetails.getString("title"), videoDetails.getString("author"),
                                        videoDetails.getString("description"), videoDetails.getString("images"),
                                        videoDetails.getString("youtubekey"));

                                videos.add(vid);


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                    // Runs for empty results too, so the adapter and its load-more listener exist
                    // after any parsed response.
                    showVideos(videos);

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }

            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                showErrorDialog("Connection Error. Please check Your Network Connection");

            }
        };
        StringRequestSender stringRequestSender = new StringRequestSender(this, responseListener);
        // The trimmed query is encoded as one path segment.
        stringRequestSender.load("https://videos.media-host.example/api/videosearch/10/" + Uri.encode(searchQuery));

    }

    /**
     * Builds a new layout manager and adapter over the given list. Later pages are appended to
     * that same list and announced with notify calls.
     */
    private void showVideos(final List<VideoItem> videos) {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoListAdapter(videos, recyclerView, this);
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(new LoadMoreListener() {

            @Override
            public void onLoadMore() {

                //null placeholder item while the next page loads
                videos.add(null);
                // Placeholder row at the end; with 10 results it is inserted at index 10.
                adapter.notifyItemInserted(videos.size() - 1);

                //delay for 5 sec
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //remove null item
                        videos.remove(videos.size() - 1);
                        // After the removal the size equals the placeholder's old index: 11
                        // entries drop to 10, and row 10 is the one reported removed.
                        adapter.notifyItemRemoved(videos.size());


                        // A body that does not parse goes to onError, which resets loading and
                        // shows the dialog; items already appended from that page stay in the
                        // list.
                        ResponseListener responseListener = new ResponseListener() {
                            @Override
                            public void onResponse(String response) {

                                try {

                                    JSONObject parentObject = new JSONObject(response);
                                    JSONArray parentArray = parentObject.getJSONArray("video");

                                    for (int i = 0; i < parentArray.length(); i++) {
                                        try {

                                            JSONObject videoDetails = parentArray.getJSONObject(i);
                                            VideoItem vid = new VideoItem(videoDetails.getString("id"), videoDetails.getString("title"), videoDetails.getString("author"),
                                                    videoDetails.getString("description"), videoDetails.getString("images"),
                                                    videoDetails.getString("youtubekey"));

                                            videos.add(vid);
                                            // Notified for each added video, at its index.
                                            adapter.notifyItemInserted(videos.size() - 1);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    adapter.resetLoading();

                                    // Reached only after the whole body parsed. For example,
                                    // offset 10 becomes 20 after the first extra page.
                                    offset = offset + 10;

                                    adapter.resetLoading();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    onError(new VolleyError(e));
                                }

                            }

                            @Override
                            public void onError(VolleyError error) {
                                // The next scroll to the end asks for the same page again.
                                adapter.resetLoading();
                                showErrorDialog("Connection Error. Please check Your Network Connection");
                            }
                        };
                        StringRequestSender stringRequestSender = new StringRequestSender(Video_Search.this, responseListener);
                        // The query and the offset are both read when this delayed task runs, 5 s
                        // after the scroll reached the end.
                        stringRequestSender.load("https://videos.media-host.example/api/videosearch/10/" + Uri.encode(searchQuery) + "?offset=" + String.valueOf(offset));


                    }
                }, 5000);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the list screen's layout, so the same toolbar, ad view and RecyclerView ids are
        // looked up below.
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Handle button click
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
        //Ad manager to load ads in this activity
        adManager = new AdController(this, interstitialAd);
        adButlerView = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);

        // Created before loadVideos because the paging callback posts to it, and onResume and
        // onPause use it.
        handler = new Handler();
        adManager.loadAds(adButlerView, adView);

        // The results start empty for each new instance of this screen.
        videos = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);

        loadVideos();


    }

    @Override
    public void onPause() {
        // Removes the pending ad refresh while the search screen is in the background.
        handler.removeCallbacks(adRefreshTask);

        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first refresh runs 50 s after each resume; the ads shown at start come from loadAds
        // in onCreate.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }

}
