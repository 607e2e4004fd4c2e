/*
 * Finds rg_sort and rb_default under the root view and assigns them to SortDialogActivity's
 * fields. No listeners are set here, since the activity installs its own. unbind nulls both
 * fields, and a second call throws.
 */
package consumer.app.com.interlude.property.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class SortDialogActivity_ViewBinding implements Unbinder {
  private SortDialogActivity target;

  @UiThread
  public SortDialogActivity_ViewBinding(SortDialogActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortDialogActivity_ViewBinding(SortDialogActivity target, View source) {
    this.target = target;

    target.rgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rgSort'", RadioGroup.class);
    target.rbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    SortDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSort = null;
    target.rbDefault = null;
  }
}
