/*
 * Covers the profile side of the app for the seeded user with userID 2: the profile tab's counts,
 * the about and terms pages, viewing and editing the profile, changing the photo, and logging out.
 * openOwnProfile reaches UserActivity through MainActivity and AccountActivity and waits for the
 * loaded phone number. openOwnProfileLoading stops before that, for tests that make the profile
 * request fail. choosePhoto plays the gallery and cropper through Robolectric's content resolver,
 * registering the streams the app reads and writes. Server effects are read from the store;
 * failures are read from toasts, dialogs and started activities.
 */
package consumer.app.com.interlude.account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import consumer.app.com.interlude.AboutActivity;
import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.TermsActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.fragment.ProfileFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class ProfileTest extends AccountTestBase {

    /**
     * The store's row for userID 2, looked up again on every call.
     */
    private JsonObject budi() {
        return server.store.find("users", "userID", "2");
    }

    /**
     * Builds the screen from the next intent that from started. That intent is consumed, so a
     * later call sees the one started after it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The seeded phone number appearing shows that the profile request has been answered and
     * displayed.
     */
    private UserActivity openOwnProfile() throws Exception {
        final UserActivity user = openOwnProfileLoading();
        waitFor(() -> text(user, R.id.txtPhone).equals("081234567001"));
        return user;
    }

    /**
     * Returns right after UserActivity is built. Tests that make the profile request fail use
     * this, since they would never see the phone number.
     */
    private UserActivity openOwnProfileLoading() {
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btAccount).performClick();
        AccountActivity account = follow(main, AccountActivity.class);
        account.findViewById(R.id.btnProfile).performClick();
        return follow(account, UserActivity.class);
    }

    /** Picks a 40x30 picture from the gallery and takes the cropper's answer, as changing the photo does. */
    private static void choosePhoto(UserActivity user) {
        // Taps the photo chooser, and the line after picks item 1 of its dialog, the gallery
        // choice.
        user.findViewById(R.id.imgChooser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The started intent is a chooser, so the actual ACTION_GET_CONTENT request is read from
        // its EXTRA_INTENT.
        Intent pick = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
        // the gallery's picture, and the media store that keeps the resized copy the app saves
        ByteArrayOutputStream jpg = new ByteArrayOutputStream(), saved = new ByteArrayOutputStream();
        // A blank 40 by 30 bitmap compressed to JPEG at quality 90 gives the app real image bytes
        // to decode.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        ShadowContentResolver media = shadowOf(user.getContentResolver());
        Uri picked = Uri.parse("content://media/external/images/media/99");
        media.registerInputStream(picked, new ByteArrayInputStream(jpg.toByteArray()));
        // This output stream at media/1 captures the resized copy the app writes to the media
        // store. Without it the pick cannot be kept, as the last photo test shows.
        media.registerOutputStream(Uri.parse("content://media/external/images/media/1"), saved);
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Accepting the picked image makes the app start CropImageActivity on the saved copy's
        // URI.
        Intent crop = shadowOf(user).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // the cropper stand-in hands back the image it was given
        media.registerInputStream(crop.getData(), new ByteArrayInputStream(saved.toByteArray()));
        // The cropper's result returns that same URI, now readable with the saved bytes, and this
        // starts the upload.
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(crop.getData()));
    }

    @Test
    public void profileTabShowsTheCountsOfFinishedAndRunningProjects() throws Exception {
        logIn("budi");   // budi's project 8 is finished, 6 runs, 7 is not active yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View found = null;
        // The profile fragment is found among the support fragments rather than by pager index. If
        // several matched, the last one would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ProfileFragment) found = f.getView();
        final View tab = found;
        // The counts are awaited as text: 1 Finished and 1 On Progress, from the projects noted
        // above.
        waitFor(() -> text(tab, R.id.txtFinished).equals("1 Finished"));
        assertEquals("1 On Progress", text(tab, R.id.txtProgress));
        assertEquals("Budi Santoso", text(tab, R.id.txtName));
    }

    @Test
    public void aboutAndTermsOpenFromTheProfileTab() {
        // No login is needed: the about and terms buttons work from MainActivity without a
        // session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAbout).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        // Each page is checked by the last URL loaded into its WebView, which must equal the
        // matching Settings constant.
        assertEquals(Settings.ABOUT_URL, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        // The same MainActivity is reused. follow already consumed the about intent, so the next
        // started intent is the terms screen.
        main.findViewById(R.id.btnTerms).performClick();
        TermsActivity terms = follow(main, TermsActivity.class);
        assertEquals(Settings.TERMS_URL, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void viewMyProfileThenCallOrTextItsNumber() throws Exception {
        UserActivity user = openOwnProfile();
        assertEquals("Budi Santoso", text(user, R.id.txtName));
        assertEquals("Jl. Kemang Raya No. 10, Jakarta Selatan", text(user, R.id.txtAddress));
        // Calling starts ACTION_DIAL with a tel URI of the shown number, and messaging starts an
        // sms URI of the same number.
        user.findViewById(R.id.btCall).performClick();
        Intent call = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:081234567001", call.getDataString());
        user.findViewById(R.id.btMessage).performClick();
        assertEquals("sms:081234567001", shadowOf(user).getNextStartedActivity().getDataString());
    }

    @Test
    public void editMyName() throws Exception {
        UserActivity user = openOwnProfile();
        user.findViewById(R.id.llName).performClick();
        final EditUserActivity edit = follow(user, EditUserActivity.class);
        // The edit screen loads the current name itself, so it is awaited before being replaced.
        waitFor(() -> text(edit, R.id.txtName).equals("Budi Santoso"));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llName).getVisibility());
        ((EditText) edit.findViewById(R.id.txtName)).setText("Budi Setiawan");
        edit.findViewById(R.id.btnUpdate).performClick();
        // A successful update starts UserActivity again. The store then holds the new nama while
        // nohp keeps its old value, so the edit did not clear other fields.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(UserActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Budi Setiawan", s(budi(), "nama"));
        assertEquals("081234567001", s(budi(), "nohp"));
    }

    @Test
    public void changeMyPhotoFromTheGallery() throws Exception {
        // The media permission is granted before the screen opens and the photo is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        final UserActivity user = openOwnProfile();
        choosePhoto(user);
        // The photo URL is built from the stub server's address with upload/user/2_ in its path,
        // and the session's photo is then updated to match.
        waitFor(() -> s(budi(), "photo").startsWith("http://localhost:" + server.port() + "/upload/user/2_"));
        waitFor(() -> Settings.account.getPhoto().equals(s(budi(), "photo")));
        // The upload stored exactly one file.
        assertEquals(1, server.store.table("files").size());
    }

    @Test
    public void aRefusedPhotoIsNotReportedAsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // editphoto answers 400 with a message. The app must show that message instead of
        // reporting success, and must close its dialog.
        server.post("user/editphoto", r -> StubServer.err(400, "The photo is not an image"));
        UserActivity user = openOwnProfile();
        choosePhoto(user);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The photo is not an image", ShadowToast.getTextOfLatestToast());
        assertFalse(user.pDialog.isShowing());
    }

    @Test
    public void tappingThePhotoOfAProfileThatFailedToLoadDoesNothing() throws Exception {
        // A profile handler returning null makes the profile load fail, which is why
        // openOwnProfileLoading is used here.
        server.post("user/profile", r -> null);
        final UserActivity user = openOwnProfileLoading();
        // pDialog is created by the load, so it is awaited before checking that it has closed.
        waitFor(() -> user.pDialog != null);
        assertFalse(user.pDialog.isShowing());
        user.findViewById(R.id.imgProfile).performClick();
        // Tapping the photo opened no new dialog: the latest one is still the load's own pDialog.
        assertSame(user.pDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aUsernameTakenByAnotherUserIsRefused() throws Exception {
        UserActivity user = openOwnProfile();
        user.findViewById(R.id.llUsername).performClick();
        final EditUserActivity edit = follow(user, EditUserActivity.class);
        // The username field is filled from the loaded profile, so it is awaited before editing.
        waitFor(() -> text(edit, R.id.txtUsername).equals("budi"));
        ((EditText) edit.findViewById(R.id.txtUsername)).setText("siti");
        // The new username belongs to another seeded user, so the server refuses the change.
        edit.findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> !edit.pDialog.isShowing());
        assertEquals("Username or email is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        // No screen was started, and the store keeps the old username.
        assertEquals("budi", s(budi(), "username"));
    }

    @Test
    public void aGalleryPickThatCannotBeUsedLeavesMyPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        UserActivity user = openOwnProfile();
        // The photo URL before the two attempts, compared against at the end.
        String photo = s(budi(), "photo");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        Uri picture = Uri.parse("content://media/external/images/media/99");
        // Only an input stream is registered for the picture; no output stream is registered for
        // the copy.
        shadowOf(user.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpg.toByteArray()));
        // a gallery that hands back no picture, then a picture the media store has no room to keep a copy of
        for (Intent picked : new Intent[]{new Intent(), new Intent().setData(picture)}) {
            // Each round opens the chooser, picks the gallery and answers with that round's
            // intent. The picker's intent is consumed first, so the assertNull sees only what the
            // result itself started.
            user.findViewById(R.id.imgChooser).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivity(), Activity.RESULT_OK, picked);
            assertNull(shadowOf(user).getNextStartedActivity());   // nothing to crop
        }
        assertEquals(photo, s(budi(), "photo"));
    }

    @Test
    public void logOutFromTheAccountScreen() throws Exception {
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btAccount).performClick();
        AccountActivity account = follow(main, AccountActivity.class);
        account.findViewById(R.id.btnLogout).performClick();
        // Idling the main looper lets the confirm dialog appear before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts MainActivity, which is built here as the guest screen.
        MainActivity guest = follow(account, MainActivity.class);
        // After logout the session is invalid, userID is back to -1 and the guest's login button
        // is shown.
        assertFalse(Settings.checkValidSession(guest));
        assertEquals(-1, Settings.userID);
        assertTrue(guest.findViewById(R.id.btnLogin).isShown());
    }
}
