/*
 * Shows a screen whose only action is its back button, which opens WitdetailActivity for the id
 * this screen received. It clears the whole task first, so the detail screen starts with nothing
 * behind it.
 */
package consumer.app.com.interlude.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import consumer.app.com.interlude.R;

public class WitScsActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private Button btBack;
    private long id;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wit_scs);

        context = getApplicationContext();
        // Defaults to 0 when the extra is absent. The value is passed on to the detail screen
        // unchanged.
        id = getIntent().getLongExtra("id", 0);

        actionBar = getSupportActionBar();
        actionBar.hide();

        btBack = (Button) findViewById(R.id.btBack);
        btBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btBack:
                gotoDetail(id);
                break;
        }
    }

    private void gotoDetail(long id) {
        Intent i = new Intent(this, WitdetailActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task before the detail
        // starts, so back from the detail cannot return here.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("id", id);
        // With back set to true, the detail screen's up button opens MarketingActivity instead of
        // popping an empty task.
        i.putExtra("back", true);
        startActivity(i);
    }
}
