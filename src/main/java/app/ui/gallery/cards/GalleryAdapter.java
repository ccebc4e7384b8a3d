/*
 * Shows a paged gallery of content items; each row is a thumbnail with a caption plus share and
 * download buttons, and null entries appear as a spinner row. A constructor scroll listener calls
 * the load-more listener near the end and raises a loading flag against repeat calls. Each bind
 * attaches three click handlers that capture the bound item. The photo handler passes the drawable
 * already shown to a viewer, share hands on the large image URL, and download enqueues that same
 * URL with the system DownloadManager. Every click first bumps the shared AdConfig counter.
 */
package app.ui.gallery.cards;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.content.model.ContentItem;
import app.ui.articles.ArticleLoadMoreListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    private List<ContentItem> items;

    private int totalItemCount, lastVisibleItem;
    private int visibleThreshold = 5;
    private boolean loading;
    private ArticleLoadMoreListener loadMoreListener;
    private Context context;

    /**
     * No scroll listener is attached unless the RecyclerView already has a LinearLayoutManager at
     * construction.
     */
    public GalleryAdapter(List<ContentItem> items, RecyclerView recyclerView, Context context) {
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

                    // For example, 30 items with a last visible position of 24 give 24 + 5 = 29,
                    // which is below 30, so nothing fires; scrolling one more row in makes 30 and
                    // it fires.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set whether or not a listener exists, so after the first trigger no
                        // further load-more call is made while it remains true.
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
        // Null entries become view type 0, the spinner footer; real items are type 1.
        return this.items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GalleryViewHolder) {
            final ContentItem item = this.items.get(position);

            // The list shows the small image; share and download use only the large image URL.
            RequestBuilder<Drawable> request = Glide.with(context).load(item.getImageSmall())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
            request.into(holder.photo);
            holder.caption.setText(item.getDescription());

            // New click listeners are set on every bind and replace those from the row's previous
            // item, so the captured item always matches the current position.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AdConfig.videoClickCount++;

                    // A fresh viewer is built on each tap, with fixed 800 by 800 values, a black
                    // background and the flags below.
                    final c.c.a.a_2 viewer = new c.c.a.a_2(context);

                    final int WINDOW_HEIGHT = 800;
                    final int WINDOW_WIDTH = 800;

                    final int BACKGROUND_COLOR = Color.BLACK;
                    final boolean IS_FULL_SCREEN = true;
                    final boolean HIDE_CLOSE_ICON = true;
                    final boolean IMAGE_CLICK_CLOSES_DIALOG = true;

                    viewer.setWindowHeight(WINDOW_HEIGHT);
                    viewer.setWindowWidth(WINDOW_WIDTH);
                    viewer.setBackgroundColor(BACKGROUND_COLOR);
                    viewer.setFullScreen(IS_FULL_SCREEN);
                    viewer.setHideCloseIcon(HIDE_CLOSE_ICON);
                    viewer.setImageOnClickClose(IMAGE_CLICK_CLOSES_DIALOG);


                    // Passes the drawable currently in the row's ImageView rather than reloading
                    // from a URL, so it gets whatever Glide has placed there by the time of the
                    // tap.
                    viewer.c(((GalleryViewHolder) viewHolder).photo.getDrawable());
                    viewer.g();

                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdConfig.videoClickCount++;

                    c.h.a.a.b.c.a_2 intentBuilder = c.h.a.a.a_2
                            .a(context)
                            .b();

                    intentBuilder.g("Image from " + context.getResources().getString(R.string.app_name));

                    // The large image URL is passed both to create the handler and, with the fixed
                    // type image/png, to its next call.
                    c.h.a.a.b.c.b_2<c.h.a.a.b.b_2> handler = ((c.h.a.a.b.c.c_2) intentBuilder).c(item.getImageBig());
                    handler.b(item.getImageBig(), "image/png");

                    // The callback ignores isSuccess and calls e on the handler it receives in
                    // either case.
                    handler.a(new c.h.a.a.c.b_2() {
                        @Override
                        public void a(boolean isSuccess, com.omega_r.libs.omegaintentbuilder.handlers.b_2 nextHandler) {
                            nextHandler.e();
                        }
                    });
                }
            });

            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdConfig.videoClickCount++;

                    // DownloadManager is a system service, so the download runs outside this
                    // adapter; no destination is set, which leaves the manager's default location.
                    DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // DownloadManager.Request accepts only http and https URIs and throws
                    // IllegalArgumentException for any other scheme.
                    Uri uri = Uri.parse(item.getImageBig());
                    DownloadManager.Request dRequest = new DownloadManager.Request(uri);
                    // The notification stays visible while the file downloads and after it
                    // completes.
                    dRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    //Enqueue a new download
                    dManager.enqueue(dRequest);
                }
            });
            // Stored on the holder so it always names the item bound last to this row.
            holder.item = item;
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 inflates the gallery card; any other type inflates the shared progress bar
        // layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_gallery_card, parent, false);
            viewHolder = new GalleryAdapter.GalleryViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progressbar, parent, false);
            viewHolder = new GalleryAdapter.ProgressViewHolder(v);
        }
        return viewHolder;
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView photo;
        public TextView caption;
        public ContentItem item;
        public Button downloadButton, shareButton;

        public GalleryViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.image);
            caption = v.findViewById(R.id.message);
            downloadButton = v.findViewById(R.id.download);
            shareButton = v.findViewById(R.id.share);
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
