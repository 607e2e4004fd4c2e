/*
 * Checks the invoice screens against the stub server: the inbox grid and the three-tab invoice
 * list, an invoice's detail with its amounts and files, and the payment confirmation form with its
 * method, date and proof photo. home logs in and waits for the start-up lookups; grid and tab wait
 * for a grid to fill or show its empty view; rows renders each adapter row into a string; open,
 * next and confirmForm walk to the next screen through the intent the previous one started. The
 * confirmation tests fill the form with pickDate and attachPhoto, which answers the gallery and
 * cropper by hand, then check the form's messages and the invoices rows in server.store.
 */
package consumer.app.com.interlude.invoice;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.adapter.InvoicePagerAdapter;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.PaymentType;
import consumer.app.com.interlude.fragment.NotifFragment;
import consumer.app.com.interlude.fragment.ProfileFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class InvoiceTest extends ServerTestBase {

    /** Budi, logged in as LoginActivity does it, on the main screen with its start-up lookups loaded. */
    private MainActivity home() throws Exception {
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Payment types are loaded into the local database at start-up; three rows mark the
        // lookups as done, and the confirmation form's spinner uses them.
        waitFor(() -> PaymentType.count(PaymentType.class) == 3);
        return main;
    }

    private static Fragment page(MainActivity main, Class<?> c) {
        // Returns the first fragment of the class, or null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        return null;
    }

    private InvoiceActivity openInvoices(MainActivity main) {
        page(main, ProfileFragment.class).getView().findViewById(R.id.btInvoice).performClick();
        return Robolectric.buildActivity(InvoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static GridView grid(View root) throws Exception {
        GridView g = root.findViewById(R.id.orderGrid);
        View empty = root.findViewById(R.id.emptyView);
        // && binds tighter than ||, so this waits for a non-empty adapter or a visible empty view.
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0 || empty.getVisibility() == View.VISIBLE);
        return g;
    }

    private static GridView tab(InvoiceActivity a, int i) throws Exception {
        // Takes the tab's fragment from the pager and waits on its grid.
        return grid(((InvoicePagerAdapter) ((ViewPager) a.findViewById(R.id.vPager)).getAdapter()).getItem(i).getView());
    }

    /** "number status total" of each invoice as the grid shows it. */
    private static List<String> rows(GridView g) {
        List<String> out = new ArrayList<>();
        // A grid with no adapter gives an empty list.
        for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than read from the screen, so rows
            // the grid has not laid out are included too.
            View row = g.getAdapter().getView(i, null, g);
            out.add(text(row, R.id.tvInvoiceNo) + " " + text(row, R.id.tvStatus) + " " + text(row, R.id.tvTotal));
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue, so each call moves one screen on.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static InvoiceDetailActivity open(Activity from, GridView g, int position) throws Exception {
        // The position also serves as the row id passed to the click listener.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        InvoiceDetailActivity d = next(from, InvoiceDetailActivity.class);
        // The status is empty until the detail answer arrives.
        waitFor(() -> !text(d.getWindow().getDecorView(), R.id.txtInvoiceStatus).isEmpty());
        return d;
    }

    /** The confirmation form of the first unpaid invoice, opened from the notifications tab's grid. */
    private ConfirmActivity confirmForm(MainActivity main) throws Exception {
        // The notifications grid lists unpaid invoices, so its first row is an invoice that can
        // still be confirmed.
        InvoiceDetailActivity d = open(main, grid(page(main, NotifFragment.class).getView()), 0);
        d.findViewById(R.id.btConfirm).performClick();
        return next(d, ConfirmActivity.class);
    }

    private static void pickDate(ConfirmActivity c, int y, int m, int d) {
        c.findViewById(R.id.btChoosePaidDt).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2024, 5, 14) is 14 June 2024, stored as 2024-06-14.
        dlg.updateDate(y, m, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the date-set callback has filled the form before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void attachPhoto(ConfirmActivity c) {
        // the photo: choose from the library, the gallery hands back an image, then the cropper
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        c.findViewById(R.id.btUploadImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(c).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/42");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A small 40×30 JPEG stands in as the gallery image; its bytes are served for the picked
        // URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        shadowOf(c.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpg.toByteArray()));
        // the media store's first image: the resized copy that the app hands to the cropper
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        Uri copy = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(c.getContentResolver()).registerOutputStream(copy, kept);
        // The supplier reads kept at the moment of reading, so it returns what the app wrote to
        // the copy before the cropper opens it.
        shadowOf(c.getContentResolver()).registerInputStreamSupplier(copy, () -> new ByteArrayInputStream(kept.toByteArray()));
        // Answers the gallery request as if the picked image came back.
        shadowOf(c).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(c).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper's own result code and intent are passed back to the form, as its result
        // would be.
        shadowOf(c).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The image area only shows once a cropped photo is attached.
        assertEquals(View.VISIBLE, c.findViewById(R.id.llImg).getVisibility());

        // Each call takes one started intent off the queue; the loop empties it.
        while (shadowOf(c).getNextStartedActivity() != null) {
            // only what Send starts is followed (the gallery and cropper were answered above)
        }
    }

    // I1 and the rule of 10.4: each invoice state in its tab; the inbox grid shows the unpaid ones
    @Test
    public void myInvoicesFallInTheirThreeTabs() throws Exception {
        MainActivity main = home();
        // The inbox grid shows the two unpaid invoices with their totals.
        assertEquals("[INV/2024/06/002 Not Paid Rp. 82.500.000, INV/2024/08/003 Not Paid Rp. 110.000.000]",
                rows(grid(page(main, NotifFragment.class).getView())).toString());
        InvoiceActivity a = openInvoices(main);
        // The first tab must list the same rows as the inbox grid.
        assertEquals(rows(grid(page(main, NotifFragment.class).getView())), rows(tab(a, 0)));
        assertEquals("[INV/2024/06/004 In Approval Rp. 13.200.000]", rows(tab(a, 1)).toString());
        assertEquals("[INV/2024/06/001 Paid Rp. 5.500.000]", rows(tab(a, 2)).toString());
    }

    // I2: a paid invoice's amounts, payment and files
    @Test
    public void invoiceDetailShowsAmountsPaymentAndFiles() throws Exception {
        InvoiceActivity a = openInvoices(home());
        // Tab 2 holds paid invoices; its first row is the one checked below.
        InvoiceDetailActivity d = open(a, tab(a, 2), 0);
        assertEquals("Paid", text(d.getWindow().getDecorView(), R.id.txtInvoiceStatus));
        // The detail formats amounts with a trailing ",-" that the grid's totals lack.
        assertEquals("Rp. 500.000,-", text(d.getWindow().getDecorView(), R.id.txtTaxAmt));
        assertEquals("Rp. 5.500.000,-", text(d.getWindow().getDecorView(), R.id.txtTotalAmt));
        assertEquals("Transfer Bank", text(d.getWindow().getDecorView(), R.id.txtPaymentType));
        assertEquals("28 May 2024", text(d.getWindow().getDecorView(), R.id.txtPaidDt));
        assertEquals(View.GONE, d.findViewById(R.id.btConfirm).getVisibility());
        d.findViewById(R.id.btInvoiceFile).performClick();
        android.app.DownloadManager dm = (android.app.DownloadManager) d.getSystemService(Context.DOWNLOAD_SERVICE);
        // The invoice file is downloaded from the upload path named after the invoice number.
        assertEquals("http://localhost/upload/invoice/INV-2024-06-001.pdf", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        d.findViewById(R.id.btConfirmFile).performClick();
        // The confirmation file opens the proof image in a dialog rather than a download.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the proof image
    }

    // I3: method, date and a photo of the proof; the invoice then waits in the second tab
    @Test
    public void confirmingAPaymentSendsItForApproval() throws Exception {
        MainActivity main = home();
        ConfirmActivity c = confirmForm(main);
        ((Spinner) c.findViewById(R.id.cbPaidType)).setSelection(2);   // Tunai
        pickDate(c, 2024, 5, 14);
        attachPhoto(c);
        c.findViewById(R.id.btnSend).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals("Payment confirmation has been submitted.", ShadowToast.getTextOfLatestToast());
        JsonObject i = server.store.find("invoices", "scheduleID", "2");
        // The paid amount equals the invoice's total of 82.500.000, and isApproved 0 means waiting
        // for approval.
        assertEquals("3 2024-06-14 82500000 0", s(i, "typeID") + " " + s(i, "paidDt") + " " + s(i, "paidAmount") + " " + s(i, "isApproved"));
        // The photo is sent base64-encoded and stored under a .jpg path.
        assertTrue(!s(i, "paidDoc_b64").isEmpty() && s(i, "paidDocPath").endsWith(".jpg"));

        InvoiceDetailActivity d = next(c, InvoiceDetailActivity.class);
        // The detail opened after sending must reload and show the new status and the chosen
        // method.
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.txtInvoiceStatus).equals("In Approval"));
        assertEquals("Tunai", text(d.getWindow().getDecorView(), R.id.txtPaymentType));
        InvoiceActivity a = openInvoices(main);
        // The confirmed invoice leaves the unpaid tab and joins the in-approval one.
        assertEquals("[INV/2024/08/003 Not Paid Rp. 110.000.000]", rows(tab(a, 0)).toString());
        assertEquals("[INV/2024/06/002 In Approval Rp. 82.500.000, INV/2024/06/004 In Approval Rp. 13.200.000]", rows(tab(a, 1)).toString());
    }

    // I2: an invoice that comes without a body leaves no loading dialog over the screen, and no file buttons
    @Test
    public void anInvoiceWithoutABodyLeavesNoLoadingDialog() throws Exception {
        MainActivity main = home();
        GridView g = grid(page(main, NotifFragment.class).getView());
        // The view route is replaced only after the grid has loaded, so the list still loads and
        // only the detail gets a null answer.
        server.post("invoice/view", r -> null);
        g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
        InvoiceDetailActivity d = next(main, InvoiceDetailActivity.class);
        waitFor(() -> true);
        // The loading dialog must be closed even though the detail has no body to show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no body the file buttons stay hidden.
        assertEquals(View.GONE, d.findViewById(R.id.btInvoiceFile).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btConfirmFile).getVisibility());
    }

    // I3: an answer without a body, then a refusal: the form stays, with the server's reason and no loading dialog
    @Test
    public void aPaymentTheServerDoesNotTakeStaysOnTheForm() throws Exception {
        ConfirmActivity c = confirmForm(home());
        pickDate(c, 2024, 5, 14);
        attachPhoto(c);
        // First attempt: a null answer must close the loading dialog and leave the form open.
        server.post("invoice/confirm", r -> null);
        c.findViewById(R.id.btnSend).performClick();
        waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Second attempt: a 400 refusal whose message must appear in a snackbar.
        server.post("invoice/confirm", r -> StubServer.err(400, "Ditolak"));
        c.findViewById(R.id.btnSend).performClick();
        // The snackbar's text view only exists once a snackbar is shown, so its presence marks the
        // refusal as handled.
        waitFor(() -> c.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Ditolak", text(c.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither attempt may move on to another screen.
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    // I3 rule: no photo of the proof, no request
    @Test
    public void aPaymentWithoutPhotoIsRefused() throws Exception {
        ConfirmActivity c = confirmForm(home());
        pickDate(c, 2024, 5, 14);
        // The date is set but no photo is attached, so the form must refuse before sending.
        c.findViewById(R.id.btnSend).performClick();
        waitFor(() -> c.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Please attach the confirmation file first !", text(c.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        // The invoice's paid date stays unset in the store, showing no request reached the server.
        assertEquals("", s(server.store.find("invoices", "scheduleID", "2"), "paidDt"));
    }
}
