/*
 * Tests the commission dashboard (MarketingActivity) and the withdrawal screens against the
 * server's seeded store. dashboard logs in and opens the screen through the profile tab and
 * Account. It waits until Settings holds the phone number and rate from the phone table,
 * optionally picks dates, then advances the main looper 2 s so the delayed balance is drawn. pick
 * and waitForLoads work as a pair: pick clears the fields waitForLoads checks, so the wait passes
 * only on the new range's answers. Several tests swap a server handler for one that returns
 * nothing, an error or a held answer.
 */
package consumer.app.com.interlude.marketing;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.account.AccountActivity;
import consumer.app.com.interlude.account.MarketingActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.withdraw.WitScsActivity;
import consumer.app.com.interlude.withdraw.WitdetailActivity;
import consumer.app.com.interlude.withdraw.WithdrawActivity;
import consumer.app.com.interlude.withdraw.WithdrawListActivity;
import stubserver.StubServer;

import static consumer.app.com.interlude.marketing.AffiliateTest.clickInProfile;
import static consumer.app.com.interlude.marketing.AffiliateTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/**
 * K3-K6: budi (userID 2) referred siti, whose accepted projects (seed) earn him commission at the
 * misc/phone rate (3 %); he has an accepted and a rejected withdrawal request.
 */
public class CommissionTest extends ServerTestBase {

    /**
     * The Settings rate fields are static and are set from the server during a test (one test
     * makes it 5), so they are put back to 3 percent before the next test.
     */
    @After
    public void defaultRate() {
        Settings.COMMISION_PERCENT = 3;
        Settings.COMMISION_RATE = 0.03;
    }

    /** Profile tab -> Account -> Commission, logged in as LoginActivity records it; dates yyyy-MM-dd or null. */
    MarketingActivity dashboard(String from, String to) throws Exception {
        logIn("budi");
        MainActivity main = clickInProfile(R.id.btAccount);
        // Row 0 of the phone table holds the phone number and row 1 the commission percent, as the
        // wait compares them.
        List<JsonObject> phone = server.store.table("phone");
        // Both values are filled into Settings asynchronously after the main screen starts.
        // Waiting for both makes the commission screen compute with the server's rate.
        waitFor(() -> Settings.PHONE_NUMBER.equals(s(phone.get(0), "name"))
                && Settings.COMMISION_PERCENT == Double.parseDouble(s(phone.get(1), "name")));
        AccountActivity account = next(main, AccountActivity.class);
        account.findViewById(R.id.btnCommission).performClick();
        MarketingActivity m = next(account, MarketingActivity.class);
        waitForLoads(m);
        // Each pick waits for the reload it triggers, so the end date is chosen only after the
        // start date's answers are shown.
        if (from != null) pick(m, R.id.txtStart, from);
        if (to != null) pick(m, R.id.txtEnd, to);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the balance is drawn 1.8 s later
        return m;
    }

    /**
     * Ready once the project value, the request count and the chart data are all set. Any one
     * still empty means a load is pending.
     */
    static void waitForLoads(MarketingActivity m) throws Exception {
        waitFor(() -> !text(m, R.id.txtValue).isEmpty() && !text(m, R.id.txtRequest).isEmpty()
                && ((PieChart) m.findViewById(R.id.pieChart)).data != null);
    }

    /**
     * Clearing these three first means the wait at the end only passes once the reload for the new
     * date has written them again.
     */
    static void pick(MarketingActivity m, int field, String date) throws Exception {
        ((TextView) m.findViewById(R.id.txtValue)).setText("");
        ((TextView) m.findViewById(R.id.txtRequest)).setText("");
        ((PieChart) m.findViewById(R.id.pieChart)).data = null;
        m.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Dates are yyyy-MM-dd. DatePickerDialog months start at zero, so "2024-04-30" becomes
        // 2024, 3, 30.
        String[] ymd = date.split("-");
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLoads(m);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at 1080 by 4000 pixels so it binds view holders without a
     * window pass. If position is not laid out in that area, the holder is null and itemView
     * throws.
     */
    static View row(Activity a, int list, int position) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A TextView with this text somewhere on screen (a Snackbar's message). */
    static boolean shows(View v, String message) {
        // Compares the whole text exactly. The recursion walks every ViewGroup child depth first,
        // so a Snackbar message anywhere under the decor view is found.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(message)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), message)) return true;
        return false;
    }

    @Test
    public void k3DashboardShowsTheReferralsCommissionForARange() throws Exception {
        MarketingActivity m = dashboard("2023-01-01", null);
        assertEquals("4 new projects", text(m, R.id.txtNum));
        assertEquals("1 new accounts", text(m, R.id.txtAccount));
        assertEquals("1", text(m, R.id.txtInstalls));
        assertEquals("1.855.000.000", text(m, R.id.txtValue));
        assertEquals("55.650.000", text(m, R.id.txtCommision));
        List<PieEntry> slices = ((PieChart) m.findViewById(R.id.pieChart)).data.dataSet.entries;
        assertEquals(4, slices.size());
        assertEquals("Renovasi Rumah Kemang", slices.get(0).label);
        assertEquals(13500000f, slices.get(0).value, 0);
        assertEquals("13.500.000", ((TextView) row(m, R.id.recylerProject, 0).findViewById(R.id.lblCost)).getText().toString());
        assertEquals("Rp 55.650.000", text(m, R.id.txtTotal));
        assertEquals("Rp 10.000.000", text(m, R.id.txtWithdraw));   // the accepted request only
        // 55.650.000 minus the accepted 10.000.000 leaves 45.650.000. The rejected request is
        // counted below but not subtracted.
        assertEquals("Rp 45.650.000", text(m, R.id.txtGrand));
        assertEquals("Contains 2 requests", text(m, R.id.txtRequest));
    }

    @Test
    public void k4WithdrawalRequestIsSentAndShown() throws Exception {
        MarketingActivity m = dashboard("2023-01-01", null);
        m.findViewById(R.id.btWithdraw).performClick();
        WithdrawActivity w = next(m, WithdrawActivity.class);
        ((TextView) w.findViewById(R.id.txtAmount)).setText("1500000");
        // The pager moves to its second page only because an amount was entered first; the last
        // test checks the empty case.
        w.findViewById(R.id.btnNext).performClick();
        assertEquals(1, ((ViewPager) w.findViewById(R.id.vPager)).getCurrentItem());
        ((TextView) w.findViewById(R.id.txtNotes)).setText("Untuk biaya sekolah");
        w.findViewById(R.id.btnSubmit).performClick();
        // The submit is answered off the main thread, so the test waits until the success screen's
        // start is recorded.
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        WitScsActivity done = next(w, WitScsActivity.class);

        // The new request is found as requestID 4, after the store's three seeded withdraws.
        JsonObject saved = server.store.find("withdraws", "requestID", "4");
        assertEquals("2", s(saved, "userID"));
        assertEquals("1500000", s(saved, "withdrawAmt"));
        assertEquals("Untuk biaya sekolah", s(saved, "notes"));
        // Stats "N" is shown as "On Request" on the detail screen.
        assertEquals("N", s(saved, "stats"));
        done.findViewById(R.id.btBack).performClick();
        WitdetailActivity detail = next(done, WitdetailActivity.class);
        waitFor(() -> !text(detail, R.id.txtCode).isEmpty());
        assertEquals("WTH-4", text(detail, R.id.txtCode));
        assertEquals("On Request", text(detail, R.id.txtStats));
        assertEquals("Rp 1.500.000", text(detail, R.id.txtBudget));
    }

    @Test
    public void aWithdrawalRequestTheServerDoesNotTakeIsReported() throws Exception {
        MarketingActivity m = dashboard("2023-01-01", null);
        m.findViewById(R.id.btWithdraw).performClick();
        WithdrawActivity w = next(m, WithdrawActivity.class);
        ((TextView) w.findViewById(R.id.txtAmount)).setText("1500000");
        w.findViewById(R.id.btnNext).performClick();
        ((TextView) w.findViewById(R.id.txtNotes)).setText("Untuk biaya sekolah");
        // an HTTP error (no body), then a refusal
        for (StubServer.Handler answer : new StubServer.Handler[] {r -> null, r -> StubServer.err(400, "Ditolak")}) {
            // Each pass installs its answer before the submit, so both failure kinds are checked
            // on the same screen.
            server.post("withdraw/insert", answer);
            w.findViewById(R.id.btnSubmit).performClick();
            // The progress dialog closes when the request ends, failed or not, which marks when
            // the Snackbar can be checked.
            waitFor(() -> !w.pDialog.isShowing());
            assertTrue(shows(w.getWindow().getDecorView(), "Failed to send your request."));
        }
        // Neither failure started the success screen.
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void k5HistoryListsTheUsersRequestsNewestFirst() throws Exception {
        MarketingActivity m = dashboard(null, null);
        m.findViewById(R.id.btRMore).performClick();
        WithdrawListActivity list = next(m, WithdrawListActivity.class);
        waitFor(() -> list.findViewById(R.id.pRecyclerView).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.pRecyclerView)).getAdapter().getItemCount());
        View newest = row(list, R.id.pRecyclerView, 0);
        // Newest first, so row 0 is the rejected request, and its click passes id 2 as a long
        // extra.
        assertEquals("Rejected", ((TextView) newest.findViewById(R.id.lblStats)).getText().toString());
        newest.performClick();
        assertEquals(2L, shadowOf(list).getNextStartedActivity().getLongExtra("id", 0));
    }

    @Test
    public void k6RequestDetailAndCallTheCompany() throws Exception {
        MarketingActivity m = dashboard("2024-01-01", "2024-04-30");   // WTH-1 only; the history list starts with WTH-2
        m.findViewById(R.id.btRMore).performClick();
        WithdrawListActivity list = next(m, WithdrawListActivity.class);
        waitFor(() -> list.findViewById(R.id.pRecyclerView).getVisibility() == View.VISIBLE);
        // This is row 0 of the dashboard's own request list, not the history list opened above, so
        // the detail shown is WTH-1.
        row(m, R.id.listRequest, 0).performClick();
        WitdetailActivity detail = next(m, WitdetailActivity.class);
        waitFor(() -> !text(detail, R.id.txtCode).isEmpty());
        assertEquals("WTH-1", text(detail, R.id.txtCode));
        assertEquals("Budi Santoso", text(detail, R.id.txtClientName));
        assertEquals("Rp 10.000.000", text(detail, R.id.txtAccepted));
        assertEquals("Accepted", text(detail, R.id.txtStats));
        assertEquals("Pencairan komisi Ruko Serpong", text(detail, R.id.txtDescription));
        assertEquals("20 Apr 2024 10:00", detail.getSupportActionBar().getTitle());

        // CALL_PHONE is granted first, as the test expects the button to start ACTION_CALL
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+6281234567890", call.getDataString());
    }

    /** Profile tab -> Account -> Commission, without waiting for its answers. */
    MarketingActivity open() {
        // Unlike dashboard, it neither waits for Settings nor for any load, so a test can control
        // when answers arrive.
        logIn("budi");
        AccountActivity account = next(clickInProfile(R.id.btAccount), AccountActivity.class);
        account.findViewById(R.id.btnCommission).performClick();
        return next(account, MarketingActivity.class);
    }

    @Test
    public void grandTotalCountsABreakdownThatComesAfterTheWithdrawals() throws Exception {
        JsonObject project = new JsonObject();
        project.addProperty("projectNm", "Renovasi Rumah Kemang");
        project.addProperty("cost", 450000000);
        CompletableFuture<JsonObject> breakdown = new CompletableFuture<>();
        // The handler holds the server's answer until the test completes the future. This lets the
        // test choose when the breakdown arrives relative to the withdrawals.
        server.get("dashboard/breakdown", r -> {
            // waits without holding the store, which the server locks while it answers
            while (!breakdown.isDone()) try { server.store.wait(20); } catch (InterruptedException e) { }
            // join only returns here after the loop saw the future done, so it returns without
            // blocking.
            return breakdown.join();
        });
        MarketingActivity m = open();
        // the withdrawals are shown and their 1.8 s pass before the breakdown is answered
        waitFor(() -> {
            // Runs once: after the request count shows, the 2 s idle lets the 1.8 s balance step
            // run, and only then is the breakdown released.
            if (!text(m, R.id.txtRequest).isEmpty() && !breakdown.isDone()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                breakdown.complete(StubServer.list("breakdown", List.of(project)));
            }
            return ((PieChart) m.findViewById(R.id.pieChart)).data != null;
        });
        // 450.000.000 at 3 percent is 13.500.000. The grand total must show the same, proving it
        // was recomputed after the late breakdown.
        assertEquals("Rp 13.500.000", text(m, R.id.txtTotal));
        assertEquals("Rp 13.500.000", text(m, R.id.txtGrand));
    }

    @Test
    public void aDashboardServerErrorClosesTheLoadingDialog() throws Exception {
        // A null answer gives the commission call an HTTP error with no body.
        server.get("dashboard/commision", r -> null);
        MarketingActivity m = open();
        // The dialog may not exist yet when open returns, so the test waits for it before checking
        // that the error closed it.
        waitFor(() -> m.pDialog != null);
        assertFalse(m.pDialog.isShowing());
    }

    @Test
    public void commissionUsesTheRateFromMiscPhone() throws Exception {
        // Changing row 1 before dashboard makes its wait require a rate of 5 in Settings.
        server.store.table("phone").get(1).addProperty("name", "5");
        MarketingActivity m = dashboard("2023-01-01", null);
        assertEquals("5% from Project", text(m, R.id.commision_text));
        assertEquals("92.750.000", text(m, R.id.txtCommision));
        assertEquals("Rp 92.750.000", text(m, R.id.txtTotal));
    }

    @Test
    public void dateRangeIsSentAndApplied() throws Exception {
        MarketingActivity m = dashboard("2024-01-01", "2024-04-30");
        assertEquals("01 Jan 2024", text(m, R.id.txtStart));
        assertEquals("30 Apr 2024", text(m, R.id.txtEnd));
        assertEquals("2 new projects", text(m, R.id.txtNum));   // 2023's projects are left out
        assertEquals("1.370.000.000", text(m, R.id.txtValue));
        assertEquals(2, ((PieChart) m.findViewById(R.id.pieChart)).data.dataSet.entries.size());
        assertEquals("Contains 1 requests", text(m, R.id.txtRequest));   // May's request is left out
        assertEquals("Rp 31.100.000", text(m, R.id.txtGrand));
    }

    @Test
    public void withdrawalRefusedWithoutCommissionOrAmount() throws Exception {
        MarketingActivity m = dashboard(null, null);   // this month: no referral projects
        assertEquals("Rp 0", text(m, R.id.txtTotal));
        m.findViewById(R.id.btWithdraw).performClick();
        // Idling lets the refusal Snackbar be shown before the decor view is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(m).getNextStartedActivity());
        assertTrue(shows(m.getWindow().getDecorView(), "There is no commision to be withdrawed"));

        // Built directly with no intent, so it is tested on its own, without a dashboard behind
        // it.
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        w.findViewById(R.id.btnNext).performClick();   // amount left empty
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(w.getWindow().getDecorView(), "Please fill the withdrawal amount first."));
        assertEquals(0, ((ViewPager) w.findViewById(R.id.vPager)).getCurrentItem());
        // Still the three seeded rows: neither refusal inserted a request.
        assertEquals(3, server.store.table("withdraws").size());
    }
}
