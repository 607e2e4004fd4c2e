/*
 * Signs a user in with a username and password, or through a Facebook or Google account, against
 * the app's REST backend, and then opens the main screen. Every path ends in a Retrofit call,
 * either login or loginSocmed. A successful reply is saved as a session through Settings, copied
 * into Settings.account, and followed by gotoHome. The social paths first get profile data from
 * the provider SDK, optionally download the profile picture in an AsyncTask and turn it into a
 * Base64 string, then pass everything to loginBySocmed. Facebook and Google results both come back
 * through onActivityResult. If a valid session already exists when the screen is created, the user
 * goes straight to the home screen.
 */
package consumer.app.com.interlude;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Picture;
import consumer.app.com.interlude.models.Result.ResUser;
import consumer.app.com.interlude.models.Users;
import consumer.app.com.interlude.others.ForgotActivity;
import consumer.app.com.interlude.others.RegisterActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.lang.reflect.Type;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Serves as the click listener for the sign-in, register and forgot buttons only; the Facebook and
 * Google buttons get their own anonymous listeners in the setup methods.
 */
public class LoginActivity extends EchancedActivity implements  View.OnClickListener{
    private EditText txtUsername, txtPassword;
    private LinearLayout pnlLogin, pnlFooter;
    /**
     * Holds the application context, not the activity; it is used for the Settings session calls,
     * for Glide loads in the background tasks and for one Toast.
     */
    private Context context;
    private Button btSignIn;
    private TextView btForgot, btRegister;
    private ProgressBar progBar;
    private FrameLayout activity_login, frameLogin, loadingBar;

    private RetrofitInterface apiInterface;
    private ActionBar actionBar;

    /**
     * Created in setupFacebookLogin; onActivityResult calls it unconditionally, so
     * setupFacebookLogin must run in onCreate before any activity result can arrive.
     */
    private CallbackManager callbackManager;
    private ImageButton btnFacebook, btnGooglePlus;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code sent with the Google sign-in intent; onActivityResult compares against it to
     * pick out the Google result.
     */
    private final int RC_SIGN_IN = 199;

    /**
     * Initialises the Facebook SDK before the layout is inflated and before setupFacebookLogin
     * uses LoginManager. It then binds views and wires listeners, and only after that checks for
     * an existing session.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        // Assumes the activity theme supplies a support action bar; hide would throw if
        // getSupportActionBar returned null.
        actionBar = getSupportActionBar();
        actionBar.hide();

        loadingBar = findViewById(R.id.loadingBar);
        activity_login = findViewById(R.id.activity_login);
        pnlLogin = findViewById(R.id.pnlLogin);
        pnlFooter = findViewById(R.id.pnlFooter);
        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);
        frameLogin = findViewById(R.id.frameLogin);
        btSignIn = findViewById(R.id.btSignIn);
        btForgot = findViewById(R.id.btForgot);
        btRegister = findViewById(R.id.btRegister);
        progBar = findViewById(R.id.progBar);
        btnFacebook = (ImageButton) findViewById(R.id.btnFacebook);
        btnGooglePlus = (ImageButton) findViewById(R.id.btnGooglePlus);

        btSignIn.setOnClickListener(this);
        btForgot.setOnClickListener(this);
        btRegister.setOnClickListener(this);

        progBar.setBackground(getResources().getDrawable(R.drawable.progress));

        setupFacebookLogin();
        setupGoogleLogin();

        // When a stored session is valid, it loads the session into Settings.account and leaves at
        // once; gotoHome clears the task, so the login screen is removed.
        if(Settings.checkValidSession(this)){
            Settings.account = Settings.getSession(context);
            gotoHome();
        }
    }

    /**
     * Reads both fields, rejects empty ones with a Snackbar, then sends the credentials
     * asynchronously. With both fields empty, only the username message appears because that check
     * comes first. Text made only of spaces passes, since the check compares the raw text with "".
     */
    public void login(){
        final String username = txtUsername.getText().toString();
        final String password = txtPassword.getText().toString();

        if(username.equals("")){
            Snackbar.make(activity_login, "Harap mengisi username terlebih dahulu.", Snackbar.LENGTH_LONG).show();
            return;
        }
        if(password.equals("")){
            Snackbar.make(activity_login, "Harap mengisi password terlebih dahulu.", Snackbar.LENGTH_LONG).show();
            return;
        }

        // A progress dialog is opened before the call, and each outcome branch below dismisses it.
        showProgressDialog("Loading", "Verifying your login..");
        Call<ResUser> call = apiInterface.login(username, password);
        final Activity activity = this;
        call.enqueue(new retrofit2.Callback <ResUser>(){
            @Override
            public void onResponse(Call <ResUser> call, Response <ResUser> response) {
                // Retrofit leaves the body null for non-success HTTP statuses, so that case is
                // sent to onFailure wrapped in an HttpException and shown as the same error
                // Snackbar.
                if(response.body() == null){
                    onFailure(call, new HttpException(response));
                    return;
                }
                Users user = response.body().getUser();
                int err_code = response.body().getErrCode();
                String err_msg = response.body().getErrMsg();

                dismissDialog();
                // The backend reports a rejected login inside the body through err_code; any value
                // other than Settings.SUCCESS_CODE shows err_msg exactly as received.
                if(err_code == Settings.SUCCESS_CODE){
                    // The last two arguments carry the Facebook and Google account ids in
                    // loginBySocmed; a password login stores them empty.
                    Settings.createSession(LoginActivity.this.context, user.getUserID(), user.getEmpID(), user.getUsername(), user.getNama(), user.getPhoto(), user.getEmail(), "", "", "");
                    // Reads the session back so that Settings.account matches what was just stored
                    // before MainActivity starts.
                    Settings.account = Settings.getSession(activity);
                    gotoHome();
                }else {
                    Snackbar.make(activity_login, err_msg, Snackbar.LENGTH_LONG).show();
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                Snackbar.make(activity_login, "Error : " + t.toString(), Snackbar.LENGTH_LONG).show();
                dismissDialog();
            }
        });
    }

    /**
     * Sends provider profile data to the backend. socmed is the provider's account id, and type is
     * either "fb_acc" or "google_acc". photo is a Base64 image or "". No progress dialog is opened
     * here; the button handlers that started the flow already opened one.
     */
    public void loginBySocmed(String username, String nama, String nohp, String email, String gender, final String socmed, final String type, String photo){
        Call<ResUser> call = apiInterface.loginSocmed(username, nama, nohp, email, gender, socmed, type, photo);
        call.enqueue(new retrofit2.Callback <ResUser>(){
            @Override
            public void onResponse(Call <ResUser> call, Response <ResUser> response) {
                if(response.body() == null){
                    onFailure(call, new HttpException(response));
                    return;
                }
                Users user = response.body().getUser();
                int err_code = response.body().getErrCode();
                String err_msg = response.body().getErrMsg();

                String fb = "";
                String google = "";

                // type decides which session slot gets the id. For example, type "google_acc" with
                // socmed "12345" gives fb "" and google "12345". Any other type leaves both empty.
                if(type.equals("fb_acc"))
                    fb = socmed;
                if(type.equals("google_acc"))
                    google = socmed;

                if(err_code == Settings.SUCCESS_CODE){
                    Settings.createSession(LoginActivity.this.context, user.getUserID(), user.getEmpID(), user.getUsername(), user.getNama(), user.getPhoto(), user.getEmail(), "", fb, google);
                    Settings.account = Settings.getSession(LoginActivity.this.context);
                    gotoHome();
                }else{
                    Snackbar.make(activity_login, err_msg, Snackbar.LENGTH_LONG).show();
                }
                // Runs after both the success and the error branch, so the dialog closes even when
                // gotoHome has already started MainActivity.
                dismissDialog();
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                dismissDialog();
                Toast.makeText(LoginActivity.this.context, "Error : " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and drops this
     * activity from the back stack, so Back does not return to the login screen.
     */
    private void gotoHome(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Dispatches on the view id; ids other than these three are ignored.
     */
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btSignIn:
                login();
                break;
            case R.id.btRegister:
                gotoRegister();
                break;
            case R.id.btForgot:
                gotoForgot();
                break;
        }
    }

    /**
     * Registers a result callback on the shared LoginManager. On success it moves on to
     * requestGraphFacebook, which leaves the progress dialog open until the profile has been
     * fetched and sent. On cancel or error it shows a Toast and closes the dialog.
     */
    private void setupFacebookLogin(){
        // Looks up the same view that onCreate already stored in btnFacebook.
        ImageButton btnLoginFb = (ImageButton) findViewById(R.id.btnFacebook);

        // Callback registration
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestGraphFacebook();
            }

            @Override
            public void onCancel() {
                Toast.makeText(LoginActivity.this, "Cancelled", Toast.LENGTH_SHORT).show();
                dismissDialog();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginActivity.this, "Failed: " + error.toString(), Toast.LENGTH_SHORT).show();
                dismissDialog();
            }
        });

        btnLoginFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                showProgressDialog("Loading Facebook", "Verifying your fb Account..");
                // Asks for public_profile and email read permissions; the email is required, since
                // requestGraphFacebook refuses profiles without one.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    /**
     * Builds a Google sign-in client that asks for email, id and profile, and makes the Google
     * button launch the sign-in intent. The result returns through onActivityResult under
     * RC_SIGN_IN.
     */
    private void setupGoogleLogin(){
        ImageButton btnLoginGooglePlus = (ImageButton) findViewById(R.id.btnGooglePlus);
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    // enableAutoManage ties the client's connect and disconnect to this activity's
                    // lifecycle; a failed connection is only logged, and the button still launches
                    // the sign-in intent.
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.e("GoogleApiClient", "failed connection");
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnLoginGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The dialog opened here is closed at the end of handleGoogleSignInResult.
                showProgressDialog("Loading google+", "Verifying your google+ Account..");
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    /**
     * Continues only when the sign-in succeeded, an account is present and its email is non-empty.
     * With a photo URL, the image is fetched first; otherwise loginBySocmed is called at once with
     * an empty photo.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess() && result.getSignInAccount() != null) {
            final GoogleSignInAccount acct = result.getSignInAccount();
            if(acct.getEmail() != null && !acct.getEmail().equalsIgnoreCase("")){
                if(acct.getPhotoUrl() != null) {
                    // Glide's get() blocks until the bitmap is loaded, so the 150 by 150 download
                    // and Base64 encoding run in doInBackground. Any exception leaves b64 as "",
                    // so the login still goes ahead without a photo. onPostExecute then calls
                    // loginBySocmed with the result.
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            String b64 = "";
                            try {
                                imgFile = Glide.with(context).load(params[0]).asBitmap().into(150, 150).get();
                                b64 = Utility.encodeImageTo64(imgFile);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return b64;
                        }
                        @Override
                        protected void onPostExecute(String param) {
                            try {
                                // The account email is used as both username and email, the
                                // display name as the name, and the Google id as the socmed value.
                                loginBySocmed(acct.getEmail() == null ? "" : acct.getEmail(), acct.getDisplayName() == null ? "" : acct.getDisplayName(), "", acct.getEmail() == null ? "" : acct.getEmail(), "", acct.getId() == null ? "" : acct.getId(), "google_acc", param);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute(acct.getPhotoUrl().toString());
                }else{
                    // Without a photo URL, the given name is sent instead of the display name.
                    loginBySocmed(acct.getEmail() == null ? "" : acct.getEmail(), acct.getGivenName() == null ? "" : acct.getGivenName(), "", acct.getEmail() == null ? "" : acct.getEmail(), "", acct.getId() == null ? "" : acct.getId(), "google_acc", "");
                }
            }else{
                // An account without an email is refused here, and no backend call is made.
                Toast.makeText(LoginActivity.this, "Can't get google+ Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(LoginActivity.this, "Failed: " + result.getStatus().getStatusMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs on every path as soon as this method's own work is done, which is before any reply
        // from loginBySocmed arrives.
        dismissDialog();
    }

    /**
     * Asks the Graph API for the signed-in user's profile and turns it into a loginBySocmed call.
     * A profile without an email, or any JSON error, ends with a Toast and a closed dialog.
     */
    private void requestGraphFacebook(){
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, GraphResponse response) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Picture>() {
                    }.getType();
                    // The "picture" value is nested JSON text, parsed by Gson into Picture.
                    // getString throws JSONException when a key is missing, and the catch below
                    // handles that.
                    final Picture picture = gson.fromJson(object.getString("picture"), type);

                    if(object.getString("email") != null && !object.getString("email").equalsIgnoreCase("")){
                        // The gender sent to the backend is the constant "M"; the gender field in
                        // the Graph reply is not read.
                        String gender = "M";
                        // When picture data exists, its URL is downloaded and Base64-encoded in
                        // the background, in the same way as the Google path. Otherwise the login
                        // is sent with an empty photo.
                        if (picture.getData() != null) {
                            new AsyncTask<String, Void, String>() {
                                @Override
                                protected String doInBackground(String... params) {
                                    String b64 = "";
                                    try {
                                        imgFile = Glide.with(context).load(params[0]).asBitmap().into(150, 150).get();
                                        b64 = Utility.encodeImageTo64(imgFile);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    return b64;
                                }
                                @Override
                                protected void onPostExecute(String param) {
                                    try {
                                        String gender = "M";
                                        // The name is first_name and last_name joined by one
                                        // space; email serves as both username and email, and id
                                        // as the socmed value.
                                        loginBySocmed(object.getString("email") == null ? "" : object.getString("email"), object.getString("first_name") == null ? "" : object.getString("first_name")+" "+object.getString("last_name"), "", object.getString("email") == null ? "" : object.getString("email"), gender, object.getString("id") == null ? "" : object.getString("id"), "fb_acc", param);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(LoginActivity.this, "Can't get Facebook Data", Toast.LENGTH_SHORT).show();
                                        dismissDialog();
                                    }
                                }
                            }.execute(picture.getData().getUrl());
                        }else {
                            loginBySocmed(object.getString("email") == null ? "" : object.getString("email"), object.getString("first_name") == null ? "" : object.getString("first_name")+" "+object.getString("last_name"), "", object.getString("email") == null ? "" : object.getString("email"), gender, object.getString("id") == null ? "" : object.getString("id"), "fb_acc", "");
                        }
                    }else{
                        Toast.makeText(LoginActivity.this, "Can't get Facebook Data", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                }catch (Exception e){
                    Log.e("ERROR", "Error : "+e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Can't get Facebook Data", Toast.LENGTH_SHORT).show();
                    dismissDialog();
                }
            }
        });

        // The fields parameter lists exactly which profile values the Graph reply will contain,
        // and the parsing above depends on them.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,gender,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Every result is passed to the Facebook callback manager; only a result carrying RC_SIGN_IN
     * is also parsed as a Google sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    /**
     * Opened on top of the login screen without clearing the task, so Back returns here.
     */
    private void gotoRegister(){
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Like gotoRegister, this stacks ForgotActivity on top of the login screen.
     */
    private void gotoForgot(){
        Intent intent = new Intent(this, ForgotActivity.class);
        startActivity(intent);
    }
}
