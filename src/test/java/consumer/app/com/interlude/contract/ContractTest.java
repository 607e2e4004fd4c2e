/*
 * Checks the contract screens against the stub server: the five-tab contract list, a contract's
 * detail and its file downloads, signing by uploading a picked file, rejecting, and refusals for
 * an oversized file or a contract already answered. openContracts logs in, opens the profile tab's
 * agreement button and builds ContractActivity; rows waits for a tab's list and reads it; openRow
 * opens a tab's first contract; openSign moves on to SignActivity. Tests chain these helpers, then
 * check toasts, download requests and the contracts rows in server.store. Because every helper
 * consumes the next started intent, they must be called in the order the screens open.
 */
package consumer.app.com.interlude.contract;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.adapter.InvoicePagerAdapter;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.fragment.ProfileFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class ContractTest extends ServerTestBase {

    /** Budi, logged in as LoginActivity does it, opens "my contracts" from the profile tab. */
    private ContractActivity openContracts() {
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every ProfileFragment the manager holds gets a click; the agreement button starts
        // ContractActivity, whose intent is taken just below.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ProfileFragment) f.getView().findViewById(R.id.btAgreement).performClick();
        return Robolectric.buildActivity(ContractActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Fragment tab(ContractActivity a, int i) {
        // Reads the fragment's view afterwards, so the item at index i must be the one the pager
        // has attached.
        return ((InvoicePagerAdapter) ((ViewPager) a.findViewById(R.id.vPager)).getAdapter()).getItem(i);
    }

    /** "name (status)" of each row shown in one tab, once its list has come. */
    private List<String> rows(ContractActivity a, int tab) throws Exception {
        RecyclerView rv = tab(a, tab).getView().findViewById(R.id.cRecyclerView);
        // The empty view sits beside the list two levels up, under the grandparent of the
        // RecyclerView.
        View empty = ((View) rv.getParent().getParent()).findViewById(R.id.emptyView);
        // Waits for either rows or the empty view, so a tab with no contracts yields an empty list
        // instead of waiting forever.
        waitFor(() -> rv.getChildCount() > 0 || empty.getVisibility() == View.VISIBLE);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Only rows the RecyclerView has laid out as children are read; tvContractNo holds the
            // contract's title in these rows.
            out.add(((TextView) row.findViewById(R.id.tvContractNo)).getText() + " (" + ((TextView) row.findViewById(R.id.tvStatus)).getText() + ")");
        }
        return out;
    }

    private ContractDetailActivity openRow(ContractActivity a, int tab) throws Exception {
        // Called only to wait until the tab's list has loaded before its first row is clicked.
        rows(a, tab);
        RecyclerView rv = tab(a, tab).getView().findViewById(R.id.cRecyclerView);
        rv.getChildAt(0).performClick();
        ContractDetailActivity d = Robolectric.buildActivity(ContractDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The status text is empty until the detail request answers, so a non-empty value marks
        // the detail as loaded.
        waitFor(() -> !((TextView) d.findViewById(R.id.txtStats)).getText().toString().isEmpty());
        return d;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private SignActivity openSign(ContractDetailActivity d) {
        // the user lets the file picker read the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The confirm button is only reachable on a contract still waiting for signature, such as
        // the first row of tab 0.
        d.findViewById(R.id.btConfirm).performClick();
        return Robolectric.buildActivity(SignActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }

    // H1 and the rule of 10.3: each state in its own tab, only the user's own contracts
    @Test
    public void myContractsFallInTheirFiveTabs() throws Exception {
        ContractActivity a = openContracts();
        // Tabs 0 to 4 hold, in order, contracts waiting for signature, in process, active,
        // rejected and confirmation-rejected, one row each for this user.
        assertEquals("[Addendum 1 - Tambah Kamar Lantai 2 (Belum Dittd)]", rows(a, 0).toString());
        assertEquals("[Addendum 2 - Ganti Atap Teras (Dalam Proses)]", rows(a, 1).toString());
        assertEquals("[Kontrak Renovasi Rumah Budi (Sudah aktif)]", rows(a, 2).toString());
        assertEquals("[Kontrak Pengawasan Struktur (Kontrak ditolak)]", rows(a, 3).toString());
        assertEquals("[Addendum 3 - Kanopi Carport (Konfirmasi ditolak)]", rows(a, 4).toString());
    }

    @Test
    public void anUnreadableAnswerEndsTheLoading() throws Exception {
        // The list route answers null; the first tab must then show no rows and the loading bar
        // must be hidden.
        server.get("contract/all", r -> null);
        ContractActivity a = openContracts();
        assertEquals("[]", rows(a, 0).toString());
        assertEquals(View.GONE, tab(a, 0).getView().findViewById(R.id.loadingBar).getVisibility());
    }

    // H2: the active contract's detail and both its files
    @Test
    public void contractDetailShowsItAndDownloadsItsFiles() throws Exception {
        // Tab 2 holds the active contract, so its detail shows both files and no confirm button.
        ContractDetailActivity d = openRow(openContracts(), 2);
        assertEquals("Sudah aktif", text(d, R.id.txtStats));
        assertEquals("Renovasi Rumah Budi", text(d, R.id.lblNama_Project));
        assertEquals("03 Jun 2024", text(d, R.id.txtStartDt));
        assertEquals(View.GONE, d.findViewById(R.id.btConfirm).getVisibility());
        Menu menu = new RoboMenu(d);   // the overflow menu as the user opens it
        // The menu is filled by calling onCreateOptionsMenu directly, since the menu items are
        // checked before being clicked.
        d.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.mnContractFile).isVisible() && menu.findItem(R.id.mnSignedFile).isVisible());
        shadowOf(d).clickMenuItem(R.id.mnContractFile);
        shadowOf(d).clickMenuItem(R.id.mnSignedFile);
        DownloadManager dm = (DownloadManager) d.getSystemService(Context.DOWNLOAD_SERVICE);
        // Requests are indexed in the order queued: index 0 is the contract file, index 1 the
        // signed file.
        assertEquals("http://localhost/upload/contract/KTR-2024-001.pdf", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertEquals("http://localhost/upload/contract/1-ttd.pdf", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
    }

    // H3: the signed document, picked with the file picker, goes up; the contract waits for approval
    @Test
    public void signingSendsTheSignedFile() throws Exception {
        SignActivity sign = openSign(openRow(openContracts(), 0));
        sign.findViewById(R.id.btYes).performClick();
        File f = File.createTempFile("kontrak-ttd", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 ditandatangani".getBytes());
        // The picked path is handed straight to the sign screen, as if the picker had returned it.
        sign.onSelectedFilePaths(new String[]{f.getPath()});   // what the picker's Select button hands back
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        assertEquals("Contract has been agreed.", ShadowToast.getTextOfLatestToast());
        JsonObject c = server.store.find("contracts", "contractID", "2");
        // hasSigned 1 with approved 0 is the stored form of "signed, waiting for approval".
        assertEquals("1/0", s(c, "hasSigned") + "/" + s(c, "approved"));
        assertTrue(s(c, "signed_file").endsWith("/2-ttd.pdf"));
        // The uploaded file's bytes arrive base64-encoded; decoding them must give back the exact
        // bytes written above.
        assertArrayEquals(Files.readAllBytes(f.toPath()), Base64.getDecoder().decode(s(c, "signed_file_b64")));

        ContractDetailActivity again = Robolectric.buildActivity(ContractDetailActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        // The detail reopened after signing must reload and show the in-process status.
        waitFor(() -> text(again, R.id.txtStats).equals("Dalam Proses"));
        assertEquals(View.GONE, again.findViewById(R.id.btConfirm).getVisibility());
        // Logs in and opens the list again; the signed contract now sits in tab 1 after the one
        // already there.
        assertEquals("[Addendum 2 - Ganti Atap Teras (Dalam Proses), Addendum 1 - Tambah Kamar Lantai 2 (Dalam Proses)]",
                rows(openContracts(), 1).toString());
    }

    // H3/H4 rule: a contract answered meanwhile, on another phone, is refused and the screen says so
    @Test
    public void aContractAlreadyAnsweredIsNeitherAgreedNorRejectedAgain() throws Exception {
        SignActivity sign = openSign(openRow(openContracts(), 0));
        // Changes the stored contract after the sign screen has opened, so the screen still holds
        // the old state when Yes is clicked.
        server.store.find("contracts", "contractID", "2").addProperty("hasSigned", "2");
        sign.findViewById(R.id.btYes).performClick();
        File f = File.createTempFile("kontrak-ttd", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 ditandatangani".getBytes());
        sign.onSelectedFilePaths(new String[]{f.getPath()});
        waitFor(() -> true);
        // The server's refusal reaches the user as this toast, for agreeing here and for rejecting
        // below.
        assertEquals("Kontrak ini sudah ditanggapi.", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.btNo).performClick();
        waitFor(() -> true);
        assertEquals("Kontrak ini sudah ditanggapi.", ShadowToast.getTextOfLatestToast());
        // A refused answer must not start any screen.
        assertNull(shadowOf(sign).getNextStartedActivity());
    }

    // H3 rule: a file over 2 MB is refused before any request
    @Test
    public void aFileOver2MbIsRefused() throws Exception {
        SignActivity sign = openSign(openRow(openContracts(), 0));
        sign.findViewById(R.id.btYes).performClick();
        File f = File.createTempFile("kontrak-besar", ".pdf");
        // 2 × 1024 × 1024 + 1 = 2,097,153 bytes, one byte over the limit.
        Files.write(f.toPath(), new byte[2 * 1024 * 1024 + 1]);
        sign.onSelectedFilePaths(new String[]{f.getPath()});
        // Read right after the call, with no wait, so the size check must run before any request.
        assertEquals("File size exceeds 2MB.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sign).getNextStartedActivity());
        // The stored contract keeps hasSigned "0", showing nothing reached the server.
        assertEquals("0", s(server.store.find("contracts", "contractID", "2"), "hasSigned"));
    }

    // H4: the client refuses the contract; it moves to the canceled tab
    @Test
    public void rejectingMovesTheContractToCanceled() throws Exception {
        SignActivity sign = openSign(openRow(openContracts(), 0));
        // No file is needed to reject, so the request goes out on the click alone.
        sign.findViewById(R.id.btNo).performClick();
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        assertEquals("Contract has been rejected.", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(sign).getNextStartedActivity();
        // Rejecting returns to the detail screen, as signing does.
        assertEquals(ContractDetailActivity.class.getName(), back.getComponent().getClassName());
        // "2" is the stored rejected state, the same value that made the earlier test's contract
        // count as already answered.
        assertEquals("2", s(server.store.find("contracts", "contractID", "2"), "hasSigned"));
        ContractActivity a = openContracts();
        // The rejected contract leaves tab 0 empty and joins the one already in tab 3.
        assertEquals("[]", rows(a, 0).toString());
        assertEquals("[Kontrak Pengawasan Struktur (Kontrak ditolak), Addendum 1 - Tambah Kamar Lantai 2 (Kontrak ditolak)]",
                rows(a, 3).toString());
    }
}
