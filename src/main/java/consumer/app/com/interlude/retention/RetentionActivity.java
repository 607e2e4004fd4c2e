/*
 * Walks the user through ending a project's retention period across three panels: a finish date
 * (pnlInputDt), a yes/no step (pnlFinal) and a return amount (pnlEnd). The project id, name and
 * category come from the launching intent and are handed back to DetailActivity after a successful
 * save. Every button goes through onClick. Both the No button and the amount step end in
 * endRetention, which posts the request and hands failures to tryNetwork for a retry.
 */
package consumer.app.com.interlude.retention;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetentionActivity extends EchancedActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private Context context;
    private RetrofitInterface apiInterface;

    private Button btYes, btNo, btNext, btEnd;
    private ImageButton btChooseEndDt;
    private TextView lblNama_Project;
    private EditText txtEndDt, txtNominal;
    private LinearLayout pnlInputDt, pnlFinal, pnlEnd;
    private FrameLayout connectView;

    /**
     * Read from the launching intent's extras in onCreate. They are passed unchanged to
     * DetailActivity in gotoPrev, and projectID must also parse as a long in endRetention.
     */
    private String projectID, name, category;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retention);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        projectID = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("category");

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        actionBar.setTitle(name);

        pnlInputDt = (LinearLayout)findViewById(R.id.pnlInputDt);
        pnlFinal = (LinearLayout)findViewById(R.id.pnlFinal);
        pnlEnd = (LinearLayout)findViewById(R.id.pnlEnd);
        btYes = (Button) findViewById(R.id.btYes);
        btNo = (Button) findViewById(R.id.btNo);
        btNext = (Button) findViewById(R.id.btNext);
        btEnd = (Button) findViewById(R.id.btEnd);
        btChooseEndDt = (ImageButton) findViewById(R.id.btChooseEndDt);

        txtEndDt = (EditText) findViewById(R.id.txtEndDt);
        txtNominal = (EditText) findViewById(R.id.txtNominal);

        connectView = (FrameLayout) findViewById(R.id.connectView);


        //listener
        btYes.setOnClickListener(this);
        btNo.setOnClickListener(this);
        btNext.setOnClickListener(this);
        btEnd.setOnClickListener(this);
        btChooseEndDt.setOnClickListener(this);

    }


    /**
     * The Up arrow behaves like the back key. The method always returns true, so every item counts
     * as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }

        return true;
    }

    /**
     * Returns to DetailActivity with the same three extras. FLAG_ACTIVITY_CLEAR_TOP removes this
     * activity and anything above an existing DetailActivity instance in the back stack.
     */
    private void gotoPrev() {
        Intent intent = new Intent(RetentionActivity.this, DetailActivity.class);
        intent.putExtra("id", projectID);
        intent.putExtra("name", name);
        intent.putExtra("category", category);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * Called with holdRetention 1 and the parsed amount from endPhase, or with 0 and 0 from the No
     * button. Long.parseLong throws NumberFormatException if projectID is null or not a whole
     * number.
     */
    private void endRetention(final int holdRetention, final double nominal) {
        long ID = Long.parseLong(projectID);
        // The date is sent exactly as the field shows it, with no format check. nextPhase has
        // already required it to be non-empty before the later buttons became reachable.
        final String dt = txtEndDt.getText().toString();
        showProgressDialog("Save Retention", "Saving retention data...");
        Call<ResEmpty> call = apiInterface.endRetention(ID, dt, nominal, holdRetention, Settings.userID);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    // Retrofit gives a null body for non-success HTTP responses. Dereferencing it
                    // throws, and control moves to the catch and the retry path instead of the
                    // success toast.
                    int err = response.body().getErrCode();

                    dismissDialog();
                    if (err == Settings.SUCCESS_CODE) {
                        Toast.makeText(context, "Retention period for this project has been ended.", Toast.LENGTH_LONG).show();
                        gotoPrev();
                    } else {
                        Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // The dialog is closed first. The callable repeats the same request with the
                    // same hold flag and amount. It re-reads the date field, so the current field
                    // text is what gets sent.
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            endRetention(holdRetention, nominal);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());

                // The progress dialog is dismissed before handing the retry to tryNetwork, so a
                // repeated call can show its own dialog.
                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        endRetention(holdRetention, nominal);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * First step: moves on to the yes/no panel only once a finish date is present. Otherwise a
     * Snackbar is shown and the panel stays as it is.
     */
    private void nextPhase() {
        String endDt = txtEndDt.getText().toString();
        if (!endDt.equals(""))
        {
            pnlInputDt.setVisibility(View.GONE);
            pnlFinal.setVisibility(View.VISIBLE);
        }
        else
        {
            Snackbar.make(pnlInputDt , "Please fill finish date first.", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Yes answer: hides the yes/no panel and shows the return-amount panel that btEnd submits.
     */
    private void nextPhase2() {
        pnlFinal.setVisibility(View.GONE);
        pnlEnd.setVisibility(View.VISIBLE);
    }

    /**
     * Text that is empty or does not parse, such as "abc", shows the Snackbar and sends nothing.
     * Text such as "1500.5" sends 1500.5 with holdRetention 1.
     */
    private void endPhase() {
        String nominal = txtNominal.getText().toString();
        if (!nominal.equals(""))
        {
            double retur = 0;

            try {
                retur = Double.parseDouble(nominal);
            }catch (Exception ee) {
                Snackbar.make(pnlEnd , "Please fill the return amount first.", Snackbar.LENGTH_LONG).show();
                return;
            }

            endRetention(1, retur);
        }
        else
        {
            Snackbar.make(pnlEnd , "Please fill the return amount first.", Snackbar.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View view) {

        switch(view.getId()){
            case R.id.btYes:
                nextPhase2();
                break;
            case R.id.btNo:
                endRetention(0, 0);
                break;
            case R.id.btNext:
                nextPhase();
                break;
            case R.id.btEnd:
                endPhase();
                break;
            case R.id.btChooseEndDt:
                // Registers txtEndDt with the base activity as the target field, then opens
                // managed dialog 999 through showDialog.
                setTargetTxt(txtEndDt);
                showDialog(DATE_DIALOG_ID);
                break;
        }

    }
}
