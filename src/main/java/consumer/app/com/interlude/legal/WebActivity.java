/*
 * onCreate sets the layout, styles the action bar with an Up arrow and the title, then loads url
 * into a JavaScript-enabled WebView; onOptionsItemSelected turns the Up arrow into a back press.
 */
package consumer.app.com.interlude.legal;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;

/**
 * Shows one web page in a WebView under the orange action bar; subclasses set url and title
 * before onCreate.
 */
public class WebActivity extends EchancedActivity {
    private ActionBar actionBar;
    protected String url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Needs a theme that provides a support action bar; otherwise this returns null and the
        // next line throws.
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like the system Back key; the superclass result is still returned
                // afterwards.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
