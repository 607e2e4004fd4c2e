/*
 * Pages through a fixed list of already-built fragments, with getItem handing back the list entry
 * for each page.
 */
package consumer.app.com.interlude.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> listImage;

    public ImagePagerAdapter(FragmentManager fragmentManager, List<Fragment> listImags){
        super(fragmentManager);

        this.listImage = listImags;
    }

    @Override
    public Fragment getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public int getCount() {
        return listImage.size();
    }
}
