package consumer.app.com.interlude.proposal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.project.MyProjectActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F1: budi's projects on the tabs of "my projects", by status, and sharing one. */
public class MyProjectTest extends ProposalTestBase {

    @Before
    public void budi() {
        logIn("budi");
    }

    private static RecyclerView list(MyProjectActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.vPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.projectList);
    }

    /** The titles on the project tab at position tab (1 active, 2 not active yet, 3 all). */
    private static List<String> titles(MyProjectActivity a, int tab) throws Exception {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
        RecyclerView list = list(a, tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(((TextView) row(list, i).findViewById(R.id.lblTitle)).getText().toString());
        return out;
    }

    @Test
    public void eachTabHoldsTheProjectsOfItsStatus() throws Exception {
        MyProjectActivity a = myProjects();
        assertEquals(Arrays.asList("Renovasi Kamar Mandi Budi", "Renovasi Rumah Budi"), titles(a, 1));
        assertEquals(Arrays.asList("Desain Interior Kamar Budi"), titles(a, 2));
        assertEquals(Arrays.asList("Renovasi Kamar Mandi Budi", "Desain Interior Kamar Budi", "Renovasi Rumah Budi"), titles(a, 3));
    }

    @Test
    public void aProjectIsShared() throws Exception {
        // a sharing app is installed
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName sharer = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        pm.addActivityIfNotPresent(sharer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(sharer, send);

        MyProjectActivity a = myProjects();
        titles(a, 2);
        row(list(a, 2), 0).findViewById(R.id.btShare).performClick();
        Intent shared = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Look at our project Desain Interior Kamar Budi at http://localhost/portfolio/7", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
