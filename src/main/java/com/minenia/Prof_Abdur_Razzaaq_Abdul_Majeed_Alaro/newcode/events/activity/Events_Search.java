/*
 * Shows a scrolling list of event cards fetched from a remote JSON endpoint, with a banner ad that
 * refreshes while the screen is visible. onCreate sets up the ad views, the empty events list and
 * a non-cancelable progress dialog, then calls loadEvents. loadEvents fetches the first page,
 * parses each entry of the "article" array into events, and attaches an adapter over that same
 * list. When the list is scrolled to its end, the adapter's load-more callback shows a placeholder
 * row, waits, then requests the next page by offset and appends its entries in place. The events
 * list is shared by both load paths and the adapter, so every change to it is paired with the
 * matching notify call.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdController;
import app.ui.article.cards.ArticleCardAdapter;
import app.ui.article.cards.OnLoadMoreListener;
import app.model.article.Article;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;

import com.android.volley.VolleyError;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events_Search extends AppCompatActivity {

    protected Handler handler;
    AdController adManager;
    ProgressDialog progressDialog;
    AdView adView;
    private InterstitialAd interstitialAd;
    private ImageView adButlerImage;
    private RecyclerView recyclerView;
    private List<Article> events;
    private ArticleCardAdapter adapter;
    /**
     * Offset for the next load-more request. It starts at 10 because the first page comes from the
     * endpoint with no offset, and it grows by 10 after each page that parses; for example, the
     * first load-more asks for offset=10, and once that succeeds the next asks for offset=20.
     */
    private int offset=10;
    /**
     * Reloads the banner and then reposts itself on the shared handler. onResume starts this chain
     * and onPause removes the pending run, so the banner refreshes only while the screen is in the
     * foreground.
     */
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage,adView);

            // Re-run ad refresh after 50 seconds
            handler.postDelayed(this, 50000);
        }
    };


    /**
     * Non-cancelable message dialog titled with the app name, whose OK button just closes it.
     * Load-more failures use it without a retry button, because scrolling to the end again repeats
     * the request.
     */
    private void showMessageDialog(String message) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Appends one Article per array element, reading seven string fields. An element missing any
     * field throws before the add, so it is skipped and the rest still load; an empty array adds
     * nothing. No adapter is notified here, so this must run before setupRecyclerView attaches
     * one.
     */
    private void parseEvents(JSONArray article) {
        for (int i = 0; i < article.length(); i++) {
            try {
                JSONObject obj = article.getJSONObject(i);

                events.add(new Article(
                        obj.getString("title"),
                        obj.getString("lecturer"),
                        obj.getString("date"),
                        obj.getString("time"),
                        obj.getString("venue"),
                        obj.getString("image"),
                        obj.getString("description")
                ));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Fetches the first page while the progress dialog is shown, and both callbacks dismiss it. A
     * failure leads to a Retry dialog that calls this method again, so each retry sends a full new
     * request.
     */
    private void loadEvents() {
        progressDialog.show();
        StringRequestSender stringRequestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                // The dialog is not cancelable and Retry is its only button, so it closes only
                // through Retry, which starts a new request.
                AlertDialog.Builder builder = new AlertDialog.Builder(Events_Search.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Retry",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {

                                loadEvents();

                            }
                        });
                builder.show();

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing; a malformed body or missing "article" key is shown as
                    // a failed request.
                    progressDialog.dismiss();

                    JSONObject json = new JSONObject(response);
                    // A body without an "article" array throws here, before parseEvents runs, so
                    // events is left unchanged when onError offers a retry.
                    JSONArray article = json.getJSONArray("article");

                    parseEvents(article);
                    // The adapter is built over the same list that load-more later appends to.
                    setupRecyclerView(events);


                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }
            }
        });

        stringRequestSender.load("https://events.outreach.example/api/events/10/");

    }

    /**
     * Creates a new layout manager and adapter on each call. The adapter receives data, which is
     * the events list itself, so later pages reach the screen through notify calls on that list
     * rather than through a new adapter.
     */
    private void setupRecyclerView(final List<Article> data) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // set up the RecyclerView

        adapter = new ArticleCardAdapter(data,recyclerView,this);
        recyclerView.setAdapter(adapter);
        // Fires when the adapter reports that the end of the list was reached. It adds a null
        // loading row, then after a 5 second delay on the handler removes that row and requests
        // the page at the current offset.
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is the placeholder row, and after the add its index is size minus
                // one; for example, 10 items become 11, with the placeholder at index 10.
                events.add(null);
                adapter.notifyItemInserted(events.size() - 1);

                //Load more data for reyclerview
                handler.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        //Remove loading item
                        events.remove(events.size() - 1);
                        // After the remove, the size equals the placeholder's old index, so size
                        // is the position reported. With 11 entries, the remove leaves 10 and
                        // position 10 is reported as removed.
                        adapter.notifyItemRemoved(events.size());

                        StringRequestSender stringRequestSender = new StringRequestSender(Events_Search.this, new ResponseListener() {
                            @Override
                            public void onError(VolleyError error) {
                                progressDialog.dismiss();
                                showMessageDialog("Connection Error. Please check Your Network Connection");
                                // The next scroll to the end asks for the same page again.
                                adapter.resetLoading();
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    progressDialog.dismiss();

                                    JSONObject json = new JSONObject(response);
                                    JSONArray article = json.getJSONArray("article");


                                    // Each element is added and announced one at a time, so rows
                                    // appear at the end without rebuilding the adapter. Elements
                                    // missing a field are skipped, as in parseEvents.
                                    for (int i = 0; i < article.length(); i++) {
                                        try {
                                            JSONObject obj = article.getJSONObject(i);

                                            events.add(new Article(
                                                    obj.getString("title"),
                                                    obj.getString("lecturer"),
                                                    obj.getString("date"),
                                                    obj.getString("time"),
                                                    obj.getString("venue"),
                                                    obj.getString("image"),
                                                    obj.getString("description")
                                            ));

                                            // Called after add, so the new item's index is one
                                            // less than the size.
                                            adapter.notifyItemInserted(events.size() - 1);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Allows the next load-more only once this page is handled; if
                                    // the outer parse fails the page is handled as failed and the
                                    // offset stays.
                                    adapter.resetLoading();
                                    // Advanced for any page that parses, including one with zero
                                    // entries, so an empty page still moves the offset forward by
                                    // 10.
                                    offset=offset+10;


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    onError(new VolleyError(e));
                                }
                            }
                        });

                        // Uses the offset as it stands when the request is sent; the increment
                        // above happens only after this response parses.
                        stringRequestSender.load("https://events.outreach.example/api/events/10/?offset="+String.valueOf(offset));



                    }

                }, 5000);



            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        adManager = new AdController(this,interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        // Created before onResume can post the refresh task to it, and before any load-more posts
        // its delayed request.
        handler=new Handler();
        adManager.loadAds(adButlerImage,adView);

        // Must exist before loadEvents, because its response callback appends to this list.
        events = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);

        loadEvents();
    }

    /**
     * Removing the pending run here keeps the banner from reloading while the screen is hidden.
     */
    @Override
    public void onPause() {
        // Cancel ad refresh
        handler.removeCallbacks(adRefreshTask);
        super.onPause();
    }

    /**
     * Each resume posts one new refresh chain, and onPause clears it, so chains do not pile up
     * across pause and resume cycles.
     */
    @Override
    protected void onResume() {
        // Re-run ad refresh after 50 seconds
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }


}
