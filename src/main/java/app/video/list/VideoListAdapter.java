/*
 * Binds a list of VideoItem entries to a RecyclerView and draws null entries as progress rows. A
 * scroll listener set up in the constructor calls the LoadMoreListener once the end of the list
 * comes near, then blocks further calls until resetLoading runs. Tapping a card stores its id and
 * title in static fields, adds one to AdConfig.videoClickCount and starts Playing_Video.
 */
package app.video.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import app.video.model.VideoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity.Playing_Video;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, kept by reference; a null entry means a progress row.
     */
    private List<VideoItem> items;
    /**
     * With a threshold of 5, loading starts once the item count is at most the last visible
     * position plus 5.
     */
    private int totalItemCount, lastVisibleItem, loadMoreThreshold = 5;
    /**
     * Set true when the threshold is met and cleared only by resetLoading, so onLoadMore fires at
     * most once between resets.
     */
    private boolean isLoading;
    private LoadMoreListener loadMoreListener;
    private Context context;

    /**
     * Written on each card tap just before Playing_Video starts; because they are static, the last
     * tap from any adapter instance decides their values.
     */
    public static String selectedVideoId;
    public static String selectedVideoTitle;

    public VideoListAdapter(List<VideoItem> items, RecyclerView recyclerView, Context context) {
        this.items = items;
        this.context = context;

        // The scroll listener is attached only if a LinearLayoutManager, or a subclass such as
        // GridLayoutManager, is already set when the adapter is built; otherwise load-more never
        // fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 items and last visible position 15, 20 <= 20 holds and
                    // onLoadMore fires, while at 14 the test 20 <= 19 fails. isLoading is set even
                    // when no listener is registered, which still blocks later triggers.
                    if (!isLoading && totalItemCount <= lastVisibleItem + loadMoreThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }
    }

    /**
     * Re-arms the scroll check after a load-more round.
     */
    public void resetLoading() {
        isLoading = false;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives VIEW_PROG (0) and any other entry gives VIEW_ITEM (1).
        return items.get(position) != null ? VideoItem.VIEW_ITEM : VideoItem.VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than VIEW_ITEM gets the progress layout.
        if (viewType == VideoItem.VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_videocard, parent, false);
            holder = new VideoHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
            holder = new ProgressHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type chooses the branch; RecyclerView gives a position only holders made for
        // that position's view type, so a VideoHolder always meets a non-null item.
        if (holder instanceof VideoHolder) {
            //Final holder
            final VideoItem item = items.get(position);
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.titleView.setText(item.getTitle());
            videoHolder.authorView.setText(item.getAuthor());
            //img
            RequestBuilder<Drawable> img = Glide.with(context).load(item.getImageUrl());
            // DiskCacheStrategy.ALL keeps both the fetched image and the resized result in Glide's
            // disk cache.
            img.diskCacheStrategy(DiskCacheStrategy.ALL).into(videoHolder.imageView);
            videoHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedVideoId = item.getVideoId();
                    selectedVideoTitle = item.getTitle();
                    // Each tap adds one; AdController.showInterstitial acts when the count is
                    // exactly 10 and then resets it to 0.
                    AdConfig.videoClickCount++;
                    Intent intent = new Intent(v.getContext(), Playing_Video.class);
                    context.startActivity(intent);
                }
            });
            // Keeps the bound item on the holder; the click handler uses the final local instead.
            videoHolder.item = item;
        } else {
            ProgressHolder loadingViewHolder = (ProgressHolder) holder;
            // Indeterminate mode animates without needing a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Includes the null progress entries.
        return items.size();
    }

    /**
     * Looks up the card's views once when the holder is made, so binding only sets values on them.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public VideoItem item;
        public TextView titleView;
        public TextView authorView;
        public ImageView imageView;
        public LinearLayout cardLayout;

        public VideoHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            authorView = v.findViewById(R.id.author);
            imageView = v.findViewById(R.id.images);
            cardLayout = v.findViewById(R.id.layout);
        }
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.itemProgressbar);
        }
    }

}
