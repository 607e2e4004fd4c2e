/*
 * Vendor registration form. It collects the vendor name and description, contact name, phone and
 * email, an optional web URL and an optional image, and checks the required fields in a fixed
 * order. It then posts everything with Settings.userID through addVendor. Image picking uses the
 * base activity: onClick gives it the target ImageView and the afterSelectPhoto callable, and the
 * inherited fields fileNm and imgFile hold the chosen file. On success ScsVendorActivity opens in
 * a fresh task; a failed call or an unusable response is handed to tryNetwork, which re-runs
 * registerVendor.
 */
package consumer.app.com.interlude.vendor;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResObject;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisVendorActivity extends EchancedActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private Context context;
    private RetrofitInterface apiInterface;

    private EditText  txtVendorName, txtDesc, txtCPName, txtCPEmail, txtCPPhone, txtWebUrl;
    private Button btAddVendor;
    private ImageButton btRemove;
    private ImageView imgPaid;
    private TextView txtAttachment;
    private FrameLayout activity_regis_vendor;
    private LinearLayout llImg, btUploadImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regis_vendor);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        activity_regis_vendor = (FrameLayout) findViewById(R.id.activity_regis_vendor);
        txtVendorName = (EditText) findViewById(R.id.txtVendorName);
        txtCPName = (EditText) findViewById(R.id.txtCPName);
        txtCPEmail = (EditText) findViewById(R.id.txtCPEmail);
        txtCPPhone = (EditText) findViewById(R.id.txtCPPhone);
        txtWebUrl = (EditText) findViewById(R.id.txtWebUrl);
        txtDesc = (EditText) findViewById(R.id.txtDesc);
        llImg = (LinearLayout) findViewById(R.id.llImg);
        imgPaid = (ImageView) findViewById(R.id.imgPaid);
        txtAttachment = (TextView) findViewById(R.id.txtAttachment);
        btUploadImg = (LinearLayout) findViewById(R.id.btUploadImg);
        btRemove = (ImageButton) findViewById(R.id.btRemove);

        btAddVendor = (Button) findViewById(R.id.btAddVendor);


        //listener
        btAddVendor.setOnClickListener(this);
        btRemove.setOnClickListener(this);
        btUploadImg.setOnClickListener(this);


        //start the background
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The Up arrow acts like back, and the return value is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    //action after selecting image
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
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btRemove:
                removeAttachment();
                break;
            case R.id.btAddVendor:
                registerVendor();
                break;
            case R.id.btUploadImg:
                setTargetImv(imgPaid);
                setAfterSelectPhoto(afterSelectPhoto);
                showImageChooser();
                break;
        }
    }

    /**
     * Clearing imgFile makes the next registerVendor send an empty photo string. It also restores
     * the upload button in place of the preview row.
     */
    private void removeAttachment() {
        fileNm = "";
        imgFile = null;

        llImg.setVisibility(View.GONE);
        btUploadImg.setVisibility(View.VISIBLE);
        txtAttachment.setText(fileNm);
    }

    private void registerVendor() {

        // These two are final because the response callback reads them; vendor_name is passed on
        // to the success screen.
        final String vendor_name = txtVendorName.getText().toString();
        final String vendor_desc = txtDesc.getText().toString();
        String CPname = txtCPName.getText().toString();
        String CPphone = txtCPPhone.getText().toString();
        String CPemail = txtCPEmail.getText().toString();
        String webUrl = txtWebUrl.getText().toString();
        String photo = "";

        // The image is base64-encoded through Utility on every attempt, including attempts that
        // then stop at validation. Without an attachment, photo stays an empty string.
        if (imgFile != null)
        {
            photo = Utility.encodeImageTo64(imgFile);
        }

        // Checks stop at the first failure in this order: name, contact name, phone, email
        // present, email format. For example, an empty name together with an empty email shows
        // only the name message. The description and web URL are never checked.
        if(vendor_name.equals(""))
        {
            Snackbar.make(activity_regis_vendor , "Please fill vendor name first.", Snackbar.LENGTH_LONG).show();
        }
        else if (CPname.equals(""))
        {
            Snackbar.make(activity_regis_vendor , "Please fill contact person name first.", Snackbar.LENGTH_LONG).show();
        }
        else if (CPphone.equals(""))
        {
            Snackbar.make(activity_regis_vendor , "Please fill contact person phone first.", Snackbar.LENGTH_LONG).show();
        }
        else if (CPemail.equals(""))
        {
            Snackbar.make(activity_regis_vendor , "Please fill contact person email first.", Snackbar.LENGTH_LONG).show();
        }
        else if (!Utility.isValidEmail(CPemail))
        {
            Snackbar.make(activity_regis_vendor , "Please fill valid contact person email first.", Snackbar.LENGTH_LONG).show();
        }
        else {
            showProgressDialog("Save Vendor" , "Saving registration data..");
            Call<ResObject> call = apiInterface.addVendor(vendor_name, vendor_desc, CPname, CPphone, CPemail, webUrl, Settings.userID, photo);
            call.enqueue(new Callback<ResObject>() {
                @Override
                public void onResponse(Call<ResObject> call, Response<ResObject> response) {
                    try {
                        // A null body throws here, so the catch's retry runs instead of the
                        // success screen. The id is the one the server returned, passed on as a
                        // string; an err other than 200 shows the server's message instead.
                        Long id = response.body().getId();
                        int err = response.body().getErrCode();

                        dismissDialog();
                        if (err == Settings.SUCCESS_CODE) {
                            gotoSuccess(Long.toString(id), vendor_name);
                        } else {
                            Snackbar.make(activity_regis_vendor , response.body().getErrMsg(), Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // The dialog is closed before the retry, which calls registerVendor again;
                        // that re-reads every field and re-encodes the image. Edits made in the
                        // meantime are therefore what gets sent.
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                registerVendor();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResObject> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit : " + t.toString());

                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            registerVendor();
                            return null;
                        }
                    });
                }
            });
        }


    }

    /**
     * NEW_TASK combined with CLEAR_TASK empties the whole back stack. Pressing back on the success
     * screen does not return to this form or VendorActivity.
     */
    private void gotoSuccess(String id, String name) {
        Intent intent = new Intent(RegisVendorActivity.this, ScsVendorActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }
}
