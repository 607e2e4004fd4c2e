package consumer.app.com.interlude.proposal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.ProposalViewAdapter;
import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.fragment.ProfileFragment;
import consumer.app.com.interlude.fragment.ProposalFragment;
import consumer.app.com.interlude.project.MyProjectActivity;
import consumer.app.com.interlude.project.ProposalActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** budi (userID 2) logged in; the way from MainActivity to his proposals and projects. */
abstract class ProposalTestBase extends ServerTestBase {

    /** MainActivity once its start-up lookups (project types, countries) are stored. */
    static MainActivity main() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ProjectType.count(ProjectType.class) == 4 && Country.count(Country.class) == 3);
        return m;
    }

    /** Until every request sent so far is answered and its callback has run. */
    static void settle() throws Exception {
        okhttp3.Dispatcher d = ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher();
        waitFor(() -> d.runningCallsCount() == 0);
    }

    /** The screen that from started last, built as the app starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Profile tab, "my projects". */
    static MyProjectActivity myProjects() throws Exception {
        MainActivity m = main();
        fragment(m, ProfileFragment.class).getView().findViewById(R.id.btProject).performClick();
        MyProjectActivity a = follow(m, MyProjectActivity.class);
        settle();
        return a;
    }

    /** The row of proposal id on the proposals tab, tapped. */
    static ProposalActivity openProposal(long id) throws Exception {
        MyProjectActivity a = myProjects();
        RecyclerView list = fragment(a, ProposalFragment.class).getView().findViewById(R.id.proposalList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((ProposalViewAdapter) list.getAdapter()).getItem(i).getId().equals(String.valueOf(id))) {
                row(list, i).performClick();
                ProposalActivity p = follow(a, ProposalActivity.class);
                settle();
                return p;
            }
        }
        throw new AssertionError("no row for proposal " + id);
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Whether a view with this text is on screen (a Snackbar's message, a label). */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
