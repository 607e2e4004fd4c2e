/*
 * Robolectric tests of the screens the seeded client budi reaches from a project's detail: the
 * status, the finance figures, ending retention, the project comment thread, phases, phase details
 * and the photo gallery. The detail helper logs budi in and builds DetailActivity with the extras
 * a project card passes. next and follow then build whichever activity a click started, after
 * checking its class. Some tests edit server.store before a screen is opened, or swap a route for
 * one that answers with no body or an error, and then read the store back. The tests run on a
 * 1200dp-tall screen, and row waits until every row of a list is laid out.
 */
package consumer.app.com.interlude.project;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.document.DocActivity;
import consumer.app.com.interlude.document.GalleryActivity;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.phase.PhaseActivity;
import consumer.app.com.interlude.phase.PhaseDetailActivity;
import consumer.app.com.interlude.retention.RetentionActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/** F2-F5 and G1-G3: the seeded client budi follows his projects from project.DetailActivity. */
@Config(qualifiers = "h1200dp")
public class ProjectTest extends ServerTestBase {

    /** Logs budi in as LoginActivity does, then opens a project's detail as a project card does. */
    private DetailActivity detail(String id, String name, String category) throws Exception {
        // Logging in first makes budi the viewer, which decides the buttons the detail offers.
        // setup runs the activity through create, start and resume. The menu becoming visible
        // marks that the project has loaded.
        logIn("budi");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("category", category);
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        waitFor(() -> d.findViewById(R.id.llDetMenu).getVisibility() == View.VISIBLE);
        return d;
    }

    /**
     * getNextStartedActivity consumes the intent, so the same intent can't be built twice. If
     * nothing was started, i is null and the call on it throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /**
     * The adapter's item count and the laid-out child count must both equal rows. Only then is
     * getChildAt(row) the row at that adapter position, which holds while the list is unscrolled.
     */
    private static View row(Activity a, int listId, int rows, int row) throws Exception {
        RecyclerView rv = a.findViewById(listId);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv.getChildAt(row);
    }

    private PhaseActivity phases(String id, String name, String category) throws Exception {
        return follow(detail(id, name, category), R.id.btPhase, PhaseActivity.class);
    }

    @Test
    public void detailShowsTheProjectItsStatusAndTheWaysOn() throws Exception {
        // Project 6 is budi's own and in progress, so chat shows and the retention button does
        // not.
        DetailActivity d = detail("6", "Renovasi Rumah Budi", "RNV");
        View v = d.getWindow().getDecorView();
        assertEquals("Renovasi Rumah Budi", text(v, R.id.txtDetName));
        assertEquals("On Progress", text(v, R.id.txtDetStatus));
        assertEquals("34.0%", text(v, R.id.txtDetProgress));   // 1 of the 3 tasks finished
        assertEquals("Rp 275.000.000,-", text(v, R.id.txtDetCost));
        assertEquals(View.VISIBLE, shown(v, R.id.btChat));
        assertEquals(View.GONE, shown(v, R.id.btRetention));
        d.findViewById(R.id.btDoc).performClick();
        // The document screen is told type "PRJCT" and the project id, so it lists the project's
        // photos and not a task's.
        Intent doc = shadowOf(d).getNextStartedActivity();
        assertEquals("PRJCT", doc.getStringExtra("type"));
        assertEquals("6", doc.getStringExtra("id"));

        // a project in retention offers its end; another client's portfolio project offers neither
        assertEquals(View.VISIBLE, shown(detail("8", "Renovasi Kamar Mandi Budi", "RNV").getWindow().getDecorView(), R.id.btRetention));
        // Project 4 belongs to another client, so it offers neither the chat nor the retention
        // button.
        View other = detail("4", "Pembangunan Ruko Serpong", "BLD").getWindow().getDecorView();
        assertEquals(View.GONE, shown(other, R.id.btChat));
        assertEquals(View.GONE, shown(other, R.id.btRetention));
    }

    @Test
    public void financeShowsTheFiguresPhasesAndInvoices() throws Exception {
        FinanceActivity f = follow(detail("6", "Renovasi Rumah Budi", "RNV"), R.id.btFinance, FinanceActivity.class);
        View v = f.getWindow().getDecorView();
        // Both counts arrive after the screen opens, so the wait ends only when neither text is
        // empty.
        waitFor(() -> !text(v, R.id.txtInvoice).isEmpty() && !text(v, R.id.txtPhase).isEmpty());
        // The leading space is part of the text the screen sets.
        assertEquals(" Contains 2 phases", text(v, R.id.txtPhase));
        assertEquals(" Contains 4 invoices", text(v, R.id.txtInvoice));
        assertEquals("Rp 275.000.000,-", text(v, R.id.txtFCost));
        assertEquals("5 %", text(v, R.id.txtFRetensi));
        assertEquals("Rp 250.000.000,-", text(v, R.id.txtFCapital));       // material + work + other
        // 275,000,000 × 5 % = 13,750,000.
        assertEquals("Rp 13.750.000,-", text(v, R.id.txtFRetensiAmt));     // 5 % of the cost
        assertEquals("Rp 5.500.000,-", text(v, R.id.txtFPaid));            // the approved invoice
        // Outstanding plus paid is 294,500,000 + 5,500,000 = 300,000,000, so cost plus tax is
        // 300,000,000 and the tax is 25,000,000.
        assertEquals("Rp 294.500.000,-", text(v, R.id.txtFOutstanding));   // cost + tax - paid
        follow(f, R.id.btRMore, PhaseActivity.class);
    }

    @Test
    public void financeFiguresFollowTheProjectsPaymentsAndRetention() throws Exception {
        // The store is changed before detail opens the screens, so finance reads the new payment
        // and retention.
        JsonObject inv = server.store.find("invoices", "scheduleID", "2");    // the staff approve a payment
        inv.addProperty("paidDt", "2024-06-14");
        inv.addProperty("paidAmount", "82500000");
        inv.addProperty("isApproved", "1");
        server.store.find("projects", "projectID", "6").addProperty("retentionPaid", "1000000");
        View v = follow(detail("6", "Renovasi Rumah Budi", "RNV"), R.id.btFinance, FinanceActivity.class).getWindow().getDecorView();
        // The newly approved 82,500,000 plus the earlier 5,500,000 gives 88,000,000.
        assertEquals("Rp 88.000.000,-", text(v, R.id.txtFPaid));
        assertEquals("Rp 1.000.000,-", text(v, R.id.txtPaidRetention));
        // 300,000,000 − 88,000,000 paid − 1,000,000 retention paid = 211,000,000, so paid
        // retention also lowers what is outstanding.
        assertEquals("Rp 211.000.000,-", text(v, R.id.txtFOutstanding));
    }

    /**
     * DatePickerDialog months count from zero, so m = 5 is June. Idling the main looper lets the
     * date the listener set reach the screen before the caller reads it.
     */
    private static void pickDate(RetentionActivity r, int y, int m, int day) {
        r.findViewById(R.id.btChooseEndDt).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dlg.updateDate(y, m, day);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void endRetentionReturningAnAmount() throws Exception {
        RetentionActivity r = follow(detail("8", "Renovasi Kamar Mandi Budi", "RNV"), R.id.btRetention, RetentionActivity.class);
        // Without a finish date the click must not open the final panel.
        r.findViewById(R.id.btNext).performClick();                      // no finish date yet
        assertEquals(View.GONE, shown(r.getWindow().getDecorView(), R.id.pnlFinal));
        pickDate(r, 2024, 5, 20);
        assertEquals("2024-06-20", text(r.getWindow().getDecorView(), R.id.txtEndDt));
        r.findViewById(R.id.btNext).performClick();
        r.findViewById(R.id.btYes).performClick();
        ((TextView) r.findViewById(R.id.txtNominal)).setText("2000000");
        r.findViewById(R.id.btEnd).performClick();
        // The wait ends once the screen has started DetailActivity, which it does after the server
        // has taken the request.
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        assertEquals("Retention period for this project has been ended.", ShadowToast.getTextOfLatestToast());

        JsonObject p = server.store.find("projects", "projectID", "8");
        assertEquals("2024-06-20", s(p, "retentionDate"));
        assertEquals("2000000", s(p, "retentionPaid"));
        // Answering yes with an amount stores the date, the returned amount and a hold flag of
        // "1".
        assertEquals("1", s(p, "holdRetention"));
        DetailActivity back = next(r, DetailActivity.class);
        waitFor(() -> back.findViewById(R.id.llDetMenu).getVisibility() == View.VISIBLE);
        // The reopened detail reads the project's new status, so retention is no longer offered.
        assertEquals("Finish", text(back.getWindow().getDecorView(), R.id.txtDetStatus));
        assertEquals(View.GONE, shown(back.getWindow().getDecorView(), R.id.btRetention));
    }

    @Test
    public void endRetentionAnsweringNoHoldsNothing() throws Exception {
        RetentionActivity r = follow(detail("8", "Renovasi Kamar Mandi Budi", "RNV"), R.id.btRetention, RetentionActivity.class);
        // Month 6 is July, giving "2024-07-01".
        pickDate(r, 2024, 6, 1);
        r.findViewById(R.id.btNext).performClick();
        r.findViewById(R.id.btNo).performClick();
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        JsonObject p = server.store.find("projects", "projectID", "8");
        assertEquals("2024-07-01", s(p, "retentionDate"));
        // Answering no stores a zero amount and a zero hold, and the project still finishes.
        assertEquals("0", s(p, "retentionPaid"));
        assertEquals("0", s(p, "holdRetention"));
        assertEquals("Finish", s(p, "projectStatus"));
    }

    // F4: an amount that is no number, an answer without a body and a refusal each keep the form
    @Test
    public void endRetentionStaysUntilTheServerTakesIt() throws Exception {
        RetentionActivity r = follow(detail("8", "Renovasi Kamar Mandi Budi", "RNV"), R.id.btRetention, RetentionActivity.class);
        pickDate(r, 2024, 5, 20);
        r.findViewById(R.id.btNext).performClick();
        r.findViewById(R.id.btYes).performClick();
        ((TextView) r.findViewById(R.id.txtNominal)).setText("2.000.000");
        r.findViewById(R.id.btEnd).performClick();
        // The snackbar view exists only once it has been shown.
        waitFor(() -> r.findViewById(R.id.snackbar_text) != null);
        assertEquals("Please fill the return amount first.", text(r.getWindow().getDecorView(), R.id.snackbar_text));

        ((TextView) r.findViewById(R.id.txtNominal)).setText("2000000");
        // The first bodiless answer must only close the dialog.
        server.post("project/endretention", x -> null);
        r.findViewById(R.id.btEnd).performClick();
        waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The 400 answer's message is shown as a toast and no screen is started.
        server.post("project/endretention", x -> StubServer.err(400, "Ditolak"));
        r.findViewById(R.id.btEnd).performClick();
        waitFor(() -> true);
        assertEquals("Ditolak", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
        JsonObject p = server.store.find("projects", "projectID", "8");
        // Both fields are joined so one assertion shows that neither the status nor the hold
        // changed.
        assertEquals("In Retention 0", s(p, "projectStatus") + " " + s(p, "holdRetention"));
    }

    @Test
    public void projectThreadShowsAndTakesComments() throws Exception {
        // The thread of project 6 holds 2 comments, oldest first.
        ChatActivity c = follow(detail("6", "Renovasi Rumah Budi", "RNV"), R.id.btChat, ChatActivity.class);
        assertEquals("Pembongkaran atap teras dimulai besok pagi.", text(row(c, R.id.cRecyclerView, 2, 0), R.id.txtCommentText));
        ((TextView) c.findViewById(R.id.txtComment)).setText("Kapan atap teras dipasang?");
        c.findViewById(R.id.btSend).performClick();
        // The sent comment becomes the third row and shows its text in txtCommentText2, not in the
        // txtCommentText used by row 0.
        assertEquals("Kapan atap teras dipasang?", text(row(c, R.id.cRecyclerView, 3, 2), R.id.txtCommentText2));
        List<JsonObject> notifs = server.store.where("notifs", n -> s(n, "notifType").equals("PCMT"));
        // Sending also writes a "PCMT" notification whose recipient is user 5.
        assertEquals("5", s(notifs.get(0), "recipientID"));                // the project's assignee is told
    }

    @Test
    public void theThreadComesBackOnlineAndKeepsACommentThatFailed() throws Exception {
        DetailActivity d = detail("6", "Renovasi Rumah Budi", "RNV");
        ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is set to null before the chat is built, so it opens without a
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);   // the thread is opened offline
        ChatActivity c = follow(d, R.id.btChat, ChatActivity.class);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Advancing the clock by 1800 ms lets the next reload run now that the network is back.
        // The list is then shown and the loading bar hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));   // the next quiet reload
        RecyclerView thread = c.findViewById(R.id.cRecyclerView);
        waitFor(() -> thread.getAdapter() != null);
        assertTrue(thread.isShown());
        assertEquals(View.GONE, shown(c.getWindow().getDecorView(), R.id.loadingBar));

        // With the stub server stopped the send fails, and the typed comment must stay in the
        // input.
        server.stop();   // the comment can't be sent
        ((TextView) c.findViewById(R.id.txtComment)).setText("Kapan atap teras dipasang?");
        c.findViewById(R.id.btSend).performClick();
        waitFor(() -> true);
        assertEquals("Kapan atap teras dipasang?", text(c.getWindow().getDecorView(), R.id.txtComment));
    }

    @Test
    public void phasesShowProgressToTheClientAndOpen() throws Exception {
        // Project 6 has 2 phases. The first is half done.
        PhaseActivity p = phases("6", "Renovasi Rumah Budi", "RNV");
        View first = row(p, R.id.pRecyclerView, 2, 0);
        assertEquals("1. Pembongkaran", text(first, R.id.lblPhaseTitle));
        assertEquals(View.VISIBLE, shown(first, R.id.llProgress));
        assertEquals(" 50%", text(first, R.id.lblPercentage));
        first.performClick();
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(PhaseDetailActivity.class.getName(), i.getComponent().getClassName());
        // The click passes the phase id "1" to the phase detail.
        assertEquals("1", i.getStringExtra("id"));
    }

    @Test
    public void onlyTheProjectsClientSeesPhaseProgressOrOpensAPhase() throws Exception {
        // On another client's project, the phase row shows no progress and a click starts nothing.
        PhaseActivity p = phases("4", "Pembangunan Ruko Serpong", "BLD");   // siti's project
        View first = row(p, R.id.pRecyclerView, 1, 0);
        assertEquals(View.GONE, shown(first, R.id.llProgress));
        first.performClick();
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void phaseDetailShowsItsTasksAndPhotos() throws Exception {
        PhaseActivity p = phases("6", "Renovasi Rumah Budi", "RNV");
        row(p, R.id.pRecyclerView, 2, 0).performClick();
        PhaseDetailActivity d = next(p, PhaseDetailActivity.class);
        // The second of the two tasks is finished.
        View finished = row(d, R.id.listTask, 2, 1);
        assertEquals(" 100%", text(finished, R.id.lblPercentage));
        View v = d.getWindow().getDecorView();
        assertEquals("Pembongkaran", text(v, R.id.txtPhaseNm));
        assertEquals("Not Finish", text(v, R.id.txtPhaseStatus));
        // The phase's 50.0 matches one of its two tasks at 100%.
        assertEquals("50.0 / 100%", text(v, R.id.txtPhaseProg));
        assertEquals("Contains 2 tasks", text(v, R.id.txtTask));
        DocActivity doc = follow(d, R.id.btDocumentation, DocActivity.class);
        // The phase's documentation opens with 1 photo.
        waitFor(() -> text(doc.getWindow().getDecorView(), R.id.lblJmlDoc).equals("Terdapat 1 foto dokumentasi"));
    }

    @Test
    public void anUnreadablePhaseAnswerClosesTheDialog() throws Exception {
        PhaseActivity p = phases("6", "Renovasi Rumah Budi", "RNV");
        // The route is swapped before the row click, so the phase detail's own request gets no
        // body.
        server.post("phase/view", r -> null);
        row(p, R.id.pRecyclerView, 2, 0).performClick();
        PhaseDetailActivity d = next(p, PhaseDetailActivity.class);
        waitFor(() -> true);
        // pDialog is reached directly because this test shares DetailActivity's package. It must
        // be closed after the bodiless answer.
        assertFalse(d.pDialog.isShowing());
    }

    @Test
    public void projectPhotosOpenTheGalleryNumberedFromOne() throws Exception {
        DocActivity doc = follow(detail("6", "Renovasi Rumah Budi", "RNV"), R.id.btDoc, DocActivity.class);
        GridView grid = doc.findViewById(R.id.gridImg);
        // Project 6 has two photos, and the grid must lay both out before one is clicked.
        waitFor(() -> grid.getChildCount() == 2);
        assertTrue(grid.isShown());
        assertEquals("Terdapat 2 foto dokumentasi", text(doc.getWindow().getDecorView(), R.id.lblJmlDoc));
        // Clicking position 1 opens the gallery on that same page, index 1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        GalleryActivity g = next(doc, GalleryActivity.class);
        ViewPager pager = g.findViewById(R.id.vPager);
        waitFor(() -> pager.getChildCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // Pages count from one, so index 1 reads "2 of 2" and index 0 reads "1 of 2".
        assertEquals("2 of 2", text(pages.getItem(1).getView(), R.id.txtlength));
        assertEquals("Tampak samping sebelum renovasi", text(pages.getItem(1).getView(), R.id.txttitle));
        assertEquals("1 of 2", text(pages.getItem(0).getView(), R.id.txtlength));

        // a task's photos, as a notification opens them
        Intent task = new Intent(RuntimeEnvironment.getApplication(), DocActivity.class).putExtra("id", "1").putExtra("type", "TSK");
        // Built from an intent like the one a notification sends, type "TSK" with id "1" lists
        // that task's single photo.
        DocActivity t = Robolectric.buildActivity(DocActivity.class, task).setup().get();
        waitFor(() -> text(t.getWindow().getDecorView(), R.id.lblJmlDoc).equals("Terdapat 1 foto dokumentasi"));
    }
}
