/*
 * Drives the login screen through each sign-in path against the stub server: username and
 * password, Facebook via the login screen answered by answerFacebook, and Google via a hand-made
 * sign-in result. Success is judged by LoginActivity starting MainActivity, by Settings.userID and
 * Settings.account, and by the users table. Failure is judged by the message shown, a closed
 * progress dialog and no started activity. Tests about the guest path open login from
 * MainActivity's login button; the rest build LoginActivity directly.
 */
package consumer.app.com.interlude.account;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class LoginTest extends AccountTestBase {

    /**
     * Taps the guest's login button on MainActivity and builds LoginActivity from the intent it
     * started, as a user coming from the profile tab would.
     */
    private LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLogin).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Only fills the fields and taps sign-in. The request runs asynchronously, so each caller
     * waits for its outcome itself.
     */
    private void signIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.txtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btSignIn).performClick();
    }

    @Test
    public void logInWithUsernameAndPassword() throws Exception {
        final LoginActivity login = openLogin();
        signIn(login, "budi", "rahasia1");
        // A successful login ends by starting MainActivity, which is what is awaited before the
        // session is checked.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Settings.userID);
        assertEquals("Budi Santoso", Settings.account.getFirst_name());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefused() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty username is refused on the device. The message appears and pDialog stays null,
        // so no progress dialog was ever made for a request.
        signIn(login, "", "rahasia1");
        waitFor(() -> shows(login, "Harap mengisi username terlebih dahulu."));
        assertNull(login.pDialog);
        // A wrong password does reach the server, and the screen shows the server's own error
        // text.
        signIn(login, "budi", "salah123");
        waitFor(() -> shows(login, "Username or password is wrong"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Settings.userID keeps the -1 that ServerTestBase set, so the failure left no session
        // behind.
        assertEquals(-1, Settings.userID);
    }

    @Test
    public void logInWithFacebookMakesAnAccountAndLogsIntoItAgain() throws Exception {
        final LoginActivity login = openLogin();
        login.findViewById(R.id.btnFacebook).performClick();
        // The four values fill id, first name, last name and email, and then OK is pressed.
        answerFacebook(login, "fb-9001", "Rudi", "Hartono", "rudi@example.com");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        JsonObject u = server.store.find("users", "fb_acc", "fb-9001");
        assertEquals("rudi@example.com", s(u, "email"));
        // The created row joins first and last name into nama and keeps the Facebook id in fb_acc.
        // Its userID, stored as a string, becomes the session's userID.
        assertEquals("Rudi Hartono", s(u, "nama"));
        assertEquals(Long.parseLong(s(u, "userID")), Settings.userID);

        // logged out, the same Facebook account logs into the same user
        Settings.destroySession(login);
        // Users are counted after the first login, so the second Facebook login must reuse the
        // existing row and leave the count unchanged.
        int users = server.store.table("users").size();
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.btnFacebook).performClick();
        answerFacebook(again, "fb-9001", "Rudi", "Hartono", "rudi@example.com");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Long.parseLong(s(u, "userID")), Settings.userID);
        assertEquals(users, server.store.table("users").size());
    }

    @Test
    public void cancellingFacebookOrGivingNoEmailLeavesTheLoginScreenUsable() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btnFacebook).performClick();
        // With no account given, answerFacebook presses Cancel. The toast is read at once, because
        // the cancelled result is handled synchronously when it is received.
        answerFacebook(login);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(login.pDialog.isShowing());
        login.findViewById(R.id.btnFacebook).performClick();
        // This time the email, the fourth value, is empty. The app refuses the data and the screen
        // stays usable: the dialog is closed and no activity is started.
        answerFacebook(login, "fb-9001", "Rudi", "Hartono", "");
        waitFor(() -> "Can't get Facebook Data".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.pDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aServerErrorOnLoggingInIsShownAndTheScreenStaysUsable() throws Exception {
        // Both login endpoints get handlers that return null, so the password login and the
        // Facebook login each fail on the server side.
        server.post("user/login", r -> null);
        server.post("user/loginsocmed", r -> null);
        final LoginActivity login = openLogin();
        signIn(login, "budi", "rahasia1");
        // For the password path only the dialog closing is awaited, then the same screen is reused
        // for Facebook.
        waitFor(() -> !login.pDialog.isShowing());
        login.findViewById(R.id.btnFacebook).performClick();
        answerFacebook(login, "fb-9001", "Rudi", "Hartono", "rudi@example.com");
        // String.valueOf turns a missing toast into the text null, so startsWith cannot throw
        // while polling.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error : "));
        assertFalse(login.pDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(-1, Settings.userID);
    }

    @Test
    public void logInWithGoogleMakesAnAccountForANewGoogleUser() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Google button starts the library's SignInHubActivity. Its result is supplied by hand
        // below.
        login.findViewById(R.id.btnGooglePlus).performClick();
        Intent g = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), g.getComponent().getClassName());
        // Google's answer as its sign-in screen returns it (zaa: the library's account-from-JSON)
        GoogleSignInAccount acct = GoogleSignInAccount.zaa("{\"id\":\"g-777\",\"email\":\"dewi@example.com\","
                + "\"givenName\":\"Dewi\",\"expirationTime\":0,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // The account is delivered with RESULT_OK in the googleSignInAccount extra, as if the user
        // had chosen it.
        shadowOf(login).receiveResult(g, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", acct));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The new row is found by google_acc. Its username is the Google email and its nama is the
        // given name.
        JsonObject u = server.store.find("users", "google_acc", "g-777");
        assertEquals("dewi@example.com", s(u, "username"));
        assertEquals("Dewi", s(u, "nama"));
        assertEquals(Long.parseLong(s(u, "userID")), Settings.userID);
        // The app also records a Google login in the default preferences under the key google.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("google", false));
    }
}
