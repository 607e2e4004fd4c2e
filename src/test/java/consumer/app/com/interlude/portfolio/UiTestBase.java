/*
 * Shared screen helpers for the portfolio and vendor UI tests, built on ServerTestBase and its
 * stub server. home() starts the main activity and keeps it in main, so tests can return to it
 * after later screens close. Intents the app starts are taken one at a time from the application's
 * queue, so each call to next() or follow() consumes one. The other helpers read texts and rows,
 * type into the action bar's search, and look up stored project records.
 */
package consumer.app.com.interlude.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.entities.ProjectType;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

/** Screen helpers for the portfolio and vendor jobs. */
abstract class UiTestBase extends ServerTestBase {
    /**
     * Set only by home(); tests read it after later screens have been destroyed.
     */
    MainActivity main;

    /** The app started on its home tab, with the start-up lookups stored on the phone. */
    MainActivity home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup carousel = main.findViewById(R.id.projectListAdapter);
        // Waits for the carousel's first pages and for the start-up lookups, four project types
        // and three countries, to be stored on the phone.
        waitFor(() -> carousel.getChildCount() > 0 && ProjectType.count(ProjectType.class) == 4 && Country.count(Country.class) == 3);
        return main;
    }


    static Intent next() {
        // Returns null once the queue is empty, which is what ends the tests' drain loops.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app has just started, as the system would. */
    static <T extends Activity> ActivityController<T> follow(Class<T> screen) {
        Intent intent = next();
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Takes the varargs as key and value pairs; an odd count fails when it reads the missing
        // value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types into the action bar's search. */
    static void search(Activity a, String text) throws Exception {
        Toolbar bar = a.findViewById(R.id.action_bar);
        MenuItem item = bar.getMenu().findItem(R.id.action_search);
        // Expanding the search item first is what makes its action view exist before the query is
        // set.
        item.expandActionView();
        waitFor(() -> true);   // expanding clears the query, which reloads the list: that answer comes in before the search's
        ((SearchView) item.getActionView()).setQuery(text, false);
        waitFor(() -> true);
    }

    static String text(View parent, int id) {
        // Fails with a cast error when the view found is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The given text view of every row the list shows. */
    static List<String> rows(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        // Reads only the children currently laid out, not every item of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }

    static View row(RecyclerView list, int position) {
        // Throws when the position is not laid out; card() scrolls and waits first for this
        // reason.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The page of a carousel that shows the project. */
    static View page(ViewGroup carousel, String projectNm) {
        for (int i = 0; i < carousel.getChildCount(); i++)
            if (text(carousel.getChildAt(i), R.id.lblTitle).equals(projectNm)) return carousel.getChildAt(i);
        // The failure message lists the titles found, to show which pages were laid out.
        throw new AssertionError("no page " + projectNm + " in " + rows(carousel, R.id.lblTitle));
    }

    static String snackbar(Activity a) throws Exception {
        // Waits until the snackbar view exists, then reads its text from the window's decor view.
        waitFor(() -> a.findViewById(R.id.snackbar_text) != null);
        return text(a.getWindow().getDecorView(), R.id.snackbar_text);
    }

    JsonObject project(String id) {
        // Returns the live store record, so tests that change it also change what the server
        // answers.
        return server.store.find("projects", "projectID", id);
    }
}
