/*
 * Shows a user's commission dashboard for a date range. On creation, and again after each date
 * pick, it sends three independent Retrofit requests: one for dashboard totals, one for withdraw
 * requests and one for a per-project breakdown. Their callbacks fill text views, two RecyclerViews
 * and a pie chart. The breakdown reply sets the field total and the withdraw reply sets
 * totalWithdraw. The grand total is their difference and is drawn by whichever reply lands. The
 * fields startDt and endDt hold the range sent with all three requests and change only through
 * eventDatepick.
 */
package consumer.app.com.interlude.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.BreakdownViewAdapter;
import consumer.app.com.interlude.adapter.WithdrawViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Breakdown;
import consumer.app.com.interlude.models.Marketing;
import consumer.app.com.interlude.models.Result.ResBreakdown;
import consumer.app.com.interlude.models.Result.ResMarketing;
import consumer.app.com.interlude.models.Result.ResWithdraw;
import consumer.app.com.interlude.models.Withdraw;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.withdraw.WitdetailActivity;
import consumer.app.com.interlude.withdraw.WithdrawActivity;
import consumer.app.com.interlude.withdraw.WithdrawListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so one onClick handles the withdraw button, both date
 * fields and the more-requests button.
 */
public class MarketingActivity extends EchancedActivity implements View.OnClickListener
{
    /**
     * Built once in onCreate, and every load method enqueues a call on it, so no load may run
     * before onCreate has assigned it.
     */
    private RetrofitInterface apiInterface;
    /**
     * The application context, passed to both list adapters.
     */
    private Context context;
    private ActionBar actionBar;
    private RecyclerView listRequest, recylerProject;
    private TextView commision_text, txtRequest, txtCommision, txtValue, txtNum,
            txtInstalls, txtAccount, txtTotal, txtWithdraw, txtGrand, txtStart, txtEnd;
    private LinearLayout llEmpty;
    private ImageView btWithdraw;
    private ScrollView activity_marketing;
    private Button btRMore;
    private WithdrawViewAdapter adapter;
    /**
     * Sent unchanged as the range of all three requests; eventDatepick replaces one end at a time
     * and then reloads everything.
     */
    private String startDt, endDt;

    private RecyclerView.LayoutManager layoutManager, blayoutManager;

    private PieChart pieChart;
    private BreakdownViewAdapter breakdownViewAdapter;
    /**
     * Set in onClick before the date dialog opens, so eventDatepick knows which end of the range
     * the picked date replaces: true for start, false for end.
     */
    private boolean isStart = false;
    /**
     * Commission summed over the breakdown list and recomputed from zero in setPieChart. It stays
     * 0 until a breakdown reply is processed, and gotoWithdraw allows withdrawing only while it is
     * above zero.
     */
    private double total = 0;
    /**
     * Sum of the withdraw amounts with status "A", recomputed from zero in setAdapter and
     * subtracted from total for the grand total.
     */
    private double totalWithdraw = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        pieChart = (PieChart) findViewById(R.id.pieChart);
        listRequest = (RecyclerView) findViewById(R.id.listRequest);
        recylerProject = (RecyclerView) findViewById(R.id.recylerProject);
        commision_text = (TextView) findViewById(R.id.commision_text);
        txtRequest = (TextView) findViewById(R.id.txtRequest);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);

        txtCommision = (TextView) findViewById(R.id.txtCommision);
        txtValue = (TextView) findViewById(R.id.txtValue);
        txtNum = (TextView) findViewById(R.id.txtNum);
        txtInstalls = (TextView) findViewById(R.id.txtInstalls);
        txtAccount = (TextView) findViewById(R.id.txtAccount);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        txtWithdraw = (TextView) findViewById(R.id.txtWithdraw);
        txtGrand = (TextView) findViewById(R.id.txtGrand);
        btWithdraw = (ImageView) findViewById(R.id.btWithdraw);
        txtStart = (TextView) findViewById(R.id.txtStart);
        txtEnd = (TextView) findViewById(R.id.txtEnd);
        btRMore = (Button) findViewById(R.id.btRMore);

        activity_marketing = (ScrollView) findViewById(R.id.activity_marketing);

        listRequest.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        listRequest.setLayoutManager(layoutManager);

        recylerProject.setHasFixedSize(true);
        blayoutManager = new LinearLayoutManager(this);
        recylerProject.setLayoutManager(blayoutManager);

        btWithdraw.setOnClickListener(this);
        txtStart.setOnClickListener(this);
        txtEnd.setOnClickListener(this);
        btRMore.setOnClickListener(this);

        // The label shows the configured commission percentage, formatted by
        // Utility.formatDecimal.
        commision_text.setText(Utility.formatDecimal(Settings.COMMISION_PERCENT) + "% from Project");

        // The initial range comes from Utility, and both ends are shown reformatted in the "dd MMM
        // yyyy" pattern.
        startDt = Utility.getStartDt();
        endDt = Utility.getEndDt();
        txtStart.setText(Utility.formatTanggal(startDt, "dd MMM yyyy", "yyyy-MM-dd"));
        txtEnd.setText(Utility.formatTanggal(endDt, "dd MMM yyyy", "yyyy-MM-dd"));

        // The three requests are enqueued back to back and their replies can arrive in any order,
        // which is why the grand total is written from two places.
        loadDashboard();
        loadData();
        loadBreakdown();
    }

    private void loadData()
    {
        // The withdraw list for the current user and range; its reply drives both the request list
        // and totalWithdraw.
        Call<ResWithdraw> call = apiInterface.loadWithdraw(Settings.userID, startDt, endDt);
        call.enqueue(new Callback<ResWithdraw>()
        {
            @Override
            public void onResponse(Call<ResWithdraw> call, Response<ResWithdraw> response)
            {
                try{
                    // If body() is null or a getter throws, the catch below gives tryNetwork a
                    // callable that repeats all three loads, the same handling as a transport
                    // failure.
                    List<Withdraw> withdrawList = response.body().getWithdraw();
                    int errCode = response.body().getErrCode();
                    setAdapter(withdrawList);

                    // An empty list still reaches setAdapter, which resets totalWithdraw to 0 and
                    // installs an empty adapter before the empty-state layout is shown.
                    if(withdrawList.size() > 0)
                    {
                        // The contains_request string is formatted with the list size as its
                        // argument.
                        txtRequest.setText(getResources().getString(R.string.contains_request, withdrawList.size()));
                        llEmpty.setVisibility(View.GONE);
                        listRequest.setVisibility(View.VISIBLE);
                    }else{
                        txtRequest.setText("Contains no request");
                        llEmpty.setVisibility(View.VISIBLE);
                        listRequest.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    tryNetwork(new Callable()
                    {
                        @Override
                        public Object call() throws Exception
                        {
                            loadDashboard();
                            loadData();
                            loadBreakdown();
                            return null;
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<ResWithdraw> call, Throwable t)
            {
                Log.e("ERROR", "Error Retrofit : "+ t.toString());
                txtRequest.setText("Contains no request");
                llEmpty.setVisibility(View.VISIBLE);
                listRequest.setVisibility(View.GONE);

                // The empty state is shown first, then the retry callable repeats all three loads,
                // so a retry also refreshes the dashboard and breakdown.
                tryNetwork(new Callable()
                {
                    @Override
                    public Object call() throws Exception
                    {
                        loadDashboard();
                        loadData();
                        loadBreakdown();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Opens a progress dialog. Every outcome closes it: success, a parse exception or a transport
     * failure.
     */
    private void loadDashboard()
    {
        showProgressDialog("Loading Dashboard", "Loading data..");

        Call<ResMarketing> call = apiInterface.getCommision(Settings.userID, startDt, endDt);
        call.enqueue(new Callback<ResMarketing>()
        {
            @Override
            public void onResponse(Call<ResMarketing> call, Response<ResMarketing> response)
            {
                try{
                    Marketing marketing = response.body().getDashboard();
                    String numProject = Utility.formatThousand(marketing.getTotalProjects());
                    String newAccount = Utility.formatThousand(marketing.getTotalAccounts());
                    String newProjectText = getResources().getString(R.string.num_new_project, numProject);
                    String newAcountText = getResources().getString(R.string.num_new_account, newAccount);

                    // Commission is the total project value times COMMISION_RATE, rounded up. For
                    // example, a value of 1000001 at a rate of 0.1 gives 100000.1, which ceil
                    // raises to 100001 before formatting.
                    txtCommision.setText(Utility.formatThousand(Math.ceil(marketing.getTotalValues() * Settings.COMMISION_RATE)));
                    txtValue.setText(Utility.formatThousand(marketing.getTotalValues()));
                    txtNum.setText(newProjectText);
                    txtInstalls.setText(Utility.formatThousand(marketing.getTotalInstalls()));
                    txtAccount.setText(newAcountText);

                    // The dialog is dismissed on a successful parse; if body() is null or a getter
                    // throws, the catch prints the stack trace and dismisses it there.
                    dismissDialog();
                }catch (Exception ex){
                    ex.printStackTrace();
                    dismissDialog();
                }
            }
            @Override
            public void onFailure(Call<ResMarketing> call, Throwable t)
            {
                Log.e("ERROR", "Error Retrofit : "+ t.toString());
                dismissDialog();
            }
        });
    }

    /**
     * One reply feeds both the breakdown list and the pie chart. On an exception or failure it
     * only logs, so total keeps its previous value and no retry runs.
     */
    private void loadBreakdown()
    {
        Call<ResBreakdown> call = apiInterface.getBreakdown(Settings.userID, startDt, endDt);
        call.enqueue(new Callback<ResBreakdown>()
        {
            @Override
            public void onResponse(Call<ResBreakdown> call, Response<ResBreakdown> response)
            {
                try
                {
                    List<Breakdown> breakdownList = response.body().getBreakdown();
                    int errCode = response.body().getErrCode();
                    setBreakAdapter(breakdownList);
                    setPieChart(breakdownList);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResBreakdown> call, Throwable t)
            {
                Log.e("ERROR", "Error Retrofit : "+ t.toString());
            }
        });
    }

    /**
     * Recomputes totalWithdraw from the list, updates the withdrawn label and the grand total,
     * then installs a fresh adapter whose row clicks open the detail screen.
     */
    private void setAdapter(List<Withdraw> withdrawList)
    {
        totalWithdraw = 0;
        for(Withdraw b : withdrawList){
            // Only status "A" counts toward the withdrawn amount; other rows are listed but not
            // subtracted. For example, "50000" with status A and "20000" with another status give
            // 50000. A non-numeric amount throws NumberFormatException, which reaches loadData's
            // catch and its reload path.
            if(b.getStats().equals("A")){
                totalWithdraw += Double.parseDouble(b.getWithdrawAmt());
            }
        }

        txtWithdraw.setText("Rp "+Utility.formatThousand(totalWithdraw));

        // Grand total uses the commission total computed by the breakdown request
        Handler handler = new Handler();
        // Runs 1800 ms later; nothing orders the withdraw and breakdown responses, so setPieChart
        // draws the grand total again when the breakdown reply arrives later. Example: total
        // 150000, totalWithdraw 50000 shows "Rp 100000" (formatted).
        handler.postDelayed(new Runnable(){
            public void run() {
                txtGrand.setText("Rp "+Utility.formatThousand(Math.ceil(total - totalWithdraw)));
            }
        }, 1800);

        // A new adapter is built on each reply, so the click listener below always reads from the
        // list of the latest reply.
        adapter = new WithdrawViewAdapter(context, withdrawList);
        adapter.setOnItemClickListener(new WithdrawViewAdapter.MyClickListener()
        {
            @Override
            public void onItemClick(View v, int position, boolean onClick)
            {
                if(onClick)
                {
                    // The request ID arrives as a string and is parsed to a long for the "id"
                    // extra passed by gotoDetail.
                    String id = adapter.getItem(position).getRequestID();
                    long requestID = Long.parseLong(id);
                    gotoDetail(requestID);
                }
            }
        });

        listRequest.setAdapter(adapter);
    }

    /**
     * Replaces the project list's adapter with one over the latest breakdown list; its row
     * listener does nothing on click.
     */
    private void setBreakAdapter(List<Breakdown> breakdownList)
    {
        breakdownViewAdapter = new BreakdownViewAdapter(context, breakdownList);
        breakdownViewAdapter.setOnItemClickListener(new BreakdownViewAdapter.MyClickListener()
        {
            @Override
            public void onItemClick(View v, int position, boolean onClick)
            {

            }
        });

        recylerProject.setAdapter(breakdownViewAdapter);
    }

    /**
     * Rebuilds the chart from scratch. It resets total, adds one slice per project, and writes
     * both the commission total and the grand total.
     */
    private void setPieChart(List<Breakdown> breakdownList)
    {
        ArrayList<PieEntry> entries = new ArrayList<>();
        total = 0;
        for (Breakdown b : breakdownList)
        {
            // Each slice is a project's cost times COMMISION_RATE, cast to float for the chart,
            // while total keeps the double sum. For example, costs 1000000 and 500000 at a rate of
            // 0.1 give slices of 100000 and 50000 and a total of 150000.
            entries.add(new PieEntry((float) (b.getCost() * Settings.COMMISION_RATE), b.getProjectNm()));
            total += b.getCost() * Settings.COMMISION_RATE;
        }

        txtTotal.setText("Rp "+Utility.formatThousand(Math.ceil(total)));
        // Also written here because the withdraw reply may already have arrived. It uses whatever
        // totalWithdraw holds at this moment, which is 0 if no withdraw reply has been processed.
        txtGrand.setText("Rp "+Utility.formatThousand(Math.ceil(total - totalWithdraw)));

        // The empty label leaves the data set without a legend name.
        PieDataSet dataset = new PieDataSet(entries, "");
        dataset.setColors(ColorTemplate.COLORFUL_COLORS);
        PieData data = new PieData(dataset);
        pieChart.setData(data);

        Description desc = new Description();
        desc.setText(getResources().getString(R.string.commission));

        pieChart.setDescription(desc);
        pieChart.setCenterTextColor(android.R.color.white);
        pieChart.animateY(Settings.ANIMATE_TIME);
        // Forces a redraw so the new data and description appear.
        pieChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // The action-bar home arrow behaves like the back button.
            case android.R.id.home :
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btRMore :
                gotoWithdrawList();
                break;
            case R.id.btWithdraw :
                gotoWithdraw();
                break;
            case R.id.txtStart :
                // The flag and target view are set before the dialog opens and the callback is
                // registered, so the picked date goes to the field that was tapped.
                isStart = true;
                setTargetTxt(txtStart);
                showDialog(DATE_DIALOG_ID);
                setAfterDatePick(eventDatepick);
                break;
            case R.id.txtEnd :
                isStart = false;
                setTargetTxt(txtEnd);
                showDialog(DATE_DIALOG_ID);
                setAfterDatePick(eventDatepick);
                break;
        }
    }

    /**
     * Registered through setAfterDatePick. It copies currDt into the end of the range chosen by
     * isStart, then repeats all three loads with the new range.
     */
    Callable eventDatepick = new Callable()
    {
        @Override
        public Object call() throws Exception
        {
            if(isStart)
            {
                startDt = currDt;
            }else{
                endDt = currDt;
            }
            Log.e("DEBUG","Data : "+ startDt +" - "+ endDt);
            loadDashboard();
            loadData();
            loadBreakdown();
            return null;
        }
    };

    private void gotoWithdrawList()
    {
        Intent intent = new Intent(this, WithdrawListActivity.class);
        startActivity(intent);
    }

    private void gotoWithdraw()
    {
        // Withdrawing is allowed only when the breakdown commission is positive; otherwise a
        // snackbar is shown on the scroll view.
        if(total > 0)
        {
            Intent intent = new Intent(this, WithdrawActivity.class);
            startActivity(intent);
        }else{
            Snackbar.make(activity_marketing, "There is no commision to be withdrawed", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the withdraw detail screen, passing the request ID as the long extra "id".
     */
    private void gotoDetail(long id)
    {
        Intent intent = new Intent(this, WitdetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
