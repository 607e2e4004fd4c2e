/*
 * Shows a splash screen with the action bar hidden, then after a fixed delay checks connectivity
 * and either moves on or offers a retry dialog. Moving on restores any valid session, submits the
 * current push token, opens MainActivity and finishes the splash. Unlike the home screen, it
 * fetches and submits the token every time instead of checking a stored id first.
 */
package consumer.app.com.interlude;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashscreenActivity extends EchancedActivity {
    private Context context;
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        //Initialize Actionbar
        actionBar = getSupportActionBar();
        actionBar.hide();

        // The task fires once, after Settings.DELAY_SPLASH_TIME milliseconds, on the Timer's own
        // background thread rather than the UI thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                gotoApps();
            }
        },Settings.DELAY_SPLASH_TIME);
    }

    private void gotoApps() {
        if (Utility.isNetworkAvailable(context)) {
            if (Settings.checkValidSession(context)) {
                Settings.account = Settings.getSession(context);
            }
            displayFirebaseRegId();
            gotoHome();
            // Finishing removes the splash from the back stack, so pressing Back on the home
            // screen does not return here.
            finish();
        }else {
            // The retry callable reruns gotoApps, so the dialog keeps reappearing until the
            // network check passes.
            showMessageDialog("Sorry, you can't connect to server.", "Try Again", new Callable() {
                @Override
                public Object call() throws Exception {
                    gotoApps();
                    return null;
                }
            });
        }
    }

    private void displayFirebaseRegId() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        Utility.storageTokenToPref(this,token);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // Submit once the IMEI permission request has been answered
            setAfterRequest(new Callable() {
                @Override
                public Object call() throws Exception {
                    submitToken(Settings.userID, token, imei);
                    return null;
                }
            });
            getDeviceImei();
        }else {
            imei = Utility.getImei(this);
            submitToken(Settings.userID, token, imei);
        }
        Log.d("DEBUG", "Firebase New Token : " + token);
    }

    /**
     * Retries read Settings.userID again at retry time instead of reusing the userID parameter. An
     * unreadable reply goes to firstTryNetwork, and a transport failure goes to tryNetwork.
     */
    private void submitToken(long userID,final String token,final String imei) {
        Call<ResEmpty> call=apiInterface.submitToken(userID,token,imei, Build.MODEL,Build.MANUFACTURER);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    int errorCode=response.body().getErrCode();
                    Log.d("DEBUG","Token "+token+" has been submitted.");
                } catch (Exception ex) {
                    firstTryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            submitToken(Settings.userID, token, imei);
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
                        submitToken(Settings.userID, token, imei);
                        return null;
                    }
                });
            }
        });
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * CLEAR_TOP removes any activities stacked above an existing MainActivity in the task instead
     * of piling up a second copy on top.
     */
    private void gotoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
