/*
 * Tests the public portfolio reached from the home tab: the carousel, browsing by category and
 * project type, search, a project's detail, sharing, and calling the company. Most tests start
 * with home() and move through the app by clicking, then follow() the activity it started. Some
 * first replace a stub server route, so that the screen meets a refused or an unreadable answer.
 * Others change a stored record before loading, to check how the screens show a blank or a changed
 * value.
 */
package consumer.app.com.interlude.portfolio;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.project.PortalActivity;
import consumer.app.com.interlude.project.ProjectActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C2 to C6: the public portfolio, from the home tab. */
public class ShowcaseTest extends UiTestBase {

    /**
     * Waits until the category screen's pager has its adapter, which is when its pages can be
     * read.
     */
    static ViewPager carousel(ProjectActivity a) throws Exception {
        ViewPager pager = a.findViewById(R.id.projectListAdapter);
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /** The home tab's portfolio: the first answer has no list, later ones an empty one. */
    AtomicInteger portfolioFirstRefused() {
        // Counts the portfolio requests: the first gets a 400 error and later ones an empty list,
        // and the counter is returned so tests can wait on the number of requests made.
        AtomicInteger asked = new AtomicInteger();
        server.get("project/all", r -> asked.incrementAndGet() == 1 ? StubServer.err(400, "Ditolak") : StubServer.list("projects", new ArrayList<>()));
        return asked;
    }

    @Test
    public void c1AnAnswerWithoutThePortfolioOffersTheRetry() throws Exception {
        portfolioFirstRefused();
        // The home screen meets the refusal on start and offers a dialog; its positive button asks
        // again, and the empty answer still shows the screen and closes the progress dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // Try Again
        waitFor(() -> main.findViewById(R.id.llScreen).getVisibility() == View.VISIBLE);
        assertFalse(main.pDialog.isShowing());
    }

    @Test
    public void c1TurningThePhoneBeforeThePortfolioCameLoadsItAgain() throws Exception {
        AtomicInteger asked = portfolioFirstRefused();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating the activity after the first, refused request makes it ask a second time, so
        // the screen still loads.
        waitFor(() -> asked.get() == 1);
        home.recreate();
        waitFor(() -> asked.get() == 2);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.llScreen).getVisibility());
    }

    @Test
    public void c2BrowsesThePortfolioByCategory() throws Exception {
        MainActivity main = home();
        RecyclerView categories = main.findViewById(R.id.categoryList);
        // Category 0 is the renovation category; its carousel holds one page, because the entry
        // still waiting for the staff is filtered out.
        row(categories, 0).performClick();
        ActivityController<ProjectActivity> renovasi = follow(ProjectActivity.class);
        // the entry still waiting for the staff (Renovasi Dapur Menteng) is not shown
        ViewPager pager = carousel(renovasi.get());
        assertEquals(1, pager.getAdapter().getCount());
        page(pager, "Renovasi Rumah Kemang");

        // The category menu opens the list of the four project types, and row 3 opens that type's
        // carousel.
        shadowOf(renovasi.get()).clickMenuItem(R.id.mnCategory);
        ActivityController<PortalActivity> portal = follow(PortalActivity.class);
        ListView types = portal.get().findViewById(R.id.lView);
        assertEquals(Arrays.asList("Renovasi", "Perbaikan", "Bangun Baru", "Desain Interior"), rows(types, R.id.txtGroupNm));
        clickRow(types, 3);
        ActivityController<ProjectActivity> interior = follow(ProjectActivity.class);
        page(carousel(interior.get()), "Interior Apartemen Kuningan");

        // back on the home tab, "View more" reads the categories kept on the phone
        interior.destroy();
        portal.destroy();
        renovasi.destroy();
        main.findViewById(R.id.tvViewMore).performClick();
        assertEquals("RNV", next().getStringExtra("category"));
    }

    @Test
    public void c2AnUnreadableCategoryAnswerStopsTheLoadingBar() throws Exception {
        MainActivity main = home();
        // The category route returns null, so the category screen gets an unreadable answer and
        // must still hide its loading bar.
        server.get("project/category", r -> null);
        row(main.findViewById(R.id.categoryList), 0).performClick();
        ProjectActivity renovasi = follow(ProjectActivity.class).get();
        waitFor(() -> true);
        assertEquals(View.GONE, renovasi.findViewById(R.id.loadingBar).getVisibility());
    }

    @Test
    public void c2ShowsAnEntryWhoseAreaIsNotGiven() throws Exception {
        // With a blank building area, the carousel page shows 0 for the area instead of leaving it
        // empty.
        project("1").addProperty("luasBangunan", "");
        RecyclerView categories = home().findViewById(R.id.categoryList);
        row(categories, 0).performClick();
        ViewPager pager = carousel(follow(ProjectActivity.class).get());
        assertEquals("Area: 0 m2", text(page(pager, "Renovasi Rumah Kemang"), R.id.lblShortDesc));
    }

    @Test
    public void c3SearchesThePortfolioByName() throws Exception {
        MainActivity main = home();
        // The search finds one project, and its row shows city and country joined by a comma.
        search(main, "renovasi");
        RecyclerView found = main.findViewById(R.id.recyclerProject);
        waitFor(() -> found.getAdapter() != null);
        assertEquals(Arrays.asList("Renovasi Rumah Kemang"), rows(found, R.id.txtGroupNm));
        assertEquals("Jakarta Selatan, Indonesia", text(found.getChildAt(0), R.id.txtGroupDesc));

        // Tapping the row starts the detail screen for that project's id.
        found.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void c4OpensAProjectsDetail() throws Exception {
        MainActivity main = home();
        page(main.findViewById(R.id.projectListAdapter), "Interior Apartemen Kuningan").performClick();
        DetailActivity detail = follow(DetailActivity.class).get();
        // The detail screen loads the project by itself, so the test waits until the name has been
        // filled.
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.txtDetName).length() > 0);
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("Desain Interior", text(screen, R.id.txtDetType));
        assertEquals("Apartemen Taman Rasuna Tower 2, Jakarta Selatan, Indonesia", text(screen, R.id.txtDetAddress));
        assertEquals("08 Jan 2024 s/d 01 Mar 2024", text(screen, R.id.txtDetDate));
        assertEquals("Rp 120.000.000,-", text(screen, R.id.txtDetCost));
        assertEquals("Finish", text(screen, R.id.txtDetStatus));
        // A guest is not the project's client, so the chat button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btChat).getVisibility());   // a guest is not the client
    }

    @Test
    public void c5SharesAProject() throws Exception {
        MainActivity main = home();
        // a messaging app that takes shared text
        ComponentName messenger = new ComponentName("org.example.chat", "org.example.chat.Share");
        // The filter matches the ACTION_SEND intent with text/plain that the share button sends,
        // so the package manager can resolve it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(messenger, filter);

        page(main.findViewById(R.id.projectListAdapter), "Pembangunan Ruko Serpong").findViewById(R.id.btShare).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text joins the project name and its public link.
        assertEquals("Look at our project Pembangunan Ruko Serpong at http://localhost/portfolio/4",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void c6CallsTheCompany() throws Exception {
        // Changes the stored phone number before start-up, then waits until the app has read it
        // into Settings.
        server.store.find("phone", "code", "phone").addProperty("name", "+62215557777");
        MainActivity main = home();
        waitFor(() -> Settings.PHONE_NUMBER.equals("+62215557777"));
        main.findViewById(R.id.fab_contact).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact button opens the dialer with the number as a tel: URI and does not call it
        // directly.
        assertEquals(Uri.parse("tel:+62215557777"), dial.getData());
    }
}
