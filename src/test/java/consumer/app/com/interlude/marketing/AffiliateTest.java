/*
 * Tests the affiliate screens under Robolectric, building each screen from the intent the previous
 * one started, so the steps must run in order. A MainActivity is built and a row of its profile
 * tab is clicked. The share test registers a text-sharing app with the package manager before
 * tapping share. It then confirms each dialog with its negative button and idles the main looper
 * so the posted start runs. The terms test checks the action bar title and the URL its WebView
 * last loaded. CommissionTest reuses next and clickInProfile.
 */
package consumer.app.com.interlude.marketing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.fragment.ProfileFragment;
import consumer.app.com.interlude.legal.AffiliateTermsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1, K2: the affiliate screens a guest opens from the profile tab. */
public class AffiliateTest extends ServerTestBase {
    /**
     * Both share paths must carry this exact link: inside the shared text, and as the whole text
     * of the Facebook share screen.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=consumer.app.com.interlude";

    /**
     * Pops the next start recorded for from and fails unless it targets cls. It then builds cls
     * through setup from that same intent, so extras reach onCreate. Each call consumes one
     * recorded start, and if nothing was started i is null and the getComponent call throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Clicks a row of the profile tab, in a MainActivity started as the launcher starts it. */
    static MainActivity clickInProfile(int id) {
        // setup runs create, start and resume, so the tab's fragments are attached and have views
        // before the loop searches them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every attached ProfileFragment gets the click. With none attached nothing is clicked,
        // and the caller's next() then fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ProfileFragment) f.getView().findViewById(id).performClick();
        return main;
    }

    @Test
    public void k1GuestSharesTheStoreLinkAfterContinue() throws Exception {
        AffiliateActivity affiliate = next(clickInProfile(R.id.btnShare), AffiliateActivity.class);
        affiliate.findViewById(R.id.btnShare).performClick();
        ShareActivity share = next(affiliate, ShareActivity.class);
        // a messaging app that takes shared text is installed
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        // The resolve info is matched to ACTION_SEND with type text/plain only, so the share
        // button sees an app that takes shared text.
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        share.findViewById(R.id.btShare).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // "Continue"
        // The dialog click posts its work to the main looper. Idling runs it, so the start is
        // recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));

        // The invite button goes through the same confirm dialog, but its confirmed path opens the
        // Facebook share screen instead of a send intent.
        share.findViewById(R.id.btInvite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogActivity facebook = next(share, ShareDialogActivity.class);
        // The share screen's content view holds a TextView as its first child, whose text must be
        // exactly the link.
        assertEquals(STORE_LINK, ((TextView) ((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void k2AffiliateTermsShowTheTermsPage() {
        AffiliateActivity affiliate = next(clickInProfile(R.id.btnShare), AffiliateActivity.class);
        affiliate.findViewById(R.id.btnTerms).performClick();
        AffiliateTermsActivity terms = next(affiliate, AffiliateTermsActivity.class);
        assertEquals("Affiliate Terms", terms.getSupportActionBar().getTitle());
        // The shadow WebView records the last URL loaded, which must be the affiliate URL from
        // Settings.
        assertEquals(Settings.AFFILIATE_URL, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
