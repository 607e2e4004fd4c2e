/*
 * Hosts the new-proposal question wizard: ten step fragments in a pager, with a progress bar that
 * follows the current step. setSeletedTab changes the page and the progress together, and it is
 * public so code outside this class can move the wizard. The up button asks for confirmation
 * before leaving. SugarContext is opened in onCreate and closed in onDestroy.
 */
package consumer.app.com.interlude.project;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.QuestionPagerAdapter;
import consumer.app.com.interlude.classes.DisableVPager;
import consumer.app.com.interlude.classes.EchancedActivity;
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

import java.util.concurrent.Callable;

public class QuestionActivity extends EchancedActivity{

    private ProgressBar progQuest;
    private DisableVPager vPager;

    private Context context;
    private ActionBar actionBar;
    private QuestionPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // Kept open for the activity's lifetime and terminated in onDestroy.
        SugarContext.init(this);

        vPager = (DisableVPager)findViewById(R.id.vPager);
        progQuest = (ProgressBar)findViewById(R.id.progQuest);

        adapter = new QuestionPagerAdapter(getSupportFragmentManager());

        // Pages are indexed in the order they are added, from PropertyFragment at 0 to
        // ImageFragment at 9; setSeletedTab uses these indices.
        adapter.addFragment(new PropertyFragment());
        adapter.addFragment(new PartFragment());
        adapter.addFragment(new FixingFragment());
        adapter.addFragment(new DenahFragment());
        adapter.addFragment(new AreaFragment());
        adapter.addFragment(new LocationFragment());
        adapter.addFragment(new MaterialFragment());
        adapter.addFragment(new BudgetFragment());
        adapter.addFragment(new NotesFragment());
        adapter.addFragment(new ImageFragment());

        vPager.setAdapter(adapter);
        // A limit equal to the page count keeps every step's fragment alive as the user moves
        // between pages, so no step is destroyed and rebuilt.
        vPager.setOffscreenPageLimit(adapter.getCount());
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case android.R.id.home:
                // The first Callable leaves through onBackPressed; the second returns without
                // acting, so the wizard stays open.
                showMessageDialog("Do you want to cancel this new proposal creation ?",
                        new Callable() {
                            @Override
                            public Object call() throws Exception {
                                onBackPressed();
                                return null;
                            }
                        },
                        new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return null;
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void setSeletedTab(int pageSelect){
        vPager.setCurrentItem(pageSelect);
        // Progress rises ten per step: index 0 gives 10, and index 9, the last of the ten pages,
        // gives 100.
        setProgQuest((pageSelect + 1) * 10);
    }

    public void setProgQuest(int value){
        progQuest.setProgress(value);
        Log.d("DEBUG", "Progress : " + value);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        SugarContext.terminate();
    }
}
