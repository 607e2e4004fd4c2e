/*
 * ButterKnife binding for FilterActivity: the constructor finds the toolbar, its app bar and the
 * filter pager in the source view, stores them in the activity and wires the search button to
 * onSearchClick; unbind undoes both.
 */
package consumer.app.com.interlude.property.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btSearchView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wrapperToolbar = Utils.findRequiredViewAsType(source, R.id.wrapper_toolbar, "field 'wrapperToolbar'", AppBarLayout.class);
    target.pagerFilterProperty = Utils.findRequiredViewAsType(source, R.id.pager_filter_property, "field 'pagerFilterProperty'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onSearchClick'");
    btSearchView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.wrapperToolbar = null;
    target.pagerFilterProperty = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
