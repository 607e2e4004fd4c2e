/*
 * Lets a user confirm payment of an invoice schedule by choosing a payment type, a paid date and
 * an attachment photo, then posting them through confirmInvoices. The schedule id and name arrive
 * as intent extras; the id is sent to the server, and both are handed back to
 * InvoiceDetailActivity on success. The attachment is tracked in fileNm and imgFile, and
 * afterSelectPhoto and removeAttachment switch between the attachment row and the upload button. A
 * failed or bodyless response goes to tryNetwork with a callable that reruns confirmInvoice from
 * the start.
 */
package consumer.app.com.interlude.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.entities.PaymentType;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmActivity extends EchancedActivity implements View.OnClickListener{
    private String id;
    private String name;
    private Context context;
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private FrameLayout activity_confirm_invoice;
    private FrameLayout connectView;
    private Spinner cbPaidType;
    private EditText txtPaidDt;
    private ImageButton btChoosePaidDt;
    private LinearLayout btUploadImg;
    private ImageButton btRemove;
    private ImageView imgPaid;
    private LinearLayout llImg;
    private TextView txtAttachment;
    private List<PaymentType> pList;
    private Button btnSend;

    /**
     * Registered through setAfterSelectPhoto when the upload button is tapped; it hides the upload
     * button, shows the attachment row and labels it with fileNm, which reverses what
     * removeAttachment does.
     */
    public Callable afterSelectPhoto = new Callable() {
        @Override
        public Object call() throws Exception {
            llImg.setVisibility(View.VISIBLE);
            btUploadImg.setVisibility(View.GONE);
            txtAttachment.setText(fileNm);
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);

        cbPaidType = (Spinner) findViewById(R.id.cbPaidType);
        txtPaidDt = (EditText) findViewById(R.id.txtPaidDt);
        btChoosePaidDt = (ImageButton) findViewById(R.id.btChoosePaidDt);
        imgPaid = (ImageView) findViewById(R.id.imgPaid);
        llImg = (LinearLayout) findViewById(R.id.llImg);
        txtAttachment = (TextView) findViewById(R.id.txtAttachment);
        activity_confirm_invoice = (FrameLayout) findViewById(R.id.activity_confirm);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        btUploadImg = (LinearLayout) findViewById(R.id.btUploadImg);
        btRemove = (ImageButton) findViewById(R.id.btRemove);
        btnSend = (Button) findViewById(R.id.btnSend);


        btChoosePaidDt.setOnClickListener(this);
        btUploadImg.setOnClickListener(this);
        imgPaid.setOnClickListener(this);
        btRemove.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        loadPaymentType();

        // Network availability is checked only once, here, and connectView is shown when the
        // device is offline; this class does not check it again.
        if(Utility.isNetworkAvailable(context)) {
            connectView.setVisibility(View.GONE);
        } else {
            connectView.setVisibility(View.VISIBLE);
        }
    }

    private void loadPaymentType() {
        // Spinner rows are added in the same order as pList, so in confirmInvoice a spinner
        // position indexes straight into pList.
        pList = PaymentType.listAll(PaymentType.class);
        List<String> list = new ArrayList<String>();
        for(PaymentType pt : pList) {
            list.add(pt.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
        cbPaidType.setAdapter(adapter);
    }

    private void confirmInvoice() {
        // id comes from a string extra, so a missing or non-numeric extra makes parseLong throw
        // here before anything is sent.
        long scheduleID = Long.parseLong(id);
        // The payment type code is parsed as a long; if no payment types are stored, the spinner
        // has no selection (position -1) and the pList lookup throws.
        long typeID = Long.parseLong(pList.get(cbPaidType.getSelectedItemPosition()).getCode());
        String paidDt = txtPaidDt.getText().toString();
        // paidAmount stays 0 and is sent as 0; no amount field is read from the form.
        double paidAmount = 0;
        String photo = "";
        if(imgFile != null) {
            // The photo is encoded with Utility.encodeImageTo64 before validation runs, so it is
            // encoded again on every attempt, including retries.
            photo = Utility.encodeImageTo64(imgFile);
        }

        // The date is checked before the attachment, so when both are missing only the date
        // message appears; each Snackbar is anchored to the root FrameLayout.
        if (paidDt.equals("")) {
            Snackbar.make(activity_confirm_invoice, "Please fill payment date first !", Snackbar.LENGTH_LONG).show();
        } else if(imgFile == null) {
            Snackbar.make(activity_confirm_invoice, "Please attach the confirmation file first !", Snackbar.LENGTH_LONG).show();
        } else {
            showProgressDialog("Save Payment Confirmation", "Saving data...");
            Call<ResEmpty> call = apiInterface.confirmInvoices(scheduleID, typeID, paidDt, paidAmount, photo, Settings.userID);
            call.enqueue(new Callback<ResEmpty>() {
                @Override
                public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                    try{
                        // throws when the response carries no body, triggering a retry
                        int errCode = response.body().getErrCode().intValue();
                        // This line is reached only when a body is present; an errCode other than
                        // 200 shows the server's message and keeps the form.
                        dismissDialog();
                        if (errCode == Settings.SUCCESS_CODE) {
                            Toast.makeText(context, "Payment confirmation has been submitted.", Toast.LENGTH_LONG).show();
                            gotoPrev();
                        } else {
                            Snackbar.make(activity_confirm_invoice, response.body().getErrMsg(), Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // The dialog is closed before the retry, which calls confirmInvoice again;
                        // that rereads the form, validates it again and shows a new progress
                        // dialog before sending.
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                confirmInvoice();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResEmpty> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit : "+t.toString());
                    // The dialog is closed before the retry because the retried confirmInvoice
                    // opens a new one.
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            confirmInvoice();
                            return null;
                        }
                    });
                }
            });
        }
    }

    private void gotoPrev() {
        Intent intent = new Intent(this, InvoiceDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // CLEAR_TOP finishes the activities above an existing InvoiceDetailActivity in the task,
        // including this one, and the extras give that screen its schedule id and name again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button instead of launching a parent
                // activity; the call still falls through to the super return.
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void removeAttachment() {
        // Clearing both the name and the file means confirmInvoice sees no attachment and blocks
        // sending until a new one is chosen.
        fileNm = "";
        imgFile = null;
        llImg.setVisibility(View.GONE);
        btUploadImg.setVisibility(View.VISIBLE);
        txtAttachment.setText(fileNm);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btUploadImg:
                // The target ImageView and the after-select callback are both set before the
                // chooser opens, so the picked image and the row switch apply to this screen.
                setTargetImv(imgPaid);
                setAfterSelectPhoto(afterSelectPhoto);
                showImageChooser();
                break;
            case R.id.imgPaid:
                // Tapping the preview picks a replacement into the same ImageView without
                // registering the callback again.
                setTargetImv(imgPaid);
                showImageChooser();
                break;
            case R.id.btChoosePaidDt:
                // The target field is set first because showDialog(999) itself is given no field.
                setTargetTxt(txtPaidDt);
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btRemove:
                removeAttachment();
                break;
            case R.id.btnSend:
                confirmInvoice();
                break;
            default:
                break;
        }
    }
}
