/*
 * Shows invoices in three swipeable tabs, each an InvoiceFragment that receives a status and apv
 * pair as arguments. Pages are added in the same order in which the tab views are set. Tab indexes
 * 0, 1 and 2 therefore map to (0,0), (1,0) and (1,1), with the not-paid, paid and done labels.
 */
package consumer.app.com.interlude.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.InvoicePagerAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.fragment.InvoiceFragment;

public class InvoiceActivity extends EchancedActivity {
    private Context context;
    private ActionBar actionBar;
    private InvoicePagerAdapter orderPagerAdapter;
    private ViewPager vPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        context = getApplicationContext();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vPager = (ViewPager) findViewById(R.id.vPager);
        orderPagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager());

        orderPagerAdapter.addFragment(newInstance(0,0));
        orderPagerAdapter.addFragment(newInstance(1,0));
        orderPagerAdapter.addFragment(newInstance(1,1));

        vPager.setAdapter(orderPagerAdapter);
        // The offscreen limit equals the page count, 3, which is more than the two neighbours any
        // page can have, so every page stays alive while tabs are switched.
        vPager.setOffscreenPageLimit(orderPagerAdapter.getCount());

        // This call creates the tabs from the adapter, so setTabView must run after it; otherwise
        // getTabAt would have no tab to customise.
        tabLayout.setupWithViewPager(vPager);

        setTabView(R.string.tab_not_paid, R.drawable.ic_action_creditcard, 0);
        setTabView(R.string.tab_paid, R.drawable.ic_action_clock_mini, 1);
        setTabView(R.string.tab_done, R.drawable.ic_action_flags, 2);
    }

    /**
     * status and apv go into the arguments bundle, which the framework restores when it recreates
     * the fragment; for example, the done tab gets status 1 and apv 1.
     */
    private InvoiceFragment newInstance(int status, int apv){
        InvoiceFragment fragment = new InvoiceFragment();

        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putInt("apv", apv);

        fragment.setArguments(args);

        return fragment;
    }

    private void setTabView(int resID, int drawID, int tabIndex) {
        // The root of custom_tab must be a TextView because the inflated view is cast to one; with
        // a null parent, the tab supplies no layout params during inflation.
        TextView customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        customTab.setText(getResources().getString(resID));
        // A drawID of 0 leaves the tab without an icon; any other value places the drawable to the
        // left of the text.
        if(drawID != 0) {
            customTab.setCompoundDrawablesWithIntrinsicBounds(drawID, 0, 0, 0);
        }

        tabLayout.getTabAt(tabIndex).setCustomView(customTab);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        switch(menuItem.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
