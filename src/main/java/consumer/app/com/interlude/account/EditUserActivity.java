/*
 * Profile edit screen: the "field" intent extra picks which input row to reveal, then the current
 * profile is fetched through viewProfile and copied into every input, visible or not. On update,
 * all fields are validated and editProfile sends the whole profile, so the hidden inputs carry the
 * fetched values back unchanged. A successful save returns to UserActivity with CLEAR_TOP. An
 * unreadable response or a failed call hands tryNetwork a callable that reruns the same load or
 * save. A progress dialog is shown for each request.
 */
package consumer.app.com.interlude.account;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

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

public class EditUserActivity extends EchancedActivity implements View.OnClickListener{
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private EditText txtName, txtAddress,txtEmail,txtPhone,txtUsername;
    private Spinner cbGender;
    private long id,empID;
    private Context context;
    private Button btnUpdate;
    private FrameLayout activity_edit_user, connectView;
    /**
     * Value of the "field" extra. initializeField calls equals on it, so the extra must be present
     * when the screen is opened.
     */
    private String field;
    private LinearLayout llName, llAddress,llEmail,llPhone,llUsername,llGender;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        field = getIntent().getStringExtra("field");
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtName = (EditText) findViewById(R.id.txtName);
        cbGender = (Spinner) findViewById(R.id.cbGender);
        txtAddress = (EditText) findViewById(R.id.txtAddress);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtUsername = (EditText) findViewById(R.id.txtUsername);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        llUsername = (LinearLayout) findViewById(R.id.llUsername);
        llName = (LinearLayout) findViewById(R.id.llName);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        llGender = (LinearLayout) findViewById(R.id.llGender);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        btnUpdate= (Button) findViewById(R.id.btnUpdate);
        activity_edit_user= (FrameLayout) findViewById(R.id.activity_edit_user);
        btnUpdate.setOnClickListener(this);
        // Row visibility is set before the fetch starts, so the chosen row is already shown while
        // the data loads.
        initializeField(field);
        loadUserEdit();
    }
    /**
     * Only the row matching the value is made visible; an unrecognised value changes no row's
     * visibility.
     */
    private void initializeField(String field){
        if(field.equals("name")){
            llName.setVisibility(View.VISIBLE);
        }
        else
        if(field.equals("username")){
            llUsername.setVisibility(View.VISIBLE);
        }else
        if(field.equals("address")){
            llAddress.setVisibility(View.VISIBLE);
        }else
        if(field.equals("email")){
            llEmail.setVisibility(View.VISIBLE);
        }else
        if(field.equals("gender")){
            llGender.setVisibility(View.VISIBLE);
        }else
        if(field.equals("phone")){
            llPhone.setVisibility(View.VISIBLE);
        }
    }
    private void loadUserEdit() {
        // The dialog is shown before the connectivity check, so the offline branch below has to
        // dismiss it too.
        showProgressDialog("Loading User Data", "Retrieving user data...");
        if(Utility.isNetworkAvailable(context)){
            connectView.setVisibility(View.GONE);
            Call<ResUser> call = apiInterface.viewProfile(Settings.userID);
            call.enqueue(new Callback<ResUser>() {
                @Override
                public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                    try{
                        Users user = response.body().getUser();
                        // The code's value is not used; reading it makes a null body or a null
                        // code throw here and go to the retry path.
                        response.body().getErrCode().intValue();
                        dismissDialog();
                        txtName.setText(user.getNama());

                        ArrayAdapter<String> adapter = (ArrayAdapter<String>) cbGender.getAdapter();
                        // ArrayAdapter.getPosition returns -1 when the user's gender string is not
                        // one of the spinner's items.
                        int position = adapter.getPosition(user.getGender());
                        cbGender.setSelection(position);
                        txtAddress.setText(user.getAddress());
                        txtEmail.setText(user.getEmail());
                        txtPhone.setText(user.getNohp());
                        txtUsername.setText(user.getUsername());
                        // parseLong throws on a missing or non-numeric id. The inputs above are
                        // already filled and the dialog dismissed by then, and the catch still
                        // starts a reload.
                        empID = Long.parseLong(user.getEmpID());
                    }catch (Exception e){
                        // The reload reruns loadUserEdit, which shows the progress dialog again
                        // and rechecks connectivity.
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadUserEdit();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResUser> call, Throwable t) {
                    dismissDialog();
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadUserEdit();
                            return null;
                        }
                    });
                }
            });
        }
        else{
            // When offline, no request is made and no retry is scheduled; only the overlay is
            // shown.
            dismissDialog();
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

    private void gotoUser(){
        Intent intent = new Intent(this,UserActivity.class);
        // CLEAR_TOP: if a UserActivity is already in the back stack, the activities above it,
        // including this one, are finished and it comes to the front instead of a second copy
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void editProfile(){
        String name = txtName.getText().toString();
        // Gender is taken by position, not by text: position 0 maps to pria_gender and every other
        // position to wanita_gender. For example, position 1 sends wanita_gender.
        String gender = (cbGender.getSelectedItemPosition()==0)?getString(R.string.pria_gender):getString(R.string.wanita_gender);
        String address = txtAddress.getText().toString();
        String email = txtEmail.getText().toString();
        String phone = txtPhone.getText().toString();
        String username = txtUsername.getText().toString();

        // Every field is validated, not only the revealed one, so the hidden values from the fetch
        // must pass too. For example, a stored phone with 9 characters blocks saving a name
        // change. Only the first failing rule shows a snackbar.
        if(name.equalsIgnoreCase(""))
        {
            Snackbar.make(activity_edit_user,"Please fill your name first.",Snackbar.LENGTH_LONG).show();
        }else if(email.equals("")){
            Snackbar.make(activity_edit_user,"Please fill your email first.",Snackbar.LENGTH_LONG).show();
        } else if(!Utility.isValidEmail(email)){
            Snackbar.make(activity_edit_user,"Format email is not correct.",Snackbar.LENGTH_LONG).show();
        }else if(phone.length()<10){
            Snackbar.make(activity_edit_user,"Please fill your phone number correctly.",Snackbar.LENGTH_LONG).show();
        }else if(username.equals("")){
            Snackbar.make(activity_edit_user,"Please fill username first.",Snackbar.LENGTH_LONG).show();
        }else if(username.length()<3){
            Snackbar.make(activity_edit_user,"Username must contains at least 3 characters.",Snackbar.LENGTH_LONG).show();
        }else{
            showProgressDialog("Saving Data","Submit your user data..");
            // userID is taken from Settings and empID from the loaded profile, and the full set of
            // fields is sent whichever row was shown.
            Call<ResEmpty> call = apiInterface.editProfile(Settings.userID,empID,username,name,phone,email,gender,address);
            call.enqueue(new Callback<ResEmpty>() {
                @Override
                public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                    try{
                        // Only code 200 counts as saved and navigates to UserActivity; any other
                        // code shows the server's message and stays on the form.
                        int errCode = response.body().getErrCode().intValue();
                        dismissDialog();
                        if(errCode == Settings.SUCCESS_CODE) gotoUser();
                        else Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        // The retry reruns editProfile from the start, so it re-reads the inputs,
                        // re-validates them and shows the saving dialog again.
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                editProfile();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResEmpty> call, Throwable t) {
                    Log.e("ERROR","Error Retrofit : " + t.toString());
                    dismissDialog();
                    // A transport failure both shows this toast and schedules the same retry
                    // through tryNetwork.
                    Toast.makeText(context,"Edit user data failed.", Toast.LENGTH_LONG).show();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            editProfile();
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
            case R.id.btnUpdate:
                editProfile();
                break;
        }
    }


}
