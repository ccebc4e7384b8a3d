package app.ui.books;

/**
 * Getting load more item listener.
 */
public interface BookLoadMoreListener {
    /**
     * Define on more load.
     */
    void onLoadMore();
}
