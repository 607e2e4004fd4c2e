/*
 * Drives the account screens under Robolectric against the stub server from the base class: the
 * step-by-step registration followed by a login with the new account, a refused and a failed
 * registration, and the password-reset screen refusing or mailing a new password. Each test builds
 * an activity, fills EditTexts through type, clicks buttons, and builds the next screen from the
 * intent the previous one started, so screens are walked in the order the app opens them. Because
 * a click's request is answered later, each test waits on a condition with waitFor before
 * asserting on views, toasts, Settings.userID or rows in server.store.
 */
package consumer.app.com.interlude.account;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.others.ForgotActivity;
import consumer.app.com.interlude.others.RegisterActivity;
import consumer.app.com.interlude.others.RegscsActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class RegisterTest extends AccountTestBase {

    /**
     * Sets the text directly on the EditText, so no key events or focus changes are involved; the
     * cast fails if the id is not an EditText.
     */
    private static void type(android.app.Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnRegister).performClick();
        // getNextStartedActivity takes the intent that the Register button started off main's
        // queue, so RegisterActivity starts with the extras main gave it.
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        reg.findViewById(R.id.btnNext).performClick();
        type(reg, R.id.txtName, "Dewi Lestari");
        reg.findViewById(R.id.btnNext2).performClick();
        reg.findViewById(R.id.rdbMale).performClick();
        reg.findViewById(R.id.btnNext3).performClick();
        type(reg, R.id.txtPhone, "081298765432");
        reg.findViewById(R.id.btnNext4).performClick();
        type(reg, R.id.txtEmail, "dewi@example.com");
        reg.findViewById(R.id.btnNext5).performClick();
        // The password field must be visible after the fifth Next, which checks that each step
        // advanced the form.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.llPassword).getVisibility());
        type(reg, R.id.txtPassword, "dewi1234");
        reg.findViewById(R.id.btRegister).performClick();
        // peek leaves the started intent in the queue, so getNextStartedActivity below can still
        // take it to build the success screen.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        JsonObject u = server.store.find("users", "email", "dewi@example.com");
        assertEquals("dewi@example.com", s(u, "username"));
        // Clicking the male radio button must be stored as "Pria", and the email doubles as the
        // username.
        assertEquals("Pria", s(u, "gender"));

        RegscsActivity scs = Robolectric.buildActivity(RegscsActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        scs.findViewById(R.id.btBack).performClick();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(scs).getNextStartedActivity()).setup().get();
        type(login, R.id.txtUsername, "dewi@example.com");
        type(login, R.id.txtPassword, "dewi1234");
        login.findViewById(R.id.btSignIn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // userID is held as a string in the store, so it is parsed to long before being compared
        // with the one the login wrote to Settings.
        assertEquals(Long.parseLong(s(u, "userID")), Settings.userID);
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequestAndATakenEmailByTheServer() throws Exception {
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.txtPhone, "081298765432");
        type(reg, R.id.txtEmail, "budi@example.com");
        type(reg, R.id.txtPassword, "budi1234");
        reg.findViewById(R.id.btRegister).performClick();
        waitFor(() -> shows(reg, "Please fill your name first."));
        // A null pDialog means the empty name was refused before any progress dialog, and so
        // before any request, was created.
        assertNull(reg.pDialog);
        type(reg, R.id.txtName, "Budi Lain");
        reg.findViewById(R.id.btRegister).performClick();
        // The dialog closes once the server has answered, so this waits for the answer to the
        // second attempt.
        waitFor(() -> !reg.pDialog.isShowing());
        assertTrue(shows(reg, "Username or email is already registered"));
        assertNull(shadowOf(reg).getNextStartedActivity());
        // The refused registration must leave the users table at its size of five.
        assertEquals(5, server.store.table("users").size());
    }

    @Test
    public void aServerErrorOnRegisteringClosesTheDialog() throws Exception {
        // Replaces the register route with a handler that answers null, so the request gets no
        // usable answer.
        server.post("user/registeracc", r -> null);
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.txtName, "Dewi Lestari");
        type(reg, R.id.txtPhone, "081298765432");
        type(reg, R.id.txtEmail, "dewi@example.com");
        type(reg, R.id.txtPassword, "dewi1234");
        reg.findViewById(R.id.btRegister).performClick();
        // Waits for the dialog to exist and then requires it already closed, so the failed request
        // must not leave it over the screen.
        waitFor(() -> reg.pDialog != null);
        assertFalse(reg.pDialog.isShowing());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void aRefusedPasswordResetStaysOnTheScreen() throws Exception {
        // The send route answers 404 with a message; the toast must carry that message and the
        // screen must not finish.
        server.post("user/sendforgot", r -> StubServer.err(404, "User not found"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btForgot).performClick();
        final ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.txtAccount, "budi");
        forgot.findViewById(R.id.btSearch).performClick();
        // The account panel becomes visible once the search has found the account, and only then
        // is Send enabled for the user.
        waitFor(() -> forgot.findViewById(R.id.pnlAccount).getVisibility() == View.VISIBLE);
        forgot.findViewById(R.id.btSendPwd).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void forgottenPasswordMailsANewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btForgot).performClick();
        final ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.txtAccount, "nobody");
        forgot.findViewById(R.id.btSearch).performClick();
        // An unknown account is reported by a toast; the same field is then searched again with a
        // known email.
        waitFor(() -> "Account not found !".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.txtAccount, "budi@example.com");
        forgot.findViewById(R.id.btSearch).performClick();
        waitFor(() -> forgot.findViewById(R.id.pnlAccount).getVisibility() == View.VISIBLE);
        assertEquals("Budi Santoso", text(forgot, R.id.lblNama));
        assertEquals("Active", text(forgot, R.id.lblActive));
        forgot.findViewById(R.id.btSendPwd).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("New password has been sent, please check your email.", ShadowToast.getTextOfLatestToast());
        JsonObject mail = server.store.find("outbox", "to", "budi@example.com");
        // The mailed body must end with the password now stored for userID 2, so the new password
        // has to be both saved and sent.
        assertTrue(s(mail, "body").endsWith(s(server.store.find("users", "userID", "2"), "password")));
    }
}
