// Stand-in for the Facebook SDK's ShareDialog (Facebook's share service can't be had here): show
// opens ShareDialogActivity, which shows the link it was given. There is one mode.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content, Mode mode) {
        Intent intent = new Intent(activity, ShareDialogActivity.class);
        intent.putExtra(ShareDialogActivity.EXTRA_LINK, String.valueOf(content.getContentUrl()));
        activity.startActivity(intent);
    }
}
