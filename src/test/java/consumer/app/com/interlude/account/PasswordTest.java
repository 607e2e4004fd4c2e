/*
 * Covers the signed-in user's account screens. These are changing the password through
 * ChangePassActivity, and linking Google or Facebook on the connect screen, which is a preference
 * list in SettingsActivity. openAccount logs the seeded user in and follows MainActivity's account
 * button, and openConnect continues from there. Results are read back from userID 2's row in the
 * server store and from the default shared preferences.
 */
package consumer.app.com.interlude.account;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class PasswordTest extends AccountTestBase {

    /**
     * Logs in before MainActivity is built, so the activity starts with the session already in
     * place.
     */
    private AccountActivity openAccount() {
        logIn("budi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btAccount).performClick();
        return Robolectric.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private SettingsActivity openConnect() {
        AccountActivity account = openAccount();
        account.findViewById(R.id.btnConnect).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the password stored for userID 2 at call time, so a check made after a request sees
     * what the server saved.
     */
    private String password() {
        return s(server.store.find("users", "userID", "2"), "password");
    }

    /**
     * Fills all three fields and taps the change button without waiting. The caller awaits the
     * local checks or the server's answer.
     */
    private static void change(ChangePassActivity a, String old, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.txtOldPass)).setText(old);
        ((EditText) a.findViewById(R.id.txtNewPass)).setText(pwd);
        ((EditText) a.findViewById(R.id.txtConfirm)).setText(confirm);
        a.findViewById(R.id.btnChangePass).performClick();
    }

    @Test
    public void changeMyPassword() throws Exception {
        AccountActivity account = openAccount();
        account.findViewById(R.id.btnChangePass).performClick();
        final ChangePassActivity pass = Robolectric.buildActivity(ChangePassActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        change(pass, "rahasia1", "budi5678", "budi5678");
        // The activity finishing shows that the server accepted the change.
        waitFor(pass::isFinishing);
        assertEquals("Kata kunci berhasil diganti.", ShadowToast.getTextOfLatestToast());
        assertEquals("budi5678", password());
    }

    @Test
    public void emptyOldPasswordAndUnequalConfirmationAreRefusedAndAWrongOldOneByTheServer() throws Exception {
        logIn("budi");
        // The activity is built directly; it relies only on the session that logIn set.
        final ChangePassActivity pass = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        // The empty old password and the mismatched confirmation are refused on the device. Only
        // the third attempt, with a wrong old password, reaches the server, and its answer comes
        // back as a toast.
        change(pass, "", "budi5678", "budi5678");
        waitFor(() -> shows(pass, "Harap mengisi password lama terlebih dahulu."));
        change(pass, "rahasia1", "budi5678", "budi5679");
        waitFor(() -> shows(pass, "Konfirmasi password harus sama dengan password baru."));
        change(pass, "salah123", "budi5678", "budi5678");
        waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After all three refusals the stored password is still the seeded one.
        assertEquals("rahasia1", password());
    }

    @Test
    public void linkGoogleOnTheConnectScreen() throws Exception {
        SettingsActivity connect = openConnect();
        // Position 1 of the preference list is the Google switch. Position 0 is the Facebook
        // switch, as the Facebook test uses it.
        connect.getListView().performItemClick(null, 1, 1);
        Intent g = shadowOf(connect).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), g.getComponent().getClassName());
        GoogleSignInAccount acct = GoogleSignInAccount.zaa("{\"id\":\"g-555\",\"email\":\"budi.s@gmail.example\","
                + "\"expirationTime\":0,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        shadowOf(connect).receiveResult(g, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", acct));
        // Waits until the server has stored the Google id on userID 2, then checks the local
        // preference.
        waitFor(() -> s(server.store.find("users", "userID", "2"), "google_acc").equals("g-555"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(connect).getBoolean("google", false));
    }

    @Test
    public void aGoogleAccountLinkedToAnotherUserIsRefusedAndTheSwitchTurnsOff() throws Exception {
        // userID 3 is given the same Google id first, so linking it to userID 2 must be refused.
        server.store.find("users", "userID", "3").addProperty("google_acc", "g-555");
        SettingsActivity connect = openConnect();
        connect.getListView().performItemClick(null, 1, 1);
        Intent g = shadowOf(connect).getNextStartedActivity();
        GoogleSignInAccount acct = GoogleSignInAccount.zaa("{\"id\":\"g-555\",\"email\":\"siti.r@gmail.example\","
                + "\"expirationTime\":0,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        shadowOf(connect).receiveResult(g, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", acct));
        // The latest dialog is the link request's progress dialog, and its closing means the
        // answer has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This account is linked to another user", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchPreference) connect.findPreference("google")).isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(connect).getBoolean("google", false));
        // userID 2's google_acc stays empty, and both the switch and its stored preference end up
        // off.
        assertEquals("", s(server.store.find("users", "userID", "2"), "google_acc"));
    }

    @Test
    public void linkFacebookOnTheConnectScreenAfterACancel() throws Exception {
        SettingsActivity connect = openConnect();
        SwitchPreference fb = (SwitchPreference) connect.findPreference("fb");
        // The first attempt is cancelled. Cancelling is handled at once, so the toast and the
        // switch are checked without waiting.
        connect.getListView().performItemClick(null, 0, 0);
        answerFacebook(connect);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fb.isChecked() || PreferenceManager.getDefaultSharedPreferences(connect).getBoolean("fb", false));

        connect.getListView().performItemClick(null, 0, 0);
        answerFacebook(connect, "fb-4242", "Budi", "Santoso", "budi.s@gmail.example");
        // Both the stored Facebook id and the closed dialog are awaited, because the switch is
        // checked only after the answer is handled.
        waitFor(() -> s(server.store.find("users", "userID", "2"), "fb_acc").equals("fb-4242") && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fb.isChecked() && PreferenceManager.getDefaultSharedPreferences(connect).getBoolean("fb", false));
    }
}
