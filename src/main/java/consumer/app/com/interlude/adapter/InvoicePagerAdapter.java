/*
 * Pages through invoice fragments added in order with addFragment, and titles each page by a fixed
 * mapping from position to status name.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoicePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context context;

    public InvoicePagerAdapter(FragmentManager fm) {
        super(fm);
        // Starts with an empty list, so addFragment can be called straight after construction.
        setFragmentList(new ArrayList<Fragment>());
    }

    public void addFragment(Fragment fragment){
        getFragmentList().add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return this.getFragmentList().get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";

        // Titles depend only on position, so fragments must be added in this status order. The
        // sixth fragment added shows "Return", and any page after it gets an empty title.
        switch (position){
            case 0 :  title = "Not Paid Yet"; break;
            case 1 : title = "On Progress"; break;
            case 2 : title = "Shipping"; break;
            case 3 : title = "Done"; break;
            case 4 : title = "Cancel"; break;
            case 5 : title = "Return"; break;
        }

        return title;
    }
}
