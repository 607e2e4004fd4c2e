/*
 * Drives the proposal question wizard under Robolectric as the logged-in user budi. Each test
 * opens the wizard for one project type code, answers pages by checking boxes and typing into
 * fragment views, and presses Next. After each press it records the ViewPager index it reached, so
 * the whole path is asserted at once. The tests share wizard, q and pages, so start must run
 * before any page helper. Proposals go to the stub server and are read back from its store, which
 * holds four proposes rows beforehand, so the first new proposal is stored under id 5.
 */
package consumer.app.com.interlude.proposal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.GroupViewAdapter;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.fragment.AreaFragment;
import consumer.app.com.interlude.fragment.BudgetFragment;
import consumer.app.com.interlude.fragment.DenahFragment;
import consumer.app.com.interlude.fragment.FixingFragment;
import consumer.app.com.interlude.fragment.ImageFragment;
import consumer.app.com.interlude.fragment.LocationFragment;
import consumer.app.com.interlude.fragment.MaterialFragment;
import consumer.app.com.interlude.fragment.NotesFragment;
import consumer.app.com.interlude.fragment.PartFragment;
import consumer.app.com.interlude.fragment.PropertyFragment;
import consumer.app.com.interlude.project.ProposalActivity;
import consumer.app.com.interlude.project.ProposeActivity;
import consumer.app.com.interlude.project.QuestionActivity;
import consumer.app.com.interlude.project.SuccessActivity;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1: the question wizard from MainActivity's "new proposal" button to the new proposal's screen. */
public class ProposalWizardTest extends ProposalTestBase {
    /**
     * The controller is kept, not only its activity, so a test can drive the wizard's lifecycle
     * later, as pause().resume() does.
     */
    private ActivityController<QuestionActivity> wizard;
    private QuestionActivity q;
    /**
     * One entry per recorded press, in order. Going by the asserted lists, index 0 is property, 1
     * parts, 2 services, 3 floor plan, 4 area, 5 location, 6 material, 7 budget, 8 notes and 9
     * review.
     */
    private final List<Integer> pages = new ArrayList<>();

    @Before
    public void budi() {
        // Runs before every test, so MainActivity and the proposal rows belong to budi (userID 2).
        logIn("budi");
    }

    /** "new proposal" on MainActivity, then the project type with this code. */
    private void start(String code) throws Exception {
        // Builds a new MainActivity through main, which returns only once the project types and
        // countries are stored.
        start(main(), code);
    }

    /**
     * Taking the MainActivity lets a test change stored data after main's lookups arrive but
     * before the wizard opens.
     */
    private void start(MainActivity m, String code) throws Exception {
        m.findViewById(R.id.fab_new).performClick();
        ProposeActivity p = follow(m, ProposeActivity.class);
        ListView types = p.findViewById(R.id.lView);
        int i = 0;
        while (!((GroupViewAdapter) types.getAdapter()).getItem(i).getCode().equals(code)) i++;
        // The click only queues QuestionActivity's intent. The next line takes that intent from
        // the shadow and builds the activity from it, keeping the controller.
        types.performItemClick(null, i, i);
        wizard = Robolectric.buildActivity(QuestionActivity.class, shadowOf(p).getNextStartedActivity()).setup();
        q = wizard.get();
    }

    private View view(Class<? extends Fragment> page, int id) {
        // Finds the view inside the first attached fragment of that class; fragment throws an
        // AssertionError if none is attached.
        return fragment(q, page).getView().findViewById(id);
    }

    private void check(Class<? extends Fragment> page, int id) {
        ((CompoundButton) view(page, id)).setChecked(true);
    }

    private void type(Class<? extends Fragment> page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    /** Next on a page; notes the page the wizard is on afterwards. */
    private void next(Class<? extends Fragment> page) {
        view(page, R.id.btnNext).performClick();
        // Running the main looper's queued work lets the page change finish before the current
        // item is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Recorded even when Next is refused, so a refusal shows as the same index twice, as in 5,
        // 5.
        pages.add(((ViewPager) q.findViewById(R.id.vPager)).getCurrentItem());
    }

    /** The repair's property and part pages: a home, its garage. */
    private void repairTheGarageOfAHome() {
        // Repair path: with Home and Garage chosen, the parts page's Next goes straight to the
        // floor plan (index 3).
        check(PropertyFragment.class, R.id.rdbHome);
        next(PropertyFragment.class);
        check(PartFragment.class, R.id.chkGarage);
        next(PartFragment.class);
    }

    /** The pages after the property and part pages (and their answers). */
    private void answerFromFloorPlan() {
        check(DenahFragment.class, R.id.rdbYes);
        next(DenahFragment.class);
        type(AreaFragment.class, R.id.txtLongLot, "8");
        type(AreaFragment.class, R.id.txtWidthLot, "6");
        next(AreaFragment.class);
        type(LocationFragment.class, R.id.txtAddress, "Jl. Melati No. 5");
        type(LocationFragment.class, R.id.txtCity, "Bogor");
        next(LocationFragment.class);
        check(MaterialFragment.class, R.id.rdbInterlude);
        next(MaterialFragment.class);
        ((ListView) view(BudgetFragment.class, R.id.lView)).performItemClick(null, 1, 1);
        // The budget page has no Next, because picking a row moves on by itself, so the index is
        // recorded here by hand. Row 1 is the choice stored as minBudget 50000000.
        pages.add(((ViewPager) q.findViewById(R.id.vPager)).getCurrentItem());
        type(NotesFragment.class, R.id.txtNotes, "Dapur dan kamar mandi baru.");
        next(NotesFragment.class);
    }

    /** Propose on the review page; the success screen's button opens the new proposal. */
    private ProposalActivity propose() throws Exception {
        // The condition pops each queued intent (camera, cropper) and the body is empty, so
        // afterwards follow sees only the screen that Propose starts.
        while (shadowOf(q).getNextStartedActivity() != null) {
            // only what Propose starts is followed (the camera and cropper were answered above)
        }
        view(ImageFragment.class, R.id.btnPropose).performClick();
        // The proposal is sent off the main thread, so the test waits until the success screen's
        // intent is queued.
        waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        SuccessActivity ok = follow(q, SuccessActivity.class);
        ok.findViewById(R.id.btBack).performClick();
        ProposalActivity p = follow(ok, ProposalActivity.class);
        // The proposal screen loads its data over the network; settle waits until those callbacks
        // have run before fields are read.
        settle();
        return p;
    }

    private JsonObject stored(String id) {
        // The row the app sent, found in the server store's proposes table by IDPropose.
        return server.store.find("proposes", "IDPropose", id);
    }

    @Test
    public void renovationGoesThroughEveryPageAndKeepsThePhoto() throws Exception {
        start("RNV");
        check(PropertyFragment.class, R.id.rdbHome);
        next(PropertyFragment.class);
        check(PartFragment.class, R.id.chkKitchen);
        check(PartFragment.class, R.id.chkBathroom);
        next(PartFragment.class);
        check(FixingFragment.class, R.id.chkWallPaint);
        next(FixingFragment.class);
        // Back returns to the parts page without being recorded; the next two presses then record
        // 2 and 3 again.
        view(DenahFragment.class, R.id.btnBack).performClick();   // back to the parts, and on again
        next(PartFragment.class);
        next(FixingFragment.class);
        answerFromFloorPlan();
        // 1, 2, 3 from the first three pages, then 2, 3 after Back, then 4 to 9 from
        // answerFromFloorPlan.
        assertEquals(Arrays.asList(1, 2, 3, 2, 3, 4, 5, 6, 7, 8, 9), pages);
        // The parts are joined in the order checked, each followed by ", ", including the last.
        assertEquals("Kitchen, Bathroom, ", ((TextView) view(ImageFragment.class, R.id.spnRenov)).getText().toString());
        assertTrue(view(ImageFragment.class, R.id.spnService).isShown());

        // a photo taken with the camera, through the cropper
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The upload button opens a chooser dialog; item 0 starts a camera capture for result.
        view(ImageFragment.class, R.id.btUploadImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(q).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A 40 by 30 JPEG is registered under the capture's EXTRA_OUTPUT Uri, so the app finds
        // real image bytes there when the result arrives.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        shadowOf(q.getContentResolver()).registerInputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(jpg.toByteArray()));
        // The result carries no data intent, so the photo must be read from the output Uri. The
        // app then starts the cropper for result.
        shadowOf(q).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(q).getNextStartedActivityForResult().intent;
        // The cropper is only created, and its result code and intent are handed back to the
        // wizard as if it had finished.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(q).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(view(ImageFragment.class, R.id.llImg).isShown());

        ProposalActivity p = propose();
        // Id 5 comes after the server's four existing proposes rows.
        JsonObject row = stored("5");
        assertEquals("PRP-RNV-5", ((TextView) p.findViewById(R.id.txtCode)).getText().toString());
        assertEquals("New", ((TextView) p.findViewById(R.id.txtStats)).getText().toString());
        assertEquals("8m X 6m", ((TextView) p.findViewById(R.id.txtArea)).getText().toString());
        assertTrue(p.findViewById(R.id.llImg).isShown());
        assertEquals("2", Store.s(row, "userID"));
        assertEquals("Wall Painting, ", Store.s(row, "services"));
        assertEquals("50000000", Store.s(row, "minBudget"));
        // Both fields are checked in one string: "1" for the floor-plan Yes and "I" for the
        // rdbInterlude material.
        assertEquals("1I", Store.s(row, "hasBlue") + Store.s(row, "whoSupply"));
        assertFalse(Store.s(row, "photo_jpg").isEmpty());
    }

    @Test
    public void repairSkipsTheServicesPage() throws Exception {
        start("FIX");
        repairTheGarageOfAHome();
        answerFromFloorPlan();
        // The services page is skipped, so 2 never appears and the list has eight entries.
        assertEquals(Arrays.asList(1, 3, 4, 5, 6, 7, 8, 9), pages);
        assertTrue(view(ImageFragment.class, R.id.spnRenov).isShown());
        assertFalse(view(ImageFragment.class, R.id.spnService).isShown());

        ProposalActivity p = propose();
        assertEquals("PRP-FIX-5", ((TextView) p.findViewById(R.id.txtCode)).getText().toString());
        assertEquals("Garage, ", Store.s(stored("5"), "partFix"));
        // Joining both fields checks that services and photo are each empty.
        assertEquals("", Store.s(stored("5"), "services") + Store.s(stored("5"), "photo"));
    }

    @Test
    public void aProposalTheServerDoesNotTakeIsReported() throws Exception {
        start("FIX");
        repairTheGarageOfAHome();
        answerFromFloorPlan();
        // an HTTP error (no body), then a refusal
        for (StubServer.Handler answer : new StubServer.Handler[] {r -> null, r -> StubServer.err(400, "Ditolak")}) {
            // The handler for propose/insert is replaced before each press, so the first press
            // gets an HTTP error with no body and the second a 400 refusal. Both must show the
            // same message.
            server.post("propose/insert", answer);
            view(ImageFragment.class, R.id.btnPropose).performClick();
            // The progress dialog closing marks that the failed call's callback has run.
            waitFor(() -> !q.pDialog.isShowing());
            assertTrue(shows(q.getWindow().getDecorView(), "Failed to save your proposal."));
        }
        // Neither failure starts another screen, so the success screen never opens.
        assertNull(shadowOf(q).getNextStartedActivity());
    }

    @Test
    public void theReviewPageListensOnceAfterAPause() throws Exception {
        start("FIX");
        wizard.pause().resume();   // a system dialog over the wizard, such as a permission question
        // Exactly one receiver for PROPOSE_DATA must remain after pause and resume; a second would
        // mean the review page registered again.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Settings.PROPOSE_DATA)).size());
    }

    @Test
    public void withNoCountryKeptTheLocationPageAsksForOne() throws Exception {
        MainActivity m = main();
        // Deleted after main has waited for the lookups, which is why this test uses the start
        // overload that takes a MainActivity.
        Country.deleteAll(Country.class);   // as when the start-up lookups have not come yet
        start(m, "FIX");
        repairTheGarageOfAHome();
        check(DenahFragment.class, R.id.rdbYes);
        next(DenahFragment.class);
        type(AreaFragment.class, R.id.txtLongLot, "8");
        type(AreaFragment.class, R.id.txtWidthLot, "6");
        next(AreaFragment.class);
        type(LocationFragment.class, R.id.txtAddress, "Jl. Melati No. 5");
        type(LocationFragment.class, R.id.txtCity, "Bogor");
        next(LocationFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please fill the country of project first."));
        // The location page refuses Next, so the pager stays on index 5 and it is recorded twice.
        assertEquals(Arrays.asList(1, 3, 4, 5, 5), pages);
    }

    @Test
    public void eachStepWaitsForItsAnswer() throws Exception {
        // answers of a proposal made earlier in this session
        Settings.property = "Home";
        Settings.service = "Ceramics, ";
        start("RNV");
        next(PropertyFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please choose the property first."));
        check(PropertyFragment.class, R.id.rdbBuilding);
        next(PropertyFragment.class);
        next(PartFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please choose the part to be renovated first."));
        check(PartFragment.class, R.id.chkAllPart);
        next(PartFragment.class);
        next(FixingFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please choose the service that you want."));
        check(FixingFragment.class, R.id.chkRoofFix);
        next(FixingFragment.class);
        // The floor-plan page, like the material page later, moves on with nothing chosen, as the
        // single 4 and 7 in the list show.
        next(DenahFragment.class);
        type(AreaFragment.class, R.id.txtLongLot, "8");
        next(AreaFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please fill the dimension correctly."));
        type(AreaFragment.class, R.id.txtWidthLot, "6");
        next(AreaFragment.class);
        type(LocationFragment.class, R.id.txtCity, "Bogor");
        next(LocationFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please fill the address of project first."));
        type(LocationFragment.class, R.id.txtAddress, "Jl. Melati No. 5");
        type(LocationFragment.class, R.id.txtCity, "");
        next(LocationFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please fill the city of project first."));
        type(LocationFragment.class, R.id.txtCity, "Bogor");
        next(LocationFragment.class);
        next(MaterialFragment.class);
        ((ListView) view(BudgetFragment.class, R.id.lView)).performItemClick(null, 0, 0);
        pages.add(((ViewPager) q.findViewById(R.id.vPager)).getCurrentItem());
        next(NotesFragment.class);
        assertTrue(shows(q.getWindow().getDecorView(), "Please fill the description of the project first."));
        type(NotesFragment.class, R.id.txtNotes, "Atap bocor.");
        next(NotesFragment.class);
        // Each refusal repeats an index: 0, 1 and 2 on the first pages, 4 on area, 5 twice on
        // location, 8 on notes. The other entries are accepted moves.
        assertEquals(Arrays.asList(0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 5, 6, 7, 8, 8, 9), pages);
        // the review page checks the answers again before sending
        type(ImageFragment.class, R.id.txtLongLot, "0");
        view(ImageFragment.class, R.id.btnPropose).performClick();
        settle();
        assertTrue(shows(q.getWindow().getDecorView(), "Please fill the dimension of the project correctly."));
        // Still four rows: the refused proposal stored nothing.
        assertEquals(4, server.store.table("proposes").size());
    }
}
