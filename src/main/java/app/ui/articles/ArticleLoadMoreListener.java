package app.ui.articles;

/*
    getting load more item listener
 */
public interface ArticleLoadMoreListener {
    /**
     *  Define on load more.
     */
    void onLoadMore();
}
