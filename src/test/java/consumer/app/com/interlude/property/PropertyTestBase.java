package consumer.app.com.interlude.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.City;
import consumer.app.com.interlude.entities.PropertyType;
import consumer.app.com.interlude.fragment.PropSearchFragment;
import consumer.app.com.interlude.property.filter.FilterActivity;
import consumer.app.com.interlude.property.filter.FilterFragment;
import consumer.app.com.interlude.property.result.SearchResultActivity;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/** The user's way into the property search: MainActivity's properties tab, the location and filter screens. */
public abstract class PropertyTestBase extends ServerTestBase {

    @Before
    public void resetSearch() {
        Settings.sort = 0;
        Settings.place = "";
        Settings.location = "";
    }

    /** MainActivity once the start-up lookups (cities, property types) are stored. */
    protected MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> City.count(City.class) > 0 && PropertyType.count(PropertyType.class) > 0);
        return main;
    }

    /** The properties tab of MainActivity, once its grid has loaded. */
    protected PropSearchFragment propertiesTab(MainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        PropSearchFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PropSearchFragment) tab = (PropSearchFragment) f;
        View v = tab.getView();
        waitFor(() -> v.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        return tab;
    }

    /** Properties tab, search box, the location screen: types the city and picks it. */
    protected FilterActivity openFilter(String city, int tab) throws Exception {
        PropSearchFragment props = propertiesTab(main());
        ((TabLayout) props.getView().findViewById(R.id.tab_search)).getTabAt(tab).select();
        click(props.getView().findViewById(R.id.et_search));
        LocationActivity location = next(props.getActivity(), LocationActivity.class);
        ((EditText) location.findViewById(R.id.txtSearch)).setText(city);
        shadowOf(Looper.getMainLooper()).idle();   // the cities matching the text
        click(item(location.findViewById(R.id.recyclerProject), 0));
        return next(location, FilterActivity.class);
    }

    /** The filter page the user is on (0 DIJUAL, 1 DISEWA). */
    protected static FilterFragment page(FilterActivity filter) {
        ViewPager pager = filter.findViewById(R.id.pager_filter_property);
        return (FilterFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The search button of the filter screen, on to the loaded results. */
    protected SearchResultActivity search(FilterActivity filter) throws Exception {
        click(filter.findViewById(R.id.bt_search));
        SearchResultActivity result = next(filter, SearchResultActivity.class);
        waitFor(() -> result.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        return result;
    }

    /**
     * Builds the activity that from started last, which must be of the given class. As on a device,
     * its first frame (the action bar menu) is drawn before the server's answer comes in.
     */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (!i.getComponent().getClassName().equals(cls.getName()))
            throw new AssertionError("started " + i.getComponent().getClassName());
        synchronized (server.store) {
            T a = Robolectric.buildActivity(cls, i).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return a;
        }
    }

    /** A tap. Butter Knife takes one tap a frame, so the frame is run before the next tap. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at pos, with the list laid out tall enough to hold every row. */
    protected static View item(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The property names the list shows, in order. */
    protected static List<String> names(View list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list;
        int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        for (int i = 0; i < n; i++)
            out.add(((TextView) item(rv, i).findViewById(R.id.tv_property_title)).getText().toString());
        return out;
    }
}
