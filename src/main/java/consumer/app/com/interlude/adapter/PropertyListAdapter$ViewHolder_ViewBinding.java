/*
 * Wires the nine view fields of a property list row holder to their views inside a row view, and
 * later clears them. The constructor looks up each id under the given source view and casts it to
 * the field's type. unbind nulls the same fields and drops the stored holder reference, so a
 * second unbind call throws instead of running again.
 */
package consumer.app.com.interlude.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class PropertyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is the marker that the bindings were
   * already cleared.
   */
  private PropertyListAdapter.ViewHolder target;

  @UiThread
  public PropertyListAdapter$ViewHolder_ViewBinding(PropertyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent from the source layout or the view
    // is not of the requested class. The quoted field name is what appears in that error message.
    target.iv_property = Utils.findRequiredViewAsType(source, R.id.iv_property, "field 'iv_property'", ImageView.class);
    target.tvPropertyTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_title, "field 'tvPropertyTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_property_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.tv_property_size, "field 'txtSize'", TextView.class);
    target.tvBedCount = Utils.findRequiredViewAsType(source, R.id.tv_bed_count, "field 'tvBedCount'", TextView.class);
    target.tvShowerCount = Utils.findRequiredViewAsType(source, R.id.tv_shower_count, "field 'tvShowerCount'", TextView.class);
    target.tvParkingCount = Utils.findRequiredViewAsType(source, R.id.tv_parking_count, "field 'tvParkingCount'", TextView.class);
    target.tvPropertyPrice = Utils.findRequiredViewAsType(source, R.id.tv_property_price, "field 'tvPropertyPrice'", TextView.class);
    target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: target is null only after an earlier unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_property = null;
    target.tvPropertyTitle = null;
    target.txtSubtitle = null;
    target.txtSize = null;
    target.tvBedCount = null;
    target.tvShowerCount = null;
    target.tvParkingCount = null;
    target.tvPropertyPrice = null;
    target.iv_bookmark = null;
  }
}
