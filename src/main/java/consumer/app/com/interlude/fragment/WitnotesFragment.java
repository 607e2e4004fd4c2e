/*
 * Collects free-text notes for a withdrawal and submits them with the amount and user id held in
 * Settings. The submit button leads through submitWithdraw to sendWithdraw. sendWithdraw shows the
 * host's progress dialog and enqueues insertWithdraw asynchronously. On an errCode of 200 it
 * dismisses the dialog and opens WitScsActivity with the returned id. The fragment must be hosted
 * by WithdrawActivity, because both callbacks cast the host to that class to drive the dialog.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Result.ResObject;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.withdraw.WitScsActivity;
import consumer.app.com.interlude.withdraw.WithdrawActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WitnotesFragment extends Fragment implements View.OnClickListener{
    private RetrofitInterface apiInterface;
    private View view;
    private Activity activity;
    private EditText txtNotes;
    private Button btnSubmit;

    public WitnotesFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_witnotes, container, false);
        // Keeps the host activity for the callbacks, which run after the request finishes and cast
        // it to WithdrawActivity.
        activity = getActivity();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        txtNotes = (EditText) view.findViewById(R.id.txtNotes);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submitWithdraw();
                break;
            default:
                break;
        }
    }

    private void submitWithdraw() {
        String notes = txtNotes.getText().toString();
        // The amount is not entered on this screen; it is read from Settings.amount, so it must
        // already be set when the button is pressed.
        sendWithdraw(notes, Settings.amount);
    }

    private void sendWithdraw(String notes, double withdrawAmt) {
        ((WithdrawActivity)activity).showProgressDialog("Send Request", "Sending your request..");
        Call<ResObject> call = apiInterface.insertWithdraw(notes, withdrawAmt, Settings.userID);
        call.enqueue(new Callback<ResObject>() {
            @Override
            public void onResponse(Call<ResObject> call, Response<ResObject> response) {
                // A missing body, as on an HTTP error, or an errCode other than 200 closes the
                // dialog and tells the user.
                if (response.body() == null || response.body().getErrCode() != Settings.SUCCESS_CODE) {
                    ((WithdrawActivity) activity).dismissDialog();
                    Snackbar.make(view, "Failed to send your request.", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The id passes through intValue(), so only its int-sized value carries over into
                // the long handed to openPopup.
                long id = response.body().getId().intValue();
                if(response.body().getErrCode() == Settings.SUCCESS_CODE) {
                    ((WithdrawActivity) activity).dismissDialog();
                    openPopup(id);
                }
            }

            @Override
            public void onFailure(Call<ResObject> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : "+t.toString());
                ((WithdrawActivity) activity).dismissDialog();
            }
        });
    }

    private void openPopup(long id) {
        Intent intent = new Intent(activity, WitScsActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole task with WitScsActivity, so the
        // back button does not lead into the withdrawal screens again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("id", id);
        startActivity(intent);
    }

}
