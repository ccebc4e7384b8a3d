/*
 * A single callback an adapter calls when scrolling nears the list's end.
 */
package app.ui.article.cards;

public interface OnLoadMoreListener {
    void onLoadMore();
}
