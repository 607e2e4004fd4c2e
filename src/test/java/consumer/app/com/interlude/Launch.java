/*
 * Each step rebuilds the started activity through Robolectric's full lifecycle with the very
 * intent that launched it; the chain ends at the first screen that starts nothing within ten
 * seconds, and the dump lists visible views depth-first, two spaces deeper per level.
 */
package consumer.app.com.interlude;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part of a run. Starts the stub server, builds the launcher
 * SplashscreenActivity, lets its delay pass, follows the activities it starts, and prints what the
 * screen it reaches shows. Run it with: mvn -q test -Dtest=Launch
 */
public class Launch extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        while (true) {
            final Activity current = screen;
            try {
                // The AssertionError caught below is taken as the end of the chain, so each run
                // spends the full 10000 ms on the last screen before printing.
                waitFor(() -> shadowOf(current).peekNextStartedActivity() != null, 10000);
            } catch (AssertionError settled) {
                break;
            }
            // Unlike peek, this removes the intent from the shadow's queue.
            Intent next = shadowOf(current).getNextStartedActivity();
            // The started intent must name its component; an implicit intent would give a null
            // component here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the new screen read the extras it was started with.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null) {
            System.out.println("Title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        }
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids start at 0x7f, above this bound; framework ids, generated ids and NO_ID
        // fall at or below it and print with an empty name.
        String id = view.getId() > 0x01ffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
        // The text check comes first, so a Button, being a TextView, prints its label.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + id + ": list of " + ((RecyclerView) view).getAdapter().getItemCount());
        } else if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            System.out.println(indent + id + ": list of " + ((AdapterView) view).getAdapter().getCount());
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + id + ": " + ((ViewPager) view).getAdapter().getCount() + " pages");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
