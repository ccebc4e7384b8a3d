/*
 * Shows one book's title, author, description and cover, fetched from a web API using the id held
 * in the static bookId. onCreate sets up the toolbar and ads and then calls loadBook, which shows
 * a blocking progress dialog and sends the request. The "elibraryAPI" array in the response goes
 * through parseBook into the book fields, and showBookInfo copies those fields into the views. A
 * network or JSON failure ends in a non-cancelable dialog whose Retry button runs loadBook again.
 * While the activity is resumed, refreshTask reloads the banner ad every 50 seconds, and the share
 * menu item sends the current bookTitle as plain text.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetails extends AppCompatActivity {
    /**
     * Nothing in this class assigns it, and loadBook appends it to the request path, so it must
     * hold the wanted id before onCreate runs.
     */
    public static String bookId;
    String bookTitle;
    String bookAuthor;
    String bookBody;
    String bookImageThumb;
    AdView adView;
    AdController adManager;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    protected Handler handler;
    private ImageView adImage;
    /**
     * Reloads the banner, then posts itself again 50000 ms later, so once posted it repeats every
     * 50 seconds until onPause removes it.
     */
    private Runnable refreshTask  = new Runnable(){
        public void run(){
            adManager.loadAdButlerBanner(adImage,adView );
            handler.postDelayed(this,50000);
        }
    };

    /**
     * Only called at the end of parseBook, after the fields are set; Glide loads the thumbnail URL
     * asynchronously and caches both source and transformed images on disk.
     */
    private void showBookInfo() {
        TextView title = findViewById(R.id.title);
        TextView author = findViewById(R.id.author);

        TextView description = findViewById(R.id.message);

        title.setText(bookTitle);
        author.setText(bookAuthor);
        ImageView thumbnail = findViewById(R.id.image);
        Glide.with(this).load(bookImageThumb)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnail);

        description.setText(bookBody);
    }

    private void loadBook() {
        // Each call, including each Retry, creates and shows a new non-cancelable progress dialog;
        // both callbacks dismiss it before doing anything else.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequestSender requestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(BookDetails.this );
                builder.setTitle(R.string.app_name) ;

                //Setting message manually and performing action on button click
                builder.setMessage("Connection Error. Please check Your Network Connection")
                        .setIcon(R.drawable.alert)
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                loadBook();
                            }
                        });

                builder.show();


            }

            @Override
            public void onResponse(String response) {
                JSONArray bookArray;

                try {
                    progressDialog.dismiss();
                    JSONObject jsonobject = new JSONObject(response);
                    //Get the instance of JSONArray that contains JSONObjects
                    bookArray = jsonobject.getJSONArray("elibraryAPI");

                    parseBook(bookArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sends malformed JSON, or a response without "elibraryAPI", into the same
                    // retry dialog as a network failure.
                    onError(new VolleyError(e));
                }

            }

        });


        final String url = "https://library.example/api/elibrarypdf/10/" + bookId;

        requestSender.load(url);

    }
    /**
     * Each entry overwrites the four fields, so with several entries the last one that reads fully
     * is shown; an entry missing a key keeps whatever fields were set before the exception, and an
     * empty array still calls showBookInfo with the fields unchanged (null on the first load).
     */
    private void parseBook(JSONArray bookListArray) {


        for (int i = 0; i < bookListArray.length(); i++) {
            //Creating a json object of the current index
            JSONObject obj  = null;
            try {
                //getting json object from current index
                obj = bookListArray.getJSONObject(i);

                //Getting book details from json object
                bookTitle = obj.getString("book_title");
                bookAuthor = obj.getString("book_author");
                bookBody = obj.getString("book_body");
                bookImageThumb = obj.getString("book_image_thumb");
                obj.getString("book");


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        showBookInfo();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v -> onBackPressed()));


        // interstitialAd is never assigned in this class, so the controller always receives null
        // here.
        adManager = new AdController(this, interstitialAd);
        adImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        adManager.loadAds(adImage, adView);


        loadBook();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {


        if (menuItem.getItemId() == R.id.share) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.share_song));
            // If sharing happens before the response arrives, bookTitle is still null and
            // concatenation writes the word "null" into the text.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "I am reading  - " + bookTitle + "\n\nvia "+getResources().getString(R.string.app_name)+" - http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "share Books"));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onPause() {
        // Pairs with onResume, so the ad is not refreshed while the activity is in the background.
        handler.removeCallbacks((refreshTask));
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume restarts the cycle, with the first refresh 50 seconds later rather than
        // immediately.
        handler.postDelayed((refreshTask),50000);
        super.onResume();

    }

    /**
     * Has the public void (View) signature that a layout's android:onClick attribute requires;
     * starts ReadBook with no extras on the intent.
     */
    public void read(View view) {
        Intent i = new Intent( BookDetails.this , ReadBook.class);


        startActivity(i);
    }

}
