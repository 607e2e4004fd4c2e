/*
 * Lets the user accept or reject one contract, identified by the id extra. Rejecting posts
 * straight to the API. Accepting first registers a callback with the base activity's file picker
 * and then opens the picker; the callback encodes the chosen file and uploads it together with its
 * name. Either successful request shows a toast and returns to ContractDetailActivity with the
 * same id and name, so that screen loads the contract again.
 */
package consumer.app.com.interlude.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public class SignActivity extends EchancedActivity implements View.OnClickListener {
	private Context context;
	private ActionBar actionBar;
	private RetrofitInterface apiInterface;
	private String id;
	private String name;
	private Button btYes;
	private Button btNo;
	private FrameLayout connectView;
	private TextView lblNama_Project;
	private String encFile = "";
	private String fileNm = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sign);
		
		context = getApplicationContext();
		apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		
		TextView txtQuestion = findViewById(R.id.txtQuestion);
		connectView = findViewById(R.id.connectView);
		btYes = findViewById(R.id.btYes);
		btNo = findViewById(R.id.btNo);
		btYes.setOnClickListener(this);
		btNo.setOnClickListener(this);
		
		txtQuestion.setText(R.string.question_contract);
		
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(name);
		
		// This check only switches the offline banner; rejectContract and the upload do not check
		// the network again before sending.
		if (Utility.isNetworkAvailable(context)) connectView.setVisibility(View.GONE);
		else connectView.setVisibility(View.VISIBLE);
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
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes the sign screen from the back stack when an existing
	 * ContractDetailActivity sits below it. That keeps back navigation from returning here after a
	 * decision.
	 */
	private void gotoPrev() {
		Intent intent = new Intent(this, ContractDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btNo:
			rejectContract();
			break;
		case R.id.btYes:
			signedContract();
			break;
		}
	}
	
	/**
	 * Sends the rejection for the user in Settings.userID. A null body throws inside the try and
	 * is retried through tryNetwork by calling this method again.
	 */
	private void rejectContract() {
		long contractID = Long.parseLong(id);
		
		showProgressDialog("Save Rejection", "Saving data...");
		
		Call<ResEmpty> call = apiInterface.rejectConfirm(contractID, Settings.userID);
		
		call.enqueue(new retrofit2.Callback<ResEmpty>() {
			@Override
			public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
				try {
					int errCode = response.body().getErrCode();
					
					dismissDialog();
					
					if (errCode != Settings.SUCCESS_CODE) {
						Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_LONG).show();
						return;
					}
					
					Toast.makeText(context, "Contract has been rejected.", Toast.LENGTH_LONG).show();
					
					gotoPrev();
				} catch (Exception e) {
					dismissDialog();
					tryNetwork(new Callable() {
						@Override public Object call() throws Exception {
							rejectContract();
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
					@Override public Object call() throws Exception {
						rejectContract();
						return null;
					}
				});
			}
		});
		
	}
	
	/**
	 * Stores the upload logic as the base activity's after-pick action; filePath is the path of
	 * the file the picker returned. This must run before showFilePicker, which is why
	 * signedContract calls it first.
	 */
	private void setAfterPickEvent() {
		setAfterFilePick(new Callable() {
			@Override public Object call() throws Exception {
				encFile = Utility.encodeFileTo64(filePath, 2048);
				
				// A result of "-1" is handled as a refused file and reported as being over 2MB,
				// and both fields are then cleared. Any other result is uploaded.
				if (!encFile.equals("-1")) {
					// The file name sent to the server is the last path segment, so
					// "/sdcard/Download/sign.jpg" gives "sign.jpg".
					String[] files = filePath.split("/");
					fileNm = files[files.length - 1];
					
					long contractID = Long.parseLong(id);
					
					showProgressDialog("Save Confirmation", "Saving data...");
					
					Call<ResEmpty> call = apiInterface.signedContract(contractID, encFile, fileNm, Settings.userID);
					
					call.enqueue(new retrofit2.Callback<ResEmpty>() {
						@Override
						public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
							try {
								int errCode = response.body().getErrCode();
								
								dismissDialog();
								
								if (errCode != Settings.SUCCESS_CODE) {
									Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_LONG).show();
									return;
								}
								
								Toast.makeText(context, "Contract has been agreed.", Toast.LENGTH_LONG).show();
								
								gotoPrev();
							} catch (Exception e) {
								dismissDialog();
								tryNetwork(new Callable() {
									@Override public Object call() throws Exception {
										// The retry runs the stored after-pick action again, so
										// the same filePath is encoded and uploaded again without
										// reopening the picker.
										getAfterFilePick().call();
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
								@Override public Object call() throws Exception {
									getAfterFilePick().call();
									return null;
								}
							});
						}
					});
					
				} else {
					Toast.makeText(context, "File size exceeds 2MB.", Toast.LENGTH_LONG).show();
					encFile = "";
					fileNm = "";
				}
				
				return null;
			}
		});
	}
	
	/**
	 * The order matters: the callback must be in place before the picker opens, or the picked file
	 * would not be uploaded.
	 */
	private void signedContract() {
		setAfterPickEvent();
		showFilePicker();
	}
	
}
