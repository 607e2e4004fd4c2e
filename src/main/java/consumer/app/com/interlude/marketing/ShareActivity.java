/*
 * Lets the user pass on a store link for the app in two ways: a plain-text share through the
 * system chooser, or a link post through the Facebook SDK's ShareDialog. Both actions first call
 * Settings.checkValidSession. Without a session, a dialog offers login or continue, and continue
 * runs the same share code as the logged-in path. onCreate also fills the description with the
 * commission percent from Settings.
 */
package consumer.app.com.interlude.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;

import java.util.concurrent.Callable;

public class ShareActivity extends EchancedActivity implements View.OnClickListener {
    private Context context;
    private ActionBar actionBar;
    private TextView txtDesc;
    private Button btShare, btInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        context = getApplicationContext();

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        txtDesc = (TextView) findViewById(R.id.txtDesc);
        btShare = (Button) findViewById(R.id.btShare);
        btInvite = (Button) findViewById(R.id.btInvite);

        btShare.setOnClickListener(this);
        btInvite.setOnClickListener(this);

        // getString with an argument formats the share_terms resource using the formatted
        // Settings.COMMISION_PERCENT, so that resource's placeholder must accept this value.
        txtDesc.setText(
                getResources().getString(R.string.share_terms, Utility.formatDecimal(Settings.COMMISION_PERCENT))
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btInvite :
                invite();
                break;
            case R.id.btShare :
                share();
                break;
        }
    }

    private void share() {
        // Final local so the anonymous Callables, which run later from the dialog, can reach this
        // activity; inside them plain this would mean the Callable.
        final Activity activity = this;
        // The session is checked again on each tap, so after logging in and coming back, the next
        // tap takes the direct branch.
        if (!Settings.checkValidSession(context)) {
            // Two callbacks are passed: the first opens login through Settings.gotoLogin, and the
            // second builds and starts the same share intent as the else branch, so a user without
            // a session can still share.
            showMessageDialog("Please login first if you want to earn commission for every share you made.",
                    "Login", "Continue",
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            Settings.gotoLogin(activity);
                            return null;
                        }
                    }, new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // ShareCompat builds an ACTION_SEND intent of type text/plain that
                            // carries the message with the store link.
                            Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
                                    .setType("text/plain")
                                    .setText("Download interlude apps on https://play.google.com/store/apps/details?id=consumer.app.com.interlude, your trusted developer solution.")
                                    .getIntent();
                            // resolveActivity returns null when no installed app accepts the
                            // intent; starting it anyway would throw ActivityNotFoundException, so
                            // in that case the tap does nothing.
                            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(shareIntent);
                            }
                            return null;
                        }
                    });
        } else {
            // Same intent as the dialog's continue callback, so a change to the message text must
            // be made in both places.
            Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText("Download interlude apps on https://play.google.com/store/apps/details?id=consumer.app.com.interlude, your trusted developer solution.")
                    .getIntent();
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(shareIntent);
            }
        }
    }

    private void invite() {
        final Activity activity = this;
        // Same session gate as share(); here the continue callback posts the link without logging
        // in.
        if (!Settings.checkValidSession(context)) {
            showMessageDialog("Please login first if you want to earn commission for every share you made.",
                    "Login", "Continue",
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            Settings.gotoLogin(activity);
                            return null;
                        }
                    }, new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // ShareLinkContent carries only the content URL, with no quote or
                            // hashtag set, so the post holds just the link.
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=consumer.app.com.interlude"))
                                    .build();

                            ShareDialog shareDialog = new ShareDialog(activity);
                            // Mode.AUTOMATIC lets the SDK choose between the native app dialog and
                            // its web fallback, depending on what is installed.
                            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

                            return null;
                        }
                    });
        } else {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=consumer.app.com.interlude"))
                    .build();

            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }
}
