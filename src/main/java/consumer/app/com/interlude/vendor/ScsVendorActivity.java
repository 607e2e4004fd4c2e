/*
 * Shown after a vendor registration is sent. Its only action opens VendorDetailActivity for the
 * new vendor, clearing the task first; "back" = true makes Up on the detail screen go to
 * MainActivity instead of leaving an empty task.
 */
package consumer.app.com.interlude.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import consumer.app.com.interlude.R;

public class ScsVendorActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btBack;
    private String id, name;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scs_vendor);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        actionBar = getSupportActionBar();
        actionBar.hide();

        btBack = (Button) findViewById(R.id.btBack);
        btBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btBack:
                gotoVendor(id, name);
                break;
        }
    }

    private void gotoVendor(String id, String name) {
        Intent i = new Intent(this, VendorDetailActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("id", id);
        i.putExtra("name", name);
        i.putExtra("back", true);
        startActivity(i);
    }
}
