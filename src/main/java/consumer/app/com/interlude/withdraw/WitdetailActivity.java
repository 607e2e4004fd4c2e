/*
 * Fetches one withdraw request by id through Retrofit and fills the code, client name, photo,
 * amounts, notes, status and action bar title from it. It also offers a button that dials
 * Settings.PHONE_NUMBER. onCreate reads the id and back extras, binds every view and only then
 * starts loadWithdraw, because the asynchronous callback writes straight into those fields. A
 * network failure, or any exception while reading the response, hands tryNetwork a callable that
 * reruns loadWithdraw with the same id. The back flag chooses whether up navigation opens
 * MarketingActivity or just goes back.
 */
package consumer.app.com.interlude.withdraw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.account.MarketingActivity;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResVWithdraw;
import consumer.app.com.interlude.models.Withdraw;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class WitdetailActivity extends EchancedActivity implements View.OnClickListener {

    private Context context;
    private RetrofitInterface apiInterface;
    private long id;
    private TextView txtCode,
            txtClientName, txtBudget, txtAccepted, txtStats,
            txtDescription;
    private ImageView imgClient, imgView;
    private Withdraw withdraw;
    /**
     * True only when WitScsActivity started this screen after clearing the task; the list screen
     * omits the extra, so it defaults to false.
     */
    private boolean back;
    private LinearLayout llImg;
    private ScrollView activity_witdetail;
    private ActionBar actionBar;
    private Button btnCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witdetail);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        // A missing extra gives 0, which is still sent to viewWithdraw as is.
        id = getIntent().getLongExtra("id", 0);
        back = getIntent().getBooleanExtra("back", false);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        txtCode = (TextView) findViewById(R.id.txtCode);
        txtClientName = (TextView) findViewById(R.id.txtClientName);
        imgClient = (ImageView) findViewById(R.id.imgClient);
        txtBudget = (TextView) findViewById(R.id.txtBudget);
        txtAccepted = (TextView) findViewById(R.id.txtAccepted);
        txtStats = (TextView) findViewById(R.id.txtStats);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        llImg = (LinearLayout) findViewById(R.id.llImg);
        imgView = (ImageView) findViewById(R.id.imgView);
        activity_witdetail = (ScrollView) findViewById(R.id.activity_witdetail);
        btnCall = (Button) findViewById(R.id.btnCall);
        btnCall.setOnClickListener(this);

        imgView.setOnClickListener(this);

        // Must run after the findViewById calls above, since the response callback sets text on
        // these views.
        loadWithdraw(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When back is true the task was cleared, so plain back navigation would have
                // nothing to return to; MarketingActivity is opened instead.
                if (back) {
                    gotoMarketing();
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoMarketing() {
        Intent i = new Intent(this, MarketingActivity.class);
        // CLEAR_TOP reuses an existing MarketingActivity in the task by finishing whatever sits
        // above it; if none exists, a new one is started.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void loadWithdraw(final long id){
        // The dialog is dismissed only on the fully successful path inside onResponse.
        showProgressDialog("Loading Data", "Retrieving data..");
        Call<ResVWithdraw> call = apiInterface.viewWithdraw(id);
        call.enqueue(new Callback<ResVWithdraw>() {
            @Override
            public void onResponse(Call<ResVWithdraw> call, Response<ResVWithdraw> response) {
                // The try covers a null body, a null withdraw and unparsable amounts, so a
                // malformed reply takes the same retry path as a network failure.
                try{
                // Retrieve and perform action
                Withdraw body = response.body().getWithdraw();
                int errCode = response.body().getErrCode();

                // A request ID of 15 is shown as "WTH-15".
                txtCode.setText("WTH-" + body.getRequestID());
                txtClientName.setText(body.getNama_user());
                Glide.with(context).
                        load(body.getUser_photo()).
                        asBitmap().
                        into(imgClient);
                // Amounts arrive as strings and are parsed to double before
                // Utility.formatThousand. A non-numeric value throws NumberFormatException, which
                // the catch below handles.
                txtBudget.setText("Rp " + Utility.formatThousand(Double.parseDouble(body.getWithdrawAmt())));
                txtAccepted.setText("Rp " + Utility.formatThousand(Double.parseDouble(body.getAcceptAmt())));
                txtDescription.setText(body.getNotes());
                txtStats.setText(body.getStatusNm());
                // The title becomes the request date formatted as day, abbreviated month, year and
                // 24-hour time.
                actionBar.setTitle(Utility.formatTanggal(body.getRequestDt(), "dd MMM yyyy HH:mm"));
                // Reached only when every view above was filled without an exception.
                dismissDialog();

                }catch (Exception e){
                    // The id captured as final makes the retry ask for the same request.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadWithdraw(id);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResVWithdraw> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadWithdraw(id);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * The "tel:" prefix makes the string a dial URI. ACTION_CALL dials directly, so CALL_PHONE is
     * checked here but not requested; without it only a Snackbar on the scroll view appears.
     */
    private void makeCall(String number) {
        number = "tel:" + number;
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        } else {
            Snackbar.make(activity_witdetail, "Permission denied when make a call !", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCall:
                makeCall(Settings.PHONE_NUMBER);
                break;
        }
    }
}
