package consumer.app.com.interlude.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.FacebookLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account screens: the seeded client budi (userID 2) and what a screen shows. */
abstract class AccountTestBase extends ServerTestBase {


    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Answers the Facebook login screen that the activity started: the account (id, first and last
     * name, email) typed and OK, or Cancel when no account is given.
     */
    static void answerFacebook(Activity from, String... account) {
        Intent fb = shadowOf(from).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), fb.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(FacebookLoginActivity.class, fb).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < account.length; i++) ((EditText) form.getChildAt(i)).setText(account[i]);
        form.getChildAt(account.length == 0 ? 5 : 4).performClick();
        shadowOf(from).receiveResult(fb, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Whether a view of the activity's window (a Snackbar too) shows the text. */
    static boolean shows(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    private static boolean shows(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }
}
