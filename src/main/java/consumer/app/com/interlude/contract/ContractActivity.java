/*
 * Builds a five-tab screen of contract lists. Each tab hosts a ContractFragment whose arguments
 * carry a status and apv value pair, and each tab header is then replaced with a custom
 * icon-and-label view. setupWithViewPager must create the tabs before setTabView runs, because
 * setTabView looks each tab up by its index.
 */
package consumer.app.com.interlude.contract;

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
import consumer.app.com.interlude.fragment.ContractFragment;

public class ContractActivity extends EchancedActivity {
	private Context context;
	private ActionBar actionBar;
	private ViewPager vPager;
	private TabLayout tabLayout;
	private InvoicePagerAdapter orderPagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_contract);
		
		context 	   = getApplicationContext();
		actionBar      = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		tabLayout      = findViewById(R.id.tabLayout);
		vPager         = findViewById(R.id.vPager);
		
		// Fragments are added in a fixed order, and that order is the tab index that the
		// setTabView calls below rely on. Adding or reordering a page means changing both lists
		// together.
		orderPagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager());
		orderPagerAdapter.addFragment(newInstance("0", "0"));
		orderPagerAdapter.addFragment(newInstance("1", "0"));
		orderPagerAdapter.addFragment(newInstance("1", "1"));
		orderPagerAdapter.addFragment(newInstance("2", "%"));
		orderPagerAdapter.addFragment(newInstance("%", "2"));
		vPager.setAdapter(orderPagerAdapter);
        // The limit equals the page count (5), so every page stays alive and switching tabs never
        // destroys and recreates a fragment.
        vPager.setOffscreenPageLimit(orderPagerAdapter.getCount());
        tabLayout.setupWithViewPager(vPager);
        
        setTabView(R.string.tab_not_signed, R.drawable.ic_action_edit_white, 0);
		setTabView(R.string.tab_signed, R.drawable.ic_action_clock_mini, 1);
		setTabView(R.string.tab_active, R.drawable.ic_action_flag, 2);
		setTabView(R.string.tab_canceled, R.drawable.ic_action_cancel, 3);
		setTabView(R.string.tab_rejected, R.drawable.ic_action_flags, 4);
        
	}
	
	/**
	 * Packs the two filter strings into the fragment's argument bundle under the keys status and
	 * apv. The key names must match the ones ContractFragment reads.
	 */
	private ContractFragment newInstance(String status, String apv) {
		ContractFragment fragment = new ContractFragment();
		Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("apv", apv);
        fragment.setArguments(args);
        
		return fragment;
	}
	
	/**
	 * Inflates custom_tab, whose root must be a TextView or the cast throws. A space is put before
	 * the label to set it apart from the icon, and a drawID of 0 leaves the tab without an icon.
	 * getTabAt returns null for an index past the tab count, so tabIndex must be 0 to 4 here.
	 */
	private void setTabView(int resID, int drawID, int tabIndex) {
		TextView customTab	= (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		customTab.setText(" " + getResources().getString(resID));
		if (drawID != 0) customTab.setCompoundDrawablesWithIntrinsicBounds(drawID, 0, 0, 0);
		tabLayout.getTabAt(tabIndex).setCustomView(customTab);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow behaves exactly like the back button.
		case android.R.id.home:
			super.onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
