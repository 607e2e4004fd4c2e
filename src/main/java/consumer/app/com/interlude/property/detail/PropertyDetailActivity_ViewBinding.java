/*
 * Connects PropertyDetailActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up every required view by id under a root view and assigns it to
 * the matching field. It then installs debounced click listeners that call gotoChat, sendMessage,
 * makeCall and onSubDetailClicked. The four clicked views are kept so unbind can detach their
 * listeners; unbind also nulls every field, after which a second call throws. The activity obtains
 * this binding through ButterKnife.bind and releases it in onDestroy.
 */
package consumer.app.com.interlude.property.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class PropertyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PropertyDetailActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set in the constructor.
   */
  private View btnSearchView;
  private View ivMessageView;
  private View ivCallView;
  private View llSubDetailView;

  @UiThread
  public PropertyDetailActivity_ViewBinding(PropertyDetailActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyDetailActivity_ViewBinding(final PropertyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pagerImage = Utils.findRequiredViewAsType(source, R.id.pager_image, "field 'pagerImage'", ViewPager.class);
    target.tvPagerCount = Utils.findRequiredViewAsType(source, R.id.tv_pager_count, "field 'tvPagerCount'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_property_title = Utils.findRequiredViewAsType(source, R.id.tv_property_title, "field 'tv_property_title'", TextView.class);
    target.tv_property_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_property_subtitle, "field 'tv_property_subtitle'", TextView.class);
    target.tv_property_size = Utils.findRequiredViewAsType(source, R.id.tv_property_size, "field 'tv_property_size'", TextView.class);
    target.tv_property_location = Utils.findRequiredViewAsType(source, R.id.tv_property_location, "field 'tv_property_location'", TextView.class);
    target.tv_bed_count = Utils.findRequiredViewAsType(source, R.id.tv_bed_count, "field 'tv_bed_count'", TextView.class);
    target.tv_shower_count = Utils.findRequiredViewAsType(source, R.id.tv_shower_count, "field 'tv_shower_count'", TextView.class);
    target.tv_parking_count = Utils.findRequiredViewAsType(source, R.id.tv_parking_count, "field 'tv_parking_count'", TextView.class);
    target.tv_cond = Utils.findRequiredViewAsType(source, R.id.tv_cond, "field 'tv_cond'", TextView.class);
    target.tv_furnish = Utils.findRequiredViewAsType(source, R.id.tv_furnish, "field 'tv_furnish'", TextView.class);
    target.tv_adver = Utils.findRequiredViewAsType(source, R.id.tv_adver, "field 'tv_adver'", TextView.class);
    target.iv_agent = Utils.findRequiredViewAsType(source, R.id.iv_agent, "field 'iv_agent'", ImageView.class);
    target.tv_broker = Utils.findRequiredViewAsType(source, R.id.tv_broker, "field 'tv_broker'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tv_floor'", TextView.class);
    target.tv_certificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'tv_certificate'", TextView.class);
    target.tv_seen = Utils.findRequiredViewAsType(source, R.id.tv_seen, "field 'tv_seen'", TextView.class);
    // btn_search is both a bound field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'gotoChat'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a single tap
    // starts one ChatActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChat();
      }
    });
    // iv_message has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'sendMessage'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'makeCall'");
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // makeCall takes the clicked view, so the view is passed through, whereas sendMessage and
        // gotoChat take no argument.
        target.makeCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sub_detail, "method 'onSubDetailClicked'");
    llSubDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubDetailClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyDetailActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed activity drop its view references.
    target.toolbar = null;
    target.pagerImage = null;
    target.tvPagerCount = null;
    target.tv_price = null;
    target.tv_property_title = null;
    target.tv_property_subtitle = null;
    target.tv_property_size = null;
    target.tv_property_location = null;
    target.tv_bed_count = null;
    target.tv_shower_count = null;
    target.tv_parking_count = null;
    target.tv_cond = null;
    target.tv_furnish = null;
    target.tv_adver = null;
    target.iv_agent = null;
    target.tv_broker = null;
    target.iv_photo = null;
    target.tv_user_name = null;
    target.tv_floor = null;
    target.tv_certificate = null;
    target.tv_seen = null;
    target.btn_search = null;

    // Detaching each listener removes the anonymous listener's reference to target before the
    // stored view is cleared.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    llSubDetailView.setOnClickListener(null);
    llSubDetailView = null;
  }
}
