// Stand-in for Facebook's share screen (Facebook's share service can't be had here): shows the
// link that ShareDialog was given.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShareDialogActivity extends Activity {

    static final String EXTRA_LINK = "share_link";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Share on Facebook");
        TextView txtLink = new TextView(this);
        txtLink.setPadding(32, 32, 32, 32);
        txtLink.setText(getIntent().getStringExtra(EXTRA_LINK));
        setContentView(txtLink);
    }
}
