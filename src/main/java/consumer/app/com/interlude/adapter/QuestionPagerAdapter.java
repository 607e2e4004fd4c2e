package consumer.app.com.interlude.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pager of the wizard steps, in the order they were added; the steps have no titles.
 */
public class QuestionPagerAdapter extends MainPagerAdapter {
    public QuestionPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
