/*
 * Robolectric UI tests that drive the vendor screens against a stub server. They cover the list of
 * partner vendors, a vendor's profile with its portfolio search, the whole portfolio, the partner
 * programme's web pages, registering a vendor and a user's own registrations. Each test clicks a
 * view, follows the intent that click started into the next activity, and waits for the view state
 * that shows the server has answered before it asserts. Some tests swap a stub route for one that
 * answers with no body or with an error, then check that the loading dialog is closed and no
 * further screen opens. The registration test reads the server's store back to see what the form
 * sent.
 */
package consumer.app.com.interlude.portfolio;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.legal.ComproActivity;
import consumer.app.com.interlude.legal.VendorTermsActivity;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.vendor.PortfolioActivity;
import consumer.app.com.interlude.vendor.RegisVendorActivity;
import consumer.app.com.interlude.vendor.ScsVendorActivity;
import consumer.app.com.interlude.vendor.VendorActivity;
import consumer.app.com.interlude.vendor.VendorDetailActivity;
import consumer.app.com.interlude.vendor.VendorListActivity;
import consumer.app.com.interlude.vendor.VendorProgressActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/** Jobs J1 to J6: the partner vendors and the partner programme. */
public class VendorTest extends UiTestBase {

    /**
     * Rows are read or clicked only after the list has an adapter and at least one laid-out child,
     * which is the sign that the server's answer is on screen.
     */
    static ListView list(android.app.Activity a) throws Exception {
        ListView lv = a.findViewById(R.id.lView);
        waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        return lv;
    }

    /** The vendor's profile, loaded. */
    static VendorDetailActivity vendor(String id) throws Exception {
        // The extras are the ones a list row passes. Once the project count text ends in
        // "Projects", the vendor's figures have been filled in.
        VendorDetailActivity a = open(VendorDetailActivity.class, "id", id, "name", "Vendor");
        waitFor(() -> text(a.findViewById(R.id.llVendor), R.id.txtProject).endsWith("Projects"));
        return a;
    }

    /**
     * The second row, "Dekorasi Nusantara", must start the detail screen with id "2", so the row
     * click is shown to pass the vendor's id and not its position.
     */
    @Test
    public void j1ListsThePartnerVendors() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tvLookPartner).performClick();
        ListView vendors = list(follow(VendorListActivity.class).get());
        // approved vendors only, the best first
        assertEquals(Arrays.asList("Karya Bangun Sejahtera", "Dekorasi Nusantara"), rows(vendors, R.id.txtGroupNm));
        clickRow(vendors, 1);
        Intent detail = next();
        assertEquals(VendorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    /**
     * The first row is "Karya Bangun Sejahtera". Its profile counts 2 projects, both finished,
     * which gives the 100% success rate asserted below.
     */
    @Test
    public void j2ShowsAVendorsProfileAndSearchesItsPortfolio() throws Exception {
        clickRow(list(open(VendorListActivity.class)), 0);
        VendorDetailActivity detail = follow(VendorDetailActivity.class).get();
        View profile = detail.findViewById(R.id.llVendor);
        ViewPager carousel = detail.findViewById(R.id.projectListAdapter);
        // The profile figures and the project carousel are checked in one wait, so neither
        // assertion runs before both are filled.
        waitFor(() -> text(profile, R.id.txtProject).endsWith("Projects") && carousel.getAdapter() != null);
        assertEquals("Karya Bangun Sejahtera", text(profile, R.id.txtName));
        assertEquals("Approved", text(profile, R.id.txtStats));
        assertEquals("2 Projects", text(profile, R.id.txtProject));   // the entry on request is not counted
        assertEquals("2 Finished", text(profile, R.id.txtFinished));
        assertEquals("100%", text(profile, R.id.txtSrate));
        assertEquals(2, carousel.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.fab_vendor).getVisibility());   // a guest owns no vendor

        // "atap" matches only the roof repair title, so the search result must narrow to that
        // single card.
        search(detail, "atap");
        RecyclerView found = detail.findViewById(R.id.recyclerProject);
        waitFor(() -> found.getAdapter() != null);
        assertEquals(Arrays.asList("Perbaikan Atap Bocor Cibubur"), rows(found, R.id.txtGroupNm));
        ((Toolbar) detail.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_search).collapseActionView();
        // Collapsing the search view must bring the profile block back in place of the search
        // results.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llVendor).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fab_vendor).getVisibility());   // still no owner's menu
    }

    @Test
    public void j2AVendorWithoutABodyLeavesNoLoadingDialogNorOwnersMenu() throws Exception {
        clickRow(list(open(VendorListActivity.class)), 0);
        // The routes are replaced after the row click but before follow builds the detail screen,
        // so the screen's own requests get the bodiless answers.
        server.post("vendor/view", r -> null);
        server.get("project/vendor", r -> null);
        VendorDetailActivity detail = follow(VendorDetailActivity.class).get();
        // The always-true wait only gives the queued requests a turn to finish before the dialog
        // is checked.
        waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.fab_vendor).getVisibility());
    }

    @Test
    public void j3ShowsAVendorsWholePortfolio() throws Exception {
        // The "look more" link on vendor 1's loaded profile opens the full portfolio.
        vendor("1").findViewById(R.id.tvLookMore).performClick();
        PortfolioActivity all = follow(PortfolioActivity.class).get();
        RecyclerView cards = all.findViewById(R.id.rvPortfolio);
        waitFor(() -> cards.getAdapter() != null);
        // The first card is the roof repair project. Tapping it opens the project detail with id
        // "2", the project's own id.
        assertEquals(2, cards.getAdapter().getItemCount());   // accepted entries only, newest first
        assertEquals("Perbaikan Atap Bocor Cibubur", text(row(cards, 0), R.id.lblTitle));
        row(cards, 0).performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void j4ShowsThePartnerProgrammesTermsAndCompanyProfile() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.btnPartnership).performClick();
        // Both buttons sit on the same programme screen, so it is reused for the second link after
        // the terms page is followed.
        VendorActivity programme = follow(VendorActivity.class).get();
        programme.findViewById(R.id.btnTerms).performClick();
        WebView terms = follow(VendorTermsActivity.class).get().findViewById(R.id.webView);
        // Each page loads the URL taken from Settings, and the shadow WebView records that URL.
        assertEquals(Settings.PARTNERSHIP_URL, shadowOf(terms).getLastLoadedUrl());
        programme.findViewById(R.id.btnCompro).performClick();
        WebView compro = follow(ComproActivity.class).get().findViewById(R.id.webView);
        assertEquals(Settings.COMPRO_URL, shadowOf(compro).getLastLoadedUrl());
    }

    @Test
    public void j5RegistersAVendor() throws Exception {
        VendorActivity programme = open(VendorActivity.class);
        programme.findViewById(R.id.btnRegisVendor).performClick();
        // On a guest's first click, the programme screen sends the user to login and does not open
        // the form.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());   // a guest logs in first

        logIn("budi");
        // After logIn the same programme instance opens the form, so the login state is read at
        // click time.
        programme.findViewById(R.id.btnRegisVendor).performClick();
        RegisVendorActivity form = follow(RegisVendorActivity.class).get();
        ((EditText) form.findViewById(R.id.txtVendorName)).setText("Budi Interior");
        ((EditText) form.findViewById(R.id.txtDesc)).setText("Desain dan pengerjaan interior rumah.");
        ((EditText) form.findViewById(R.id.txtCPName)).setText("Budi Santoso");
        ((EditText) form.findViewById(R.id.txtCPPhone)).setText("081234567001");
        ((EditText) form.findViewById(R.id.txtCPEmail)).setText("budi@example.com");
        ((EditText) form.findViewById(R.id.txtWebUrl)).setText("http://localhost/budi-interior");
        form.findViewById(R.id.btAddVendor).performClick();
        // The form starts the success screen only after the server has answered. peek leaves that
        // intent in place for follow to build below.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        JsonObject vendor = server.store.find("vendors", "vendor_name", "Budi Interior");
        // The stored row belongs to budi's user id "2" with status "N", and the website field is
        // kept as comp_prof_path.
        assertEquals("2", s(vendor, "userID"));
        assertEquals("N", s(vendor, "stats"));
        assertEquals("http://localhost/budi-interior", s(vendor, "comp_prof_path"));
        follow(ScsVendorActivity.class).get().findViewById(R.id.btBack).performClick();
        VendorDetailActivity mine = follow(VendorDetailActivity.class).get();
        // Back from the success screen, the new vendor's own detail shows "Pending" for status
        // "N", and its owner gets the management button.
        waitFor(() -> text(mine.findViewById(R.id.llVendor), R.id.txtStats).equals("Pending"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fab_vendor).getVisibility());   // its owner manages it
        assertEquals(s(vendor, "vendor_id"), mine.getIntent().getStringExtra("id"));
    }

    @Test
    public void j5ARefusedRegistrationStaysOnTheForm() throws Exception {
        logIn("budi");
        open(VendorActivity.class).findViewById(R.id.btnRegisVendor).performClick();
        // Only four fields are filled. The description and website stay blank, yet the request is
        // still sent, as the null and error answers below show.
        RegisVendorActivity form = follow(RegisVendorActivity.class).get();
        ((EditText) form.findViewById(R.id.txtVendorName)).setText("Budi Interior");
        ((EditText) form.findViewById(R.id.txtCPName)).setText("Budi Santoso");
        ((EditText) form.findViewById(R.id.txtCPPhone)).setText("081234567001");
        ((EditText) form.findViewById(R.id.txtCPEmail)).setText("budi@example.com");
        server.post("vendor/insert", r -> null);
        form.findViewById(R.id.btAddVendor).performClick();
        // The answer without a body must still close the loading dialog while the form stays open.
        waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.post("vendor/insert", r -> StubServer.err(400, "Ditolak"));
        form.findViewById(R.id.btAddVendor).performClick();
        // A 400 answer shows the server's message "Ditolak" in a snackbar. The dialog is closed
        // and no activity is started.
        assertEquals("Ditolak", snackbar(form));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
    }

    @Test
    public void j6ListsMyVendorRegistrations() throws Exception {
        // andi has two registrations: one approved and one pending.
        logIn("andi");
        open(VendorActivity.class).findViewById(R.id.btnProgress).performClick();
        ListView mine = list(follow(VendorProgressActivity.class).get());
        assertEquals(Arrays.asList("Karya Bangun Sejahtera", "Tukang Cepat"), rows(mine, R.id.txtGroupNm));
        assertEquals(Arrays.asList("Approved", "Pending"), rows(mine, R.id.txtGroupDesc));
        clickRow(mine, 1);
        // The second row opens registration id "3".
        assertEquals("3", next().getStringExtra("id"));
    }
}
