/*
 * Lists the phases of the project held in Settings.vProj in a pull-to-refresh RecyclerView,
 * fetched asynchronously from getPhaseList. Each load hides the list and the empty view and shows
 * the loading bar. The response then builds numbered rows, shows the empty view, or hands
 * tryNetwork a retry of the same load. Loads start at creation, on a swipe, and on a DETAIL_DATA
 * broadcast that is received only between onResume and onPause. Tapping a row opens the phase
 * detail screen only when the signed-in user ID equals the project's client ID.
 */
package consumer.app.com.interlude.phase;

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
import consumer.app.com.interlude.adapter.PlistViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.PlistObject;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Phase;
import consumer.app.com.interlude.models.Result.ResPhase;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhaseActivity extends EchancedActivity implements SwipeRefreshLayout.OnRefreshListener
{
    private Context context;

    private ActionBar actionBar;
    /**
     * Both come from the launching intent. name titles the action bar; id is overwritten by each
     * row tap, and loading uses Settings.vProj's project ID instead.
     */
    private String name, id;
    /**
     * Position of the most recently tapped row.
     */
    private int index;
    private RetrofitInterface apiInterface;
    private RecyclerView pRecyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private SwipeRefreshLayout swipePhase;
    private FrameLayout loadingBar, emptyView;
    private BroadcastReceiver mReceiver;
    private View view;
    private PlistViewAdapter pAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);

        swipePhase = (SwipeRefreshLayout) findViewById(R.id.swipePhase);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);

        pRecyclerView = (RecyclerView) findViewById(R.id.pRecyclerView);
        pRecyclerView.setHasFixedSize(true);

        layoutManager =  new LinearLayoutManager(this);
        pRecyclerView.setLayoutManager(layoutManager);

        swipePhase.setOnRefreshListener(this);

        loadPhaseData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // Goes back, then still falls through to the superclass handler.
            case android.R.id.home: super.onBackPressed();  break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new receiver is created on every resume and removed in onPause, so at most one is
        // registered at a time.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.DETAIL_DATA");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                loadPhaseData();
            }
        };
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    /**
     * Builds a new adapter on every load, replacing the previous one. The boolean is true only
     * when the user is the project's client; parseLong throws if the client ID is not numeric.
     */
    private void setpRecyclerView(ArrayList<PlistObject> phaseList)
    {
        pAdapter = new PlistViewAdapter(this, phaseList, true, (Settings.userID == Long.parseLong(Settings.vProj.getClientID())));
        pAdapter.setmContext(getApplicationContext());
        // The listener is set through the adapter class, not through the pAdapter instance.
        PlistViewAdapter.setOnItemClickListener(new PlistViewAdapter.MyClickListener()
        {
            @Override
            public void onItemClick(int position, View v, boolean flag)
            {
                id = pAdapter.getItem(position).getId();
                index = position;

                // The adapter's flag decides whether a tap opens the detail screen or only records
                // the selection.
                if(flag) {
                    gotoDetailPhase(id);
                }
            }
        });
        pRecyclerView.setAdapter(pAdapter);
    }

    private void gotoDetailPhase(String id)
    {
        // Repeats the owner check, so a tap by any other user records id but opens nothing.
        if(Settings.userID == Long.parseLong(Settings.vProj.getClientID()))
        {
            Intent intent = new Intent(PhaseActivity.this, PhaseDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("name", Settings.vProj.getProjectNm());
            startActivity(intent);
        }
    }

    private void loadPhaseData()
    {
        pRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        // Runs before the call is queued, so a non-numeric project ID throws out of loadPhaseData
        // itself rather than reaching the retry handlers.
        long projectID = Long.parseLong(Settings.vProj.getProjectID());
        Call<ResPhase> call = apiInterface.getPhaseList(projectID);
        call.enqueue(new Callback<ResPhase>() {
            @Override
            public void onResponse(Call<ResPhase> call, Response<ResPhase> response)
            {
                try
                {
                    List<Phase> phases = response.body().getPhases();
                    int err_code = response.body().getErrCode();
                    ArrayList<PlistObject> pList = new ArrayList<>();
                    // Rows are numbered from 1 in response order; for example, three phases get 1,
                    // 2 and 3.
                    int count = 1;

                    if (phases.size() > 0)
                    {
                        for (Phase phase : phases)
                        {
                            // isFinish is parsed with parseInt, so a non-numeric value throws into
                            // the catch below and offers a retry.
                            pList.add(new PlistObject(count, phase.getPhaseID(), phase.getPhaseNm(), phase.getDescription(), phase.getFinishDate(), Integer.parseInt(phase.getIsFinish()), phase.getFinish(), phase.getFinished_task(), phase.getTotal_task(), phase.getFinished_biaya(), phase.getTotal_biaya(), phase.getPercentage()));
                            count++;
                        }
                        setpRecyclerView(pList);
                        // Refreshing is stopped in both branches so the swipe spinner always ends
                        // on a readable response.
                        swipePhase.setRefreshing(false);

                        loadingBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        pRecyclerView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        swipePhase.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        // The list stays hidden from the start of the load, so only the empty view
                        // shows.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    // Reached when the body is missing or a row fails to parse; the retry repeats
                    // the full load.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPhaseData();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPhase> call, Throwable t)
            {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                // Network or conversion failure; the retry repeats the same load.
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPhaseData();
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the same project through the full loading sequence.
        loadPhaseData();
    }
}
