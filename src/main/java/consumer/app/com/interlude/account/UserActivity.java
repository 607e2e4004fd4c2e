/*
 * Shows a user profile fetched from the server. It shows the user named by the "id" extra, or the
 * signed-in user from Settings.userID when that extra is missing or empty. On one's own profile,
 * tapping a field row opens EditUserActivity for that field, and the photo chooser uploads a new
 * picture and then reloads the profile. Each load of the signed-in user's profile rebuilds the
 * stored session from the server data. A failed request or an unreadable response is handed to
 * tryNetwork together with a callable that repeats the same request.
 */
package consumer.app.com.interlude.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public class UserActivity extends EchancedActivity implements View.OnClickListener {
    private Context context;
    private RetrofitInterface apiInterface;

    private ActionBar actionBar;
    private MenuItem action_edit;
    private TextView txtName, txtGender, txtAddress, txtEmail, txtPhone, txtUsername;
    private ImageView imgProfile;
    private ImageButton imgChooser;
    private Button btCall, btMessage;
    private FrameLayout scrollUser, connectView;
    private LinearLayout llPhone, llUsername, llEmail, llGender, llAddress, llName;
    private Users user;
    /**
     * A non-empty value means someone else's profile is being viewed; it must parse as a long in
     * loadUserData.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // Fills the inherited dialog builder field, so this activity's dialogs are created with
        // it.
        messageBox = new AlertDialog.Builder(this);
        id = getIntent().getStringExtra("id");
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.my_profile);

        txtName = (TextView) findViewById(R.id.txtName);
        txtGender = (TextView) findViewById(R.id.txtGender);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtUsername = (TextView) findViewById(R.id.txtUsername);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        imgChooser = (ImageButton) findViewById(R.id.imgChooser);
        btCall = (Button) findViewById(R.id.btCall);
        btMessage = (Button) findViewById(R.id.btMessage);
        scrollUser = (FrameLayout) findViewById(R.id.scrollUser);
        connectView = (FrameLayout) findViewById(R.id.connectView);

        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        llUsername = (LinearLayout) findViewById(R.id.llUsername);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        llGender = (LinearLayout) findViewById(R.id.llGender);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        llName = (LinearLayout) findViewById(R.id.llName);
        imgProfile.setOnClickListener(this);
        imgChooser.setOnClickListener(this);
        btCall.setOnClickListener(this);
        btMessage.setOnClickListener(this);
        llUsername.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llName.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        // Another user's photo cannot be changed, so the chooser button is hidden; gotoEdit uses
        // the same test to block editing.
        if(id != null && !id.equals("")) {
            imgChooser.setVisibility(View.GONE);
        }
        loadUserData();
    }

    /**
     * Picks the target id, for example "42" gives user 42 and null or "" gives Settings.userID. If
     * the device is offline, it only shows connectView and sends no request and no retry.
     */
    private void loadUserData() {
        long userID;
        if(id != null && !id.equals("")) {
            userID = Long.parseLong(id);
        } else {
            userID = Settings.userID;
        }
        showProgressDialog("Loading Profile", "Mengambil data...");
        if (Utility.isNetworkAvailable(context)) {
            connectView.setVisibility(View.GONE);
            Call<ResUser> call = apiInterface.viewProfile(userID);
            // A final copy, because the anonymous callback below needs to compare it against the
            // signed-in id.
            final long requestedUserID = userID;
            call.enqueue(new Callback<ResUser>() {
                @Override
                public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                    try {
                        user = response.body().getUser();
                        int errCode = (int) response.body().getErrCode();
                        txtName.setText(user.getNama());
                        txtGender.setText(user.getGender());
                        // An empty address is shown as "-".
                        txtAddress.setText(user.getAddress().equals("") ?  "-" : user.getAddress());
                        txtEmail.setText(user.getEmail());
                        txtPhone.setText(user.getNohp());
                        txtUsername.setText(user.getUsername());
                        Log.d("DEBUG", user.getPhoto());
                        // A blank photo URL loads the bundled default icon instead, so an old
                        // image is never left in place.
                        if (!user.getPhoto().trim().equals("")) {
                            Glide.with(context).load(user.getPhoto()).asBitmap().into(imgProfile);
                        } else {
                            Glide.with(context).load(R.drawable.default_user_icon).asBitmap().into(imgProfile);
                        }
                        // Also true when the "id" extra equals the signed-in user's own id. The
                        // session is destroyed before being recreated from the server fields, with
                        // the last three values left empty, and Settings.account is then reloaded
                        // from it.
                        if(requestedUserID == Settings.userID) {
                            Settings.destroySession(context);
                            Settings.createSession(context, user.getUserID(), user.getEmpID(), user.getUsername(), user.getNama(), user.getPhoto(), user.getEmail(), "", "", "");
                            Settings.account = Settings.getSession(context);
                        }
                        dismissDialog();
                    } catch (Exception e) {
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadUserData();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResUser> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                    // The dialog is closed before the retry is offered; loadUserData shows it
                    // again when it runs.
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadUserData();
                            return null;
                        }
                    });
                }
            });
        } else {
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
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the image file held by the base activity; with no file it does nothing. The photo is
     * always uploaded for Settings.userID, never for the id extra.
     */
    private void uploadPhoto() {
        if (imgFile != null) {
            // The image is sent to the server as a string built by Utility.encodeImageTo64.
            final String photo = Utility.encodeImageTo64(imgFile);
            showProgressDialog("Unggah Foto", "Mengunggah foto...");
            Call<ResEmpty> call = apiInterface.editPhoto(Settings.userID, photo);
            call.enqueue(new Callback<ResEmpty>() {
                @Override
                public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                    try {
                        int errCode = (int) response.body().getErrCode();
                        dismissDialog();
                        // A reload shows the stored photo and, because this is the signed-in
                        // user's own profile, also refreshes the session's photo.
                        loadUserData();
                        Toast.makeText(context, errCode == Settings.SUCCESS_CODE ? "Foto telah berhasil diupload." : response.body().getErrMsg(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                // The retry reads imgFile again, so it uploads whatever file is
                                // selected at that moment.
                                uploadPhoto();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResEmpty> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit :" + t.toString());
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            uploadPhoto();
                            return null;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llName:
                gotoEdit("name");
                break;
            case R.id.llGender:
                gotoEdit("gender");
                break;
            case R.id.llAddress:
                gotoEdit("address");
                break;
            case R.id.llEmail:
                gotoEdit("email");
                break;
            case R.id.llPhone:
                gotoEdit("phone");
                break;
            case R.id.llUsername:
                gotoEdit("username");
                break;
            case R.id.btCall:
                // Call and message both use the phone number as currently displayed, so they act
                // on the last loaded profile.
                makeCall(txtPhone.getText().toString(), this, view);
                break;
            case R.id.btMessage:
                sendSms(txtPhone.getText().toString());
                break;
            case R.id.imgChooser:
                // The target view and the after-select callback must be set before the chooser
                // opens, so that a chosen image is shown in imgProfile and then uploaded.
                setTargetImv(imgProfile);
                setAfterSelectPhoto(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        uploadPhoto();
                        return null;
                    }
                });
                showImageChooser();
                break;
            case R.id.imgProfile:
                // Opens the full-size view only when a profile has loaded and its photo URL is set,
                // with the displayed name as its title.
                if(user != null && !user.getPhoto().trim().equals("")) showImageDialog(txtName.getText().toString(), user.getPhoto());
                break;
            default:
                break;
        }
    }

    /**
     * The field key tells EditUserActivity which value to edit. Nothing happens when another
     * user's profile is shown.
     */
    private void gotoEdit(String field) {
        if(id == null || id.equals("")) {
            Intent intent = new Intent(this, EditUserActivity.class);
            intent.putExtra("field", field);
            startActivity(intent);
        }
    }
}
