/*
 * Tests the notification and promo lists reached from MainActivity on a 1200dp-tall screen, where
 * list() expects every row laid out as a child. The badges and lists poll on a 1.8 s main-looper
 * timer. Tests advance it with poll() and swap in counting handlers to check that destroyed
 * screens stop polling. Tap tests read the next started intent's class and extras, then check read
 * flags in the server store. The last test passes a push through the messaging service while
 * NotifService runs, and checks the posted notification.
 */
package consumer.app.com.interlude.notif;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.contract.ContractDetailActivity;
import consumer.app.com.interlude.document.DocActivity;
import consumer.app.com.interlude.invoice.InvoiceActivity;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.phase.PhaseDetailActivity;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.promo.DetailPromoActivity;
import consumer.app.com.interlude.promo.PromoActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.service.NotifService;
import consumer.app.com.interlude.service.PushMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/** L2, M1, M2 and A3, from the notifications tab of MainActivity as the seeded client budi. */
@Config(qualifiers = "h1200dp")
public class NotifTest extends ServerTestBase {

    /** The home screen of a logged-in budi, its notifications tab loaded. */
    private MainActivity home() throws Exception {
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seeded user starts with 7 unread notifications and 1 unread deal.
        waitFor(() -> badge(main, R.id.badgeNotif).equals("7") && badge(main, R.id.badgeDeals).equals("1"));
        return main;
    }

    private static String badge(Activity a, int id) {
        TextView t = a.findViewById(id);
        // A hidden badge reads as empty, so "no badge" compares equal to "".
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** Clicks the view and opens the screen the click started. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static RecyclerView list(Activity a, int rows) throws Exception {
        RecyclerView rv = a.findViewById(R.id.nRecyclerView);
        // Needs the child count to equal rows, which holds only when the screen is tall enough to
        // lay out every row at once.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    private static String text(RecyclerView rv, int row) {
        // Rows are read by child index, which matches adapter position only while the list is
        // unscrolled.
        return ((TextView) rv.getChildAt(row).findViewById(R.id.txtNotifDesc)).getText().toString();
    }

    /** Lets the tab's 1.8 s poll of notif/unread run once more. */
    private static void poll() {
        // Advancing exactly 1800 ms runs one pass of the poll timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
    }

    @Test
    public void theBadgePollStopsWithTheScreen() throws Exception {
        logIn("budi");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> badge(main.get(), R.id.badgeNotif).equals("7"));
        // The screen is destroyed before the counting handler is installed, so any later poll
        // would be counted.
        main.pause().stop().destroy();   // the user leaves the app
        AtomicInteger polls = new AtomicInteger();
        server.get("notif/unread", r -> {
            polls.incrementAndGet();
            return null;
        });
        poll();
        waitFor(() -> true);
        assertEquals(0, polls.get());
    }

    @Test
    public void notificationTapMarksItReadAndOpensTheInvoices() throws Exception {
        MainActivity main = home();
        NotifActivity notif = follow(main, R.id.btnUpdate, NotifActivity.class);
        RecyclerView rv = list(notif, 9);
        assertEquals("Foto baru pada tugas Bongkar atap teras.", text(rv, 0));
        assertEquals("Tagihan baru INV/2024/08/003 untuk proyek Renovasi Rumah Budi.", text(rv, 5));

        rv.getChildAt(5).performClick();
        Intent next = shadowOf(notif).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row is notification 3, and the tap marks it read on the server.
        waitFor(() -> s(server.store.find("notifs", "notifID", "3"), "isRead").equals("1"));
        poll();
        // After the next poll the badge drops from 7 to 6.
        waitFor(() -> badge(main, R.id.badgeNotif).equals("6"));
    }

    @Test
    public void eachNotificationTypeOpensItsScreenWithTheIdItCarries() throws Exception {
        logIn("budi");
        // the project's staff member comments on budi's project
        RetrofitClient.getClient().create(RetrofitInterface.class).insertProjectComment(6, 5, "Atap teras selesai dibongkar.", "").execute();
        // The new comment raises the list from 9 to 10 rows and puts it first.
        NotifActivity notif = Robolectric.buildActivity(NotifActivity.class).setup().get();
        RecyclerView rv = list(notif, 10);
        // newest first: PCMT, TIMG, PHIMG, PIMG, MTRL, PHS, INVC, INVC, PRJCT, CNTRCT
        Object[][] want = {{ChatActivity.class, "6", "PRJCT"},
                {DocActivity.class, "1", "TSK"}, {DocActivity.class, "1", "PHS"}, {DocActivity.class, "6", "PRJCT"},
                {DetailActivity.class, "6", null}, {PhaseDetailActivity.class, "1", null},
                {InvoiceActivity.class, "3", null}, {InvoiceActivity.class, "2", null},
                {DetailActivity.class, "6", null}, {ContractDetailActivity.class, "1", null}};
        // Each tap is read at once with getNextStartedActivity, so starts do not pile up. Rows
        // whose screen takes no type expect a null type extra.
        for (int i = 0; i < want.length; i++) {
            rv.getChildAt(i).performClick();
            Intent next = shadowOf(notif).getNextStartedActivity();
            assertEquals(((Class<?>) want[i][0]).getName(), next.getComponent().getClassName());
            assertEquals(want[i][1], next.getStringExtra("id"));
            assertEquals(want[i][2], next.getStringExtra("type"));
        }
        // Every tap marks its row read, so no unread notification for recipient 2 may remain.
        waitFor(() -> server.store.where("notifs", n -> s(n, "recipientID").equals("2") && s(n, "isRead").equals("0")).isEmpty());
    }

    @Test
    public void hotDealsListsTheActivePromosWithTheUsersReadFlag() throws Exception {
        PromoActivity promo = follow(home(), R.id.btHotDeals, PromoActivity.class);
        RecyclerView rv = list(promo, 2);
        assertEquals("Diskon Renovasi 10%", ((TextView) rv.getChildAt(0).findViewById(R.id.txtNotifTitle)).getText().toString());
        // The unread promo row has no background, while the read one is silver.
        assertNull(rv.getChildAt(0).getBackground());
        int silver = promo.getResources().getColor(R.color.colorSilver);
        assertEquals(silver, ((ColorDrawable) rv.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void openingAPromoMarksItRead() throws Exception {
        MainActivity main = home();
        PromoActivity promo = follow(main, R.id.btHotDeals, PromoActivity.class);
        list(promo, 2).getChildAt(0).performClick();
        Intent next = shadowOf(promo).getNextStartedActivity();
        assertEquals(DetailPromoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/promo/1", next.getStringExtra("path"));
        DetailPromoActivity detail = Robolectric.buildActivity(DetailPromoActivity.class, next).setup().get();
        assertEquals("Diskon Renovasi 10%", detail.getSupportActionBar().getTitle());

        // Exactly one read row for promo 1 and user 2 must exist after the open.
        waitFor(() -> server.store.where("promo_reads", x -> s(x, "IDPromo").equals("1") && s(x, "userID").equals("2")).size() == 1);
        poll();
        // After the next poll the deals badge is hidden.
        waitFor(() -> badge(main, R.id.badgeDeals).isEmpty());
    }

    /** Scrolls the list to its end and back; at each step only the rows at the read positions are silver. */
    private static void scrollThrough(RecyclerView rv, List<Integer> read) {
        // Twelve steps of 120 px down and twelve back, checking every visible row at each step.
        // This catches a recycled row view keeping another row's background.
        for (int step = 0; step < 24; step++) {
            rv.scrollBy(0, step < 12 ? 120 : -120);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                assertEquals(read.contains(rv.getChildAdapterPosition(row)), row.getBackground() != null);
            }
        }
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void scrolledRowsKeepTheirOwnReadColour() throws Exception {
        MainActivity main = home();
        NotifActivity notif = follow(main, R.id.btnUpdate, NotifActivity.class);
        RecyclerView notifs = notif.findViewById(R.id.nRecyclerView);
        waitFor(() -> notifs.getAdapter() != null && notifs.getAdapter().getItemCount() == 9);
        scrollThrough(notifs, Arrays.asList(4, 7));   // the phase start and the project start are read

        // the staff publish five more promos, newer than the one budi has read
        for (int i = 0; i < 5; i++)
            server.store.insert("promos", "IDPromo", server.store.find("promos", "IDPromo", "1").deepCopy());
        PromoActivity promo = follow(main, R.id.btHotDeals, PromoActivity.class);
        RecyclerView promos = promo.findViewById(R.id.nRecyclerView);
        waitFor(() -> promos.getAdapter() != null && promos.getAdapter().getItemCount() == 7);
        scrollThrough(promos, Arrays.asList(6));
    }

    @Test
    public void anItemArrivingWhileTheListIsEmptyShowsAtTheNextPoll() throws Exception {
        MainActivity main = home();
        // Both lists are emptied so their empty views show first.
        server.store.table("notifs").clear();
        server.store.table("promos").forEach(p -> p.addProperty("active", "0"));
        NotifActivity notif = follow(main, R.id.btnUpdate, NotifActivity.class);
        PromoActivity promo = follow(main, R.id.btHotDeals, PromoActivity.class);
        waitFor(() -> notif.findViewById(R.id.emptyView).isShown() && promo.findViewById(R.id.emptyView).isShown());

        // One notification is added and promo 3 made active again, for both lists to find on the
        // next poll.
        server.store.notify("INVC", "3", "6", "5", "Tagihan baru <b>INV/2024/08/003</b>.", "2");
        server.store.find("promos", "IDPromo", "3").addProperty("active", "1");
        poll();
        for (Activity a : new Activity[]{notif, promo}) {
            RecyclerView rv = a.findViewById(R.id.nRecyclerView);
            waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
            assertEquals(View.VISIBLE, rv.getVisibility());
        }
    }

    @Test
    public void leavingTheListsStopsTheirPolling() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.btnUpdate).performClick();
        // Each screen is built from the start the preceding click recorded, so the clicks and
        // builds must alternate.
        ActivityController<NotifActivity> notif = Robolectric.buildActivity(NotifActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        main.findViewById(R.id.btHotDeals).performClick();
        ActivityController<PromoActivity> promo = Robolectric.buildActivity(PromoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> true);
        notif.pause().stop().destroy();
        promo.pause().stop().destroy();

        AtomicInteger polls = new AtomicInteger();
        server.get("notif/all", r -> { polls.incrementAndGet(); return null; });
        server.get("promo/list", r -> { polls.incrementAndGet(); return null; });
        poll();
        waitFor(() -> true);
        assertEquals(0, polls.get());
    }

    @Test
    public void aPushHandedToTheMessagingServiceShowsAsANotificationThatOpensTheList() throws Exception {
        MainActivity main = home();
        // The home screen started NotifService. It is built and started by hand here so it is
        // running when the push arrives.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotifService.class.getName(), started.getComponent().getClassName());
        ServiceController<NotifService> service = Robolectric.buildService(NotifService.class, started).create().startCommand(0, 1);

        // The service is found through the messaging action registered for the package, rather
        // than by class, so its registration is checked too.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(main.getPackageName());
        push.putExtra("title", "Tagihan baru");
        push.putExtra("message", "Tagihan INV/2024/09/004 menunggu pembayaran.");
        ServiceInfo messaging = main.getPackageManager().queryIntentServices(push, 0).get(0).serviceInfo;
        push.setClassName(messaging.packageName, messaging.name);
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper is idled before the service is destroyed, so the posted notification is
        // shown first.
        service.destroy();

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(Settings.NOTIFICATION_ID);
        assertEquals("Tagihan baru", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tagihan INV/2024/09/004 menunggu pembayaran.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent opens the notifications list.
        assertEquals(NotifActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
