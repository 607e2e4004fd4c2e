/*
 * Shows one project's finance summary and then fills in its phases and invoices from the server.
 * The money figures come straight from the shared `Settings.vProj`. The phase and invoice lists
 * arrive through two Retrofit calls that `onCreate` starts together and that finish in any order,
 * each filling its own list or its empty-state panel. The `id` and `name` from the launching
 * intent are shared by both loads and by the navigation to phase detail, invoice detail and the
 * full phase list. All views must be bound before any of this runs, because the callbacks write
 * straight into them.
 */
package consumer.app.com.interlude.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.OrderViewAdapter;
import consumer.app.com.interlude.adapter.PlistViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.EchancedGridView;
import consumer.app.com.interlude.classes.PlistObject;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.invoice.InvoiceDetailActivity;
import consumer.app.com.interlude.models.Invoice;
import consumer.app.com.interlude.models.Phase;
import consumer.app.com.interlude.models.Result.ResInvoice;
import consumer.app.com.interlude.models.Result.ResPhase;
import consumer.app.com.interlude.models.VProject;
import consumer.app.com.interlude.phase.PhaseActivity;
import consumer.app.com.interlude.phase.PhaseDetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the `btRMore` button and as the item listener for the invoice
 * grid; `onClick` and `onItemClick` below tell the two apart.
 */
public class FinanceActivity extends EchancedActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ActionBar actionBar;
    private TextView txtFCost, txtFRetensi, txtFCapital, txtFPaid, txtFOutstanding,
            txtFMaterial, txtFWork, txtFOther, txtFRetensiAmt, txtFTax,
            txtPaidRetention, txtPhases, btRMore, txtInvoice;

    /**
     * Both come from the intent extras "id" and "name". `id` must hold a numeric string, since
     * both loads pass it to `Long.parseLong`, which throws on null or non-numeric text.
     */
    private String id, name;
    private RecyclerView listPhase;
    private RecyclerView.LayoutManager rLayoutManager;
    private LinearLayout llEmpty, llEmptyInv;

    private PlistViewAdapter phaseViewAdapter;
    /**
     * Application context, used to read the "contains" string resource and handed to the phase
     * adapter.
     */
    private Context context;

    private RetrofitInterface apiInterface;
    private OrderViewAdapter oAdapter;
    private EchancedGridView orderGrid;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        txtFCost = (TextView) findViewById(R.id.txtFCost);

        txtFRetensi = (TextView) findViewById(R.id.txtFRetensi);
        txtFMaterial = (TextView) findViewById(R.id.txtFMaterial);

        txtFWork = (TextView) findViewById(R.id.txtFWork);
        txtFOther = (TextView) findViewById(R.id.txtFOther);
        txtFTax = (TextView) findViewById(R.id.txtFTax);

        txtFCapital = (TextView) findViewById(R.id.txtFCapital);
        txtFPaid = (TextView) findViewById(R.id.txtFPaid);
        txtPaidRetention = (TextView) findViewById(R.id.txtPaidRetention);

        txtFOutstanding = (TextView) findViewById(R.id.txtFOutstanding);
        txtFRetensiAmt = (TextView) findViewById(R.id.txtFRetensiAmt);

        listPhase = (RecyclerView) findViewById(R.id.listPhase);
        btRMore = (TextView) findViewById(R.id.btRMore);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        llEmptyInv = (LinearLayout) findViewById(R.id.llEmptyInv);
        orderGrid = (EchancedGridView) findViewById(R.id.orderGrid);
        txtPhases = (TextView) findViewById(R.id.txtPhase);
        txtInvoice = (TextView) findViewById(R.id.txtInvoice);

        // `setHasFixedSize` tells `RecyclerView` that adapter changes do not alter its own size,
        // so it can skip a full relayout when items change.
        listPhase.setHasFixedSize(true);
        rLayoutManager = new LinearLayoutManager(this);
        listPhase.setLayoutManager(rLayoutManager);

        orderGrid.setOnItemClickListener(this);
        btRMore.setOnClickListener(this);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setTitle(name);

        // The summary is filled synchronously; the phase and invoice requests then run in
        // parallel, and only the phase load shows the progress dialog.
        setLoadedData();
        loadPhaseData();
        loadInvoice();
    }

    /**
     * Every `VProject` amount is a numeric string. `Double.parseDouble` throws on null or
     * non-numeric text, and that exception would propagate out of `onCreate`.
     */
    private void setLoadedData() {
        VProject vProj = Settings.vProj;

        // The retention rate is a percentage of the contract cost. For example, rate "5" and cost
        // "200000000" give 5 × 200000000 / 100 = 10000000.
        double retention = Double.parseDouble(vProj.getRetention()) * Double.parseDouble(vProj.getCost()) / 100;
        // The capital figure is the sum of material, other and work cost; for example, 50000000 +
        // 30000000 + 20000000 = 100000000.
        double total = Double.parseDouble(vProj.getMaterialCost()) + Double.parseDouble(vProj.getOtherCost()) +
                Double.parseDouble(vProj.getWorkCost());
        double totalppn = Double.parseDouble(vProj.getCost()) + Double.parseDouble(vProj.getTaxCost());
        // Paid counts both regular payments and retention already paid out.
        double paid = Double.parseDouble(vProj.getPaidAmount()) + Double.parseDouble(vProj.getRetentionPaid());

        // Outstanding is cost plus tax minus everything paid. For example, 200000000 + 20000000 −
        // (150000000 + 10000000) = 60000000. It goes negative if more was paid than billed.
        double outstanding = totalppn - paid;

        // Amounts are shown as "Rp ", then `Utility.formatThousand`, then ",-". The retention rate
        // alone uses `formatDecimal` followed by " %".
        txtFCost.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getCost())) + ",-");
        txtFRetensi.setText(Utility.formatDecimal(Double.parseDouble(vProj.getRetention())) + " %");
        txtFMaterial.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getMaterialCost())) + ",-");
        txtFWork.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getWorkCost())) + ",-");
        txtFOther.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getOtherCost())) + ",-");
        txtFTax.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getTaxCost())) + ",-");

        txtFCapital.setText("Rp " + Utility.formatThousand(total) + ",-");
        txtFRetensiAmt.setText("Rp " + Utility.formatThousand(retention) + ",-");
        txtFPaid.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getPaidAmount())) + ",-");
        txtPaidRetention.setText("Rp " + Utility.formatThousand(Double.parseDouble(vProj.getRetentionPaid())) + ",-");
        txtFOutstanding.setText("Rp " + Utility.formatThousand(outstanding) + ",-");
    }

    private void loadPhaseData() {
        showProgressDialog("Loading", "Load phase data..");
        Log.d("DEBUG", "Loading Phase Data");
        long projectID = Long.parseLong(id);

        Call<ResPhase> call = apiInterface.getPhaseList(projectID);
        call.enqueue(new Callback<ResPhase>() {
            @Override
            public void onResponse(Call<ResPhase> call, Response<ResPhase> response) {
                try {
                    // Retrofit's `body()` is null for a non-success HTTP response, so this line
                    // then throws, and the catch below hands off to `tryNetwork`.
                    List<Phase> phases = response.body().getPhases();
                    int errCode = response.body().getErrCode();

                    ArrayList<PlistObject> pList = new ArrayList<>();
                    // One-based running number passed to each `PlistObject` as its position.
                    int i = 1;
                    if (phases.size() > 0) {
                        Log.d("DEBUG", "" + phases.size());

                        txtPhases.setText(context.getString(R.string.contains, phases.size()));
                        for (Phase p : phases) {
                            // `getIsFinish` must be an integer string; `Integer.parseInt` throws
                            // otherwise, which also routes to the catch block.
                            pList.add(new PlistObject(i, p.getPhaseID(), p.getPhaseNm(), p.getDescription(),
                                    p.getFinishDate(), Integer.parseInt(p.getIsFinish()), p.getFinish(),
                                    p.getFinished_task(), p.getTotal_task(), p.getFinished_biaya(), p.getTotal_biaya(),
                                    p.getPercentage()));
                            i++;
                        }

                        // This header text replaces the string-resource text set before the loop.
                        txtPhases.setText(" Contains " + phases.size() + " phases");
                        setPhaseAdapter(pList);

                        llEmpty.setVisibility(View.GONE);
                        listPhase.setVisibility(View.VISIBLE);
                    } else {
                        txtPhases.setText(" Contains no phase");
                        llEmpty.setVisibility(View.VISIBLE);
                        listPhase.setVisibility(View.GONE);
                    }

                    // Reached only when the whole response was read without an exception; any
                    // throw above skips this and goes to the catch block.
                    dismissDialog();
                } catch (Exception e) {
                    // The callable reruns both the phase and the invoice load, so whatever
                    // `tryNetwork` does with it refreshes the whole screen, not only the phase
                    // list.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPhaseData();
                            loadInvoice();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPhase> call, Throwable t) {
                // Covers transport and conversion failures. The empty state is shown and the
                // dialog closed before the reload is passed to `tryNetwork`.
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                txtPhases.setText(" Contains no phase");
                llEmpty.setVisibility(View.VISIBLE);
                listPhase.setVisibility(View.GONE);

                dismissDialog();

                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPhaseData();
                        loadInvoice();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * The fourth adapter argument is true only when the logged-in `Settings.userID` equals the
     * project's client ID, parsed from its string form with `Long.parseLong`.
     */
    private void setPhaseAdapter(ArrayList<PlistObject> phaseList) {
        phaseViewAdapter = new PlistViewAdapter(FinanceActivity.this, phaseList, false,
                Settings.userID == Long.parseLong(Settings.vProj.getClientID()));
        phaseViewAdapter.setmContext(context);
        // This is a static call on `PlistViewAdapter`, not on the new instance. The listener reads
        // `phaseViewAdapter` when a tap happens, so it uses whichever adapter is current at that
        // moment.
        PlistViewAdapter.setOnItemClickListener(new PlistViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view, boolean isDetail) {
                // Only taps flagged as detail taps navigate; any other tap is ignored here.
                if (isDetail) {
                    gotoDetailPhase(phaseViewAdapter.getItem(position).getId());
                }
            }
        });
        listPhase.setAdapter(phaseViewAdapter);
    }

    /**
     * Sends the phase id together with the project name taken from `Settings.vProj`, not the
     * intent's `name`.
     */
    private void gotoDetailPhase(String id) {
        Intent intent = new Intent(this, PhaseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", Settings.vProj.getProjectNm());
        startActivity(intent);
    }

    /**
     * Unlike the phase load, this shows no progress dialog. Its catch block only prints the stack
     * trace and schedules no reload.
     */
    private void loadInvoice() {
        long pID = Long.parseLong(id);

        Call<ResInvoice> call = apiInterface.getInvoices(pID);
        call.enqueue(new Callback<ResInvoice>() {
            @Override
            public void onResponse(Call<ResInvoice> call, Response<ResInvoice> response) {
                try {
                    List<Invoice> invoices = response.body().getInvoices();
                    int errCode = response.body().getErrCode();

                    if (invoices.size() > 0) {
                        setAdapter(invoices);

                        txtInvoice.setText(" Contains " + invoices.size() + " invoices");
                        orderGrid.setVisibility(View.VISIBLE);
                        llEmptyInv.setVisibility(View.GONE);
                    } else {
                        txtInvoice.setText(" Contains no invoice");
                        orderGrid.setVisibility(View.GONE);
                        llEmptyInv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResInvoice> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                txtInvoice.setText(" Contains no invoice");
                orderGrid.setVisibility(View.GONE);
                llEmptyInv.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * A fresh adapter, using `item_transaction` rows, is built for every successful load;
     * `onItemClick` reads from this field.
     */
    private void setAdapter(List<Invoice> invoiceList) {
        oAdapter = new OrderViewAdapter(FinanceActivity.this, R.layout.item_transaction);
        oAdapter.addAll(invoiceList);

        orderGrid.setAdapter(oAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow behaves like the back button; other items fall through to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The position `i` indexes `oAdapter`. The invoice's schedule ID, not its own ID, is sent as
     * the "id" extra along with the invoice name.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        gotoDetail(oAdapter.getItem(i).getScheduleID(), oAdapter.getItem(i).getInvoiceNm());
    }

    private void gotoDetail(String id, String name) {
        Intent intent = new Intent(this, InvoiceDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only `btRMore` is wired to this listener in `onCreate`; any other id does nothing.
        switch (view.getId()) {
            case R.id.btRMore:
                gotoPhase(id, name);
                break;
        }
    }

    /**
     * Forwards this screen's own project id and name, so the phase list opens for the same
     * project.
     */
    private void gotoPhase(String projectID, String name) {
        Intent intent = new Intent(this, PhaseActivity.class);
        intent.putExtra("id", projectID);
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
