/*
 * Feeds a RecyclerView with article cards, and with a spinning progress row wherever the list
 * holds null. A scroll listener added in the constructor calls the ArticleLoadMoreListener once
 * the last visible row nears the end, then sets the loading flag, which blocks further calls until
 * finishLoading is called. Tapping a card puts the article id in ReadArticle's static field, bumps
 * AdConfig.videoClickCount and starts ReadArticle.
 */
package app.ui.articles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity.ReadArticle;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import app.ads.AdConfig;
import app.data.content.Article;

import java.util.List;

/**
 * Article listing adapter with load more support.
 */
public class ArticleListAdapter extends RecyclerView.Adapter {
    // Declaring variables.
    private ArticleLoadMoreListener loadMoreListener;
    /**
     * True from the moment more items are requested until finishLoading runs; while it is true,
     * scrolling never triggers another request, so one burst of scroll events yields one call.
     */
    private boolean loading;
    /**
     * Rows left after the last visible one that still trigger loading: with 20 items, a last
     * visible position of 15 gives 20 <= 15 + 5 and triggers, while 14 gives 20 <= 19 and does
     * not.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Shared with the caller, not copied; a null entry is shown as the progress row, see
     * getItemViewType.
     */
    private List<Article> articles;
    private Context context;

    // Initialize constructor.
    public ArticleListAdapter(List<Article> articles, RecyclerView recyclerView, Context context) {
        this.articles = articles;
        this.context = context;
        // Ask the listener for more items while scrolling.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Once not loading, more is asked for when the last visible row is within
                    // visibleThreshold of the end.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();


                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so a listener added later gets
                        // no call until finishLoading resets the flag.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * The caller has to invoke this after adding the new items; until then loading stays true and
     * no further page is requested.
     */
    public void finishLoading() {
        loading = false;
    }


    /**
     * Holder for a single article card.
     */
    public static class ArticleHolder extends RecyclerView.ViewHolder{

        public TextView title, author;
        public ImageView image;
        public LinearLayout container;
        public Article article;


        /**
         * ArticleHolder constructor.
         *
         * @param itemView A single article card.
         */

        public ArticleHolder(View itemView) {
            super(itemView);
            // define all elements.
            title = itemView.findViewById(R.id.title);
            author = itemView.findViewById(R.id.author);
            image = itemView.findViewById(R.id.images);
            container = itemView.findViewById(R.id.layout);

        }

    }


    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        /**
         * LoadingHolder constructor
         *
         * @param itemView A single progress bar row.
         */
        public LoadingHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.itemProgressbar);
        }

    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for an article and 0 for a null placeholder; onCreateViewHolder picks the card
        // or the progress layout from this value.
        return articles.get(position) != null ? 1 : 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleHolder) {
            // get
            Article article = articles.get(position);
            ArticleHolder articleHolder = (ArticleHolder) holder;
            // set
            articleHolder.title.setText(article.getArticleTitle());
            articleHolder.author.setText(article.getArticleAuthor());
            // Glide loads the images string into the card, caching both the source and the resized
            // image on disk.
            Glide.with(context)
                    .load(article.getArticleImages())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((ArticleHolder) holder).image);
            // Set listener for clicking on the items.
            articleHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The new intent carries no extras; the chosen id reaches ReadArticle only
                    // through this static field, which is written before the activity starts.
                    ReadArticle.articleId = article.getArticleId();
                    // Each card tap adds one to this shared static counter, which the navigation
                    // and book adapters also increment.
                    AdConfig.videoClickCount++;
                    Intent contact = new Intent(v.getContext(), ReadArticle.class);
                    context.startActivity(contact);

                }
            });
            articleHolder.article=article;

        } else {
            ((LoadingHolder) holder).progressBar.setIndeterminate(true);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 1 gets the article card; any other value, meaning a null entry, gets the
        // progress row.
        if (viewType == 1) {

            // Get element information from the recycler card.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_article_card, parent, false);
            holder = new ArticleListAdapter.ArticleHolder(view);

        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
            holder = new ArticleListAdapter.LoadingHolder(view);
        }

        return holder;
    }

    /**
     * May be called after construction, because the scroll listener reads this field on every
     * scroll event.
     */
    public void setLoadMoreListener(ArticleLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
