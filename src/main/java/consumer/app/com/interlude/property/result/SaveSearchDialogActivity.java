/*
 * Drops its title bar, inflates its layout and binds it with Butter Knife; both actions finish the
 * prompt, and the binding made in onCreate is released in onDestroy.
 */
package consumer.app.com.interlude.property.result;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;

/**
 * A dialog-styled prompt shown when saving without a session: ignore closes it, login opens the
 * login screen.
 */
public class SaveSearchDialogActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the call
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_save_search_dialog);

        unbinder = ButterKnife.bind(this);
    }

    void onClose(View v) {
        finish();
    }

    /**
     * Finishing after starting login keeps Back on the login screen from returning to this prompt.
     */
    void gotoLogin() {
        Settings.gotoLogin(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
