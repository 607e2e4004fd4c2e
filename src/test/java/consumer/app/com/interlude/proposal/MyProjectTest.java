/*
 * Checks the project tabs of MyProjectActivity for the logged-in client budi against the stub
 * server. titles selects a tab, lets the tab's load settle, and reads each row's title through
 * list, which fetches the tab's fragment from the pager adapter. The tests check how projects
 * split by status, change a project in server.store and pull the list to reload it, and answer
 * project/client with nothing. A last test installs an app that takes shared text and checks the
 * share intent a row sends.
 */
package consumer.app.com.interlude.proposal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.project.MyProjectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** F1: budi's projects on the tabs of "my projects", by status, and sharing one. */
public class MyProjectTest extends ProposalTestBase {

    @Before
    public void budi() {
        // Every test here runs as budi.
        logIn("budi");
    }

    private static RecyclerView list(MyProjectActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.vPager);
        // The fragment's view must already exist, so callers select the tab and settle first, as
        // titles does.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.projectList);
    }

    /** The titles on the project tab at position tab (1 active, 2 not active yet, 3 all). */
    private static List<String> titles(MyProjectActivity a, int tab) throws Exception {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Lets the selected tab's load finish before its rows are read.
        settle();
        RecyclerView list = list(a, tab);
        List<String> out = new ArrayList<>();
        // An adapter must be set by now, or getItemCount throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(((TextView) row(list, i).findViewById(R.id.lblTitle)).getText().toString());
        return out;
    }

    @Test
    public void eachTabHoldsTheProjectsOfItsStatus() throws Exception {
        MyProjectActivity a = myProjects();
        assertEquals(Arrays.asList("Renovasi Kamar Mandi Budi", "Renovasi Rumah Budi"), titles(a, 1));
        assertEquals(Arrays.asList("Desain Interior Kamar Budi"), titles(a, 2));
        // Tab 3 holds the projects of tabs 1 and 2 together, in its own order: the not-yet-active
        // project sits between the two active ones.
        assertEquals(Arrays.asList("Renovasi Kamar Mandi Budi", "Desain Interior Kamar Budi", "Renovasi Rumah Budi"), titles(a, 3));
    }

    /**
     * The user pulls the list down and lets go. The layout calls its listener when its spinner's
     * animation ends, which is drawn on a device and is ended here.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Every event shares one timestamp. The drag starts at y 10 and moves in 50-pixel steps
        // from 60 to 1200, far enough for the layout to take it as a pull.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 50) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        // Whether the list sits at child 0 decides which child is the spinner.
        View spinner = swipe.getChildAt(swipe.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        // onAnimationEnd is protected in View, so it is reached by reflection; calling it stands
        // in for the spinner animation finishing on a device.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    @Test
    public void pullingAListDownReloadsIt() throws Exception {
        MyProjectActivity a = myProjects();
        titles(a, 1);
        // After this change tab 1 should also show project 7, but only a reload can reveal it.
        server.store.find("projects", "projectID", "7").addProperty("active", "1");   // the staff start it
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(a, 1).getParent();
        pull(swipe);
        assertEquals(Arrays.asList("Renovasi Kamar Mandi Budi", "Desain Interior Kamar Budi", "Renovasi Rumah Budi"), titles(a, 1));
        // The reload must also stop the spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anUnreadableAnswerEndsTheLoading() throws Exception {
        // A null answer leaves the app nothing to read.
        server.get("project/client", r -> null);
        // The list sits inside the swipe layout, which sits inside the tab's view, so the tab is
        // two parents up.
        View tab = ((View) list(myProjects(), 1).getParent().getParent());
        assertEquals(View.GONE, tab.findViewById(R.id.loadingBar).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aProjectIsShared() throws Exception {
        // a sharing app is installed
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName sharer = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        // Without an activity that resolves ACTION_SEND for text/plain, the share intent would
        // have nowhere to go.
        pm.addActivityIfNotPresent(sharer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(sharer, send);

        MyProjectActivity a = myProjects();
        titles(a, 2);
        // Row 0 of tab 2 is Desain Interior Kamar Budi, project 7.
        row(list(a, 2), 0).findViewById(R.id.btShare).performClick();
        Intent shared = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The text names the project and points to its portfolio page by its id, 7.
        assertEquals("Look at our project Desain Interior Kamar Budi at http://localhost/portfolio/7", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
