/*
 * Account menu screen: it tints the action bar, makes this activity the click listener for five
 * row layouts, and routes each tap by view id either to a screen launch or to logout. Logout asks
 * for confirmation through showMessageDialog and passes two callables. The first clears the stored
 * session and FCM token, then restarts MainActivity in a fresh task. The second does nothing. The
 * action-bar up arrow behaves like the back button.
 */
package consumer.app.com.interlude.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;

import java.util.concurrent.Callable;

public class AccountActivity extends EchancedActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private LinearLayout btnProfile, btnChangePass, btnConnect, btnLogout, btnCommission;
    /**
     * Holds the application context, not the activity. The logout callable starts MainActivity
     * through it, which is why that start needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        context = getApplicationContext();
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        btnProfile = (LinearLayout) findViewById(R.id.btnProfile);
        btnChangePass = (LinearLayout) findViewById(R.id.btnChangePass);
        btnConnect = (LinearLayout) findViewById(R.id.btnConnect);
        btnLogout = (LinearLayout) findViewById(R.id.btnLogout);
        btnCommission = (LinearLayout) findViewById(R.id.btnCommission);
        btnProfile.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnCommission.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Only the home (up) item is handled. It still falls through to the superclass call
            // below, so any handling there runs as well.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by the clicked view's id, so every row registered in onCreate needs a case
        // here; any other id is ignored. btnCommission leads to MarketingActivity and btnConnect
        // to SettingsActivity.
        switch (v.getId()){
            case R.id.btnProfile:
                gotoProfile();
                break;
            case R.id.btnChangePass:
                gotoChangePass();
                break;
            case R.id.btnConnect:
                gotoConnect();
                break;
            case R.id.btnCommission:
                gotoMarketing();
                break;
            case R.id.btnLogout:
                logout();
                break;
        }
    }

    private void gotoMarketing(){
        Intent intent = new Intent(this, MarketingActivity.class);
        startActivity(intent);
    }

    private void logout() {
        // The first callable carries the logout work; the second returns null without side
        // effects.
        showMessageDialog("Are you sure want to logout ?", new Callable() {
            @Override
            public Object call() throws Exception {
                // Session and token are cleared before MainActivity starts, so the new screen
                // begins with no stored login.
                Settings.destroySession(context);
                Settings.destroyFcmToken(context);
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the existing back stack, so Back from
                // MainActivity cannot return to this account screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return null;
            }
        }, new Callable() {
            @Override
            public Object call() throws Exception {
                return null;
            }
        });
    }
    private void gotoProfile() {
        Intent intent = new Intent(this, UserActivity.class);
        startActivity(intent);
    }

    private void gotoChangePass() {
        Intent intent = new Intent(this, ChangePassActivity.class);
        startActivity(intent);
    }
    private void gotoConnect() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
}
