/*
 * A profile screen with two states, chosen by Settings.checkValidSession. In the logged-in state
 * it shows the cached name and photo, the stats and account links, and fetches the finished and
 * in-progress counts from the server. In the logged-out state it shows the default icon and the
 * login and register buttons. initialize runs from onCreateView and again from onStart, so the
 * state is rebuilt each time the fragment becomes visible, for example on returning from
 * LoginActivity. Every tap goes through onClick, which opens another activity or, for the photo, a
 * dialog on the host.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.AboutActivity;
import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.TermsActivity;
import consumer.app.com.interlude.account.AccountActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.contract.ContractActivity;
import consumer.app.com.interlude.invoice.InvoiceActivity;
import consumer.app.com.interlude.marketing.AffiliateActivity;
import consumer.app.com.interlude.models.Result.ResUser;
import consumer.app.com.interlude.models.Users;
import consumer.app.com.interlude.others.RegisterActivity;
import consumer.app.com.interlude.project.MyProjectActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.vendor.VendorActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Activity activity;
    private LinearLayout btInvoice, btAgreement, btAccount, btProject, llAccount;
    private LinearLayout btnAbout, btnTerms, btnShare, btnPartnership, llStats;
    private ImageView imgProfile;
    private TextView txtName, txtFinished, txtProgress, tvLink;
    private Button btnLogin, btnRegister;
    private RetrofitInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);

        activity                = getActivity();
        apiInterface            = RetrofitClient.getClient().create(RetrofitInterface.class);

        btInvoice  = (LinearLayout)view.findViewById(R.id.btInvoice);
        btAgreement = (LinearLayout)view.findViewById(R.id.btAgreement);
        btAccount   = (LinearLayout)view.findViewById(R.id.btAccount);
        btProject   = (LinearLayout)view.findViewById(R.id.btProject);
        btnAbout    = (LinearLayout)view.findViewById(R.id.btnAbout);
        btnTerms    = (LinearLayout)view.findViewById(R.id.btnTerms);
        btnShare       = (LinearLayout)view.findViewById(R.id.btnShare);
        btnPartnership = (LinearLayout)view.findViewById(R.id.btnPartnership);
        llStats        = (LinearLayout)view.findViewById(R.id.llStats);
        llAccount      = (LinearLayout)view.findViewById(R.id.llAccount);

        imgProfile  = (ImageView)view.findViewById(R.id.imgProfile);
        txtName     = (TextView)view.findViewById(R.id.txtName);
        txtFinished = (TextView)view.findViewById(R.id.txtFinished);
        txtProgress = (TextView)view.findViewById(R.id.txtProgress);

        btnLogin    = (Button)view.findViewById(R.id.btnLogin);
        btnRegister = (Button)view.findViewById(R.id.btnRegister);

        tvLink  = (TextView)view.findViewById(R.id.tvLink);

        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btAccount.setOnClickListener(this);
        btInvoice.setOnClickListener(this);
        btAgreement.setOnClickListener(this);
        btProject.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnTerms.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnPartnership.setOnClickListener(this);
        imgProfile.setOnClickListener(this);

        initialize();

        return view;
    }

    /**
     * Sets view visibility to match the current session; it is safe to call more than once because
     * each branch sets every toggled view explicitly.
     */
    private void initialize(){
        if (Settings.checkValidSession(activity)){
            loadUserData();

            txtName.setVisibility(View.VISIBLE);
            llStats.setVisibility(View.VISIBLE);
            llAccount.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
        }
        else{
            // With no session, the photo is reset to the default icon, so a previous user's
            // picture is not left behind.
            Glide.with(activity)
                    .load(R.drawable.default_user_icon)
                    .asBitmap()
                    .into(imgProfile);

            // INVISIBLE keeps the space taken by the name and stats, so the header does not shift,
            // while GONE removes the account block from the layout entirely.
            txtName.setVisibility(View.INVISIBLE);
            llStats.setVisibility(View.INVISIBLE);
            llAccount.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        initialize();
    }

    /**
     * The name and photo come straight from the cached Settings.account. The finished and
     * in-progress counts need a server call, which is only made when the network is available;
     * otherwise the stats text stays as it was.
     */
    private void loadUserData(){
        txtName.setText(Settings.account.getFirst_name());

        // A blank or whitespace-only photo URL falls back to the bundled default icon.
        if (!Settings.account.getPhoto().trim().equals("")){
            Glide.with(activity)
                    .load(Settings.account.getPhoto())
                    .asBitmap()
                    .into(imgProfile);
        }
        else{
            Glide.with(activity)
                    .load(R.drawable.default_user_icon)
                    .asBitmap()
                    .into(imgProfile);
        }

        if (Utility.isNetworkAvailable(activity)){
            Call<ResUser> call = apiInterface.viewProfile(Settings.userID);
            call.enqueue(new Callback<ResUser>() {
                @Override
                public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                    try{
                        Users user = response.body().getUser();
                        int errCode = response.body().getErrCode();

                        // The server sends the counts as strings, which are parsed into format
                        // arguments; for example, "3" becomes 3 in the finished string. A
                        // non-numeric value throws, and the catch then skips the progress line as
                        // well.
                        txtFinished.setText(activity.getString(R.string.finished, Integer.parseInt(user.getFinished())));
                        txtProgress.setText(activity.getString(R.string.on_progress, Integer.parseInt(user.getProgress())));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResUser> call, Throwable t) {
                    // A failed request is only logged, and the stats text is left unchanged.
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btAccount:
                gotoAccount();
                break;
            case R.id.btAgreement:
                gotoAgreement();
                break;
            case R.id.btInvoice:
                gotoInvoice();
                break;
            case R.id.btProject:
                gotoProject();
                break;
            case R.id.btnAbout:
                gotoAbout();
                break;
            case R.id.btnLogin:
                gotoLogin();
                break;
            case R.id.btnPartnership:
                gotoPartnership();
                break;
            case R.id.btnRegister:
                gotoRegister();
                break;
            case R.id.btnShare:
                gotoShare();
                break;
            case R.id.btnTerms:
                gotoTerms();
                break;
            // The photo dialog opens only with a valid session and a non-blank photo URL, and the
            // cast requires MainActivity as the host.
            case R.id.imgProfile:
                if (Settings.checkValidSession(activity) && !Settings.account.getPhoto().trim().equals("")){

                    ((MainActivity)activity).showImageDialog("My Image", Settings.account.getPhoto());
                }
                break;
            case R.id.tvLink:
                gotoWebsite();
                break;
        }
    }

    private void gotoPartnership(){
        Intent intent = new Intent(activity, VendorActivity.class);
        startActivity(intent);
    }

    private void gotoShare(){
        Intent intent = new Intent(activity, AffiliateActivity.class);
        startActivity(intent);
    }

    /**
     * ACTION_VIEW with a web URI lets the system choose an app that can show the page.
     */
    private void gotoWebsite(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company-site.example"));
        startActivity(intent);
    }

    /**
     * This and the navigation methods after it start their activity directly, without checking the
     * session themselves.
     */
    private void gotoAccount(){
        Intent intent = new Intent(activity, AccountActivity.class);
        startActivity(intent);
    }

    private void gotoInvoice(){
        Intent intent = new Intent(activity, InvoiceActivity.class);
        startActivity(intent);
    }

    private void gotoProject(){
        Intent intent = new Intent(activity, MyProjectActivity.class);
        startActivity(intent);
    }

    private void gotoAgreement(){
        Intent intent = new Intent(activity, ContractActivity.class);
        startActivity(intent);
    }

    private void gotoAbout(){
        Intent intent = new Intent(activity, AboutActivity.class);
        startActivity(intent);
    }

    private void gotoTerms(){
        Intent intent = new Intent(activity, TermsActivity.class);
        startActivity(intent);
    }

    private void gotoLogin(){
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
    }

    private void gotoRegister(){
        Intent intent = new Intent(activity, RegisterActivity.class);
        startActivity(intent);
    }
}
