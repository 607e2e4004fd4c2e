/*
 * Runs a step-by-step sign-up form. The Next buttons hide one panel and reveal the next (front,
 * name, gender, phone, email, password), checking the field just filled where a check exists. The
 * register button then re-validates every field before sending them to the register endpoint
 * through an asynchronous Retrofit call. A response whose error code is 200 opens the success
 * screen as a fresh task. A failed call or an unreadable response hands tryNetwork a retry that
 * re-runs the whole save. The action bar's up button asks for confirmation before leaving the
 * form.
 */
package consumer.app.com.interlude.others;

import android.app.Activity;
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
import android.widget.RadioGroup;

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

public class RegisterActivity extends EchancedActivity implements View.OnClickListener
{
    /**
     * Application context, used here only for the one network check in onCreate.
     */
    private Context context;
    private RetrofitInterface apiInterface;
    private ActionBar actionBar;
    /**
     * connectView is the offline notice; activity_register is the anchor every validation Snackbar
     * is attached to.
     */
    private FrameLayout connectView, activity_register;
    private Button btnNext, btnNext2, btnNext3, btnNext4, btnNext5, btRegister;
    private RadioGroup rdbGender;
    private EditText txtName, txtPass, txtEmail, txtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.register_menu));

        txtName     = (EditText) findViewById(R.id.txtName);
        rdbGender   = (RadioGroup) findViewById(R.id.rdbGender);
        txtPass     = (EditText) findViewById(R.id.txtPassword);
        txtEmail    = (EditText) findViewById(R.id.txtEmail);
        txtPhone    = (EditText) findViewById(R.id.txtPhone);

        connectView = (FrameLayout) findViewById(R.id.connectView);
        activity_register = (FrameLayout) findViewById(R.id.activity_register);

        btnNext     = (Button) findViewById(R.id.btnNext);
        btnNext2    = (Button) findViewById(R.id.btnNext2);
        btnNext3    = (Button) findViewById(R.id.btnNext3);
        btnNext4    = (Button) findViewById(R.id.btnNext4);
        btnNext5    = (Button) findViewById(R.id.btnNext5);
        btRegister  = (Button) findViewById(R.id.btRegister);

        btnNext.setOnClickListener(this);
        btnNext2.setOnClickListener(this);
        btnNext3.setOnClickListener(this);
        btnNext4.setOnClickListener(this);
        btnNext5.setOnClickListener(this);
        btRegister.setOnClickListener(this);

        // Connectivity is checked once at creation, so the notice does not change if the network
        // comes or goes later.
        if(Utility.isNetworkAvailable(context)) connectView.setVisibility(View.GONE);
        else connectView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Held in a final local so the anonymous Callable can call back into this
                // activity.
                final Activity activity = this;
                // The first callable runs on confirmation and backs out of the form; the second is
                // the decline path and does nothing.
                showMessageDialog("Do you want to cancel this new account creation ?",
                new Callable() {
                    @Override
                    public Object call() throws Exception {
                        activity.onBackPressed();
                        return null;
                    }
                },
                new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return null;
                    }
                });
                break;
        }

        // Reached after the dialog is only shown, so it does not wait for the user's answer.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates name, then password, then email, then phone, and shows only the first failing
     * message. The request is sent only when all of them pass. Retries call this method again, so
     * the fields are re-read and re-checked on every attempt.
     */
    private void saveAction()
    {
        String name     = txtName.getText().toString();
        String gender;
        // Any checked id other than rdbMale, including -1 when nothing is checked, maps to the
        // other gender string.
        if(rdbGender.getCheckedRadioButtonId() == R.id.rdbMale)
            gender = getString(R.string.pria_gender);
        else
            gender = getString(R.string.wanita_gender);
        String pwd      = txtPass.getText().toString();
        String email    = txtEmail.getText().toString();
        String phone    = txtPhone.getText().toString();
        // The email address doubles as the account's username.
        String username = email;

        if(name.equalsIgnoreCase(""))
            Snackbar.make(activity_register, "Please fill your name first.", Snackbar.LENGTH_LONG).show();
        else
        {
            // Password rules in order: non-empty, at least 6 characters, then Utility.isAlphaNum;
            // for example "abc12" (5 characters) stops at the length check.
            if(pwd.equalsIgnoreCase(""))
                Snackbar.make(activity_register, "Please fill your password first.", Snackbar.LENGTH_LONG).show();
            else if(pwd.length() < 6)
                Snackbar.make(activity_register, "Password must contains at least 6 characters.", Snackbar.LENGTH_LONG).show();
            else if(!Utility.isAlphaNum(pwd))
                Snackbar.make(activity_register, "Password must be alphanumeric.", Snackbar.LENGTH_LONG).show();
            else
            {
                if(email.equals(""))
                    Snackbar.make(activity_register, "Please fill your email first.", Snackbar.LENGTH_LONG).show();
                else if(!Utility.isValidEmail(email))
                    Snackbar.make(activity_register, "Email format is not correct.", Snackbar.LENGTH_LONG).show();
                else
                {
                    // Only the length is checked here: "0812345678" (10 characters) passes,
                    // "081234567" (9) is rejected.
                    if(phone.length() < 10)
                        Snackbar.make(activity_register, "Please fill your phone number correctly.", Snackbar.LENGTH_LONG).show();
                    else
                    {
                        showProgressDialog("Register Account", "Registering your new account...");
                        // Arguments are passed in the order username, name, phone, email, gender,
                        // password.
                        Call<ResEmpty> call = apiInterface.register(username, name, phone, email, gender, pwd);
                        call.enqueue(new Callback<ResEmpty>() {
                            @Override
                            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response)
                            {
                                try
                                {
                                    // Reading the body first means a missing body throws into the
                                    // catch below; only code 200 leaves the form.
                                    int err_code = response.body().getErrCode();
                                    dismissDialog();
                                    if(err_code == Settings.SUCCESS_CODE) gotoSuccess();
                                    else Snackbar.make(activity_register, response.body().getErrMsg(), Snackbar.LENGTH_LONG).show();
                                }
                                catch (Exception e)
                                {
                                    // The retry re-enters saveAction, which repeats validation and
                                    // shows a new progress dialog.
                                    dismissDialog();
                                    tryNetwork(new Callable() {
                                        @Override
                                        public Object call() throws Exception {
                                            saveAction();
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<ResEmpty> call, Throwable t)
                            {
                                Log.e("ERROR", "Error Retrofit : " + t.toString());
                                // The progress dialog is dismissed before the retry is offered.
                                dismissDialog();
                                tryNetwork(new Callable() {
                                    @Override
                                    public Object call() throws Exception {
                                        saveAction();
                                        return null;
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Each Next button moves exactly one panel forward; btRegister is the only one that sends
        // data.
        switch (view.getId())
        {
            case R.id.btRegister:
                saveAction();
                break;

            case R.id.btnNext:
                setVisibility(R.id.llFront, R.id.llName);
                break;

            case R.id.btnNext2:
                // A whitespace-only name passes this step, because validateField only rejects the
                // empty string.
                if(validateField(txtName.getText().toString(), "Please fill your name first.")) setVisibility(R.id.llName, R.id.llGender);
                break;

            case R.id.btnNext3:
                // The gender step has no check; an unselected group later counts as the non-male
                // choice.
                setVisibility(R.id.llGender, R.id.llPhone);
                break;

            case R.id.btnNext4:
                // Uses the same 10-character minimum that saveAction applies.
                if(txtPhone.getText().toString().length() < 10)
                    Snackbar.make(activity_register, "Please fill your phone number correctly.", Snackbar.LENGTH_LONG).show();
                else
                    setVisibility(R.id.llPhone, R.id.llEmail);
                break;

            case R.id.btnNext5:
                if (validateEmailField(txtEmail.getText().toString()))
                    setVisibility(R.id.llEmail, R.id.llPassword);
                break;
        }
    }

    /**
     * Returns true for any non-empty text and shows the given message otherwise.
     */
    private boolean validateField(String value, String message)
    {
        boolean valid = false;

        if(value.equalsIgnoreCase(""))
            Snackbar.make(activity_register, message, Snackbar.LENGTH_LONG).show();
        else
            valid = true;

        return valid;
    }

    /**
     * Uses the same two email checks and message texts as saveAction, so a step that passes here
     * also passes there.
     */
    private boolean validateEmailField(String email)
    {
        boolean valid = false;

        if(email.equals(""))
            Snackbar.make(activity_register, "Please fill your email first.", Snackbar.LENGTH_LONG).show();
        else if(!Utility.isValidEmail(email))
            Snackbar.make(activity_register, "Email format is not correct.", Snackbar.LENGTH_LONG).show();
        else
            valid = true;

        return valid;
    }

    /**
     * Both ids must exist in the current layout, otherwise the view lookups return null and the
     * visibility calls fail.
     */
    private void setVisibility(int hideId, int showId)
    {
        View hideView = findViewById(hideId);
        View showView = findViewById(showId);

        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
    }

    private void gotoSuccess()
    {
        Intent intent = new Intent(this, RegscsActivity.class);
        // Clearing the task means Back on the success screen cannot return to the filled-in form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
