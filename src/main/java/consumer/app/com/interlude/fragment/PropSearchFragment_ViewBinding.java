/*
 * Binds a PropSearchFragment's view fields from an inflated view hierarchy and routes clicks on
 * the search field to the fragment's onSearchClick. The constructor fills every field, and each
 * lookup is "required", so a missing id fails at bind time rather than later. unbind reverses
 * this: it clears the fragment's fields and detaches the click listener. It may run only once per
 * binding.
 */
package consumer.app.com.interlude.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class PropSearchFragment_ViewBinding implements Unbinder {
  private PropSearchFragment target;

  /**
   * Keeps the search view after the fragment's field is cleared, so unbind can still remove the
   * click listener from it.
   */
  private View txtSearchView;

  @UiThread
  public PropSearchFragment_ViewBinding(final PropSearchFragment target, View source) {
    this.target = target;

    target.scView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scView'", ScrollView.class);
    target.rvProperty = Utils.findRequiredViewAsType(source, R.id.rv_property, "field 'rvProperty'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tabSearch = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'tabSearch'", TabLayout.class);
    // The untyped lookup is used because the same view is both stored as a typed field and given a
    // listener. The description names both uses for the failure message.
    View view = Utils.findRequiredView(source, R.id.et_search, "field 'txtSearch' and method 'onSearchClick'");
    target.txtSearch = Utils.castView(view, R.id.et_search, "field 'txtSearch'", TextView.class);
    txtSearchView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap calls onSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.emptyBookView = Utils.findRequiredViewAsType(source, R.id.emptyBookView, "field 'emptyBookView'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loading_view'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropSearchFragment target = this.target;
    // target is nulled on the next line, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scView = null;
    target.rvProperty = null;
    target.rvList = null;
    target.tabSearch = null;
    target.txtSearch = null;
    target.emptyBookView = null;
    target.emptyView = null;
    target.loading_view = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured in the constructor.
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
  }
}
