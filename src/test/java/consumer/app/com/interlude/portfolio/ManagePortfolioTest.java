/*
 * Drives the vendor side of the portfolio through Robolectric against the stub server: the list of
 * a vendor's entries, the two-page add and edit form, removal, and the server's refusals. Most
 * tests start from manage() or their own logIn. Later screens are reached by clicking and then
 * opening, through follow(), the activity the app has just started. Store records are read and
 * changed directly through project() and server.store, both to set up a case and to check what a
 * save wrote. The assertions rest on the store's seed data, in which vendor 1 has four entries in
 * a known order.
 */
package consumer.app.com.interlude.portfolio;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.fragment.LocationProjectFragment;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.vendor.VendorDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/** Jobs J7 to J9, and the rules a vendor's portfolio rests on. */
public class ManagePortfolioTest extends UiTestBase {

    /** Andi's "manage portfolio" screen of his vendor Karya Bangun Sejahtera, after the app has started. */
    PortfolioListActivity manage() throws Exception {
        // The user must be logged in before the list loads, and home() also leaves the start-up
        // lookups stored and sets the inherited main field, which later tests read.
        logIn("andi");
        home();
        // The list is built from an explicit intent carrying the vendor's id and name, not reached
        // by clicks; the extras go in as key and value pairs.
        PortfolioListActivity list = open(PortfolioListActivity.class, "id", "1", "name", "Karya Bangun Sejahtera");
        cards(list);
        return list;
    }

    static RecyclerView cards(Activity list) throws Exception {
        RecyclerView cards = list.findViewById(R.id.recyclerView);
        // Blocks until the list's first answer has been bound, so callers can read rows straight
        // away.
        waitFor(() -> cards.getAdapter() != null);
        return cards;
    }

    static View card(RecyclerView cards, int position) throws Exception {
        // A RecyclerView only has holders for laid-out positions, so row() would fail on an
        // off-screen position without the scroll and the wait.
        cards.scrollToPosition(position);
        waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
        return row(cards, position);
    }

    /** Picks an entry of a card's menu (Edit or Remove). */
    static void cardMenu(View card, int entry) {
        card.findViewById(R.id.btMore).performClick();
        // The card's menu is a popup window, so its entries are found by searching the latest
        // popup's content view for its ListView.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Position and id are both the entry index; as the tests use it, 0 is Edit and 1 is
        // Remove.
        menu.performItemClick(null, entry, entry);
    }

    static ListView findList(View v) {
        // Searches depth first and returns the first ListView found, or null when the tree holds
        // none.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void choose(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    static String chosen(Activity a, int spinner) {
        // Gives the selected entry's text, such as "m2", rather than its position.
        return ((Spinner) a.findViewById(spinner)).getSelectedItem().toString();
    }

    static void pickDate(Activity a, int button, int year, int month, int day) {
        a.findViewById(button).performClick();
        // The click opens the form's date dialog, which is then the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero here, so a month argument of 6 is stored by the form as 07.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work, so the form's date listener has filled its field
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The header image: the library's chooser, a picture from the gallery, then the cropper. */
    static void pickHeaderImage(InsertProjectActivity form) throws Exception {
        // Granting the read permission up front keeps the app from asking for it in the middle of
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // the phone's media store: the picture in the gallery, and the copy the app saves there (its first insert)
        ByteArrayOutputStream picture = new ByteArrayOutputStream(), copy = new ByteArrayOutputStream();
        // A small 64 by 48 PNG serves as the gallery picture's bytes.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "77");
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ShadowContentResolver media = shadowOf(form.getContentResolver());
        // A supplier opens a fresh stream on each read, so the app can read the picture more than
        // once.
        media.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture.toByteArray()));
        media.registerOutputStream(saved, copy);
        // Reads of the saved image return whatever the app wrote to copy, so the cropper sees the
        // app's own copy.
        media.registerInputStreamSupplier(saved, () -> new ByteArrayInputStream(copy.toByteArray()));

        form.findViewById(R.id.btBrowseImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // from the library
        // Choosing the library starts a gallery pick for a result, and that result is replayed
        // with the picked image's URI.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The form answers the gallery result by starting the cropper, which is run on that intent
        // so that its real result can be fed back.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertNotNull(form.imgFile);
    }

    /**
     * The list is reached through the vendor detail screen, where the owner sees the vendor menu,
     * and the ordering, states and search are checked on the cards.
     */
    @Test
    public void j7ListsAndSearchesMyVendorsPortfolio() throws Exception {
        logIn("andi");
        VendorDetailActivity vendor = VendorTest.vendor("1");
        assertEquals(View.VISIBLE, vendor.findViewById(R.id.fab_vendor).getVisibility());
        vendor.findViewById(R.id.fab_portfolio).performClick();
        PortfolioListActivity list = follow(PortfolioListActivity.class).get();
        RecyclerView cards = cards(list);
        // The footer count covers all four of the vendor's entries, including the accepted one.
        assertEquals("There are 4 portfolio to manage", text(list.findViewById(R.id.llFooter), R.id.lblJmlDoc));
        View onRequest = card(cards, 0);
        assertEquals("Kanopi Carport Bintaro", text(onRequest, R.id.lblTitle));
        assertEquals("On Request", text(onRequest, R.id.lblActive));
        assertEquals(View.VISIBLE, onRequest.findViewById(R.id.btMore).getVisibility());
        View accepted = card(cards, 2);
        assertEquals("Perbaikan Atap Bocor Cibubur", text(accepted, R.id.lblTitle));
        assertEquals("Accepted", text(accepted, R.id.lblActive));
        assertEquals(View.GONE, accepted.findViewById(R.id.btMore).getVisibility());   // no edit or remove once accepted

        // The search narrows the list to one card, and tapping it opens that entry's detail by id.
        search(list, "dapur");
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        card(cards, 0).performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
    }

    @Test
    public void j7ShowsACardWhoseDeadlineIsNotSet() throws Exception {
        // Blanks the deadline of entry 9, the first card, so its date line ends after "s/d" with
        // nothing behind it.
        project("9").addProperty("deadline", "");
        assertEquals(" 15 Apr 2024 s/d ", text(card(cards(manage()), 0), R.id.lblStartDeadline));
    }

    @Test
    public void j8AddsAPortfolioProject() throws Exception {
        // Fills every field of the first page, passes to the second page, sets the place, then
        // saves and checks the record the server stored.
        manage().findViewById(R.id.fab).performClick();
        InsertProjectActivity form = follow(InsertProjectActivity.class).get();
        type(form, R.id.txtProjectNm, "Ruko Dua Lantai Pamulang");
        // Position 2 of the type spinner is stored as the code BLD, as the assertion on
        // projectType shows.
        choose(form, R.id.cbProjectType, 2);   // Bangun Baru
        pickDate(form, R.id.btChooseStartDt, 2024, 6, 1);
        pickDate(form, R.id.btChooseDeadline, 2024, 11, 20);
        type(form, R.id.txtLuasBuild, "240");
        choose(form, R.id.spnSatuanDimen, 0);
        type(form, R.id.txtHeight, "850");
        choose(form, R.id.spnSatuan, 1);
        type(form, R.id.txtLuasLot, "0.5");
        choose(form, R.id.spnSatuanDimenLot, 1);
        type(form, R.id.txtWebPath, "http://localhost/portfolio/ruko-pamulang");
        type(form, R.id.txtNotes, "Ruko dua lantai dengan rolling door.");
        pickHeaderImage(form);
        // Next only moves the pager once the first page passes its checks, so page index 1 shows
        // that they all passed.
        form.findViewById(R.id.btnNext).performClick();
        assertEquals(1, ((ViewPager) form.findViewById(R.id.vPager)).getCurrentItem());

        // the place, through the Places screen
        form.findViewById(R.id.fabLocation).performClick();
        Intent places = shadowOf(form).getNextStartedActivityForResult().intent;
        PlaceAutocompleteActivity picker = Robolectric.buildActivity(PlaceAutocompleteActivity.class, places).setup().get();
        // The Places screen's content root holds the address, latitude and longitude fields, and
        // at index 3 the button that returns them.
        ViewGroup fields = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Jl. Siliwangi No.8, Pamulang, Kota Tangerang Selatan, Banten 15417, Indonesia");
        ((EditText) fields.getChildAt(1)).setText("-6.3420");
        ((EditText) fields.getChildAt(2)).setText("106.7380");
        fields.getChildAt(3).performClick();
        // The Places result is replayed into the form, which takes the address and the city from
        // it.
        shadowOf(form).receiveResult(places, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // then a tap on the map moves the point
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            if (f instanceof LocationProjectFragment)
                ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.fragment_maps))
                        .getMapAsync(map -> map.onMapClickListener.onMapClick(new LatLng(-6.3401, 106.7399)));
        waitFor(() -> true);
        while (next() != null) ;   // the gallery, cropper and Places screens have answered

        form.findViewById(R.id.btnSave).performClick();
        // A successful save starts the list screen, so the wait ends once the server has answered.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject p = server.store.find("projects", "projectNm", "Ruko Dua Lantai Pamulang");
        assertEquals("1", s(p, "vendor_id"));
        assertEquals("0", s(p, "active"));   // waits for the staff
        // The picked months 6 and 11 come out as 07 and 12, from the zero-based months of the date
        // dialog.
        assertEquals("BLD 2024-07-01 2024-12-20", s(p, "projectType") + " " + s(p, "startdt") + " " + s(p, "deadline"));
        // The spinner positions chosen above come out as the units m2, cm and ha.
        assertEquals("240 m2, 850 cm, 0.5 ha", s(p, "luasBangunan") + " " + s(p, "satuanBangunan") + ", " + s(p, "tinggi") + " "
                + s(p, "satuanTinggi") + ", " + s(p, "luasTanah") + " " + s(p, "satuanTanah2"));
        // The city is the third comma-separated part of the Places address, the country id comes
        // out as 62, and the point is the map tap's.
        assertEquals("Kota Tangerang Selatan 62 -6.3401 106.7399", s(p, "city") + " " + s(p, "countryID") + " " + s(p, "latitude") + " " + s(p, "langitude"));
        // The header image has been uploaded, and the record holds its server path.
        assertTrue(s(p, "photo").startsWith("http://localhost/upload/project/"));

        // The list opened after the save shows the new entry first, waiting for the staff.
        RecyclerView cards = cards(follow(PortfolioListActivity.class).get());
        assertEquals("Ruko Dua Lantai Pamulang", text(card(cards, 0), R.id.lblTitle));
        assertEquals("On Request", text(card(cards, 0), R.id.lblActive));
    }

    @Test
    public void j9EditsAPortfolioProject() throws Exception {
        // Edits the first card; the form loads the entry from the server, so the test waits until
        // the name field has been filled.
        cardMenu(card(cards(manage()), 0), 0);   // Kanopi Carport Bintaro: Edit
        ActivityController<InsertProjectActivity> edit = follow(InsertProjectActivity.class);
        InsertProjectActivity form = edit.get();
        waitFor(() -> text(form.findViewById(R.id.vPager), R.id.txtProjectNm).length() > 0);
        // The unit spinners are set from the stored units, not left at their first entries.
        assertEquals("m2", chosen(form, R.id.spnSatuanDimen));   // building area
        assertEquals("cm", chosen(form, R.id.spnSatuan));        // height
        type(form, R.id.txtProjectNm, "Kanopi Carport Bintaro Jaya");
        form.findViewById(R.id.btnNext).performClick();
        // Saving without picking a new image keeps the stored photo, and leaves the area, the
        // start date and the point unchanged.
        form.findViewById(R.id.btnSave).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        JsonObject p = project("9");
        assertEquals("Kanopi Carport Bintaro Jaya", s(p, "projectNm"));
        assertEquals("18 m2 x 250 cm", s(p, "luasBangunan") + " " + s(p, "satuanBangunan") + " x " + s(p, "tinggi") + " " + s(p, "satuanTinggi"));
        assertEquals("2024-04-15 -6.2712", s(p, "startdt") + " " + s(p, "latitude"));
        assertEquals("http://localhost/upload/project/kanopi.jpg", s(p, "photo"));   // no new image: the old one stays
        // Consumes and checks the list screen the save started, so the queue is empty before "View
        // more" is clicked.
        follow(PortfolioListActivity.class);
        // the form closed, the home tab's "View more" still reads the categories kept on the phone
        edit.destroy();
        main.findViewById(R.id.tvViewMore).performClick();
        assertEquals("RNV", next().getStringExtra("category"));
    }

    @Test
    public void j9APlaceWithoutACommaIsTheAddressAndTheClosedFormListensNoMore() throws Exception {
        // Checks that a Places address without a comma is stored whole as the address, and that a
        // destroyed form leaves no receiver registered.
        cardMenu(card(cards(manage()), 0), 0);   // Kanopi Carport Bintaro: Edit
        ActivityController<InsertProjectActivity> edit = follow(InsertProjectActivity.class);
        InsertProjectActivity form = edit.get();
        waitFor(() -> text(form.findViewById(R.id.vPager), R.id.txtProjectNm).length() > 0);
        form.findViewById(R.id.btnNext).performClick();
        form.findViewById(R.id.fabLocation).performClick();
        Intent places = shadowOf(form).getNextStartedActivityForResult().intent;
        // Pauses and resumes the form between starting Places and receiving its answer, and the
        // answer is still handled.
        edit.pause().resume();   // a system dialog over the form, such as a permission question
        PlaceAutocompleteActivity picker = Robolectric.buildActivity(PlaceAutocompleteActivity.class, places).setup().get();
        ViewGroup fields = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Bintaro");
        ((EditText) fields.getChildAt(1)).setText("-6.2712");
        ((EditText) fields.getChildAt(2)).setText("106.7500");
        fields.getChildAt(3).performClick();
        shadowOf(form).receiveResult(places, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        while (next() != null) ;   // the Places screen has answered
        form.findViewById(R.id.btnSave).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Bintaro", s(project("9"), "address"));

        // Takes the form through its full close, after which no receiver on the application
        // matches an ACTION_MAIN intent.
        edit.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_MAIN)).size());
    }

    @Test
    public void j9RemovesAPortfolioProject() throws Exception {
        PortfolioListActivity list = manage();
        // Removes the second card; the wait ends only once the store has lost entry 5 and the
        // footer shows the lower count.
        cardMenu(card(cards(list), 1), 1);   // Renovasi Dapur Menteng: Remove
        waitFor(() -> project("5") == null
                && text(list.findViewById(R.id.llFooter), R.id.lblJmlDoc).equals("There are 3 portfolio to manage"));
        assertEquals("Kanopi Carport Bintaro", text(card(cards(list), 0), R.id.lblTitle));
    }

    @Test
    public void onlyTheOwnerManagesAVendorsPortfolio() throws Exception {
        // Logs in another user, for whom the vendor menu is hidden; a direct call to the API is
        // refused with 403 and the entry stays.
        logIn("budi");
        assertEquals(View.GONE, VendorTest.vendor("1").findViewById(R.id.fab_vendor).getVisibility());
        RetrofitInterface api = RetrofitClient.getClient().create(RetrofitInterface.class);
        assertEquals(403, (int) api.removeProject("5", 2).execute().body().getErrCode());
        assertNotNull(project("5"));
    }

    @Test
    public void anAcceptedEntryCanNoLongerBeEditedOrRemoved() throws Exception {
        // Opens the edit form while the entry is still pending, then marks it accepted in the
        // store, so the form's copy no longer matches the server.
        PortfolioListActivity list = manage();
        cardMenu(card(cards(list), 1), 0);   // Renovasi Dapur Menteng: Edit
        InsertProjectActivity form = follow(InsertProjectActivity.class).get();
        waitFor(() -> text(form.findViewById(R.id.vPager), R.id.txtProjectNm).length() > 0);
        project("5").addProperty("active", "1");   // meanwhile the staff accept it
        type(form, R.id.txtProjectNm, "Dapur Menteng");
        form.findViewById(R.id.btnNext).performClick();
        form.findViewById(R.id.btnSave).performClick();
        waitFor(() -> true);
        // No activity starts because the server refused the save; the form shows the server's
        // message instead and the stored name is unchanged.
        assertNull(shadowOf(form).peekNextStartedActivity());   // the form stays, with the server's answer
        assertEquals("Portfolio yang sudah diterima tidak dapat diubah", snackbar(form));
        assertEquals("Renovasi Dapur Menteng", s(project("5"), "projectNm"));

        // The list was not reloaded, so the card still offers Remove; the refusal shows as a toast
        // and all four cards stay.
        cardMenu(card(cards(list), 1), 1);   // then Remove, from the list as it was
        waitFor(() -> true);
        assertEquals("Portfolio yang sudah diterima tidak dapat diubah", ShadowToast.getTextOfLatestToast());
        assertEquals(4, cards(list).getAdapter().getItemCount());

        RetrofitInterface api = RetrofitClient.getClient().create(RetrofitInterface.class);
        // The same refusal holds for a direct API call on the now-accepted entry.
        assertEquals(403, (int) api.removeProject("5", 4).execute().body().getErrCode());
        assertNotNull(project("5"));
    }

    @Test
    public void unreadableAnswersCloseTheFormsDialog() throws Exception {
        // Shows that the progress dialog closes even when an answer cannot be read, first for a
        // save and then for a form's first load.
        PortfolioListActivity list = manage();
        cardMenu(card(cards(list), 0), 0);   // Kanopi Carport Bintaro: Edit
        InsertProjectActivity form = follow(InsertProjectActivity.class).get();
        waitFor(() -> text(form.findViewById(R.id.vPager), R.id.txtProjectNm).length() > 0);
        // The edit and view routes are replaced with handlers that return null, so both answers
        // are unreadable to the app.
        server.post("project/edit", r -> null);
        server.post("project/view", r -> null);
        form.findViewById(R.id.btnNext).performClick();
        form.findViewById(R.id.btnSave).performClick();
        waitFor(() -> true);
        assertFalse(form.pDialog.isShowing());   // the save's answer

        // A second form is opened after the view route was replaced, so it meets the unreadable
        // answer on its first load.
        cardMenu(card(cards(list), 1), 0);   // Renovasi Dapur Menteng: Edit
        InsertProjectActivity other = follow(InsertProjectActivity.class).get();
        waitFor(() -> true);
        assertFalse(other.pDialog.isShowing());   // the load's answer
    }

    @Test
    public void offlineTheListStopsItsLoadingBar() throws Exception {
        logIn("andi");
        home();
        // With no active network, the list opened next shows its offline view and hides its
        // loading bar.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PortfolioListActivity list = open(PortfolioListActivity.class, "id", "1", "name", "Karya Bangun Sejahtera");
        assertEquals(View.VISIBLE, list.findViewById(R.id.connectView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.loadingBar).getVisibility());
    }

    @Test
    public void aNewPortfolioProjectNeedsItsHeaderImageAndFields() throws Exception {
        // Each tap on Next stops at the first check that fails, in order: name, header image,
        // start date, then building area.
        manage().findViewById(R.id.fab).performClick();
        InsertProjectActivity form = follow(InsertProjectActivity.class).get();
        View next = form.findViewById(R.id.btnNext);
        next.performClick();
        assertEquals("Harap mengisi nama proyek terlebih dahulu !", snackbar(form));
        type(form, R.id.txtProjectNm, "Gazebo Taman");
        next.performClick();
        assertEquals("Harap memilih gambar utama terlebih dahulu !", snackbar(form));
        pickHeaderImage(form);
        next.performClick();
        assertEquals("Harap mengisi tanggal mulai terlebih dahulu !", snackbar(form));
        pickDate(form, R.id.btChooseStartDt, 2024, 1, 1);
        pickDate(form, R.id.btChooseDeadline, 2024, 2, 1);
        next.performClick();
        assertEquals("Harap mengisi luas bangunan terlebih dahulu !", snackbar(form));
        // The pager stays on its first page and nothing reaches the store while any check fails.
        assertEquals(0, ((ViewPager) form.findViewById(R.id.vPager)).getCurrentItem());
        assertNull(server.store.find("projects", "projectNm", "Gazebo Taman"));
    }
}
