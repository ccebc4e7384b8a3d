/*
 * Feeds a RecyclerView with book cards built from ValueQuintet entries, and with a spinning
 * progress row for each null entry. The constructor's scroll listener calls the
 * BookLoadMoreListener once the last visible row nears the end, then sets the loading flag, which
 * blocks further calls until finishLoading. Tapping a card writes the book's id to
 * BookDetails.bookId and its file to selectedBookFile, bumps AdConfig.videoClickCount and opens
 * BookDetails.
 */
package app.ui.books;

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
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity.BookDetails;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import app.ads.AdConfig;
import app.model.values.ValueQuintet;

import java.util.List;

/**
 * Book listing adapter with load more support.
 */
public class BookListAdapter extends RecyclerView.Adapter {
    // Declaring variables.
    private BookLoadMoreListener loadMoreListener;
    /**
     * Set after each request and cleared only by finishLoading; while it is set, scroll events
     * request nothing more.
     */
    private boolean loading;
    /**
     * With 30 items the trigger is a last visible position of 25 or later: 30 <= 25 + 5 holds,
     * while 30 <= 24 + 5 does not.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Shared with the caller; null entries render as the progress row, and this adapter never adds
     * or removes entries itself.
     */
    private List<ValueQuintet> books;
    private Context context;
    /**
     * Static, so the file of the last tapped book outlives this adapter and is shared across all
     * instances.
     */
    public static String selectedBookFile;

    // Initialize constructor.
    public BookListAdapter(List<ValueQuintet> books, RecyclerView recyclerView, Context context) {
        this.books = books;
        this.context = context;
        // Ask the listener for more items while scrolling.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();


                    // Once not loading, more is asked for when the last visible row is within
                    // visibleThreshold of the end.
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // The flag is raised even without a listener, so nothing more is requested
                        // until finishLoading runs.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Call once the new books are appended; until then no further onLoadMore call can happen.
     */
    public void finishLoading() {
        loading = false;
    }


    /**
     * Holder for a single book card.
     */
    public static class BookHolder extends RecyclerView.ViewHolder{

        public TextView title, author;
        public ImageView image;
        public LinearLayout container;
        public ValueQuintet book;

        /**
         * BookHolder constructor.
         *
         * @param itemView A single book card.
         */

        public BookHolder(View itemView) {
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
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 selects the book card and 0 the progress row; a null entry is the only way to get the
        // progress row.
        return books.get(position) != null ? 1 : 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookHolder) {
            // get
            ValueQuintet book = books.get(position);
            BookHolder bookHolder = (BookHolder) holder;
            // set
            bookHolder.title.setText(book.getTitle());
            bookHolder.author.setText(book.getAuthor());
            // Loads the thumbnail image into the card with Glide, caching both the source and the
            // resized image on disk.
            Glide.with(context)
                    .load(book.getImageThumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((BookHolder) holder).image);
            // Set listener for clicking on the items.
            bookHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both values go through static fields and the intent has no extras, so they
                    // are written before startActivity; a later tap on any card overwrites them.
                    BookDetails.bookId = book.getBookId();
                    selectedBookFile = book.getFile();
                    // Adds one to the static counter shared with the article and navigation
                    // adapters.
                    AdConfig.videoClickCount++;
                    Intent contact = new Intent(v.getContext(), BookDetails.class);
                    context.startActivity(contact);

                }
            });
            bookHolder.book=book;

        } else {
            ((LoadingHolder) holder).progressBar.setIndeterminate(true);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 1 inflates recycler_book_card; anything else, meaning a null entry, inflates
        // the shared item_progressbar layout.
        if (viewType == 1) {

            // Get element information from the recycler card.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_book_card, parent, false);
            holder = new BookListAdapter.BookHolder(view);

        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
            holder = new BookListAdapter.LoadingHolder(view);
        }

        return holder;
    }

    /**
     * Can be set after construction, because the scroll listener reads this field on every scroll
     * event.
     */
    public void setLoadMoreListener(BookLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
