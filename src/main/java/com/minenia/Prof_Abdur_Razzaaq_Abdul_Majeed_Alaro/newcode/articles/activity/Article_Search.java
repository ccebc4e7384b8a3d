/*
 * Searches articles for the static searchTerm and shows the results in a vertical list that grows
 * as the user scrolls. onCreate starts the ads, creates the shared handler and the empty articles
 * list, then loadArticles fetches the first page behind a blocking progress dialog. Its listener
 * either shows a dialog that closes the screen on an empty result or parses the entries, and in
 * both cases builds the list through setupRecyclerView. Scrolling to the end triggers onLoadMore,
 * which shows a loading row, waits five seconds on the handler and requests the next page at the
 * current offset. A separate self-reposting task refreshes the banner ads every 50 seconds between
 * onResume and onPause.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity;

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

import app.data.content.Article;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ui.articles.ArticleListAdapter;
import app.ui.articles.ArticleLoadMoreListener;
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

public class Article_Search extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Created in onCreate and shared by the five-second load-more delay and the ad refresh task.
     */
    protected Handler handler;
    ProgressDialog progressDialog;
    private ArticleListAdapter adapter;
    /**
     * Read each time a request URL is built, for the first page and for every later page, so a
     * change while the screen is open alters the pages that follow.
     */
    public static String searchTerm;
    /**
     * The search screens' title, which Events_List sets before opening Events_Search.
     */
    public static String searchTitle;
    /**
     * Offset of the next page requested on scroll. The first page is always fetched with offset 0,
     * so this starts at 10 and grows by 10 after each parsed page: 10, then 20, then 30.
     */
    private int offset = 10;
    /**
     * Shared with the adapter, because setupRecyclerView hands over this same list. onLoadMore
     * adds and removes rows in it directly and notifies the adapter of each change.
     */
    private List<Article> articles;
    AdController adHelper;
    private InterstitialAd interstitialAd;
    private ImageView adImageView;
    AdView adView;

    /**
     * Builds a non-cancelable alert with the app name and the alert icon. Callers add the only
     * button, so the dialog closes only through that button's action.
     */
    private AlertDialog.Builder buildErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setIcon(R.drawable.alert);

        return builder;
    }

    /**
     * Appends one Article per entry. An entry missing any of the six string fields throws inside
     * the loop and is skipped, so the remaining entries still load.
     */
    private void parseArticles(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                Article article = new Article(
                        json.getString("article_id"),
                        json.getString("article_title"),
                        json.getString("article_author"),
                        json.getString("article_body"),
                        json.getString("article_category"),
                        json.getString("article_image_thumb")
                );

                articles.add(article);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the first page. The dialog cannot be cancelled, so it stays up until onResponse or
     * onError dismisses it.
     */
    private void loadArticles() {
        progressDialog = new ProgressDialog(Article_Search.this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequestSender request = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray array = obj.getJSONArray("articleAPI");

                    // An empty result still falls through to setupRecyclerView below, so an empty
                    // list is built behind the dialog whose Ok button closes the screen.
                    if(array.length() == 0){
                        AlertDialog.Builder builder = buildErrorDialog("we don't have Article related to your search, you can try search for another things");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        parseArticles(array);
                    }
                    setupRecyclerView(articles);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without the articleAPI array goes to the same Retry dialog as a
                    // network failure.
                    onError(new VolleyError(e));
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                AlertDialog.Builder builder = buildErrorDialog("Connection Error. Please check Your Network Connection");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry runs the whole first-page load again, with a new progress dialog
                        // and a new request.
                        loadArticles();
                    }
                });
                builder.show();
            }
        });

        // The first page always uses offset 0, whatever the offset field holds. The term is
        // encoded as one path segment.
        request.load("https://portal.example/articles/dboxapi/articlesearch/10/" + Uri.encode(searchTerm) + "?offset=0");
    }

    /**
     * Called on each first-page response. It creates a new adapter over the given list and
     * registers the listener that fetches later pages.
     */
    private void setupRecyclerView(final List<Article> articles) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Article_Search.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ArticleListAdapter(articles, recyclerView, Article_Search.this);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new ArticleLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // null entry stands for the loading row
                articles.add(null);
                adapter.notifyItemInserted(articles.size() - 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the five-second wait, the loading row is removed before any new
                        // rows arrive. Once it is gone, size() equals its old index: with 10
                        // articles the null sat at 10, the size drops from 11 to 10, and position
                        // 10 is reported as removed.
                        articles.remove(articles.size() - 1);
                        adapter.notifyItemRemoved(articles.size());

                        //load articles
                        StringRequestSender request = new StringRequestSender(Article_Search.this, new ResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray array = obj.getJSONArray("articleAPI");

                                    // Same field rules as parseArticles, but each row is reported
                                    // to the adapter as it is appended, so the list grows one item
                                    // at a time.
                                    for (int i = 0; i < array.length(); i++) {

                                        try {
                                            JSONObject obj2 = array.getJSONObject(i);
                                            Article article = new Article(
                                                    obj2.getString("article_id"),
                                                    obj2.getString("article_title"),
                                                    obj2.getString("article_author"),
                                                    obj2.getString("article_body"),
                                                    obj2.getString("article_category"),
                                                    obj2.getString("article_image_thumb")
                                            );

                                               articles.add(article);
                                            adapter.notifyItemInserted(articles.size() - 1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Clears the adapter's loading state so the next scroll to the
                                    // end can trigger onLoadMore again. The offset moves on only
                                    // here, after the body parses, so an empty page still advances
                                    // it by 10.
                                    adapter.finishLoading();
                                    offset = offset +10;


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    onError(new VolleyError(e));
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // The next scroll to the end asks for the same page again.
                                adapter.finishLoading();
                            }
                        });
                        // Requests the page at the current offset; the first scroll asks for
                        // offset=10.
                        request.load("https://portal.example/articles/dboxapi/articlesearch/10/" + Uri.encode(searchTerm) + "?offset=" + String.valueOf(offset));
                    }
                }, 5000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        //ads
        adHelper = new AdController(this, interstitialAd);
        adImageView = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        // Must exist before onResume and before any load-more callback, since both post to it.
        handler = new Handler();
        // Load the AdButler & AdMob Ads
        adHelper.loadAds(adImageView, adView);

        // Created before loadArticles, because parseArticles and setupRecyclerView both use it
        // when the first response arrives.
        articles = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);
        loadArticles();
    }

    @Override
    public void onPause() {
        // Only the ad refresh is cancelled. A load-more callback that was already posted still
        // runs after its five-second delay.
        handler.removeCallbacks(adRefreshTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first refresh comes 50 seconds after each resume. The task then reposts itself at
        // the same interval until onPause removes it.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();
    }

    // Refreshes the ads every 50 seconds
    private Runnable adRefreshTask = new Runnable() {
        public void run() {

            adHelper.loadAdButlerBanner(adImageView, adView);

            // Reposting this same Runnable keeps a single chain of callbacks, which
            // removeCallbacks in onPause can cancel.
            handler.postDelayed(this, 50000);
        }
    };
}
