/*
 * Lists forum topics as title-and-author cards in a RecyclerView, with null entries shown as a
 * spinner row. A scroll listener set up in the constructor calls the load-more listener when the
 * end comes near, then raises a loading flag that blocks further calls. Tapping a card stores the
 * topic title in a static field on Forum_Chat and starts that activity.
 */
package app.ui.forum.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.model.forum.ArticleSummary;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.forum.activity.Forum_Chat;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter {

    private List<ArticleSummary> items;

    private int totalItemCount, lastVisibleItem;
    private int visibleThreshold = 5;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    private Context context;

    /**
     * The scroll listener is attached only if the RecyclerView already has a LinearLayoutManager
     * when the adapter is built.
     */
    public ForumAdapter(List<ArticleSummary> items, RecyclerView recyclerView, Context context) {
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

                    // For example, with 20 items a last visible position of 15 gives 15 + 5 = 20,
                    // which meets 20 and fires; position 14 gives 19 and does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Raised even without a listener; while it stays true, no further
                        // load-more call is made.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a summary and 0 is a null placeholder, which onCreateViewHolder turns
        // into a spinner row.
        return this.items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ForumViewHolder) {
            final ArticleSummary post = this.items.get(position);
            ForumViewHolder holder = (ForumViewHolder) viewHolder;
            holder.title.setText(post.getTitle());
            holder.author.setText(post.getAuthor());
            holder.layout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The chat screen is keyed by the topic title rather than the id, so two
                    // topics with the same title share one key.
                    Forum_Chat.forumKey = post.getTitle();
                    // The same shared static counter the other adapters bump on each tap.
                    AdConfig.videoClickCount++;
                    Intent intent = new Intent(v.getContext(), Forum_Chat.class);
                    context.startActivity(intent);

                }
            });
            // Kept on the holder so it names the summary last bound to this row.
            holder.post = post;

        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_forum_card, parent, false);
            viewHolder = new ForumAdapter.ForumViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progressbar, parent, false);
            viewHolder = new ForumAdapter.ProgressViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Holder for a topic card; its views are looked up once, when the row is inflated.
     */
    public static class ForumViewHolder extends RecyclerView.ViewHolder {

        public ArticleSummary post;
        public TextView title, author;
        public LinearLayout layout;

        public ForumViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            author = v.findViewById(R.id.author);
            layout = v.findViewById(R.id.layout);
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
