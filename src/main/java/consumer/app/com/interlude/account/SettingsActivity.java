/*
 * Lets the signed-in user link a Facebook or a Google account to their profile through two switch
 * preferences. Turning a switch on starts that provider's sign-in. A successful result sends the
 * provider account id to the server through editSocmed, tagged "fb_acc" or "google_acc" and paired
 * with Settings.userID. A failed or empty result goes through setPref, which turns the switch back
 * off. onCreate builds prefs, callbackManager and mGoogleApiClient before any switch can be
 * changed, and onActivityResult passes every returned result to both providers' handlers.
 */
package consumer.app.com.interlude.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.Toast;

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
import com.google.android.gms.common.api.GoogleApiClient;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedPreference;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends EchancedPreference {
    private Context context;
    private RetrofitInterface apiInterface;
    private GoogleApiClient mGoogleApiClient;
    private CallbackManager callbackManager;
    private ActionBar actionBar;
    /**
     * Request code that tags the Google sign-in intent, so onActivityResult can tell its result
     * apart from the Facebook result it also receives.
     */
    private final int RC_SIGN_IN = 199;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        addPreferencesFromResource(R.xml.pref_socmed);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The bind calls run before the login setup below, which is possible because their first
        // listener call passes the stored value and so never starts a sign-in that would need
        // mGoogleApiClient.
        bindPreferenceSummaryToValue(findPreference(getResources().getString(R.string.key_fb)));
        bindPreferenceSummaryToValue(findPreference(getResources().getString(R.string.key_google)));

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        setupFacebookLogin();
        setupGoogleLogin();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shared by both switches. It returns true, so the preference framework saves the new value
     * only after this runs.
     */
    private Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            if (preference instanceof SwitchPreference) {
                boolean val = (boolean) value;
                // A switch that is on becomes unselectable, so a linked account cannot be switched
                // off here; setPref makes it selectable again when linking fails.
                preference.setSelectable(!val);
                // At this point prefs still holds the old value, so sign-in starts only on a real
                // off-to-on change. When bindPreferenceSummaryToValue replays a stored true, val
                // and the stored value match and no sign-in starts.
                if(val && !prefs.getBoolean(preference.getKey(), false)) {
                    if(preference.getKey().equals(getResources().getString(R.string.key_google))) {
                        showProgressDialog("Loading google+", "Verifying your google+ Account..");
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    } else if(preference.getKey().equals(getResources().getString(R.string.key_fb))) {
                        showProgressDialog("Loading Facebook", "Verifying your fb Account..");
                        LoginManager.getInstance().logInWithReadPermissions(SettingsActivity.this, Arrays.asList("public_profile", "email"));
                    }
                }
            }
            return true;
        }
    };

    /**
     * Attaches the shared listener, then calls it once with the stored flag (false if absent) so
     * the switch's selectable state matches what was saved.
     */
    private void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getBoolean(preference.getKey(), false));
    }

    private void setupFacebookLogin() {
        ImageButton button = (ImageButton) findViewById(R.id.btnFacebook);
        callbackManager = CallbackManager.Factory.create();
        // The success path chains into requestGraphFacebook; cancel and error show a toast, turn
        // the switch off and close the progress dialog.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestGraphFacebook();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show();
                setPref(getResources().getString(R.string.key_fb), false);
                dismissDialog();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(context, "Failed: " + error.toString(), Toast.LENGTH_SHORT).show();
                setPref(getResources().getString(R.string.key_fb), false);
                dismissDialog();
            }
        });
    }

    private void setupGoogleLogin() {
        ImageButton button = (ImageButton) findViewById(R.id.btnGooglePlus);
        // Asks for email, id and profile, because handleGoogleSignInResult needs a non-empty email
        // and sends the id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * The account counts as linked only if it has a non-empty email; any other outcome clears the
     * stored flag and the switch. The dialog is dismissed here on every path, even while
     * editSocmed is still running.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess() && result.getSignInAccount() != null) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if(acct.getEmail() != null && !acct.getEmail().equalsIgnoreCase("")) {
                // A null id is sent as an empty string.
                editSocmed((acct.getId() == null ? "" : acct.getId()), "google_acc", Settings.userID);
                Toast.makeText(context, "Successfully connect to Google+", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Can't get google+ Data", Toast.LENGTH_SHORT).show();
                setPref(getResources().getString(R.string.key_google), false);
            }
        } else {
            Toast.makeText(context, "Failed: " + result.getStatus().getStatusMessage(), Toast.LENGTH_SHORT).show();
            setPref(getResources().getString(R.string.key_google), false);
        }
        dismissDialog();
    }

    /**
     * Fetches the current user's fields with the access token from the login that just succeeded.
     * If the "email" or "id" key is absent, org.json's getString throws and the catch block resets
     * the switch.
     */
    private void requestGraphFacebook() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            if(object.getString("email") != null && !object.getString("email").equalsIgnoreCase("")) {
                                editSocmed((object.getString("id") == null ? "" : object.getString("id")), "fb_acc", Settings.userID);
                                // On this path the progress dialog stays open until editSocmed
                                // gets a readable response.
                                Toast.makeText(context, "Successfully connect to Facebook", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Can't get Facebook Data", Toast.LENGTH_SHORT).show();
                                setPref(getResources().getString(R.string.key_fb), false);
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setPref(getResources().getString(R.string.key_fb), false);
                            dismissDialog();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,gender,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Stores the flag with a synchronous commit, then mirrors it on the switch. Passing false also
     * makes the switch selectable again so the user can retry.
     */
    private void setPref(String key, boolean flag) {
        SharedPreferences.Editor dEditor=prefs.edit();
        dEditor.putBoolean(key, flag);
        dEditor.commit();

        findPreference(key).setSelectable(!flag);
        ((SwitchPreference) findPreference(key)).setChecked(flag);
    }

    /**
     * Sends the link request asynchronously. A response whose body cannot be read, such as a null
     * body, and any transport failure both pass tryNetwork a callable that repeats this call with
     * the same three arguments. The dialog is dismissed only once a body is read; a code other
     * than 200 shows the server's message and turns the switch back off.
     */
    public void editSocmed(final String socmed, final String type, final long userID) {
        Call<ResEmpty> call = apiInterface.editSocmed(socmed, type, userID);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    int errCode = (int) response.body().getErrCode();
                    dismissDialog();
                    if(errCode != Settings.SUCCESS_CODE) {
                        Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                        setPref(getResources().getString(type.equals("fb_acc") ? R.string.key_fb : R.string.key_google), false);
                    }
                } catch (Exception e) {
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            editSocmed(socmed, type, userID);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        editSocmed(socmed, type, userID);
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook manager sees every result first, so the login callback registered in
        // setupFacebookLogin fires from here. The request code then decides whether the Google
        // handler also runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }
}
