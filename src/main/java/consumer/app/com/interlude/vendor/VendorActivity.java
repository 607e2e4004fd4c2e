/*
 * Vendor menu with four tiles leading to the company profile, vendor terms, vendor progress and
 * vendor registration. Progress and registration first ask Settings.checkValidSession and send the
 * user to Settings.gotoLogin when it fails. The profile and terms screens open with no check. The
 * Up arrow behaves like the back key.
 */
package consumer.app.com.interlude.vendor;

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
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.legal.ComproActivity;
import consumer.app.com.interlude.legal.VendorTermsActivity;

public class VendorActivity extends EchancedActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private Context context;

    /**
     * Plain LinearLayouts used as tappable tiles. Each one is wired to this activity's onClick in
     * onCreate.
     */
    private LinearLayout btnProgress, btnRegisVendor, btnCompro, btnTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor);
        context = getApplicationContext();

        btnProgress = (LinearLayout) findViewById(R.id.btnProgress);
        btnCompro = (LinearLayout) findViewById(R.id.btnCompro);
        btnRegisVendor = (LinearLayout) findViewById(R.id.btnRegisVendor);
        btnTerms = (LinearLayout) findViewById(R.id.btnTerms);

        //listener
        btnRegisVendor.setOnClickListener(this);
        btnCompro.setOnClickListener(this);
        btnProgress.setOnClickListener(this);
        btnTerms.setOnClickListener(this);

        //start the background
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v) {

        // Routes each tile by view id to its navigation helper. Taps on any other view are
        // ignored.
        switch (v.getId()){
            case R.id.btnCompro:
                gotoCompro();
                break;
            case R.id.btnProgress:
                gotoVendorProgress();
                break;
            case R.id.btnRegisVendor:
                gotoRegisVendor();
                break;
            case R.id.btnTerms:
                gotoTerms();
                break;
        }

    }

    /**
     * The session is checked at tap time rather than in onCreate. A session that lapses after this
     * screen opens still leads to the login screen.
     */
    private void gotoVendorProgress() {
        if (Settings.checkValidSession(this)) {
            Intent intent = new Intent(VendorActivity.this, VendorProgressActivity.class);
            startActivity(intent);
        }
        else
        {
            Settings.gotoLogin(this);
        }
    }

    /**
     * Terms are shown without any session check.
     */
    private void gotoTerms() {
        Intent intent = new Intent(VendorActivity.this, VendorTermsActivity.class);
        startActivity(intent);
    }

    /**
     * Registration needs a valid session. Without one, Settings.gotoLogin is used instead, so
     * RegisVendorActivity always runs with a session that Settings has accepted.
     */
    private void gotoRegisVendor() {

        if (Settings.checkValidSession(this)) {
            Intent intent = new Intent(VendorActivity.this, RegisVendorActivity.class);
            startActivity(intent);
        }
        else
        {
            Settings.gotoLogin(this);
        }
    }

    /**
     * The company profile opens without any session check.
     */
    private void gotoCompro() {
        Intent intent = new Intent(VendorActivity.this, ComproActivity.class);
        startActivity(intent);
    }
}
