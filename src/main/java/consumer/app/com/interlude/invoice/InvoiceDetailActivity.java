/*
 * Shows one invoice fetched by id. onCreate reads the id, name and back flag from the launching
 * intent, binds the views and starts loadInvoice. loadInvoice checks connectivity, asks the
 * Retrofit service for the invoice, and fills in the amounts, dates, status and payment details
 * from the response, keeping the invoice and its file name in fields. onClick later reads those
 * fields to open the confirmation document, download the invoice file or start ConfirmActivity
 * with the same id and name. The up button either returns normally or, when the back flag is set,
 * restarts MainActivity in a fresh task.
 */
package consumer.app.com.interlude.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResVInvoice;
import consumer.app.com.interlude.models.Invoice;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceDetailActivity extends EchancedActivity implements View.OnClickListener {
    private Context context;
    private RetrofitInterface apiInterface;
    private ActionBar actionBar;
    /**
     * id arrives as a string extra and is parsed to a long only when loading; name is both the
     * action bar title and an extra passed on to ConfirmActivity.
     */
    private String id, name;
    /**
     * Set from the launching intent and false by default; when true, the up button rebuilds the
     * task from MainActivity instead of returning to the previous screen.
     */
    private boolean back;
    private TextView lblNama_Project,txtInvoiceAmt,txtTaxAmt,txtTotalAmt,txtInvoiceDt,txtInvoiceNm,txtInvoiceNo,txtDueDt,txtSubAmt,txtTotal,txtInvoiceStatus,txtPaidAmt,txtPaidDt,txtNotes,txtPaymentType, txtNoPayment;
    private Button btInvoiceFile,btConfirmFile;
    private LinearLayout llpayment;
    /**
     * Assigned only in the response handler and read later by onClick, so the file buttons depend
     * on a completed load.
     */
    private Invoice invoice;
    /**
     * Last path segment of the invoice file URL; it stays empty until a response arrives and then
     * becomes the download's file name.
     */
    private String fileNm = "";
    private FrameLayout connectView;
    private FloatingActionButton btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);

        // The application context outlives this activity and is used only for the connectivity
        // check.
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        //Get Data Inten
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        back = intent.getBooleanExtra("back", false);
        //Inisialisasi Actionbar
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        txtInvoiceNm = (TextView)findViewById(R.id.txtInvoiceNm);
        txtInvoiceNo = (TextView)findViewById(R.id.txtInvoiceNo);
        txtDueDt = (TextView)findViewById(R.id.txtDueDt);
        txtInvoiceAmt = (TextView)findViewById(R.id.txtInvoiceAmt);
        txtTaxAmt = (TextView)findViewById(R.id.txtTaxAmt);
        txtTotalAmt = (TextView)findViewById(R.id.txtTotalAmt);
        txtInvoiceDt  = (TextView)findViewById(R.id.txtInvoiceDt);
        txtTotal = (TextView)findViewById(R.id.txtTotal);
        txtInvoiceStatus = (TextView)findViewById(R.id.txtInvoiceStatus);
        txtPaidAmt = (TextView)findViewById(R.id.txtPaidAmt);
        txtSubAmt = (TextView)findViewById(R.id.txtSubAmt);
        txtPaidDt = (TextView)findViewById(R.id.txtPaidDt);
        txtNotes  = (TextView)findViewById(R.id.txtNotes);
        txtPaymentType = (TextView)findViewById(R.id.txtPaymentType);
        lblNama_Project = (TextView)findViewById(R.id.lblNama_Project);
        connectView = (FrameLayout) findViewById(R.id.connectView);

        btInvoiceFile = (Button)findViewById(R.id.btInvoiceFile);
        btConfirmFile = (Button)findViewById(R.id.btConfirmFile);
        llpayment = (LinearLayout)findViewById(R.id.llpayment);
        txtNoPayment = (TextView)findViewById(R.id.txtNoPayment);
        btConfirm = (FloatingActionButton)findViewById(R.id.btConfirm);
        // One listener handles all three buttons, and onClick tells them apart by view id.
        btConfirm.setOnClickListener(this);
        btInvoiceFile.setOnClickListener(this);
        btConfirmFile.setOnClickListener(this);

        stopStrictUri();
        loadInvoice();
    }

    private void loadInvoice(){
        // Long.parseLong throws NumberFormatException if the extra is missing or not numeric,
        // before any request is made.
        long id_invoice = Long.parseLong(id);
        showProgressDialog("Loading Invoice", "Mengambil data...");
        // Without a network the request is skipped and connectView is shown instead; with one,
        // connectView is hidden before the call is enqueued.
        if(Utility.isNetworkAvailable(context)) {
            connectView.setVisibility(View.GONE);
            Call<ResVInvoice> call = apiInterface.viewInvoices(id_invoice);
            // enqueue runs the request asynchronously, and Retrofit on Android delivers onResponse
            // or onFailure on the main thread, so views can be set directly.
            call.enqueue(new Callback<ResVInvoice>() {
                @Override
                public void onResponse(Call<ResVInvoice> call, Response<ResVInvoice> response) {
                    // Any exception while reading the body or parsing, such as a null body or a
                    // non-numeric amount, lands in the catch block, which closes the dialog and
                    // hands a reload of this same method to tryNetwork.
                    try{
                        invoice = response.body().getInvoice();
                        int errcode = response.body().getErrCode();
                        //Setting Data
                        txtInvoiceNm.setText(invoice.getInvoiceNm());
                        txtInvoiceNo.setText(invoice.getInvoiceNo());
                        txtInvoiceDt.setText(Utility.formatTanggal(invoice.getLastUpdate(), "dd MMM yyyy"));
                        txtDueDt.setText(Utility.formatTanggal(invoice.getDueDt(), "dd MMM yyyy"));
                        // Both total fields add cost and tax as doubles, e.g. cost "1000000" and
                        // tax "100000" give 1100000.0 before formatThousand formats it.
                        txtTotal.setText("Rp. " + Utility.formatThousand(Double.parseDouble(invoice.getCostAmount()) + Double.parseDouble(invoice.getTaxAmount())) + ",-");
                        txtInvoiceAmt.setText(Utility.formatThousand(Double.parseDouble(invoice.getCostAmount())));
                        txtSubAmt.setText("Rp. " + Utility.formatThousand(Double.parseDouble(invoice.getCostAmount())) + ",-");
                        txtTaxAmt.setText("Rp. " + Utility.formatThousand(Double.parseDouble(invoice.getTaxAmount())) + ",-");
                        txtTotalAmt.setText("Rp. " + Utility.formatThousand(Double.parseDouble(invoice.getCostAmount()) + Double.parseDouble(invoice.getTaxAmount())) + ",-");

                        //Genetare Invoice from Url
                        String[] urlFile = invoice.getInvoicePath().split("/");
                        fileNm = urlFile[urlFile.length - 1];
                        if (fileNm.contains(".")) {
                            btInvoiceFile.setVisibility(View.VISIBLE);
                        } else {
                            btInvoiceFile.setVisibility(View.GONE);
                        }

                        //Check Status
                        btConfirm.setVisibility(View.GONE);
                        if (invoice.getPaidDt().equals("")) {
                            txtInvoiceStatus.setText("Not Paid");
                            btConfirm.setVisibility(View.VISIBLE);
                        } else if (invoice.getIsApproved().equals("1") && !invoice.getPaidDt().equals("")) {
                            txtInvoiceStatus.setText("Paid");
                            btConfirm.setVisibility(View.GONE);
                        } else if (!invoice.getPaidDt().equals("")) {
                            txtInvoiceStatus.setText("In Approval");
                            btConfirm.setVisibility(View.GONE);
                        }
                        //Set paidt Label
                        if (!invoice.getPaidDt().equals("")) {
                            txtPaidDt.setText(Utility.formatTanggal(invoice.getPaidDt(), "dd MMM yyyy"));
                            txtPaymentType.setText(invoice.getPaymentType());
                            txtPaidAmt.setText("Rp. " + Utility.formatThousand(Double.parseDouble(invoice.getPaidAmount())) + ",-");
                            txtNoPayment.setVisibility(View.GONE);
                            llpayment.setVisibility(View.VISIBLE);
                        } else {
                            txtPaidDt.setText("-");
                            txtNoPayment.setVisibility(View.VISIBLE);
                            llpayment.setVisibility(View.GONE);
                        }

                        //Show confirmation file button if the paid document has a file name
                        if (!invoice.getPaidDt().equals("")) {
                            String[] urlFile1 = invoice.getPaidDocPath().split("/");
                            String fileNm1 = urlFile1[urlFile1.length - 1];
                            if (fileNm1.contains(".")) {
                                btConfirmFile.setVisibility(View.VISIBLE);
                            } else {
                                btConfirmFile.setVisibility(View.GONE);
                            }
                        } else {
                            btConfirmFile.setVisibility(View.GONE);
                        }


                        txtNotes.setText(invoice.getDescription());
                        // The progress dialog is dismissed here, only after every field has been
                        // set.
                        dismissDialog();
                    }catch (Exception e){
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadInvoice();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResVInvoice> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit : "+t.toString());
                    dismissDialog();
                    // A transport failure closes the dialog and then also routes a full reload of
                    // loadInvoice through tryNetwork.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadInvoice();
                            return null;
                        }
                    });
                }
            });
        }else{
            dismissDialog();
            connectView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // home is the action bar's up arrow; the break still lets the method fall through
                // to the superclass handler.
                if (back) {
                    gotoMain();
                } else {
                    super.onBackPressed();
                }
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void gotoMain() {
        Intent intent = new Intent(InvoiceDetailActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing task, so MainActivity becomes its only
        // root activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btConfirm:
                gotoConfirm();
                break;
            case R.id.btConfirmFile:
                // Uses the full paid document path from the loaded invoice, not a derived file
                // name.
                showImageDialog("Confirmation File", invoice.getPaidDocPath());
                break;
            case R.id.btInvoiceFile:
                // Passes the full URL plus the file name cut from it in the response handler.
                Utility.downloadFileFromUrl(this, invoice.getInvoicePath(), fileNm, "Download Invoice File");
                break;
        }
    }

    private void gotoConfirm() {
        Intent intent = new Intent(this, ConfirmActivity.class);
        // Forwards the original string id and name unchanged, so ConfirmActivity receives the same
        // extras this screen got.
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
