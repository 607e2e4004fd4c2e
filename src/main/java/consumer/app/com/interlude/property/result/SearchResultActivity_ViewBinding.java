/*
 * Connects SearchResultActivity's view fields and three click handlers to views found under a root
 * view, and detaches them again on unbind. The constructor assigns the toolbar, search text,
 * recycler, swipe layout and loading and empty frames by required id lookup. The search text
 * doubles as the place picker's click source, and tv_sort and tv_save_search only get listeners.
 * Every listener debounces taps. unbind nulls the six fields and the three listeners, and a second
 * call throws.
 */
package consumer.app.com.interlude.property.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View etSearchResultView;

  private View tvSortView;

  private View tvSaveSearchView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_search_result, "field 'toolbar'", Toolbar.class);
    // This one view fills the txtSearch field and also takes the onLocationClicked listener.
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.et_search_result, "field 'txtSearch' and method 'onLocationClicked'");
    target.txtSearch = Utils.castView(view, R.id.et_search_result, "field 'txtSearch'", TextView.class);
    etSearchResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked(p0);
      }
    });
    target.rvProperty = Utils.findRequiredViewAsType(source, R.id.rv_property, "field 'rvProperty'", RecyclerView.class);
    target.swipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'swipeList'", SwipeRefreshLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loading_view'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onSortClicked'");
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClicked(p0);
      }
    });
    // bookmark takes no argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_save_search, "method 'bookmark'");
    tvSaveSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookmark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the target reachable for clearing its fields after this.target is nulled.
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtSearch = null;
    target.rvProperty = null;
    target.swipeList = null;
    target.loading_view = null;
    target.emptyView = null;

    etSearchResultView.setOnClickListener(null);
    etSearchResultView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    tvSaveSearchView.setOnClickListener(null);
    tvSaveSearchView = null;
  }
}
