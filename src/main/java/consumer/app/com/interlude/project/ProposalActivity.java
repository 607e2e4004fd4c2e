/*
 * Shows one proposal fetched from the server by the id passed in the intent, and lets the client
 * approve or reject it, chat about it, phone in, open its linked project, view its photo or
 * download its file. onCreate binds the views and listeners, then calls loadPropose, whose
 * callback fills every view from the returned Propose and keeps that record in the propose field.
 * The click and menu handlers read that field, so they rely on a load having finished. Approve and
 * reject send the decision and update the status views in place without reloading. Each onFailure,
 * and each exception thrown inside a callback, dismisses the progress dialog and hands tryNetwork
 * a Callable that repeats the same request.
 */
package consumer.app.com.interlude.project;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Propose;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.models.Result.ResPropose;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProposalActivity extends EchancedActivity implements View.OnClickListener {

    /**
     * Built once in onCreate from the shared Retrofit client; the load, approve and reject
     * requests all go through it.
     */
    private RetrofitInterface apiInterface;
    private Context context;
    private ActionBar actionBar;
    /**
     * Root scroll view; it is used only as the anchor for Snackbar messages.
     */
    private ScrollView activity_proposal;

    private Button btnProject, btDownload;
    private LinearLayout btYes, btNo;
    private LinearLayout llEmpty, llProposal, llChoice, llImg, llFix, llRenov;
    private TextView txtCode, txtClientName, txtBudget, txtCategory, txtStats, txtDescription, txtCurrent;
    private TextView txtProperty, txtPart, txtService, txtHasDenah, txtSupply, txtArea;
    private TextView txtDate, txtProposalNm, txtProposalDesc, txtRevision;
    private ImageView imgClient, imgView;

    /**
     * fileNm is scratch space, reused for the client photo and then the attachment. fileNm2 keeps
     * the proposal file's last path segment after a load, and the download handler saves under
     * that name.
     */
    private String fileNm, fileNm2;
    /**
     * Proposal id from the intent extra "id", or 0 when the extra is absent. The same value is
     * sent with approve and reject, and it keys the chat thread.
     */
    private long id;
    /**
     * Intent extra "back", false when absent; when true, the up button goes to MainActivity
     * instead of the previous screen.
     */
    private boolean back;
    /**
     * Set from each load response and null until one arrives; the menu and click handlers read it.
     */
    private Propose propose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        id = getIntent().getLongExtra("id", 0);
        back = getIntent().getBooleanExtra("back", false);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        txtCode = (TextView)findViewById(R.id.txtCode);
        txtClientName = (TextView)findViewById(R.id.txtClientName);
        imgClient = (ImageView)findViewById(R.id.imgClient);
        txtBudget = (TextView)findViewById(R.id.txtBudget);
        txtCategory = (TextView)findViewById(R.id.txtCategory);
        txtStats = (TextView)findViewById(R.id.txtStats);
        txtDescription = (TextView)findViewById(R.id.txtDescription);
        txtProperty = (TextView)findViewById(R.id.txtProperty);
        txtPart = (TextView)findViewById(R.id.txtPart);
        txtService = (TextView)findViewById(R.id.txtService);
        txtHasDenah = (TextView)findViewById(R.id.txtHasDenah);
        txtSupply = (TextView)findViewById(R.id.txtSupply);
        txtArea = (TextView)findViewById(R.id.txtArea);
        llImg = (LinearLayout)findViewById(R.id.llImg);
        llFix = (LinearLayout)findViewById(R.id.llFix);
        llRenov = (LinearLayout)findViewById(R.id.llRenov);
        imgView = (ImageView)findViewById(R.id.imgView);
        llProposal = (LinearLayout)findViewById(R.id.llProposal);
        llEmpty = (LinearLayout)findViewById(R.id.llEmpty);
        txtDate = (TextView)findViewById(R.id.txtDate);
        txtProposalNm = (TextView)findViewById(R.id.txtProposalNm);
        txtProposalDesc = (TextView)findViewById(R.id.txtProposalDesc);
        txtRevision = (TextView)findViewById(R.id.txtRevision);
        btDownload = (Button)findViewById(R.id.btDownload);
        activity_proposal = (ScrollView)findViewById(R.id.activity_proposal);
        txtCurrent = (TextView) findViewById(R.id.txtCurrent);
        llChoice = (LinearLayout)findViewById(R.id.llChoice);
        btYes = (LinearLayout) findViewById(R.id.btYes);
        btNo = (LinearLayout)findViewById(R.id.btNo);
        btnProject = (Button)findViewById(R.id.btnProject);

        // Only these five views send clicks to onClick, and its switch has one case for each.
        imgView.setOnClickListener(this);
        btDownload.setOnClickListener(this);
        btYes.setOnClickListener(this);
        btNo.setOnClickListener(this);
        btnProject.setOnClickListener(this);

        stopStrictUri();
        // Runs last, after every view the load callback writes to has been looked up.
        loadPropose(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.menu.menu_call supplies the mnCall and mnChat items handled below.
        getMenuInflater().inflate(R.menu.menu_call, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()){
            case android.R.id.home:
                if (back){
                    gotoPropose();
                }else {
                    super.onBackPressed();
                }
                break;
            case R.id.mnCall:
                // Always dials the fixed Settings.PHONE_NUMBER, whichever proposal is on screen.
                makeCall(Settings.PHONE_NUMBER);
                break;
            case R.id.mnChat:
                // Uses propose, which is null until the first load succeeds; tapping chat before
                // that does nothing.
                if (propose == null) break;
                // The chat thread is keyed by the proposal id as a string and titled with the
                // proposal's creation time.
                gotoComment(Long.toString(id),
                        Utility.formatTanggal(propose.getCreatedDate(), "dd MMM yyyy HH:mm"));
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void gotoPropose(){
        Intent i = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, every activity above it, this
        // one included, is finished rather than a second copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void loadPropose(final long id) {
        showProgressDialog("Loading Data", "Taking propose data..");

        // The request runs asynchronously. Retrofit delivers both callbacks on the Android main
        // thread, which is why they can write to views directly.
        Call<ResPropose> call = apiInterface.viewPropose(id);
        call.enqueue(new Callback<ResPropose>() {
            @Override
            public void onResponse(Call<ResPropose> call, Response<ResPropose> response) {
                try {
                    // Assigned first, so if a later line throws, the field still holds this record
                    // while the retry runs.
                    propose = response.body().getPropose();
                    // The value is discarded. The call matters only because a null error code
                    // throws here, which sends the response to the catch and its retry.
                    response.body().getErrCode().intValue();

                    // Builds the code as PRP-<type code>-<id>; for example, type code "R" and id
                    // 12 give "PRP-R-12".
                    txtCode.setText("PRP-" + propose.getTypeCode() + "-" + propose.getIDPropose());
                    txtClientName.setText(propose.getNamaClient());
                    // A URL counts as an image only when its last path segment contains a dot.
                    // ".../photos/a.jpg" ends in "a.jpg" and loads. ".../photos/" splits to end in
                    // "photos", and an empty string splits to "", so both fall back to the default
                    // icon.
                    String[] files = propose.getClient_photo().split("/");
                    fileNm = files[files.length - 1];
                    if (fileNm.contains(".")) {
                        Glide.with(context).load(propose.getClient_photo()).asBitmap().into(imgClient);
                    } else {
                        Glide.with(context).load(R.drawable.default_user_icon).asBitmap().into(imgClient);
                    }
                    // Both budgets arrive as strings and are parsed as doubles. A null or
                    // non-numeric value throws and lands in the catch and its retry.
                    txtBudget.setText("Rp " + Utility.formatThousand(Double.parseDouble(propose.getMinBudget())) +
                            " - " + Utility.formatThousand(Double.parseDouble(propose.getMaxBudget())));
                    txtCategory.setText(propose.getTypeNm());
                    txtDescription.setText(propose.getNotes());
                    txtStats.setText(propose.getStatusNm());

                    txtProperty.setText(propose.getProperty());
                    txtPart.setText(propose.getPartFix());
                    txtService.setText(propose.getServices());
                    // Calling equals on the literal copes with null: only "1" shows Yes, while
                    // null or any other value shows No. The supply line works the same way with
                    // "I".
                    txtHasDenah.setText("1".equals(propose.getHasBlue()) ? "Yes" : "No");
                    txtSupply.setText("I".equals(propose.getWhoSupply()) ? "Interlude" : "Myself");
                    // Appends the unit to both length and width; for example, 5, 4 and "m" give
                    // "5m X 4m".
                    txtArea.setText(propose.getpLong() + propose.getpSatuan() + " X " + propose.getpWidth() + propose.getpSatuan());
                    // Uses the same dot test as the client photo, but here a failed test hides the
                    // whole attachment block instead of showing a placeholder.
                    files = propose.getPhoto().split("/");
                    fileNm = files[files.length - 1];
                    if (fileNm.contains(".")) {
                        llImg.setVisibility(View.VISIBLE);
                        Glide.with(context).load(propose.getPhoto()).into(imgView);
                    } else {
                        llImg.setVisibility(View.GONE);
                    }
                    // An empty part or service string hides its section. equals is called on the
                    // value itself, so a null throws into the catch.
                    if (propose.getPartFix().equals("")){
                        llFix.setVisibility(View.GONE);
                    }else {
                        llFix.setVisibility(View.VISIBLE);
                    }
                    if (propose.getServices().equals("")){
                        llRenov.setVisibility(View.GONE);
                    }else {
                        llRenov.setVisibility(View.VISIBLE);
                    }
                    // A blank proposal name swaps in the empty placeholder; otherwise the proposal
                    // block is filled in and shown.
                    if (propose.getProposal_name().equals("")){
                        llEmpty.setVisibility(View.VISIBLE);
                        llProposal.setVisibility(View.GONE);
                    }else {
                        txtDate.setText(Utility.formatTanggal(propose.getSent_date(), "dd MMM yyyy HH:mm"));
                        txtProposalNm.setText(propose.getProposal_name());
                        txtProposalDesc.setText(propose.getProposal_desc());
                        // A revision of 2 reads "Revision. 2.0.0".
                        txtRevision.setText("Revision. " + propose.getRevision() + ".0.0");
                        // fileNm2 outlives this callback because the download handler uses it. The
                        // download button shows only when the proposal path passes the dot test.
                        files = propose.getProposal_path().split("/");
                        fileNm2 = files[files.length - 1];
                        if (fileNm2.contains(".")){
                            btDownload.setVisibility(View.VISIBLE);
                        }else {
                            btDownload.setVisibility(View.GONE);
                        }
                        llProposal.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }

                    // "N" is the only status that offers the approve and reject buttons. "A" is
                    // reported as approved, and every other status as rejected.
                    if (propose.getStatus().equals("N")){
                        llChoice.setVisibility(View.VISIBLE);
                    }else {
                        llChoice.setVisibility(View.GONE);
                        if (propose.getStatus().equals("A")){
                            txtCurrent.setText("You have approved this proposal");
                        }else{
                            txtCurrent.setText("You have rejected this proposal");
                        }
                    }
                    // A project id of "0" hides the project button. Otherwise the button is
                    // labelled with the project name and opens DetailActivity.
                    if (propose.getProjectID().equals("0")){
                        btnProject.setVisibility(View.GONE);
                    }else {
                        btnProject.setText(propose.getProjectNm());
                        btnProject.setVisibility(View.VISIBLE);
                    }

                    actionBar.setTitle(Utility.formatTanggal(propose.getCreatedDate(), "dd MMM yyyy HH:mm"));
                    // The dialog is dismissed on success and, before tryNetwork takes over, on
                    // failure; its retry calls loadPropose again, which shows a new progress
                    // dialog.
                    dismissDialog();
                }catch (Exception e){
                    dismissDialog();
                    // The Callable captures the final parameter id, so a retry reloads the same
                    // proposal.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPropose(id);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPropose> call, Throwable t) {
                // Retrofit calls onFailure for transport errors such as a lost connection. HTTP
                // error statuses reach onResponse instead, where the null body throws into the
                // catch.
                Log.e("ERROR", "Error Retrofit : " + t.toString());

                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPropose(id);
                        return null;
                    }
                });
            }
        });
    }

    private void makeCall(String phone){
        // ACTION_CALL places the call directly, so it needs the CALL_PHONE permission at run time.
        // This method only checks the permission and never requests it; when it is not granted,
        // the Snackbar is all the user sees.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            startActivity(intent);
        }else {
            Snackbar.make(activity_proposal, "Permission denied when make a call !",
                    Snackbar.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // The image, download and project cases read the propose field from the last load.
        switch (v.getId()){
            case R.id.imgView:
                // The photo view can be clicked only while its block is visible, which requires
                // the attachment to have passed the dot test in loadPropose.
                showImageDialog("Attachment", propose.getPhoto());
                break;
            case R.id.btDownload:
                // Downloads from the proposal path and saves the file under fileNm2, the path's
                // last segment as found by the latest load.
                Utility.downloadFileFromUrl(this,
                        propose.getProposal_path(), fileNm2, "Downloading Proposal");
                break;
            case R.id.btNo:
                rejectPropose(id);
                break;
            case R.id.btYes:
                approvePropose(id);
                break;
            case R.id.btnProject:
                gotoProject();
                break;
        }
    }

    private void gotoProject(){
        Intent i = new Intent(this, DetailActivity.class);
        // The project id is passed as the String the server returned, together with the project's
        // name and type.
        i.putExtra("id", propose.getProjectID());
        i.putExtra("name", propose.getProjectNm());
        i.putExtra("category", propose.getProjectType());
        startActivity(i);
    }

    /**
     * Sends the approval for proposeID on behalf of Settings.userID. A non-success error code
     * shows the server's message and leaves the yes/no choice visible for another try. On success
     * the status text is updated and the choice hidden locally, without reloading.
     */
    private void approvePropose(long proposeID){
        showProgressDialog("Loading...", "Saving your decision..");

        Call<ResEmpty> call = apiInterface.approvePropose(proposeID, Settings.userID);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    // A null body or a null error code throws here into the catch, which retries
                    // as it would after a network failure.
                    if (response.body().getErrCode().intValue() != Settings.SUCCESS_CODE) {
                        dismissDialog();
                        Snackbar.make(activity_proposal, response.body().getErrMsg(), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    txtStats.setText("Accepted");
                    Toast.makeText(context, "Proposal has been approved.",
                            Toast.LENGTH_LONG).show();
                    llChoice.setVisibility(View.GONE);
                    txtCurrent.setText("You have approved this proposal");
                    dismissDialog();
                }catch (Exception e){
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            // The retry passes the activity's id field, the same value onClick
                            // sends as proposeID.
                            approvePropose(id);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());

                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        approvePropose(id);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Mirrors approvePropose for the rejection endpoint; only the status label, toast and choice
     * text differ.
     */
    private void rejectPropose(long proposeID){
        showProgressDialog("Loading...", "Saving your decision..");

        Call<ResEmpty> call = apiInterface.rejectPropose(proposeID, Settings.userID);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    if (response.body().getErrCode().intValue() != Settings.SUCCESS_CODE) {
                        dismissDialog();
                        Snackbar.make(activity_proposal, response.body().getErrMsg(), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // Sets the status label locally to "Proposal Need Revision" rather than using
                    // a status name returned by the server.
                    txtStats.setText("Proposal Need Revision");
                    Toast.makeText(context, "Proposal has been rejected.",
                            Toast.LENGTH_LONG).show();
                    llChoice.setVisibility(View.GONE);
                    txtCurrent.setText("You have rejected this proposal");
                    dismissDialog();
                }catch (Exception e){
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            rejectPropose(id);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());

                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        rejectPropose(id);
                        return null;
                    }
                });
            }
        });
    }

    private void gotoComment(String id, String name){
        Intent i = new Intent(this, ChatActivity.class);
        i.putExtra("id", id);
        // The proposal id and the formatted creation date travel as "id" and "name", with "PRPS"
        // as the "type" extra.
        i.putExtra("type", "PRPS");
        i.putExtra("name", name);
        startActivity(i);
    }
}
