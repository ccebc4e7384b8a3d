/*
 * Shows a list of forum topics loaded once from a remote JSON file, with a banner ad that
 * refreshes while the screen is visible. onCreate sets up the ads, the empty forums list and a
 * non-cancelable progress dialog, then calls loadForums. On a good response, each entry of the
 * "article" array becomes an ArticleSummary with an id, title and name, and parseForums then
 * attaches a ForumAdapter over the list. A failed request or a bad body shows a dialog whose Retry
 * button repeats the request. There is no paging, so the list holds only what one response
 * returns.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.forum.activity;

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
import app.ui.forum.cards.ForumAdapter;
import app.model.forum.ArticleSummary;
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

public class Forum_List extends AppCompatActivity {
    protected Handler handler;
    ProgressDialog progressDialog;
    AdController adManager;
    AdView adView;
    private InterstitialAd interstitialAd;
    private ImageView adButlerImage;
    private RecyclerView recyclerView;
    private List<ArticleSummary> forums;
    private ForumAdapter adapter;
    /**
     * Reloads the banner and then reposts itself on the shared handler. onResume starts this chain
     * and onPause removes it, so refreshes happen only while the screen is visible.
     */
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage, adView);

            // Re-run ad refresh after 50 seconds
            handler.postDelayed(this, 50000);
        }
    };


    /**
     * Unlike the events screen, parsing here also attaches the adapter, so callers make this one
     * call per successful response. An element missing id, title or name is skipped, and an empty
     * array still attaches an adapter over an empty list.
     */
    private void parseForums(JSONArray article) {
        for (int i = 0; i < article.length(); i++) {
            try {
                JSONObject obj = article.getJSONObject(i);

                forums.add(new ArticleSummary(
                        obj.getString("id"),
                        obj.getString("title"),
                        obj.getString("name")
                ));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setupRecyclerView(forums);
    }

    /**
     * Shows the progress dialog and sends one request, and both callbacks dismiss the dialog.
     * Retry calls back into this method, so each retry is a full new request.
     */
    private void loadForums() {
        progressDialog.show();
        StringRequestSender stringRequestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                // The dialog is not cancelable and Retry is its only button, so the dialog closes
                // only by starting a new request.
                AlertDialog.Builder builder = new AlertDialog.Builder(Forum_List.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Retry",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {

                                loadForums();

                            }
                        });
                builder.show();

            }

            @Override
            public void onResponse(String response) {
                try {

                    // Dismissed first; a bad body is shown as a failed request.
                    progressDialog.dismiss();

                    JSONObject json = new JSONObject(response);
                    // Throws before parseForums when the "article" array is absent, so forums is
                    // left untouched and onError offers a retry.
                    JSONArray article = json.getJSONArray("article");

                    parseForums(article);


                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }
            }
        });

        stringRequestSender.load("https://mediabox.example/api/fiqh.json");
    }

    /**
     * Creates a new layout manager and adapter each time it is called. The adapter receives the
     * forums list itself, not a copy made here.
     */
    private void setupRecyclerView(final List<ArticleSummary> data) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ForumAdapter(data,recyclerView,this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        adManager = new AdController(this, interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        // Created before onResume can post the refresh task to it.
        handler = new Handler();
        adManager.loadAds(adButlerImage, adView);

        // Must exist before loadForums, because the response path appends to this list.
        forums = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);

        loadForums();

    }

    /**
     * Removing the pending run keeps the banner from reloading while the screen is hidden.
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
