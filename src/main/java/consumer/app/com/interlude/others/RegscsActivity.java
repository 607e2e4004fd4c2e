/*
 * Shows a registration success screen with no action bar, whose single button starts the login
 * screen in a new, cleared task.
 */
package consumer.app.com.interlude.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.R;

public class RegscsActivity extends AppCompatActivity implements View.OnClickListener
{
    private Context context;
    private ActionBar actionBar;
    private Button btBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regscs);
        context = getApplicationContext();
        actionBar = getSupportActionBar();
        actionBar.hide();

        btBack = (Button) findViewById(R.id.btBack);
        btBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btBack:
                gotoBack();
                break;
        }
    }

    private void gotoBack()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        // The flags drop this screen and everything below it, so Back from login does not return
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
