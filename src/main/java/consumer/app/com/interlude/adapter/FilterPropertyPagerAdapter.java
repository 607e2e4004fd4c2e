package consumer.app.com.interlude.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Filter pages for sale (position 0) and rent (position 1). A state pager, so an adapter built
 * with new fragments replaces the old ones.
 */
public class FilterPropertyPagerAdapter extends ImagePagerAdapter {
    public FilterPropertyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "DIJUAL" : "DISEWA";
    }
}
