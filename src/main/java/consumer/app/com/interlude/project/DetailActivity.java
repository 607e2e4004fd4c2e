/*
 * Shows one project, loaded with viewProject from the "id" extra, and keeps it in Settings.vProj,
 * where FinanceActivity and PhaseActivity read it. "name" and "category" may be absent (a
 * notification sends only "id"); they are then taken from the loaded project. The buttons to the
 * finance, phase, document, comment and retention screens stay hidden until the project has
 * loaded, so none of them can open with another project in Settings.vProj.
 */
package consumer.app.com.interlude.project;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.document.DocActivity;
import consumer.app.com.interlude.models.Result.ResView;
import consumer.app.com.interlude.models.VProject;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.phase.PhaseActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.retention.RetentionActivity;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the five menu buttons itself through onClick, choosing the action by view id.
 */
public class DetailActivity extends EchancedActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;

    /**
     * The id from the intent is sent to viewProject and passed unchanged to every screen opened
     * from here.
     */
    private String id, name, category;
    private TextView txtDetName, txtDetType, txtDetAddress, txtDetDate, txtDetCost, txtDetStatus, txtDetProgress;
    private LinearLayout llDetMenu;
    private Button btFinance, btPhase, btDoc, btChat, btRetention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Built before loadProject runs, because onCreate calls loadProject last and it needs this
        // interface.
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("category");

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The name may be null here, and in that case setLoadedData replaces the title once the
        // project has loaded.
        actionBar.setTitle(name);

        txtDetName = (TextView) findViewById(R.id.txtDetName);
        txtDetType = (TextView) findViewById(R.id.txtDetType);
        txtDetAddress = (TextView) findViewById(R.id.txtDetAddress);
        txtDetDate = (TextView) findViewById(R.id.txtDetDate);
        txtDetCost = (TextView) findViewById(R.id.txtDetCost);
        txtDetStatus = (TextView) findViewById(R.id.txtDetStatus);
        txtDetProgress = (TextView) findViewById(R.id.txtDetProgress);
        llDetMenu = (LinearLayout) findViewById(R.id.llDetMenu);
        btFinance = (Button) findViewById(R.id.btFinance);
        btPhase = (Button) findViewById(R.id.btPhase);
        btDoc = (Button) findViewById(R.id.btDoc);
        btChat = (Button) findViewById(R.id.btChat);
        btRetention = (Button) findViewById(R.id.btRetention);

        btFinance.setOnClickListener(this);
        btPhase.setOnClickListener(this);
        btDoc.setOnClickListener(this);
        btChat.setOnClickListener(this);
        btRetention.setOnClickListener(this);

        // Called last, so every view field above is bound before the response callback writes to
        // them.
        loadProject();
    }

    /**
     * Shows a progress dialog and requests the project, then stores it and fills the views on
     * success. Any failure, whether from the network or from a reply that cannot be read,
     * dismisses the dialog and hands tryNetwork a Callable that calls loadProject again.
     */
    private void loadProject() {
        showProgressDialog("Loading", "Load project data..");
        Call<ResView> call = apiInterface.viewProject(id);
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so they may update views.
        call.enqueue(new Callback<ResView>() {
            @Override
            public void onResponse(Call<ResView> call, Response<ResView> response) {
                try {
                    // response.body() is null for a non-2xx reply, so this line then throws and
                    // the catch below takes over.
                    VProject vProj = response.body().getProject();
                    // Only its presence matters: a missing err_code throws on unboxing and lands
                    // in the catch, while its value never changes the path taken.
                    int errCode = response.body().getErrCode();

                    // Stored before the views are filled, so if setLoadedData throws,
                    // Settings.vProj still holds this project while the menu stays hidden.
                    Settings.vProj = vProj;
                    setLoadedData(vProj);
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadProject();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResView> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadProject();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Cost is a numeric string; a value that does not parse throws, and the menu stays hidden.
     * Comments and retention are for the project's client only, and retention only while the
     * project is in retention.
     */
    private void setLoadedData(VProject vProj) {
        // A missing "name" extra is taken from the project and the title is set again, while a
        // name given in the intent is kept even if it differs.
        if (name == null) {
            name = vProj.getProjectNm();
            actionBar.setTitle(name);
        }
        // In this class, category is only passed on to RetentionActivity.
        if (category == null) {
            category = vProj.getProjectType();
        }

        txtDetName.setText(vProj.getProjectNm());
        txtDetType.setText(vProj.getTypeNm());
        // String concatenation writes any null part as the text "null".
        txtDetAddress.setText(vProj.getAddress() + ", " + vProj.getCity() + ", " + vProj.getCountryNm());
        txtDetDate.setText(Utility.formatTanggal(vProj.getStartdt(), "dd MMM yyyy") + " s/d "
                + Utility.formatTanggal(vProj.getDeadline(), "dd MMM yyyy"));
        // A null cost throws NullPointerException from parseDouble, and like a cost that does not
        // parse, it leaves the menu hidden.
        txtDetCost.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getCost())) + ",-");
        txtDetStatus.setText(vProj.getProjectStatus());
        // Math.ceil rounds up and returns a double, so 42.3 shows "43.0%" and 42 shows "42.0%".
        txtDetProgress.setText(Math.ceil(vProj.getPercentage()) + "%");

        // The == compares numbers because parseLong returns a primitive long, so a userID of 17
        // matches a client ID of "17". A null or non-numeric client ID throws
        // NumberFormatException.
        boolean isClient = Settings.userID == Long.parseLong(vProj.getClientID());
        btChat.setVisibility(isClient ? View.VISIBLE : View.GONE);
        btRetention.setVisibility(isClient && Settings.STS_RETENTION_TEXT.equals(vProj.getProjectStatus())
                ? View.VISIBLE : View.GONE);
        // Made visible last, so the menu appears only after every line above has run without
        // throwing.
        llDetMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the five buttons registered in onCreate reach here, and an id that matches no case
        // does nothing.
        switch (v.getId()) {
            case R.id.btFinance:
                gotoFinance();
                break;
            case R.id.btPhase:
                gotoPhase();
                break;
            case R.id.btDoc:
                gotoDoc();
                break;
            case R.id.btChat:
                gotoChat();
                break;
            case R.id.btRetention:
                gotoRetention();
                break;
        }
    }

    private void gotoFinance() {
        Intent intent = new Intent(this, FinanceActivity.class);
        intent.putExtra("id", id);
        // When the intent carried no name, this is the loaded project name set by setLoadedData.
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void gotoPhase() {
        Intent intent = new Intent(this, PhaseActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void gotoDoc() {
        Intent intent = new Intent(this, DocActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // The same "PRJCT" type is also sent to ChatActivity in gotoChat.
        intent.putExtra("type", "PRJCT");
        startActivity(intent);
    }

    private void gotoChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", "PRJCT");
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void gotoRetention() {
        Intent intent = new Intent(this, RetentionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // Holds the category from the intent, or the project type from getProjectType when the
        // intent had none.
        intent.putExtra("category", category);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow enabled in onCreate is handled here as a back press.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        // Reached for every item, including home after the back press has been handled.
        return super.onOptionsItemSelected(menuItem);
    }
}
