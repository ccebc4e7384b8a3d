/*
 * Shows a paged list of articles as cards in a RecyclerView, with a spinner row wherever the list
 * holds null. The constructor hooks a scroll listener that calls the load-more listener once the
 * user nears the end, then sets a loading flag; the owner must call resetLoading after the next
 * page arrives to re-arm it. Tapping a card copies the article into static fields on EventDetails
 * and then starts that activity.
 */
package app.ui.article.cards;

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

import app.ads.AdConfig;
import app.model.article.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity.EventDetails;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import java.util.List;

public class ArticleCardAdapter extends RecyclerView.Adapter {

    private List<Article> items;

    /**
     * Refreshed from the layout manager on every scroll event, and read only by the scroll check.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * Number of rows after the last visible one within which loading more is triggered.
     */
    private int visibleThreshold = 5;
    /**
     * True from the moment load-more fires until resetLoading is called, which blocks repeat calls
     * while a page is still loading.
     */
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    private Context context;

    /**
     * Paging works only when the RecyclerView already has a LinearLayoutManager at construction;
     * GridLayoutManager also counts, being a subclass. Otherwise no scroll listener is added and
     * load-more never fires.
     */
    public ArticleCardAdapter(List<Article> items, RecyclerView recyclerView, Context context) {
        this.items = items;
        this.context = context;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Fires once until resetLoading is called, e.g. 15 items with the last visible
                    // at 10 meets the threshold of 5.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so scrolling before
                        // setLoadMoreListener still uses up the trigger until resetLoading is
                        // called.
                        loading = true;
                    }
                }
            });
        }
    }

    public void resetLoading() {
        loading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer spinner: view type 1 is a real article and 0 is null,
        // matched again in onCreateViewHolder.
        return this.items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ArticleViewHolder) {
            final Article article = this.items.get(position);
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            holder.title.setText(article.getTitle());
            holder.author.setText(article.getLecturer());
            // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
            // rebinding a recycled row reuses the cache.
            Glide.with(context).load(article.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            holder.card.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // These are static fields, so they hold only the last tapped article, and each
                    // tap overwrites them before the activity starts.
                    EventDetails.title = article.getTitle();
                    EventDetails.lecturer = article.getLecturer();
                    EventDetails.time = article.getTime();
                    EventDetails.date = article.getDate();
                    EventDetails.venue = article.getVenue();
                    EventDetails.message = article.getDescription();
                    EventDetails.imageUrl = article.getImage();

                    // A shared static counter that is incremented on every card tap here and in
                    // the other adapters.
                    AdConfig.videoClickCount++;
                    Intent intent = new Intent(v.getContext(), EventDetails.class);
                    context.startActivity(intent);

                }
            });
            holder.article = article;
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_article_card, parent, false);
            viewHolder = new ArticleCardAdapter.ArticleViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progressbar, parent, false);
            viewHolder = new ArticleCardAdapter.ProgressViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Caches the card's views once per inflated row; article is set on each bind, so it always
     * matches the row's current position.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        public TextView title, author;
        public ImageView image;
        public LinearLayout card;
        public Article article;

        public ArticleViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            author = v.findViewById(R.id.author);
            image = v.findViewById(R.id.images);
            card = v.findViewById(R.id.layout);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.itemProgressbar);
        }
    }
}
