/*
 * Holds the tabs of an insert screen as fragments added in order with addFragment, and takes the
 * titles of the first three pages from string resources.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import consumer.app.com.interlude.R;

import java.util.ArrayList;
import java.util.List;

public class InsertPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context mContext;
    public InsertPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentList = new ArrayList<>();
    }

    /**
     * Must be called before page titles are requested, because getPageTitle reads strings through
     * this context for positions 0 to 2.
     */
    public void setContext(Context context){
        mContext = context;
    }

    public void addFragment(Fragment fragment){
        this.fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";

        // Positions beyond 2 get an empty title.
        switch (position){
            case 0: title = mContext.getString(R.string.tab_general); break;
            case 1: title = mContext.getString(R.string.tab_location); break;
            case 2: title = mContext.getString(R.string.tab_finance); break;
        }
        return title;
    }
}
