package app.video.list;

/**
 * Interface for loadmore list
 *
 */
public interface LoadMoreListener {
    /**
     * Called once per load cycle. The adapter calls it again only after resetLoading.
     */
    void onLoadMore();
}
