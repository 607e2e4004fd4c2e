/*
 * Finds the ignore and login buttons of SaveSearchDialogActivity and routes their clicks to its
 * handlers. The constructor looks up each button by id, keeps it in a field and gives it a
 * debouncing listener: ignore calls onClose with the tapped view and login calls gotoLogin.
 * Calling unbind once afterwards drops the target and removes both listeners.
 */
package consumer.app.com.interlude.property.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class SaveSearchDialogActivity_ViewBinding implements Unbinder {
  private SaveSearchDialogActivity target;

  private View btnIgnoreView;

  private View btnLoginView;

  @UiThread
  public SaveSearchDialogActivity_ViewBinding(SaveSearchDialogActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveSearchDialogActivity_ViewBinding(SaveSearchDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ignore, "method 'onClose'");
    btnIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'gotoLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is the only record of whether bindings are live, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnIgnoreView.setOnClickListener(null);
    btnIgnoreView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
