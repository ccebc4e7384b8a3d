/*
 * Shows a paged list of events fetched as JSON, storing each event in an Article so the article
 * card adapter can display it. onCreate prepares the toolbar, ads, a shared progress dialog and
 * the events list, then loadEvents fetches the first page. parseEvents fills the list, and
 * showEvents attaches the adapter along with a load-more listener that appends further pages using
 * the offset field. A submitted search passes its query to Events_Search through static fields,
 * and a banner refresh repeats every 50 seconds while the activity is resumed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import app.ui.article.cards.ArticleCardAdapter;
import app.ui.article.cards.OnLoadMoreListener;
import app.model.article.Article;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ads.AdController;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity.Article_Search;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events_List extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter; the first page, later pages and the temporary null placeholder
     * all go into this one list.
     */
    private List<Article> events;
    private ArticleCardAdapter adapter;
    SearchView searchView;
    ProgressDialog progressDialog;
    AdController adLoader;
    private InterstitialAd interstitialAd;

    private ImageView adButlerImage;
    AdView adView;
    protected Handler handler;

    /**
     * Offset for the next extra page. The first request fetches 10 items with no offset, so the
     * first load-more asks for offset=10, then 20, 30, moving only after a successful response.
     */
    private int offset = 10;

    /**
     * Shows a one-button, non-cancelable message dialog with no retry action; only load-more
     * failures use it.
     */
    private void showErrorDialog(String message) {

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        dialogBuilder.setTitle(R.string.app_name)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK",null)
                .show();

    }

    /**
     * Appends one Article per array entry, mapping title, lecturer, date, time, venue, image and
     * description in that order. An entry missing any of these fields is skipped with a stack
     * trace, and the loop goes on.
     */
    private void parseEvents(JSONArray array) {

        JSONObject j;

        for (int i = 0; i < array.length(); i++) {
            try {

                j = array.getJSONObject(i);

                events.add(new Article(
                        j.getString("title"),
                        j.getString("lecturer"),
                        j.getString("date"),
                        j.getString("time"),
                        j.getString("venue"),
                        j.getString("image"),
                        j.getString("description")
                ));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the first page. Unlike the book list, it reuses the single progress dialog built in
     * onCreate, so onCreate must run before this method.
     */
    private void loadEvents() {

        progressDialog.show();

        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {

                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Events_List.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry repeats the first-page request with the same dialog; the error
                        // dialog is not cancelable, so Retry is its only way out.
                        loadEvents();
                    }
                });

                builder.show();

            }

            @Override
            public void onResponse(String string) {
                try {

                    progressDialog.dismiss();

                    JSONObject json = new JSONObject(string);

                    // The events arrive under the article key; if that array is missing, the outer
                    // catch is triggered.
                    JSONArray array = json.getJSONArray("article");

                    parseEvents(array);

                    // An empty array still reaches showEvents, so the adapter and load-more
                    // listener are set up even when there are no events.
                    showEvents(events);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failure to read the outer object takes the same path as a network error
                    // and shows the Retry dialog.
                    onError(new VolleyError(e));
                }
            }
        });

        //sending parameters to url
        sender.load("https://events.content-api.example/api/events/10/");

    }

    /**
     * Builds a new layout manager and ArticleCardAdapter over the given list on each call.
     * setHasFixedSize says adapter changes do not resize the RecyclerView itself.
     */
    private void showEvents(List<Article> eventsList) {

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ArticleCardAdapter(eventsList, recyclerView, this);

        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // a null entry stands for the loading row while the next page is fetched
                events.add(null);
                // The placeholder goes at the last index: with 10 events, the null lands at index
                // 10 and the size becomes 11.
                adapter.notifyItemInserted(events.size() - 1);


                // The fetch waits a fixed 5000 ms on the handler from onCreate while the
                // placeholder row shows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // After removal the size equals the placeholder's old index, so 11 drops
                        // to 10 and notifyItemRemoved(10) points at the removed row.
                        events.remove(events.size() - 1);
                        adapter.notifyItemRemoved(events.size());

                        StringRequestSender sender = new StringRequestSender(Events_List.this, new ResponseListener() {
                            @Override
                            public void onError(VolleyError error) {
                                progressDialog.dismiss();
                                // A failed page shows an OK-only message, and offset is left
                                // unchanged.
                                showErrorDialog("Connection Error. Please check Your Network Connection");
                                // The next scroll to the end asks for the same page again.
                                adapter.resetLoading();
                            }

                            @Override
                            public void onResponse(String string) {
                                try {

                                    progressDialog.dismiss();

                                    JSONObject json = new JSONObject(string);

                                    JSONArray array = json.getJSONArray("article");

                                    JSONObject j;

                                    // Each entry is parsed on its own and announced to the adapter
                                    // at its new last index, so a skipped entry produces no insert
                                    // notification.
                                    for (int i = 0; i < array.length(); i++) {
                                        try {

                                            j = array.getJSONObject(i);

                                            events.add(new Article(
                                                    j.getString("title"),
                                                    j.getString("lecturer"),
                                                    j.getString("date"),
                                                    j.getString("time"),
                                                    j.getString("venue"),
                                                    j.getString("image"),
                                                    j.getString("description")
                                            ));

                                            adapter.notifyItemInserted(events.size() - 1);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Clears the adapter's loading state so reaching the end again
                                    // can trigger another page.
                                    adapter.resetLoading();

                                    offset = offset + 10;


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unreadable page goes through onError, so the user sees
                                    // the message dialog and loading is reset without moving
                                    // offset.
                                    onError(new VolleyError(e));
                                }
                            }
                        });
                        //sending parameters to url
                        sender.load("https://events.content-api.example/api/events/10/?offset=" + String.valueOf(offset));

                    }
                }, 5000);


            }
        });

    }

    /**
     * Handler for the toolbar search box; onCreateOptionsMenu attaches it.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Only spaces are turned into %20; every other character stays as typed, and the value
            // travels through the static UserSession.searchQuery.
            UserSession.searchQuery = query.replace(" ", "%20");
            // Puts the localized search label into the static Article_Search.searchTitle before
            // Events_Search starts.
            Article_Search.searchTitle = getString(R.string.search);

            Intent searchIntent = new Intent(Events_List.this, Events_Search.class);
            startActivity(searchIntent);
            // Returning true marks the submit as handled, so the SearchView skips its default
            // search action.
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adLoader = new AdController(Events_List.this, interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        adLoader.loadAds(adButlerImage, adView);

        events = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);
        // The progress dialog is built once here and then shown and dismissed by loadEvents and
        // its callbacks on every attempt.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);


        // The first fetch runs last, after events, recyclerView and the progress dialog exist,
        // because its callbacks use all three.
        loadEvents();
    }//oncreate ends here


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem mSearchItem = menu.findItem(R.id.menu_search);
        // The search item shows in the toolbar when there is room, and its action view collapses
        // back to an icon.
        mSearchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reloads the banner and then posts itself again every 50000 ms until onPause removes it.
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
     * The first refresh comes 50 seconds after resume; the initial ads come from loadAds in
     * onCreate.
     */
    @Override
    protected void onResume() {
        // start refreshing ads
        handler.postDelayed(adRefresher, 50000);
        super.onResume();
    }

}//events class ends here
