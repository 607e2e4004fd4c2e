/*
 * Hosts a two-step withdraw flow in a DisableVPager, with AmountFragment on page 0 and
 * WitnotesFragment on page 1, above a progress bar. The page order follows the order of the
 * addFragment calls. Paging and progress are moved through setSeletedTab and setProgQuest. The up
 * button asks for confirmation before leaving.
 */
package consumer.app.com.interlude.withdraw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ProgressBar;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.QuestionPagerAdapter;
import consumer.app.com.interlude.classes.DisableVPager;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.fragment.AmountFragment;
import consumer.app.com.interlude.fragment.WitnotesFragment;

import java.util.concurrent.Callable;

public class WithdrawActivity extends EchancedActivity {

    private Context context;
    private ActionBar actionBar;
    private DisableVPager vPager;
    private QuestionPagerAdapter adapter;
    private ProgressBar progQuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        context = getApplicationContext();

        vPager = (DisableVPager) findViewById(R.id.vPager);
        progQuest = (ProgressBar) findViewById(R.id.progQuest);

        adapter = new QuestionPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the page indexes: 0 is AmountFragment and 1 is
        // WitnotesFragment. setSeletedTab depends on this order.
        adapter.addFragment(new AmountFragment());
        adapter.addFragment(new WitnotesFragment());

        vPager.setAdapter(adapter);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                final WithdrawActivity activity = this;
                // The first callable leaves the flow through onBackPressed. The second returns
                // null and does nothing, so choosing it keeps the user on the current page.
                showMessageDialog("Do you want to cancel this withdraw process ?", new Callable() {
                    @Override
                    public Object call() throws Exception {
                        activity.onBackPressed();
                        return null;
                    }
                }, new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return null;
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * i is an adapter position, so only 0 or 1 match a page here.
     */
    public void setSeletedTab(int i) {
        vPager.setCurrentItem(i);
    }

    /**
     * prog is read against the ProgressBar's maximum, which comes from the layout.
     */
    public void setProgQuest(int prog) {
        progQuest.setProgress(prog);
    }
}
