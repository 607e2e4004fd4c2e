package consumer.app.com.interlude.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pager of the main tabs. MainActivity sets a custom view on every tab, so the pages have no
 * titles (and no context is needed for them).
 */
public class MainPagerAdapter extends InsertPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
