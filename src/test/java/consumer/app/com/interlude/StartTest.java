/*
 * Exercises app start-up against the in-process stub server. The splash screen hands over to
 * MainActivity, and each tab of the main pager is checked against rows in the server's store.
 * splashToMain follows the intent the splash started. page pulls a tab's fragment view by pager
 * index: 0 home, 1 properties, 2 notifications, 3 profile, as these tests use them. Server-fed
 * data is always asserted after a waitFor. That helper also holds until OkHttp has no running or
 * queued calls, so every request sent so far has been answered by then.
 */
package consumer.app.com.interlude;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.City;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.entities.ExpenseType;
import consumer.app.com.interlude.entities.PaymentType;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.entities.PropertyType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash to the home tabs, and what each tab shows from the server. */
public class StartTest extends ServerTestBase {

    /**
     * The test waits for the splash to start its next activity instead of asserting at once,
     * because that start comes after the main looper and pending requests run. MainActivity is
     * then built from that same intent, so any extras the splash set reach it.
     */
    private MainActivity splashToMain() throws Exception {
        final SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Reads getView from the fragment the adapter returns for the index. The result is non-null
     * only when the pager has already created that fragment's view.
     */
    private static View page(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.vPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @Test
    public void guestLandsOnHomeTabsAndProfileOffersLogin() throws Exception {
        // Counting device rows before start-up lets the new registration be found at index
        // devices. For example, 4 rows beforehand means the new row is get(4) and the size becomes
        // 5.
        final int devices = server.store.table("devices").size();
        MainActivity main = splashToMain();
        assertEquals(null, Settings.account);
        View profile = page(main, 3);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnRegister).getVisibility());
        // the device's token reached the server, for no user
        waitFor(() -> server.store.table("devices").size() == devices + 1);
        // The guest's row carries userID -1, matching the -1 that ServerTestBase left in
        // Settings.userID.
        assertEquals("-1", server.store.table("devices").get(devices).get("userID").getAsString());
    }

    @Test
    public void storedSessionIsRestoredAtStart() throws Exception {
        // logIn persists the session through Settings.createSession and also fills
        // Settings.account. The next two lines undo only the in-memory part.
        logIn("budi");
        Settings.userID = -1;            // the app starts again: only the stored session is left
        Settings.account = null;
        final int devices = server.store.table("devices").size();
        MainActivity main = splashToMain();
        assertEquals("Budi Santoso", Settings.account.getFirst_name());
        // userID 2 is the seeded user's id, read back from the stored session. The new device row
        // is registered for that id instead of -1.
        assertEquals(2, Settings.userID);
        waitFor(() -> server.store.table("devices").size() == devices + 1);
        assertEquals("2", server.store.table("devices").get(devices).get("userID").getAsString());
        assertNotNull(main);
    }

    @Test
    public void startupFillsLookupTablesAndPhoneSettings() throws Exception {
        // The store is edited before MainActivity is built, so the change is already in place when
        // start-up requests the phone settings.
        server.store.table("phone").get(1).addProperty("name", "5");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the City count of 8 is awaited. The other tables are asserted without waiting,
        // which holds because waitFor returns only once no OkHttp call is running or queued.
        waitFor(() -> SugarRecord.count(City.class) == 8);
        assertEquals(4, SugarRecord.count(ProjectType.class));
        assertEquals(4, SugarRecord.count(PropertyType.class));
        assertEquals(4, SugarRecord.count(ExpenseType.class));
        assertEquals(3, SugarRecord.count(Country.class));
        assertEquals(3, SugarRecord.count(PaymentType.class));
        assertEquals("+6281234567890", Settings.PHONE_NUMBER);
        // The commission rate is a double, so it is compared within a 1e-9 tolerance.
        assertEquals(0.05, Settings.COMMISION_RATE, 1e-9);
    }

    @Test
    public void homeTabShowsServersSlidersCategoriesVendorsAndPortfolio() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = page(main, 0);
        final RecyclerView categories = home.findViewById(R.id.categoryList);
        // The adapter is null until the data arrives, hence the null check before getItemCount.
        // Once the four categories show, the partner, portfolio and banner adapters are read
        // without further waiting.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.partnerList)).getAdapter().getItemCount());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.projectListAdapter)).getAdapter().getCount());
        com.tmall.ultraviewpager.UltraViewPager banner = home.findViewById(R.id.vpHomeBanner);
        assertEquals(3, banner.getAdapter().getCount());   // the active sliders
    }

    @Test
    public void propertiesTabListsPropertiesForSaleAndForRent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = page(main, 1);
        final RecyclerView list = tab.findViewById(R.id.rv_list);
        // titles sorts and deduplicates, so the awaited string fixes which properties are listed,
        // not their order.
        waitFor(() -> "Rumah Cluster Serpong|Rumah Keluarga Cibubur|Rumah Minimalis Bintaro|".equals(titles(list)));
        ((TabLayout) tab.findViewById(R.id.tab_search)).getTabAt(1).select();
        // Selecting the second search tab reloads the same RecyclerView with the rent listing,
        // which is awaited the same way.
        waitFor(() -> "Apartemen Studio Kuningan|Rumah Sewa Dago|".equals(titles(list)));
    }

    /**
     * The list is measured and laid out by hand because the test has no real window. Only rows
     * laid out inside the 1000 by 10000 area become children and are read.
     */
    private static String titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        java.util.TreeSet<String> titles = new java.util.TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_property_title)).getText().toString());
        }
        // Each title is followed by a bar, so {B, A} gives A|B|. An empty list gives an empty
        // string, which matches none of the awaited values.
        return titles.isEmpty() ? "" : String.join("|", titles) + "|";
    }

    @Test
    public void notificationsTabShowsUnreadCountsAndUnpaidInvoices() throws Exception {
        // Logs in first so the notifications are loaded for userID 2, the recipientID used in the
        // store query below.
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = page(main, 2);
        final TextView badgeNotif = tab.findViewById(R.id.badgeNotif);
        final GridView invoices = tab.findViewById(R.id.orderGrid);
        // The expected badge is counted from the store: notifications for recipient 2 whose isRead
        // is 0. The test therefore follows the seeded data rather than a fixed number.
        final String unread = Integer.toString(server.store.where("notifs",
                n -> "2".equals(n.get("recipientID").getAsString()) && n.get("isRead").getAsInt() == 0).size());
        // contentEquals compares against the CharSequence the badge holds. The invoice adapter is
        // awaited too, so getCount below is never read on null.
        waitFor(() -> unread.contentEquals(badgeNotif.getText()) && invoices.getAdapter() != null);
        assertEquals(2, invoices.getAdapter().getCount());
        assertEquals("1", ((TextView) tab.findViewById(R.id.badgeDeals)).getText().toString());
    }
}
