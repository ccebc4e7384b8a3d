/*
 * Fetches one article by the static articleId and shows its title, author, body and image.
 * onCreate starts the ads and the handler and calls loadArticle, which sends the request behind a
 * progress dialog. onResponse takes the lookup array from the reply and passes it to parseArticle.
 * parseArticle copies values into the title, author, body and imageUrl fields, then calls
 * displayArticle to fill the views. A failure shows a Retry dialog that repeats the load. The
 * share menu item sends the current title as plain text, and banner ads refresh every 50 seconds
 * while the screen is resumed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdController;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

public class ReadArticle extends AppCompatActivity {

    protected Handler handler;
    private InterstitialAd interstitialAd;
    private ImageView adImageView;
    private ProgressDialog progressDialog;
    /**
     * Appended to the request URL path as it is, with no encoding, unlike the search term.
     */
    public static String articleId;
    /**
     * Filled by parseArticle and read by displayArticle and the share action. They stay null until
     * a response has been parsed.
     */
    String imageUrl, title, author, body;

    AdController adHelper;
    AdView adView;

    private void displayArticle() {
        // The ids must exist in activity_article_read, or findViewById returns null.
        TextView txtTitle = findViewById(R.id.title);
        TextView txtAuthor = findViewById(R.id.author);
        TextView txtBody = findViewById(R.id.message);

        txtTitle.setText(title);
        txtAuthor.setText(author);
        ImageView img = findViewById(R.id.image);
        // Glide caches both the original and the resized image on disk, so reopening the same
        // article can show the image without downloading it again.
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
        txtBody.setText(body);

    }


    /**
     * The id is read when the request is built, so a Retry uses whatever articleId holds at that
     * moment.
     */
    private void loadArticle() {
        progressDialog = new ProgressDialog(ReadArticle.this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequestSender request = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(ReadArticle.this);

                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadArticle();
                    }
                });
                builder.show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    // The reply must be an object holding a lookup array. Anything else goes to
                    // onError and its Retry dialog.
                    JSONArray array = obj.getJSONArray("lookup");
                    parseArticle(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }
            }
        });
        request.load("https://portal.example/articles/dboxapi/article/10/" + articleId);
    }

    /**
     * Each entry overwrites the four fields in turn, so with several entries the last one wins. If
     * an entry lacks a key, the fields before that key keep this entry's values and the rest keep
     * earlier ones. The views are filled once, after the loop, even for an empty array.
     */
    private void parseArticle(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                title = json.getString("article_title");
                author = json.getString("article_author");
                body = json.getString("article_body");
                imageUrl = json.getString("article_image");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        displayArticle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_read);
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


        loadArticle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the share item is handled here; any other item goes to the superclass.
        if (id == R.id.share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_song));
            // The text combines the current title, the app name and a store link built from the
            // package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "I am Reading - " + title + "\n\nvia " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share Article"));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The ad task is the only callback posted here, so the handler stays idle while paused.
        handler.removeCallbacks(adRefreshTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starts the 50-second refresh chain again on every resume.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }


    // Refreshes the ads every 50 seconds
    private Runnable adRefreshTask = new Runnable() {
        public void run() {

            adHelper.loadAdButlerBanner(adImageView, adView);

            // Reposts itself so refreshes continue until onPause removes the callback.
            handler.postDelayed(this, 50000);
        }
    };

}
