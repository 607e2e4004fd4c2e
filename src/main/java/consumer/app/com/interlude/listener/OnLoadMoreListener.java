/*
 * Declares a single no-argument callback, onLoadMore, that implementers supply.
 */
package consumer.app.com.interlude.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
