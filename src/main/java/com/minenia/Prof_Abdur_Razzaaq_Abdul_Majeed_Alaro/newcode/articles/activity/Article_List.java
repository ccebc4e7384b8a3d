/*
 * Shows the article list for one category. On create it sets up the toolbar, starts the banner ads
 * and fetches the first page as JSON, then fills a RecyclerView through ArticleListAdapter. When
 * the adapter calls onLoadMore, a null placeholder row is shown, and after five seconds the next
 * page is requested using pageOffset and each parsed article is appended. A submitted search query
 * is handed to Article_Search through a static field before that screen opens. A shared Handler
 * refreshes the ads every 50 seconds while the activity is resumed.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdController;
import app.data.content.Article;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.ui.articles.ArticleListAdapter;
import app.ui.articles.ArticleLoadMoreListener;

import com.android.volley.VolleyError;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article_List extends AppCompatActivity {

    AdController adLoader;
    private ImageView adButlerView;
    private InterstitialAd interstitialAd;
    AdView adView;
    protected Handler handler;
    /**
     * Reposts itself after each run, so once onResume starts it, it repeats every 50000 ms until
     * onPause removes it.
     */
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {

            adLoader.loadAdButlerBanner(adButlerView,adView);
            handler.postDelayed(this,50000);  // You can adjust this time to increase or decrease the refresh frequency
        }
    };


    private RecyclerView recyclerView;
    private List<Article> articles;
    /**
     * Offset for the next load-more request; the first request sends none, so extra pages are
     * asked for at 10, then 20, 30 and so on, after each success.
     */
    private int pageOffset = 10;
    /**
     * Static, so it holds whatever value was last assigned to it; every request URL built here
     * ends with it.
     */
    public static String categoryId;
    private ArticleListAdapter articleAdapter;

    ProgressDialog progressDialog;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

// do ads
        adLoader = new AdController(this,interstitialAd);
        // initialize the ImageView from the layout
        adButlerView = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        // Created before loadArticles and before onResume posts the ad task, because both the
        // refresh runnable and load-more post through it.
        handler = new Handler();
        adLoader.loadAds(adButlerView,adView);

        // This list is shared with the adapter once initRecyclerView runs, so later adds and
        // removes change what the adapter shows.
        articles = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_main);
        loadArticles();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // The SearchView is kept in a field so onQueryTextSubmit can read the query from it.
        searchView = (SearchView) menu.findItem(R.id.menu_search)
                .getActionView();
        // Only a submitted query opens the search screen. Returning false from onQueryTextChange
        // leaves text changes to SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // The query is trimmed and handed over through a static field, not through the
                // Intent.
                Article_Search.searchTerm = searchView.getQuery().toString().trim();

                Intent intent = new Intent(Article_List.this,Article_Search.class);
                startActivity(intent);

                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void loadArticles(){

        // Each call, including a retry from the error dialog, shows a new non-cancelable dialog,
        // and both response paths dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequestSender stringRequestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try{
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("articleAPI");
                    // On an empty array the list is hidden and initRecyclerView is not called, so
                    // no adapter or load-more listener is set up.
                    if (jsonArray.length()==0)
                    {
                        recyclerView.setVisibility(View.GONE);

                    }else{
                        TextView noRecord = findViewById(R.id.noContent);
                        noRecord.setVisibility(View.GONE);

                        for (int i = 0;i < jsonArray.length(); i++){
                            // A bad field skips only that article; the rest of the page still
                            // loads.
                            try {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Article article = new Article(
                                        jsonObject1.getString("article_id"),
                                        jsonObject1.getString("article_title"),
                                        jsonObject1.getString("article_author"),
                                        jsonObject1.getString("article_body"),
                                        jsonObject1.getString("article_category"),
                                        jsonObject1.getString("article_image_thumb")
                                );

                                articles.add(article);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        initRecyclerView(articles);

                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    // A malformed response, such as one with no articleAPI key, goes to the same
                    // retry dialog as a network failure.
                    onError(new VolleyError(e));
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Article_List.this);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage("Connection Error. Please check Your Network Connection");
                alertDialog.setIcon(R.drawable.alert);
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry re-runs the whole first-page load, with a fresh progress dialog
                        // and a new request.
                        loadArticles();
                    }
                });
                alertDialog.show();
            }
        });
        stringRequestSender.load("https://content.example/articles/api/articles/10/" + categoryId);
    }


    private void initRecyclerView(List<Article> list){
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        articleAdapter = new ArticleListAdapter(list,recyclerView,this);
        recyclerView.setAdapter(articleAdapter);
        articleAdapter.setLoadMoreListener(new ArticleLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null entry marks the loading row at the end; it is removed after the
                // five-second delay, before the request is sent.
                articles.add(null);
                articleAdapter.notifyItemInserted(articles.size()-1);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        articles.remove(articles.size()-1);
                        // After removal the size equals the placeholder's old index, so that is
                        // the position to report. Example: 10 articles plus the placeholder make
                        // 11; removing it leaves 10, which was the placeholder's index.
                        articleAdapter.notifyItemRemoved(articles.size());

                        StringRequestSender stringRequestSender = new StringRequestSender(Article_List.this, new ResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("articleAPI");
                                    for (int i = 0; i < jsonArray.length();i++){
                                        try{
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            Article article = new Article(
                                                    jsonObject1.getString("article_id"),
                                                    jsonObject1.getString("article_title"),
                                                    jsonObject1.getString("article_author"),
                                                    jsonObject1.getString("article_body"),
                                                    jsonObject1.getString("article_category"),
                                                    jsonObject1.getString("article_image_thumb")
                                            );

                                            articles.add(article);
                                            // Each insert is reported at its own position, so rows
                                            // are added one at a time.
                                            articleAdapter.notifyItemInserted(articles.size() - 1);

                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                    }

                                    // The offset grows by 10 only when the page parses; an empty
                                    // page still advances it.
                                    articleAdapter.finishLoading();
                                    pageOffset = pageOffset + 10;
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    onError(new VolleyError(e));
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // The next scroll to the end asks for the same page again.
                                articleAdapter.finishLoading();
                            }
                        });
                        // Example: after two successful extra pages pageOffset is 30, so the next
                        // request ends in ?offset=30.
                        stringRequestSender.load("https://content.example/articles/api/articles/10/" + categoryId + "?offset=" + String.valueOf(pageOffset));

                    }
                },5000);
            }
        });
    }

    @Override
    public void onPause() {
        // Stops the ad refresh while paused; onResume restarts it, so the first refresh after
        // returning waits another 50000 ms.
        handler.removeCallbacks(adRefreshTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume schedules one pending refresh, and onPause removes it.
        handler.postDelayed(adRefreshTask, 50000);
        super.onResume();

    }
}
