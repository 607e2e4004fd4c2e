/*
 * Runs a two-step password reset. First, checkAccount sends the typed account to the server and,
 * when a user comes back, replaces the form panel with an account card showing photo, name, email
 * and active state. Second, sendForgot asks the server to send a new password for that user's id
 * and closes the screen on success. The user field links the two steps: the first sets it and the
 * second reads it, so sending must follow a successful search. Failed calls and unreadable
 * responses go to tryNetwork with a callable that repeats the same step.
 */
package consumer.app.com.interlude.others;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.models.Result.ResUser;
import consumer.app.com.interlude.models.Users;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivity extends EchancedActivity implements View.OnClickListener {

    private Context context;
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private FrameLayout loadingBar;
    private FrameLayout connectView;
    private LinearLayout pnlForgot;
    private LinearLayout pnlAccount;
    private FrameLayout activity_forgot;

    //USER
    private ImageView imgPhoto;
    private TextView lblNama;
    private TextView lblEmail;
    private TextView lblActive;
    private EditText txtAccount;
    private Button btSearch;
    private Button btSendPwd;

    /**
     * Set from the checkAccount response and read by sendForgot. It stays null before any search
     * and becomes null again when the server finds no match.
     */
    private Users user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        actionBar=getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        pnlForgot = (LinearLayout)findViewById(R.id.pnlForgot);
        pnlAccount = (LinearLayout)findViewById(R.id.pnlAccount);
        imgPhoto = (ImageView)findViewById(R.id.imgPhoto);
        lblNama = (TextView)findViewById(R.id.lblNama);
        lblEmail = (TextView)findViewById(R.id.lblEmail);
        lblActive = (TextView)findViewById(R.id.lblActive);
        txtAccount = (EditText) findViewById(R.id.txtAccount);
        btSearch = (Button)findViewById(R.id.btSearch);
        btSendPwd = (Button)findViewById(R.id.btSendPwd);
        loadingBar = (FrameLayout)findViewById(R.id.loadingBar);
        connectView = (FrameLayout)findViewById(R.id.connectView);
        activity_forgot = (FrameLayout)findViewById(R.id.activity_forgot);
        btSearch.setOnClickListener(this);
        btSendPwd.setOnClickListener(this);

        // Network availability is checked only once, at creation; this class never updates
        // connectView afterwards.
        if(Utility.isNetworkAvailable(context)){
            connectView.setVisibility(View.GONE);
        } else {
            connectView.setVisibility(View.VISIBLE);
        }
    }

    public void checkAccount(){
        String account = txtAccount.getText().toString();
        // Empty input is stopped before any request. The text is not trimmed, so input made only
        // of spaces is sent as an account.
        if(account.equals("")){
            Snackbar.make(activity_forgot,"Please fill your user account first.",Snackbar.LENGTH_LONG).show();
        } else {
            // Hides the form behind the loading bar until the response arrives. The found and
            // not-found branches each bring back one panel; the error path leaves both hidden
            // until the retry.
            pnlForgot.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);

            Call<ResUser> call = apiInterface.chkforgot(account);
            call.enqueue(new Callback<ResUser>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                    try {
                        user = response.body().getUser();
                        int errCode = response.body().getErrCode();
                        // A body with no user means no match, so the form comes back with a toast.
                        if (user != null) {
                            loadingBar.setVisibility(View.GONE);
                            pnlForgot.setVisibility(View.GONE);
                            pnlAccount.setVisibility(View.VISIBLE);
                            //SET USER INFO
                            String[] files = user.getPhoto().split("/");
                            if (files[files.length - 1].contains(".")) {
                                Glide.with(context).load(user.getPhoto()).asBitmap().into(imgPhoto);
                            } else {
                                Glide.with(context).load(R.drawable.ic_action_user_mini).into(imgPhoto);
                            }
                            lblNama.setText(user.getNama());
                            lblEmail.setText(user.getEmail());
                            // Active only when the value is exactly the string "1". Any other
                            // value, such as "0", shows the red Not Active badge, and null throws
                            // into the catch.
                            if (user.getActive().equals("1")) {
                                lblActive.setBackground(getResources().getDrawable(R.drawable.rounded_success));
                                lblActive.setText("Active");
                            } else {
                                lblActive.setBackground(getResources().getDrawable(R.drawable.rounded_danger));
                                lblActive.setText("Not Active");
                            }

                            actionBar.setTitle(R.string.confirm_acc);
                        } else {
                            loadingBar.setVisibility(View.GONE);
                            pnlForgot.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "Account not found !", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        // Any exception while reading the body or filling the card, such as a null
                        // body, is handled like a network failure. The retry calls checkAccount,
                        // which reads txtAccount again.
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                checkAccount();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResUser> call, Throwable t) {
                    Log.e("ERROR","Error Retrofit : " + t.toString());
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            checkAccount();
                            return null;
                        }
                    });
                }
            });
        }
    }

    /**
     * Precondition: user must have been set by a search that found a match. It is dereferenced
     * before any try, and a non-numeric id makes Long.parseLong throw before a request is made.
     */
    private void sendForgot(){
        long userID = Long.parseLong(user.getUserID());
        Call<ResEmpty> call = apiInterface.sendforgot(userID);
        final Activity activity = this;
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    int errCode = response.body().getErrCode();
                    // SUCCESS_CODE shows a fixed confirmation and closes the screen. Any other
                    // code shows the server's error message and keeps the screen open.
                    Toast.makeText(context,errCode == Settings.SUCCESS_CODE ? "New password has been sent, please check your email." : response.body().getErrMsg(),Toast.LENGTH_LONG).show();
                    if(errCode == Settings.SUCCESS_CODE) activity.onBackPressed();
                } catch (Exception e){
                    // A null body lands here and retries the send through tryNetwork, reusing the
                    // same user.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            sendForgot();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR","Error Retrofit : " + t.toString());
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        sendForgot();
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Passes two callables to showMessageDialog. The first leaves through
                // onBackPressed; the second returns without doing anything.
                showMessageDialog("Do you want to cancel this forgot password ?", new Callable(){
                    @Override
                    public Object call() throws Exception {
                        onBackPressed();
                        return null;
                    }
                }, new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return null;
                    }
                });
                break;
        }
        // The event still goes on to the superclass whatever the dialog outcome.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id.
        switch(view.getId()){
            case R.id.btSearch:
                checkAccount();
                break;
            case R.id.btSendPwd:
                sendForgot();
                break;
        }
    }
}
