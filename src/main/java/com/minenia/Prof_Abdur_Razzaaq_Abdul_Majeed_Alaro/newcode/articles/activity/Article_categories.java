/*
 * Fetches the list of article categories and shows them as a three-column grid. onCreate starts
 * the ads and the handler, then loadCategories requests the categories behind a progress dialog. A
 * successful response is parsed into Artist items by parseCategories, which then builds the grid
 * through setupRecyclerView. A network or parse failure shows a dialog whose Retry button repeats
 * the request. Banner ads refresh every 50 seconds while the screen is resumed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.content.Artist;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ui.articles.ArticleNavAdapter;
import app.ads.AdController;

import com.android.volley.VolleyError;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article_categories extends AppCompatActivity {

    ArticleNavAdapter adapter;
    /**
     * Filled by parseCategories and handed to the adapter. Each successful response appends to
     * whatever the list already holds.
     */
    List<Artist> categories = new ArrayList<>();
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private ImageView adImageView;
    AdController adHelper;
    protected Handler handler;
    AdView adView;

    /**
     * Makes a new adapter over categories each time it is called, replacing any earlier adapter on
     * the same RecyclerView.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_main);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ArticleNavAdapter(categories, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each entry needs all four string fields. An entry that lacks any of them is skipped and the
     * others still appear. The grid is built after the loop, even when the array is empty.
     */
    private void parseCategories(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                Artist navItem = new Artist(
                        json.getString("id"),
                        json.getString("artist_name"),
                        json.getString("artist_image"),
                        json.getString("artist_image_thumb")
                );
                categories.add(navItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setupRecyclerView();
    }

    public void loadCategories() {
        progressDialog = new ProgressDialog(Article_categories.this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequestSender request = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Article_categories.this);

                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry shows a fresh progress dialog and sends the same request again.
                        loadCategories();
                    }
                });
                builder.show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing. A body that is not a JSON array is shown as a failed
                    // request.
                    progressDialog.dismiss();
                    // The body must itself be a JSON array, unlike the search and article replies,
                    // which wrap their arrays in an object.
                    JSONArray array = new JSONArray(response);
                    // Logs the whole body at error level each time it parses as an array.
                    Log.e("Respond", response);
                    parseCategories(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }
            }
        });
        request.load("https://portal.example/articles/dboxapi/articlecats/10/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        //ads
        adHelper = new AdController(this, interstitialAd);
        adImageView = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        // Load the AdButler & AdMob Ads
        adHelper.loadAds(adImageView, adView);

        loadCategories();
    }

    @Override
    public void onPause() {
        // The ad task is the only callback this screen posts, so removing it leaves the handler
        // idle while paused.
        handler.removeCallbacks(adRefreshTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first refresh comes 50 seconds after each resume, and the task keeps reposting
        // itself until onPause.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }

    // Refreshes the ads every 50 seconds
    private Runnable adRefreshTask = new Runnable() {
        public void run() {

            adHelper.loadAdButlerBanner(adImageView, adView);

            handler.postDelayed(this, 50000);
        }
    };
}
