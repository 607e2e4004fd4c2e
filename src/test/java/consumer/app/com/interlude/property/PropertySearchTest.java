/*
 * Drives the property search screens under Robolectric against the stub server: the properties tab
 * of MainActivity, the location picker, the filter pages, the result list, the sort dialog and the
 * Places picker. Helpers from PropertyTestBase build each next activity from the intent the last
 * one started, and waitFor polls until the screen shows the server's answer. Several tests change
 * server.store, install a blocking handler or stop the server between steps. This checks refresh,
 * failed loads and a load that ends after its screen is gone. The chosen place and location travel
 * between screens in the static Settings fields, which the base class clears before each test.
 */
package consumer.app.com.interlude.property;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.property.filter.FilterActivity;
import consumer.app.com.interlude.property.filter.FilterFragment;
import consumer.app.com.interlude.property.result.SearchResultActivity;
import consumer.app.com.interlude.property.result.SortDialogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PropertySearchTest extends PropertyTestBase {

    @Test
    public void d1AFailedLoadOfTheGridEndsTheLoading() throws Exception {
        View tab = propertiesTab(main()).getView();
        // The grid's load starts only when the tab is selected below, so it is the one that fails.
        server.stop();   // the phone goes offline
        ((TabLayout) tab.findViewById(R.id.tab_search)).getTabAt(1).select();
        waitFor(() -> true);
        // A failed load must hide the spinner and show the empty view rather than leave the grid
        // loading.
        assertEquals(View.GONE, tab.findViewById(R.id.loadingBar).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void d2PicksAStoredCityAndGoesOnToTheFilter() throws Exception {
        // The lower-case fragment "band" is enough to list Bandung first, and openFilter taps row
        // 0; tab 1 is the rent search.
        FilterActivity filter = openFilter("band", 1);
        assertEquals("Bandung", Settings.place);
        assertEquals("Bandung, Indonesia", Settings.location);
        // The rent choice reaches the filter screen both as the isRent extra and as the page the
        // pager opens on.
        assertEquals(1, filter.getIntent().getIntExtra("isRent", -1));
        assertEquals(1, ((ViewPager) filter.findViewById(R.id.pager_filter_property)).getCurrentItem());
    }

    @Test
    public void d2LeavingTheLocationScreenLeavesTheListsKeptOnThePhoneReadable() throws Exception {
        MainActivity main = main();
        click(propertiesTab(main).getView().findViewById(R.id.et_search));
        ActivityController<LocationActivity> location = Robolectric.buildActivity(LocationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The location screen is left with back and then taken through pause, stop and destroy, as
        // on a device, before the home tab is used again.
        location.get().onBackPressed();
        location.pause().stop().destroy();
        // back on the home tab, "View more" reads the project types kept on the phone
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        main.findViewById(R.id.tvViewMore).performClick();
        // The category comes from the project types stored at start-up, which must still be
        // readable after the location screen is destroyed.
        assertEquals("RNV", shadowOf(main).getNextStartedActivity().getStringExtra("category"));
    }

    @Test
    public void d3FiltersAndResetReachTheSearch() throws Exception {
        FilterActivity filter = openFilter("Tangerang", 0);
        page(filter).et_keyword.setText("kolam");
        // Reset clears the keyword typed just before.
        shadowOf(filter).clickMenuItem(R.id.filter_reset);
        FilterFragment page = page(filter);
        assertEquals("", page.et_keyword.getText().toString());

        page.spinner_type.setSelection(0);                        // Rumah
        page.spinner_price_max.setSelection(6);                   // up to 2 000 000 000
        // Two separate taps, each followed by a frame, so both count.
        click(page.btAddBed);
        click(page.btAddBed);
        page.et_keyword.setText("bermain");
        SearchResultActivity result = search(filter);
        // Only one listing matches the type, price ceiling, bed count and keyword together.
        assertEquals(Arrays.asList("Rumah Cluster Serpong"), names(result.findViewById(R.id.rv_property)));
    }

    @Test
    public void d4ShowsTheResultsAndPullToRefreshReloads() throws Exception {
        SearchResultActivity result = search(openFilter("Tangerang", 0));
        // Tab 0 was picked in openFilter, so the title is the one for sales.
        assertEquals("Properti Dijual", result.getSupportActionBar().getTitle());
        assertEquals(" Tangerang Selatan, Indonesia", ((TextView) result.findViewById(R.id.et_search_result)).getText().toString());
        // the type spinner has no "any": its first type, Rumah, is searched
        assertEquals(Arrays.asList("Rumah Cluster Serpong", "Rumah Minimalis Bintaro"), names(result.findViewById(R.id.rv_property)));

        // The store row is changed under the open screen, and only a reload can show it.
        server.store.find("properties", "propertyID", "8").addProperty("soldOut", "1");
        result.onRefresh();
        // After the refresh the sold listing drops out, leaving one row.
        waitFor(() -> names(result.findViewById(R.id.rv_property)).equals(Arrays.asList("Rumah Minimalis Bintaro")));
    }

    @Test
    public void d5SortsByPrice() throws Exception {
        SearchResultActivity result = search(openFilter("Tangerang", 0));
        click(result.findViewById(R.id.tv_sort));
        SortDialogActivity sort = next(result, SortDialogActivity.class);
        click(sort.findViewById(R.id.rdbHighPrice));
        // The dialog closes as soon as a choice is tapped.
        assertTrue(sort.isFinishing());
        // High price first reverses the default order of the two rows.
        waitFor(() -> names(result.findViewById(R.id.rv_property)).equals(Arrays.asList("Rumah Minimalis Bintaro", "Rumah Cluster Serpong")));
    }

    @Test
    public void d4LeavingTheResultsBeforeTheirLoadFailsIsQuiet() throws Exception {
        FilterActivity filter = openFilter("Tangerang", 0);
        CountDownLatch held = new CountDownLatch(1);
        // The handler blocks on the latch, so the result screen's load stays pending while the
        // screen is torn down.
        server.get("property/load", r -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
            return null;
        });
        click(filter.findViewById(R.id.bt_search));
        // The result screen is destroyed while its load is still held.
        Robolectric.buildActivity(SearchResultActivity.class, shadowOf(filter).getNextStartedActivity()).setup().pause().stop().destroy();
        server.stop();   // the load pending on it fails
        // Releasing the latch lets the held load end in failure after its screen is gone. The test
        // passes if nothing throws.
        held.countDown();
        waitFor(() -> true);
    }

    /** The Places screen that the location box opens: types the address and takes it. */
    private static void pickPlace(SearchResultActivity result, String address) {
        click(result.findViewById(R.id.et_search_result));
        ShadowActivity.IntentForResult asked = shadowOf(result).getNextStartedActivityForResult();
        // The Places screen is built from the very intent the result screen asked with, so its
        // answer can be routed back below.
        PlaceAutocompleteActivity places = Robolectric.buildActivity(PlaceAutocompleteActivity.class, asked.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(address);
        // In the form, child 0 is the address field and child 3 the control that takes the
        // address.
        click(form.getChildAt(3));
        // Hands the Places result code and intent back to the result screen, as Android does when
        // a screen started for a result finishes.
        shadowOf(result).receiveResult(asked.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    @Test
    public void d6ChangesTheLocationThroughPlaces() throws Exception {
        SearchResultActivity result = search(openFilter("Tangerang", 0));
        pickPlace(result, "Kota Wisata, Bekasi, Jawa Barat");
        // The label keeps the first two comma parts of the address. The second part keeps its own
        // leading space, hence the double space.
        assertEquals("Kota Wisata,  Bekasi", ((TextView) result.findViewById(R.id.et_search_result)).getText().toString());
        assertEquals("Kota Wisata,  Bekasi", Settings.location);
        // The new place alone narrows the search to one listing.
        waitFor(() -> names(result.findViewById(R.id.rv_property)).equals(Arrays.asList("Rumah Keluarga Cibubur")));
        // an address of one part is both the label and the place
        pickPlace(result, "Tangerang Selatan");
        assertEquals("Tangerang Selatan", Settings.location);
        waitFor(() -> names(result.findViewById(R.id.rv_property)).equals(Arrays.asList("Rumah Cluster Serpong", "Rumah Minimalis Bintaro")));
    }
}
