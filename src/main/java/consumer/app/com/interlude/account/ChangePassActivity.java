/*
 * Change-password screen: it reads the old, new and confirmation fields and validates them locally
 * in a fixed order. Only when every check passes does it send userID and the three values through
 * the Retrofit changepwd call. If the response body reports code 200, it shows a success toast and
 * leaves the screen; any other code shows the server's message. Parse errors and transport
 * failures both hand tryNetwork a callable that reruns changePwd from the current field contents.
 */
package consumer.app.com.interlude.account;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassActivity extends EchancedActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private Button btnChangePass;
    private EditText txtOldPass, txtNewPass, txtConfirm;
    private Context context;
    private FrameLayout activity_change_pwd, connectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtOldPass= (EditText) findViewById(R.id.txtOldPass);
        txtNewPass= (EditText) findViewById(R.id.txtNewPass);
        txtConfirm= (EditText) findViewById(R.id.txtConfirm);
        btnChangePass= (Button) findViewById(R.id.btnChangePass);
        activity_change_pwd= (FrameLayout) findViewById(R.id.activity_change_pass);
        connectView= (FrameLayout) findViewById(R.id.connectView);
        btnChangePass.setOnClickListener(this);

        // Connectivity is checked only once, at creation; later network changes do not toggle the
        // offline overlay.
        if(Utility.isNetworkAvailable(context)){
            connectView.setVisibility(View.GONE);
        }else{
            connectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void changePwd(){
        String oldPwd = txtOldPass.getText().toString();
        String newPwd = txtNewPass.getText().toString();
        String confirm = txtConfirm.getText().toString();

        // Checks run in order, and only the first failing one shows a snackbar. For example, a new
        // password "ab1" is non-empty but fails the 6-character minimum, so the alphanumeric and
        // confirmation checks are never reached. Emptiness is tested with equals(""), so a value
        // made only of spaces passes it.
        if (oldPwd.equals("")) {
            Snackbar.make(activity_change_pwd, "Harap mengisi password lama terlebih dahulu.", Snackbar.LENGTH_LONG).show();
        } else if (newPwd.equals("")) {
            Snackbar.make(activity_change_pwd, "Harap mengisi password baru terlebih dahulu.", Snackbar.LENGTH_LONG).show();
        } else if (newPwd.length() < 6) {
            Snackbar.make(activity_change_pwd, "Password baru harus mengandung minimal 6 karakter.", Snackbar.LENGTH_LONG).show();
        } else if (!Utility.isAlphaNum(newPwd)) {
            Snackbar.make(activity_change_pwd, "Password baru harus mengandung huruf dan angka.", Snackbar.LENGTH_LONG).show();
        } else if (!confirm.equals(newPwd)) {
            Snackbar.make(activity_change_pwd, "Konfirmasi password harus sama dengan password baru.", Snackbar.LENGTH_LONG).show();
        } else {
            // The confirmation is sent alongside the new password even though the two were just
            // checked equal.
            Call<ResEmpty> call = apiInterface.changepwd(Settings.userID,oldPwd,newPwd,confirm);
            // The activity is captured in a final local so the anonymous callback can call
            // onBackPressed on it after a success.
            final Activity activity = this;
            call.enqueue(new Callback<ResEmpty>() {
                @Override
                public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                    try{
                        // Retrofit returns a null body for a non-2xx reply, so getErrCode then
                        // throws and the catch treats it like a network problem.
                        int err_code=response.body().getErrCode();
                        String err_msg=response.body().getErrMsg();

                        // Success is judged by the body's own code rather than the HTTP status.
                        if(err_code==Settings.SUCCESS_CODE){
                            Toast.makeText(context,"Kata kunci berhasil diganti.",Toast.LENGTH_LONG).show();
                            activity.onBackPressed();
                        }else{
                            Toast.makeText(context,err_msg,Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        // The retry calls changePwd again, which re-reads and re-validates the
                        // fields, so any edits made in the meantime are what get sent.
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                changePwd();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResEmpty> call, Throwable t) {
                    // Transport failures are logged and then take the same retry path as an
                    // unreadable response.
                    Log.e("ERROR", "Error Retrofit :" + t.toString());
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            changePwd();
                            return null;
                        }
                    });
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnChangePass:
                changePwd();
                break;
        }
    }
}
