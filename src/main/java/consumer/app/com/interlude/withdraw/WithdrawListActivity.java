/*
 * Lists the withdraw requests for Settings.userID in a RecyclerView. While a load runs, only the
 * loading view shows; afterwards either the list or the empty view appears. Data is loaded in
 * onCreate, on swipe to refresh, and whenever an "android.intent.action.DETAIL_DATA" broadcast
 * arrives between onResume and onPause. A long press on an item opens WitdetailActivity for its
 * request ID. A failure or an exception while reading the response hands tryNetwork a callable
 * that reruns the whole load.
 */
package consumer.app.com.interlude.withdraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.WithdrawViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Result.ResWithdraw;
import consumer.app.com.interlude.models.Withdraw;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class WithdrawListActivity extends EchancedActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private ActionBar actionBar;
    private WithdrawViewAdapter pAdapter;
    private SwipeRefreshLayout swipePhase;
    private FrameLayout loadingBar, emptyView;
    private RecyclerView pRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RetrofitInterface apiInterface;
    private BroadcastReceiver mReceiver;
    /**
     * id holds the clicked item's request ID as a string and index holds its position. Both are
     * overwritten on every click, short or long.
     */
    private String id,name;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        swipePhase = (SwipeRefreshLayout) findViewById(R.id.swipePhase);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);
        pRecyclerView = (RecyclerView) findViewById(R.id.pRecyclerView);

        // Lets RecyclerView skip relayout of itself when items change, since its size does not
        // depend on the contents.
        pRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        pRecyclerView.setLayoutManager(layoutManager);

        swipePhase.setOnRefreshListener(this);
        loadWithdrawData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();

        // A new receiver is created and registered on each resume, so every register in onResume
        // has its matching unregister in onPause.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.DETAIL_DATA");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadWithdrawData();
            }
        };
        registerReceiver(mReceiver,intentFilter);
    }

    @Override
    public void onPause(){
        super.onPause();
        // It must be the same instance that onResume registered; unregistering one that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

    private void setpRecyclerView(List<Withdraw> mWithdraw) {
        // Each load builds a new adapter and replaces the previous one, instead of updating the
        // old list.
        pAdapter = new WithdrawViewAdapter(context, mWithdraw);
        pAdapter.setOnItemClickListener(new WithdrawViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isLongClick) {
                // The id and position are recorded on every click, but only a long click
                // navigates.
                id = pAdapter.getItem(position).getRequestID();
                index = position;
                if(isLongClick) {
                    // The request ID is a string here; a non-numeric value throws
                    // NumberFormatException.
                    gotoDetailWithdraw(Long.parseLong(id));
                }
            }
        });
        pRecyclerView.setAdapter(pAdapter);
    }

    private void gotoDetailWithdraw(long requestID){
        Intent i = new Intent(this, WitdetailActivity.class);
        // No back extra is sent, so the detail's up button returns to this list.
        i.putExtra("id", requestID);
        startActivity(i);
    }

    private void loadWithdrawData(){
        // The list and the empty view are hidden first, so only loadingBar shows until the
        // response arrives.
        pRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        loadingBar.setVisibility(View.VISIBLE);
        Call<ResWithdraw> call = apiInterface.getWithdraw(Settings.userID);
        call.enqueue(new Callback<ResWithdraw>() {
            @Override
            public void onResponse(Call<ResWithdraw> call, Response<ResWithdraw> response) {
                // A null body or a null list throws inside the try and is routed to the same retry
                // as a network failure.
                try{
                // Retrieve and perform action
                List<Withdraw> body = response.body().getWithdraw();
                int errCode = response.body().getErrCode();

                // With items, the list is shown. With zero items, only the empty view appears and
                // the list stays hidden from the start of the load.
                if(body.size() > 0) {
                    setpRecyclerView(body);
                    // Both branches stop the swipe spinner, otherwise a pull to refresh would keep
                    // spinning.
                    swipePhase.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    pRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    swipePhase.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                }catch (Exception e){
                    // The retry reloads everything from the start, including resetting the
                    // visibility of the views.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadWithdrawData();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResWithdraw> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadWithdrawData();
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull to refresh uses the same load path, which clears the spinner when the response is
        // handled.
        loadWithdrawData();
    }
}
