/*
 * Shows a horizontally scrolling gallery built from a JSON list fetched over the network, with
 * banner ads refreshed on a timer. onCreate sets up the toolbar and ads, then calls fetchGallery,
 * which shows a blocking progress dialog and sends the request. A good reply is parsed into the
 * items list by loadItems, which then builds the RecyclerView and its adapter over that list. A
 * failed request or an unreadable reply ends in a non-cancelable alert whose Retry starts the
 * whole fetch again.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.gallery.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdController;
import app.ui.gallery.cards.GalleryAdapter;
import app.content.model.ContentItem;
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

public class Gallery extends AppCompatActivity {

    /**
     * Backing list handed to GalleryAdapter; it is filled in loadItems before the adapter is
     * created, so the adapter sees every parsed item when it is first bound.
     */
    List<ContentItem> items = new ArrayList<ContentItem>();
    GalleryAdapter adapter;

    private InterstitialAd interstitialAd;
    AdController adManager;
    private ImageView adButlerImage;
    AdView adView;
    

    private ProgressDialog progressDialog;

    protected Handler handler;

    /**
     * Reposts itself after each run, so one post from onResume gives a banner reload every 50000
     * ms until onPause removes every pending copy; refreshes therefore happen only while the
     * screen is resumed and never stack.
     */
    private Runnable adRunnable = new Runnable() {

        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage,adView);
            handler.postDelayed(this,50000);
        }
    };

    /**
     * Called only from loadItems after the list is filled; the horizontal manager lays the cards
     * out left to right, and a new adapter is built on each call.
     */
    private void setupRecycler(){
        RecyclerView view = findViewById(R.id.recyclerView_main);
        view.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(mLayoutManager);

        adapter = new GalleryAdapter(items,view,this);
        view.setAdapter(adapter);
    }

    /**
     * The parameter shadows the items field, so this.items is the list being filled. Each object
     * needs all five string keys; one missing any of them throws, is logged and skipped while the
     * loop goes on, so an array of 3 whose second entry lacks imageBig yields 2 items.
     */
    private void loadItems(JSONArray items){
        for (int i=0; i<items.length(); i++){
            try {
                JSONObject item = items.getJSONObject(i);
                this.items.add(new ContentItem(item.getString("id")
                        ,item.getString("title"),item.getString("imageSmall")
                        ,item.getString("imageBig"),item.getString("description")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setupRecycler();
    }

    /**
     * Each call, including each Retry, creates and shows a new progress dialog that the reply
     * callbacks dismiss.
     */
    public void fetchGallery() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gallery.this);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage("Connection Error. Please check Your Network Connection");
                alertDialog.setIcon(R.drawable.alert);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fetchGallery();
                    }
                });
                alertDialog.show();
            }

            @Override
            public void onResponse(String response) {
                try {

                    progressDialog.dismiss();
                    JSONObject rootObj = new JSONObject(response);
                    // A reply that is not an object holding a gallery array becomes a VolleyError
                    // and is routed to onError, giving the same Retry alert as a network failure.
                    JSONArray gallery = rootObj.getJSONArray("gallery");
                    loadItems(gallery);

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }
            }
        });

        sender.load("https://media.example/showcase/dboxapi/images");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { public void onClick(View v){ onBackPressed(); } });

        adManager = new AdController(this,this.interstitialAd);
 
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        
        handler = new Handler();
        adManager.loadAds(adButlerImage,adView);
        
        fetchGallery();

    }


    @Override
    public void onPause() {
        handler.removeCallbacks(adRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The post is delayed, so the first timed refresh comes 50 s after resuming; the immediate
        // banner load is the one from loadAds in onCreate.
        handler.postDelayed(adRunnable,50000);
        super.onResume();
    }

}
