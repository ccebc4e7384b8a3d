/*
 * A single callback ForumAdapter invokes once scrolling comes near the list's end.
 */
package app.ui.forum.cards;

public interface OnLoadMoreListener {
    void onLoadMore();
}
