/*
 * Shows book categories in a three-column grid fetched from a web API. onCreate sets up the
 * toolbar and ads and calls loadCategories, which shows a blocking progress dialog, requests the
 * list and passes the top-level JSON array to parseCategories. parseCategories fills the
 * categories list and then attaches a BookNavAdapter through setupCategoryGrid. A network or JSON
 * error shows a non-cancelable dialog whose Retry button calls loadCategories again. While the
 * activity is resumed, refreshTask reloads the banner ad every 50 seconds.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdController;
import app.model.values.ValueTriple;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ui.books.BookNavAdapter;

import com.android.volley.VolleyError;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Books_categories extends AppCompatActivity {
    BookNavAdapter categoryAdapter;
    /**
     * Filled by parseCategories and handed to the adapter. It is never cleared, so another
     * successful load would append to the entries already present.
     */
    List<ValueTriple> categories = new ArrayList<>();
    private ProgressDialog progressDialog;
    AdController adManager;
    private InterstitialAd interstitialAd;
    private ImageView adImage;
    protected Handler handler;
    AdView adView;
    /**
     * Reloads the banner and reposts itself every 50000 ms until onPause removes it.
     */
    private Runnable refreshTask = new Runnable() {
        public void run() {
            adManager.loadAdButlerBanner(adImage, adView);
            handler.postDelayed(this, 50000);
        }
    };

    /**
     * Runs once per successful response, after the list is filled, so the adapter is created with
     * its data already in place.
     */
    private void setupCategoryGrid() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_main);
        recyclerView.setHasFixedSize(true);
        // Lays the items out in three equal-width columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        categoryAdapter = new BookNavAdapter(categories, this);

        recyclerView.setAdapter(categoryAdapter);
    }
    /**
     * Entries missing any of the four keys are skipped whole; the grid is still set up when every
     * entry was skipped or the array was empty.
     */
    private void parseCategories(JSONArray categoryListArray) {

        for (int i = 0; i < categoryListArray.length(); i++) {
            //Creating a json object of the current index
            JSONObject obj;
            try {
                //getting json object from current index
                obj = categoryListArray.getJSONObject(i);

                categories.add(new app.model.values.ValueTriple(
                        obj.getString("id"),
                        obj.getString("artist_name"),
                        obj.getString("artist_image"),
                        obj.getString("artist_image_thumb")

                ));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        setupCategoryGrid();
    }




    /**
     * Each call, including each Retry, creates and shows a new non-cancelable progress dialog that
     * both callbacks dismiss first.
     */
    public void loadCategories() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequestSender requestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Books_categories.this );
                builder.setTitle(R.string.app_name) ;

                //Setting message manually and performing action on button click
                builder.setMessage("Connection Error. Please check Your Network Connection")
                        .setIcon(R.drawable.alert)
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                loadCategories();
                            }
                        });

                builder.show();
            }

            @Override
            public void onResponse(String response) {

                try {
                    progressDialog.dismiss();
                    // The response body must itself be a JSON array; an object or malformed text
                    // throws here and ends in the retry dialog through onError.
                    JSONArray jsonobject = new JSONArray(response);

                    parseCategories(jsonobject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }

            }

        });


        final String url = "https://library.example/api/bookcats/10/"  ;

        requestSender.load(url);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v -> onBackPressed()));

        adManager = new AdController(this, interstitialAd);
        adImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        adManager.loadAds(adImage, adView);
        loadCategories();
    }

    @Override
    public void onPause() {
        // Stops the pending banner refresh while the activity is paused.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume schedules the first refresh 50 seconds later rather than immediately.
        handler.postDelayed(refreshTask, 50000);

        super.onResume();
    }

}
