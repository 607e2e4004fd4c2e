/*
 * Shows one contract's dates, status, project name and notes, fetched from the server by the id in
 * the launching intent. It also lets the user download the contract file and the signed file, or
 * go on to signing. onCreate reads the extras and binds the views, then loadContractData sends the
 * request. The callback fills the views, decides which download items and whether the confirm
 * button are visible, and stores the contract and file names in fields that the menu handler and
 * gotoConfirm read later. Any failure hands the load to tryNetwork with loadContractData itself as
 * the retry action.
 */
package consumer.app.com.interlude.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Result.ResVContract;
import consumer.app.com.interlude.models.VContract;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public class ContractDetailActivity extends EchancedActivity implements View.OnClickListener {
	private Context context;
	private ActionBar actionBar;
	private RetrofitInterface apiInterface;
	private VContract contract;
	private TextView lblNama_Project;
	private TextView txtStartDt;
	private TextView txtActiveDt;
	private TextView txtEndDt;
	private TextView txtStats;
	private TextView txtNotes;
	private FrameLayout connectView;
	private LinearLayout pnlOperation;
	private Button btConfirm;
	private String id;
	private String fileNm = "";
	private String fileTTD = "";
	private String name;
	private boolean back;
	private MenuItem mnSignFile;
	private MenuItem mnContractFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_contract_detail);
		
		context = getApplicationContext();
		apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
		// id must be a numeric string, because loadContractData and SignActivity parse it with
		// Long.parseLong, which throws on null or non-digits. back decides whether the up arrow
		// goes to a fresh MainActivity instead of the previous screen.
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		back = getIntent().getBooleanExtra("back", false);
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(name);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
		
		txtStartDt = findViewById(R.id.txtStartDt);
		txtActiveDt = findViewById(R.id.txtActiveDt);
		txtEndDt = findViewById(R.id.txtEndDt);
		txtStats = findViewById(R.id.txtStats);
		txtNotes = findViewById(R.id.txtNotes);
		lblNama_Project = findViewById(R.id.lblNama_Project);
		pnlOperation = findViewById(R.id.pnlOperation);
		connectView = findViewById(R.id.connectView);
		btConfirm = findViewById(R.id.btConfirm);
		btConfirm.setOnClickListener(this);
		
		stopStrictUri();
		
		loadContractData();
	}
	
	private void loadContractData() {
		long contractID = Long.parseLong(id);
		
		showProgressDialog("Loading data kontrak", "Mengambil data...");
		
		// With no network the request is never sent; the dialog is closed and connectView is shown
		// instead.
		if (Utility.isNetworkAvailable(context)) {
			connectView.setVisibility(View.GONE);
			
			Call<ResVContract> call = apiInterface.viewContract(contractID);
			
			call.enqueue(new retrofit2.Callback<ResVContract>() {
				@Override
				public void onResponse(Call<ResVContract> call, Response<ResVContract> response) {
					try {
						// Any exception in this block, such as a null body or a null field, falls
						// through to the catch below and starts a retry through tryNetwork.
						contract = response.body().getContract();
						
						int errCode = response.body().getErrCode();
						
						txtStartDt.setText(Utility.formatTanggal(contract.getStartDt(), "dd MMM yyyy"));
						txtEndDt.setText(Utility.formatTanggal(contract.getEndDt(), "dd MMM yyyy"));
						txtActiveDt.setText(Utility.formatTanggal(contract.getActiveDt(), "dd MMM yyyy"));
						txtStats.setText(contract.getStatus());
						lblNama_Project.setText(contract.getProjectNm());
						
						// The file name is the text after the last slash of the stored path, so
						// "a/b/c.pdf" gives "c.pdf". The download item is shown only when that
						// name contains a dot.
						String[] files = contract.getContractFile().split("/");
						fileNm = files[files.length - 1];
						
						// The button is hidden first and shown only when has-signed is "0". Both
						// "1" branches leave it hidden whatever the approved value is, so any
						// other value also keeps it hidden.
						btConfirm.setVisibility(View.GONE);
	
						if (contract.getHasSigned().equals("0")) {
							btConfirm.setVisibility(View.VISIBLE);
						} else if (contract.getHasSigned().equals("1") && contract.getApproved().equals("1")) {
							btConfirm.setVisibility(View.GONE);
						} else if (contract.getHasSigned().equals("1") && !contract.getApproved().equals("1")) {
							btConfirm.setVisibility(View.GONE);
						}
						
						// The signed file path is read only once signing is recorded as "1".
						// Otherwise its menu item stays hidden and fileTTD keeps its previous
						// value.
						if (contract.getHasSigned().equals("1")) {
							files = contract.getSignedFile().split("/");
							fileTTD = files[files.length - 1];
						}
						invalidateOptionsMenu();
						
						txtNotes.setText(contract.getInfo());
						
						dismissDialog();
					} catch (Exception e) {
						dismissDialog();
						tryNetwork(new Callable() {
							@Override public Object call() throws Exception {
								loadContractData();
								return null;
							}
						});
					}
				}
				
				@Override
				public void onFailure(Call<ResVContract> call, Throwable t) {
					Log.e("ERROR", "Error Retrofit : " + t.toString());
					dismissDialog();
					tryNetwork(new Callable() {
						@Override public Object call() throws Exception {
							loadContractData();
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
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_contract, menu);
		mnSignFile = menu.findItem(R.id.mnSignedFile);
		mnContractFile = menu.findItem(R.id.mnContractFile);
		mnContractFile.setVisible(fileNm.contains("."));
		mnSignFile.setVisible(fileTTD.contains("."));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// With back set, the task is cleared and MainActivity starts fresh, so the user cannot
			// go back to this screen or the screens before it.
			if (back) {
				gotoMain();
			} else {
				super.onBackPressed();
			}
			break;
		case R.id.mnContractFile:
			// contract, fileNm and fileTTD are all filled in by the same successful load, so the
			// URL and the saved file name always come from one response.
			Utility.downloadFileFromUrl(this, contract.getContractFile(), fileNm, "Download Contract File.");
			break;
		case R.id.mnSignedFile:
			Utility.downloadFileFromUrl(this, contract.getSignedFile(), fileTTD, "Download Signed File.");
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void gotoMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btConfirm:
			gotoConfirm();
			break;
		}
	}
	
	/**
	 * Passes the id string on unchanged for SignActivity to parse, and uses the contract name as
	 * the sign screen's title.
	 */
	private void gotoConfirm() {
		Intent intent = new Intent(this, SignActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", contract.getContractNm());
		startActivity(intent);
	}
	
}
