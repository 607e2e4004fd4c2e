/*
 * Shown after a proposal is saved. Its only action opens ProposalActivity for the new proposal's
 * id, clearing the task first so that Back cannot return into the question flow; "back" = true
 * makes Up on the proposal screen go to MainActivity.
 */
package consumer.app.com.interlude.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import consumer.app.com.interlude.R;

public class SuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btBack;
    private long id;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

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
                gotoProposal(id);
                break;
        }
    }

    private void gotoProposal(long id) {
        Intent i = new Intent(this, ProposalActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("id", id);
        i.putExtra("back", true);
        startActivity(i);
    }
}
