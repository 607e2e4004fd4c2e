/*
 * Screen with two tappable rows: one opens ShareActivity and the other opens
 * AffiliateTermsActivity. onCreate inflates the layout, makes this activity the click listener for
 * both rows, and tints the support action bar and shows its up arrow. onClick picks the target by
 * the tapped view's id, and the up arrow goes back.
 */
package consumer.app.com.interlude.marketing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.legal.AffiliateTermsActivity;

public class AffiliateActivity extends EchancedActivity implements View.OnClickListener {
    private Context context;
    private ActionBar actionBar;
    private LinearLayout btnShare, btnTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate);
        context = getApplicationContext();

        btnShare = (LinearLayout) findViewById(R.id.btnShare);
        btnTerms = (LinearLayout) findViewById(R.id.btnTerms);

        // Both rows share one listener, so onClick must tell them apart by view id; a new
        // clickable row needs its own case there.
        btnShare.setOnClickListener(this);
        btnTerms.setOnClickListener(this);

        // The theme must supply an action bar, because the next lines call methods on the returned
        // object.
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is handled as a back press, so it returns to whichever screen launched
            // this one; the method still returns the superclass result.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare :
                gotoShare();
                break;
            case R.id.btnTerms :
                gotoTerms();
                break;
        }
    }

    private void gotoShare() {
        Intent intent = new Intent(this, ShareActivity.class);
        startActivity(intent);
    }

    private void gotoTerms() {
        Intent intent = new Intent(this, AffiliateTermsActivity.class);
        startActivity(intent);
    }
}
