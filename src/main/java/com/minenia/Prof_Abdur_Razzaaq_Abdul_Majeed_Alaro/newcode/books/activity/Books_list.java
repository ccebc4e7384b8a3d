/*
 * Shows a paged list of books for the category held in the static bookCategory, fetched as JSON
 * from a remote API. onCreate sets up the toolbar, ads and handler, then loadBooks fetches the
 * first page behind a blocking progress dialog. Once that page arrives, showBooks builds the
 * RecyclerView adapter and registers a load-more listener that appends later pages to the same
 * books list. Paging relies on the offset field, which moves forward by 10 after each successful
 * extra page. A submitted search hands its query to Books_Search through a static field, and a
 * repeating banner refresh runs only between onResume and onPause.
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import app.ui.books.BookLoadMoreListener;
import app.ui.books.BookListAdapter;
import app.model.values.ValueQuintet;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ads.AdController;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Books_list extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in showBooks; the load-more listener appends to and
     * removes from this list and then notifies the adapter by index, so every notify index must
     * match a position in this list.
     */
    List<ValueQuintet> books = new ArrayList<>();
    BookListAdapter adapter;
    private LinearLayoutManager layoutManager;


    /**
     * Category appended to the path of every page request; it is static and never set in this
     * class, so it must be assigned before onCreate calls loadBooks.
     */
    public static String bookCategory;

    SearchView searchView;
    ProgressDialog progressDialog;
    AdController adLoader;
    private InterstitialAd interstitialAd;

    private ImageView adButlerImage;
    AdView adView;
    protected Handler handler;

    /**
     * Offset sent with the next extra page. It starts at 10 because the first request already
     * fetched 10 items without an offset: the first load-more asks for offset=10, then 20, 30 and
     * so on, moving only after a successful response.
     */
    private int offset = 10;

    /**
     * Fetches the first page. Each call, retries included, creates a new non-cancelable progress
     * dialog, and both callbacks dismiss it before changing any other UI.
     */
    private void loadBooks() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();


        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {

                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Books_list.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry runs the whole first-page request again with a fresh progress
                        // dialog; because the error dialog is not cancelable, Retry is the only
                        // way to close it.
                        loadBooks();
                    }
                });

                builder.show();

            }

            @Override
            public void onResponse(String string) {
                try {

                    progressDialog.dismiss();

                    JSONArray bookArray;

                    JSONObject json = new JSONObject(string);

                    // The response must be an object whose elibraryAPI member is an array; a
                    // missing or non-array member throws JSONException and goes to the outer
                    // catch.
                    bookArray = json.getJSONArray("elibraryAPI");

                    // With zero books the list view is hidden and the noContent text stays as it
                    // is, so showBooks is never called and no load-more listener is registered.
                    if (bookArray.length() == 0) {

                        recyclerView.setVisibility(View.GONE);

                    } else {
                        // The noContent view is hidden only when at least one book came back.
                        TextView textView = findViewById(R.id.noContent);
                        textView.setVisibility(View.GONE);
                        JSONObject j = null;

                        for (int i = 0; i < bookArray.length(); i++) {
                            // Entries are parsed one at a time: an entry missing any of the seven
                            // string fields is skipped with a stack trace, and the remaining
                            // entries are still added.
                            try {

                                j = bookArray.getJSONObject(i);

                                books.add(new ValueQuintet(
                                        j.getString("book_id"),
                                        j.getString("book_title"),
                                        j.getString("book_author"),
                                        j.getString("book_body"),
                                        j.getString("book_cat"),
                                        j.getString("book_image_thumb"),
                                        j.getString("file")
                                ));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The adapter is created only here, after the first page, so later pages
                        // depend entirely on the listener that showBooks registers.
                        showBooks(books);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failure to read the outer object takes the same path as a network error,
                    // so the user sees the Retry dialog.
                    onError(new VolleyError(e));
                }

            }
        });
//sending parameters to url
        sender.load("https://docs.content-api.example/api/elibrary/10/" + bookCategory);

    }


    /**
     * setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size. A
     * vertical LinearLayoutManager and a new BookListAdapter over the given list are then attached
     * before the listener is set.
     */
    private void showBooks(List<ValueQuintet> bookArray) {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BookListAdapter(bookArray, recyclerView, this);
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(new BookLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // a null entry stands for the loading row while the next page is fetched
                books.add(null);
                // The placeholder sits at the last index: with 10 books loaded, the null goes to
                // index 10 and the size becomes 11.
                adapter.notifyItemInserted(books.size() - 1);


                // The fetch starts only after a fixed 5000 ms delay on the handler created in
                // onCreate, and the placeholder row stays visible for that time.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The placeholder is removed before the request is sent. After removal the
                        // size equals its old index, so with 11 entries the size drops to 10 and
                        // notifyItemRemoved(10) points at the row just taken out.
                        books.remove(books.size() - 1);
                        adapter.notifyItemRemoved(books.size());

                        StringRequestSender sender = new StringRequestSender(Books_list.this, new ResponseListener() {
                            @Override
                            public void onError(VolleyError error) {
                                // The next scroll to the end asks for the same page again.
                                adapter.finishLoading();
                            }

                            @Override
                            public void onResponse(String string) {
                                try {
                                    JSONArray bookArray;
                                    JSONObject json = new JSONObject(string);

                                    // This uses the same elibraryAPI array as the first page; an
                                    // empty array adds nothing, yet loading is still finished and
                                    // offset still moves forward by 10.
                                    bookArray = json.getJSONArray("elibraryAPI");

                                    JSONObject j = null;

                                    for (int i = 0; i < bookArray.length(); i++) {
                                        try {

                                            j = bookArray.getJSONObject(i);

                                            books.add(new ValueQuintet(
                                                    j.getString("book_id"),
                                                    j.getString("book_title"),
                                                    j.getString("book_author"),
                                                    j.getString("book_body"),
                                                    j.getString("book_cat"),
                                                    j.getString("book_image_thumb"),
                                                    j.getString("file")
                                            ));

                                            // Notifies one insert per parsed item, at its index.
                                            adapter.notifyItemInserted(books.size() - 1);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Clears the adapter's loading state so the next scroll to the
                                    // end can fire onLoadMore again.
                                    adapter.finishLoading();

                                    offset = offset + 10;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unreadable page goes to onError, which only finishes
                                    // loading and leaves offset unchanged.
                                    onError(new VolleyError(e));
                                }
                            }
                        });
                        //sending parameters to url
                        sender.load("https://docs.content-api.example/api/elibrary/10/" + bookCategory + "?offset=" + String.valueOf(offset));

                    }
                }, 5000);

            }
        });

    }

    /**
     * Handler for the toolbar search box; onCreateOptionsMenu attaches it.
     */
    private SearchView.OnQueryTextListener querySearchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            // Returning false leaves text changes to the SearchView's default handling; nothing
            // filters this list while the user types.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // The trimmed query travels through the static Books_Search.searchTerm instead of the
            // intent, so it has to be set before startActivity.
            Books_Search.searchTerm = searchView.getQuery().toString().trim();
            Intent searchIntent = new Intent(Books_list.this, Books_Search.class);
            startActivity(searchIntent);
            // Returning true marks the submit as handled, so the SearchView does not run its own
            // default search action.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adLoader = new AdController(Books_list.this, interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        // Created on the UI thread, this handler uses the main looper; it runs both the ad
        // refresher and the delayed load-more fetch.
        handler = new Handler();
        adLoader.loadAds(adButlerImage, adView);

        // Replaces the list created at declaration with a new empty one before the first load;
        // showBooks and the listeners all work on this instance.
        books = new ArrayList<ValueQuintet>();
        recyclerView = findViewById(R.id.recyclerView_main);

        handler = new Handler();

        // The first fetch starts at the end of onCreate, after recyclerView has been found,
        // because onResponse uses it.
        loadBooks();
    }//oncreate ends here


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem mSearchItem = menu.findItem(R.id.menu_search);
        // The search item shows in the toolbar when there is room, and its action view collapses
        // back to an icon.
        mSearchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(querySearchListener);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reloads the banner and then posts itself again, so once started it runs every 50000 ms until
     * onPause removes it.
     */
    private Runnable adRefresher = new Runnable() {
        @Override
        public void run() {
            adLoader.loadAdButlerBanner(adButlerImage, adView);
            handler.postDelayed(this, 50000);
        }
    };

    @Override
    public void onPause() {
        // stop refreshing ads
        handler.removeCallbacks(adRefresher);
        super.onPause();
    }

    /**
     * The first refresh comes 50 seconds after resume, not at once; the initial ads come from
     * loadAds in onCreate.
     */
    @Override
    protected void onResume() {
        // start refreshing ads
        handler.postDelayed(adRefresher, 50000);
        super.onResume();
    }
}//bookslist class ends here
