/*
 * Lists search results for the static searchTerm in an endlessly scrolling list. onCreate sets up
 * the toolbar and ads and calls loadSearchResults, which fetches the first page at offset 0,
 * parses its "elibraryAPI" array into the shared books list and hands that list to a new
 * BookListAdapter through setupRecyclerView. When the adapter reports that the end of the list was
 * reached, a null placeholder row appears, and 5 seconds later the page at the current offset is
 * requested and appended item by item. The offset grows by 10 only after a page parses. An empty
 * first page shows a dialog that closes the activity, and the banner ad refreshes every 50 seconds
 * while the activity is resumed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdController;
import app.model.values.ValueQuintet;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ui.books.BookListAdapter;
import app.ui.books.BookLoadMoreListener;

import com.android.volley.VolleyError;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Books_Search extends AppCompatActivity {
    /**
     * Nothing in this class assigns it, so it must be set before the activity starts; both request
     * URLs read it at send time.
     */
    public static String searchTerm;
    BookListAdapter bookAdapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    AdView adView;
    /**
     * setupRecyclerView hands this same list object to the adapter, and the load-more code then
     * adds and removes entries in it and reports each change by position.
     */
    List<ValueQuintet> books = new ArrayList<>();
    AdController adManager;
    private InterstitialAd interstitialAd;
    private ImageView adImage;
    protected Handler handler;
    /**
     * Offset of the next page to fetch. It starts at 10 because loadSearchResults always asks for
     * offset 0, and after each parsed page it moves 10 → 20 → 30.
     */
    private int offset = 10;

    private Runnable refreshTask = new Runnable() {
        public void run() {
            adManager.loadAdButlerBanner(adImage, adView);
            handler.postDelayed(this, 50000);
        }
    };

    /**
     * Shared base for the error and no-results dialogs; callers add their own positive button and
     * show it, and because setCancelable(false) is set, that button is the only way to dismiss it.
     */
    private AlertDialog.Builder buildErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Books_Search.this);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(message).setIcon(R.drawable.alert);

        return builder;
    }
    /**
     * Appends one ValueQuintet per entry. getString throws before the constructor runs when any of
     * the seven keys is missing, so such an entry is skipped whole rather than added partly
     * filled. No adapter is notified here because the caller builds a new adapter afterwards.
     */
    private void parseBooks(JSONArray bookListArray) {

        for (int i = 0; i < bookListArray.length(); i++) {
            //Creating a json object of the current index
            JSONObject obj;
            try {
                //getting json object from current index
                obj = bookListArray.getJSONObject(i);

                books.add(new app.model.values.ValueQuintet(
                        obj.getString("book_id"),
                        obj.getString("book_title"),
                        obj.getString("book_author"),
                        obj.getString("book_body"),
                        obj.getString("book_cat"),
                        obj.getString("book_image_thumb"),
                        obj.getString("file")

                ));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Each Retry re-runs the whole first-page load, including a new progress dialog and, on
     * success, a new adapter.
     */
    private void loadSearchResults() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequestSender requestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = buildErrorDialog("Connection Error. Please check Your Network Connection");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        loadSearchResults();
                    }
                });
                builder.show();
            }

            @Override
            public void onResponse(String response) {
                JSONArray bookListArray;

                try {
                    progressDialog.dismiss();
                    JSONObject jsonobject = new JSONObject(response);
                    //Get the instance of JSONArray that contains JSONObjects
                    bookListArray = jsonobject.getJSONArray("elibraryAPI");
                    // No results: the Ok button finishes the activity, while the empty list is
                    // still attached below as the dialog shows.
                    if (bookListArray.length() == 0) {
                        AlertDialog.Builder builder = buildErrorDialog("we don't have Article related to your search, you can try search for another things");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        builder.show();
                    } else {

                        parseBooks(bookListArray);
                    }

                    // Runs on both branches, so an adapter with its load-more callback exists
                    // whenever a response was parsed.
                    setupRecyclerView(books);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }

            }

        });


        // searchTerm is encoded as one path segment.
        final String url = "https://library.example/api/elibrarysearch/10/" + Uri.encode(searchTerm) + "?offset=0";

        requestSender.load(url);

    }
    /**
     * Builds a fresh LinearLayoutManager and adapter on each call and registers the load-more
     * callback that drives paging.
     */
    private void setupRecyclerView(List<ValueQuintet> books) {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager;

        mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);

        bookAdapter = new BookListAdapter(books, recyclerView, this);
        recyclerView.setAdapter(bookAdapter);

        bookAdapter.setLoadMoreListener(new BookLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null as a placeholder item while the next page loads
                books.add(null);
                // Reported at the placeholder's index; for example, with 10 books the null sits at
                // index 10 and the size becomes 11.
                bookAdapter.notifyItemInserted(books.size() - 1);
                // The next page is fetched only after this 5000 ms delay, and the placeholder
                // stays visible during the wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //   remove placeholder item
                        books.remove(books.size() - 1);
                        // After the removal, size equals the placeholder's old index (10 in the
                        // example above), which is the position reported as removed.
                        bookAdapter.notifyItemRemoved(books.size());

                        StringRequestSender requestSender = new StringRequestSender(Books_Search.this, new ResponseListener() {
                            @Override
                            public void onError(VolleyError error) {
                                // The next scroll to the end asks for the same page again.
                                bookAdapter.finishLoading();
                            }

                            @Override
                            public void onResponse(String response) {
                                JSONArray bookListArray;

                                try {
                                    JSONObject jsonobject = new JSONObject(response);
                                    //Get the instance of JSONArray that contains JSONObjects
                                    bookListArray = jsonobject.getJSONArray("elibraryAPI");
                                    for (int i = 0; i < bookListArray.length(); i++) {
                                        //Creating a json object of the current index
                                        JSONObject obj = null;
                                        try {
                                            //getting json object from current index
                                            obj = bookListArray.getJSONObject(i);

                                            books.add(new ValueQuintet(
                                                    obj.getString("book_id"),
                                                    obj.getString("book_title"),
                                                    obj.getString("book_author"),
                                                    obj.getString("book_body"),
                                                    obj.getString("book_cat"),
                                                    obj.getString("book_image_thumb"),
                                                    obj.getString("file")

                                            ));


                                            // Notified at the new book's index.
                                            bookAdapter.notifyItemInserted(books.size() - 1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Called once the whole page is appended, including when the
                                    // page came back empty.
                                    bookAdapter.finishLoading();

                                    // For example, the first load-more asks for offset 10 and on
                                    // success sets it to 20; entries skipped for a missing key
                                    // still count toward these 10.
                                    offset = offset + 10;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed page JSON takes the same path as a network error,
                                    // so the offset stays where it was.
                                    onError(new VolleyError(e));
                                }

                            }

                        });


                        final String url = "https://library.example/api/elibrarysearch/10/" + Uri.encode(searchTerm) + "?offset=" + String.valueOf(offset);

                        requestSender.load(url);

                    }
                }, 5000);


            }


        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v -> onBackPressed()));

        adManager = new AdController(this, interstitialAd);
        adImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        // This Handler is replaced a few lines below; both are bound to the main thread.
        handler = new Handler();
        adManager.loadAds(adImage, adView);

        // Replaces the initializer's list before any request, so the adapter and the load-more
        // code all work on this instance.
        books = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);
        handler = new Handler();
        loadSearchResults();



    }

    @Override
    public void onPause() {
        // Cancels any pending ad refresh while the activity is paused.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the refresh cycle on each resume, with the first run 50 seconds later.
        handler.postDelayed(refreshTask, 50000);

        super.onResume();
    }



}
