/*
 * Shows the user's proposals and projects in swipeable tabs: a ProposalFragment first, then one
 * MyProjectFragment per project status ("1" active, "0" not active yet, "%" all), each getting its
 * status as the "status" argument. Pages are added in the same order as the tab texts are set.
 */
package consumer.app.com.interlude.project;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.InvoicePagerAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.fragment.MyProjectFragment;
import consumer.app.com.interlude.fragment.ProposalFragment;

public class MyProjectActivity extends EchancedActivity {
    private ActionBar actionBar;
    private ViewPager vPager;
    private TabLayout tabLayout;
    private InvoicePagerAdapter projectPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vPager = (ViewPager) findViewById(R.id.vPager);

        projectPagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager());
        projectPagerAdapter.addFragment(new ProposalFragment());
        projectPagerAdapter.addFragment(newInstance(Settings.STS_ACTIVE_S));
        projectPagerAdapter.addFragment(newInstance(Settings.STS_NON_ACTIVE_S));
        projectPagerAdapter.addFragment(newInstance(Settings.STS_ALL));

        vPager.setAdapter(projectPagerAdapter);
        vPager.setOffscreenPageLimit(projectPagerAdapter.getCount());
        tabLayout.setupWithViewPager(vPager);

        // The adapter's own page titles are the invoice ones, so each tab gets its text here.
        tabLayout.getTabAt(0).setText("Proposal");
        tabLayout.getTabAt(1).setText(Settings.STS_ACTIVE_TEXT);
        tabLayout.getTabAt(2).setText(Settings.STS_NON_ACTIVE_TEXT);
        tabLayout.getTabAt(3).setText("All");

        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // CardViewAdapter keeps its click and share listeners in static fields, so the
                // project tab that loaded last would answer taps on every tab. Reloading the
                // selected tab makes its own cards the ones that answer.
                Fragment fragment = projectPagerAdapter.getItem(position);
                if (fragment instanceof MyProjectFragment && fragment.isAdded()) {
                    ((MyProjectFragment) fragment).onRefresh();
                }
            }
        });
    }

    private MyProjectFragment newInstance(String status) {
        MyProjectFragment fragment = new MyProjectFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
