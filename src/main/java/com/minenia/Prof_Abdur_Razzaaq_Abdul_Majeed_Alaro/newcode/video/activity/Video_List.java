/*
 * Lists videos in a RecyclerView with endless scrolling, and opens a search screen from the
 * toolbar. onCreate sets up the toolbar and ads, then calls loadVideos, which fetches the first
 * page, turns each JSON entry into a VideoItem in the shared videos list and hands the list to
 * showVideos. When the adapter asks for more, a null placeholder row is shown. After 5 seconds it
 * is removed and the next page is requested with the current offset; new items are appended to the
 * same list. Submitting a query stores it in Video_Search.searchQuery and starts that screen.
 * Banner ads refresh every 50 seconds between onResume and onPause.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

import app.ads.AdConfig;
import app.ads.AdController;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.video.list.LoadMoreListener;
import app.video.list.VideoListAdapter;
import app.video.model.VideoItem;

public class Video_List extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. Later pages are appended to this same list, so the
     * adapter only needs notify calls to show them.
     */
    List<VideoItem> videos = new ArrayList<>();
    /**
     * Shown only for the first page; later pages use the placeholder row instead.
     */
    ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    private ImageView adButlerView;

    VideoListAdapter adapter;

    AdController adManager;
    AdView adView;

    private InterstitialAd interstitialAd;
    SearchView searchView;

    protected Handler handler;
    /**
     * Offset sent with the next load-more request. It grows by 10 only after a page body parses,
     * so the first load-more sends offset=10 and the second offset=20; a failed page leaves it
     * unchanged.
     */
    private int offset = 10;

    /**
     * Reposts itself after each run, so a single post from onResume refreshes the banners every 50
     * s until onPause removes it.
     */
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            //load another set of ads
            adManager.loadAdButlerBanner(adButlerView, adView);
            handler.postDelayed(this, 50000);
        }
    };

    /**
     * Shared by the first-page and load-more error paths; the alert cannot be dismissed by tapping
     * outside, only by OK.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }


    /**
     * Fetches the first page without an offset. The dialog is dismissed before parsing, so a body
     * that fails to parse reaches onError, which dismisses it again and shows the connection
     * message.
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
                    Log.e("Respond ", parentArray.toString());


                    // The "no content" text is hidden only when the page has at least one entry;
                    // an empty array leaves it visible and still builds an empty list below.
                    if (parentArray.length() > 0) {
                        TextView noContent = findViewById(R.id.nocontent);
                        noContent.setVisibility(View.GONE);
                        for (int i = 0; i < parentArray.length(); i++) {
                            try {

                                JSONObject videoDetails = parentArray.getJSONObject(i);
                                // All six fields must be present as strings; an entry missing any
                                // of them is logged and skipped, and the rest of the page still
                                // loads.
                                VideoItem vid = new VideoItem(videoDetails.getString("id"), videoDetails.getString("title"), videoDetails.getString("author"),
                                        videoDetails.getString("description"), videoDetails.getString("images"),
                                        videoDetails.getString("youtubekey"));

                                videos.add(vid);

                            } catch (JSONException e) {
                                e.printStackTrace();

                                continue;
                            }

                        }
                    }
                    // Runs even for an empty page, so after any parsed response the adapter and
                    // its load-more listener exist.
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
        stringRequestSender.load("https://videos.media-host.example/api/video/10/");

    }

    /**
     * Creates a new layout manager and adapter over the given list. The adapter keeps the list it
     * is given, so appends made in onLoadMore reach it without rebuilding.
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
                // The placeholder goes to the end. For example, with 10 items it is inserted and
                // notified at index 10.
                adapter.notifyItemInserted(videos.size() - 1);

                //delay for 5 sec
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //remove null item
                        videos.remove(videos.size() - 1);
                        // After the removal the size equals the placeholder's old index, so this
                        // names the right row: 11 entries, remove the last, size 10, row 10
                        // removed.
                        adapter.notifyItemRemoved(videos.size());


                        // A body that does not parse is sent to onError, which resets loading and
                        // shows the same dialog; items parsed before the failure are not removed.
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
                                    // Lets the adapter call onLoadMore again.
                                    adapter.resetLoading();

                                    offset = offset + 10;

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
                        StringRequestSender stringRequestSender = new StringRequestSender(Video_List.this, responseListener);
                        // The offset is read when this delayed task runs, 5 s after onLoadMore,
                        // not when the scroll triggered it.
                        stringRequestSender.load("https://videos.media-host.example/api/video/10/" + "?offset=" + String.valueOf(offset));

                    }
                }, 5000);


            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        handler = new Handler();
        adManager.loadAds(adButlerView, adView);

        // Starts this activity instance with an empty list before the first request fills it.
        videos = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);

        handler = new Handler();

        // Sent after the RecyclerView and handler are assigned, because showVideos and the paging
        // callback use both.
        loadVideos();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_search);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is passed through a static field, so it must be set before
                // startActivity; Video_Search reads it when it builds its request URLs. The shared
                // click counter is also raised here.
                Video_Search.searchQuery = searchView.getQuery().toString().trim();
                AdConfig.videoClickCount +=1;

                Intent i = new Intent(Video_List.this, Video_Search.class);
                startActivity(i);

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        // Removes the pending ad refresh so banners stop loading while the list is in the
        // background.
        handler.removeCallbacks(adRefreshTask);

        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first refresh comes 50 s after each resume; the ads shown at start come from loadAds
        // in onCreate.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }
}
