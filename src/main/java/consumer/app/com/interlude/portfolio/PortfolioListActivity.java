/*
 * Shows one vendor's portfolio projects as a card list that the user can search, refresh, open,
 * edit, add to and delete from. onCreate reads the vendor id and name from the launching intent.
 * setCardView then asks the server for that vendor's projects filtered by a name string, turns
 * each result into a CardObject and swaps in a fresh adapter. Search text, pull-to-refresh, a
 * HOME_PROJECT broadcast and a successful delete all lead back into setCardView. Item clicks store
 * the chosen position and project id in fields that the adapter's remove and edit callbacks read
 * later, so a card must be clicked before those callbacks act on it.
 */
package consumer.app.com.interlude.portfolio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.OldCardViewAdapter;
import consumer.app.com.interlude.classes.CardObject;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.listener.OnLoadMoreListener;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh, click and search-query listener; mHandler, lastIndex, tryNetwork and
 * the load-more helpers it uses are inherited, not declared here.
 */
public class PortfolioListActivity extends EchancedActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SearchView.OnQueryTextListener  {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeProject;
    private FrameLayout connectView, loadingBar, emptyView;
    private LinearLayout llFooter;
    private TextView lblJmlDoc;
    private FloatingActionButton fab;
    private Context context;

    private RetrofitInterface api;
    private OldCardViewAdapter rAdapter;
    private ArrayList<CardObject> results;
    private RecyclerView.LayoutManager lManager;
    /**
     * Position of the last clicked card; removeCard deletes this position from the adapter after
     * the server confirms the delete.
     */
    private int index;
    private BroadcastReceiver mReceiver;
    /**
     * projectID holds the id of the last clicked card and is what the remove and edit callbacks
     * pass on. projectNm is the name filter last received by broadcast, empty until then, and is
     * reused by refresh and after a delete. id is the vendor id from the intent and must parse as
     * a long in setCardView.
     */
    private String projectID, projectNm = "", name = "", id = "";
    private ActionBar ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_list);

        // Application context, later handed to the adapter and used for toasts.
        context = getApplicationContext();
        Intent i = getIntent();
        // Either extra may be null if the launcher omits it; id is parsed later, and name becomes
        // the title and is forwarded to the insert and edit screens.
        id = i.getStringExtra("id");
        name = i.getStringExtra("name");

        api = RetrofitClient.getClient().create(RetrofitInterface.class);

        ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(name);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        swipeProject = (SwipeRefreshLayout) findViewById(R.id.swipeProject);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);
        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        lblJmlDoc = (TextView) findViewById(R.id.lblJmlDoc);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        swipeProject.setOnRefreshListener(this);

        // The first load uses the empty filter, since projectNm starts as an empty string.
        setCardView(projectNm);

        fab.setOnClickListener(this);

        setLoadMore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow behaves like Back, and the item still falls through to the
                // superclass handler afterwards.
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Each typed or submitted query is routed to onQueryTextChange or onQueryTextSubmit below.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Wires scroll-driven paging: when the inherited isLoadMore judges the list to be near its
     * end, the adapter is flagged as loading and the stored listener is called.
     */
    private void setLoadMore() {
        mHandler = new Handler();
        // The listener registered here has an empty onLoadMore, so a trigger only sets the
        // adapter's loading flag.
        setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checking isLoading first keeps a burst of scroll events from firing more than
                // one load-more call while a load is flagged.
                if(!rAdapter.isLoading && isLoadMore(recyclerView)){
                    rAdapter.setLoading(true);
                    getLoadMoreListener().onLoadMore();
                }
            }
        });
    }

    /**
     * Runs after each successful non-empty load; builds a new adapter around the fresh list and a
     * new LinearLayoutManager, replacing whatever adapter was set before.
     */
    private void setRecyclerView(ArrayList<CardObject> result){
        rAdapter = new OldCardViewAdapter(PortfolioListActivity.this, result);
        rAdapter.setContext(context);
        rAdapter.setOnItemClickListener(new OldCardViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean flag) {
                // Stored before the flag check so that the later remove and edit callbacks know
                // which card they target, even when no detail screen opens.
                index = position;
                projectID = rAdapter.getItem(position).getId();
                String name = rAdapter.getItem(position).getTitle();
                String category = rAdapter.getItem(position).getTypeID();
                // Only a true flag opens the detail screen; other clicks just record the
                // selection.
                if(flag){
                    gotoDetailProj(projectID, name, category);
                }
                Log.d("ITEM CLICK", "Clicked card view row");
            }
        });

        // Remove and edit read projectID from the field rather than taking a position, so they act
        // on the card last passed to onItemClick.
        rAdapter.setRemoveClickListener(new Callable() {
            @Override
            public Object call() throws Exception {
                removeCard(projectID);
                return null;
            }
        });

        rAdapter.setEditClickListener(new Callable() {
            @Override
            public Object call() throws Exception {
                gotoEdit(projectID, false);
                return null;
            }
        });

        lManager = new LinearLayoutManager(PortfolioListActivity.this);
        recyclerView.setLayoutManager(lManager);
        recyclerView.setAdapter(rAdapter);
    }

    /**
     * Passes the card's id, title and type id to the detail screen under the keys id, name and
     * category.
     */
    private void gotoDetailProj(String pID, String pNm, String category){
        Intent i = new Intent(this, DetailActivity.class);
        i.putExtra("id", pID);
        i.putExtra("name", pNm);
        i.putExtra("category", category);
        startActivity(i);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Get Extra Intent from Receiver
        IntentFilter intentFilter = new IntentFilter("android.intent.action.HOME_PROJECT");

        // A fresh receiver is created on every resume and unregistered in onPause, so at most one
        // is registered while the activity is in the foreground.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The msg extra becomes the new name filter and is kept in projectNm, so refresh
                // and delete reuse it.
                projectNm = intent.getStringExtra("msg");
                setCardView(projectNm);
            }
        };

        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Must pair with the registerReceiver in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        this.unregisterReceiver(this.mReceiver);
    }

    /**
     * Loads the vendor's projects matching the given name and sets every panel's visibility from
     * the outcome. The parameter shadows the field, so a search query is sent here without
     * changing the filter that refresh reuses.
     */
    private void setCardView(final String projectNm){
        emptyView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        if(Utility.isNetworkAvailable(PortfolioListActivity.this)){
            // Resets the inherited paging counter so paging starts over with the new list.
            lastIndex = 0;
            connectView.setVisibility(View.GONE);

            // Online, the FAB sits at the bottom-right with the same margin on all four sides.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            params.setMargins(margin, margin, margin, margin);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            fab.setLayoutParams(params);

            // The vendor id from the intent must be a decimal number, since Long.parseLong throws
            // NumberFormatException on anything else.
            long vendorID = Long.parseLong(id);
            Call<ResPortfolio> call = api.getManageVendor(vendorID, projectNm);

            call.enqueue(new Callback<ResPortfolio>() {
                @Override
                public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {
                    // Any exception in here, including a null body or a cost or percentage that
                    // Double.parseDouble rejects, lands in the catch and offers a retry.
                    try {
                        ArrayList<CardObject> newResults = new ArrayList<>();
                        List<Portfolio> projects = response.body().getProjects();
                        int code = response.body().getErrCode();
                        if(projects.size() > 0){
                            int cardIndex = 0;
                            for (Portfolio proj: projects) {
                                CardObject card = new CardObject(cardIndex, proj.getProjectID(), proj.getProjectNm(), proj.getDescription(),
                                        proj.getStartdt(), proj.getDeadline(), proj.getTypeNm(), proj.getAddress(),
                                        Double.parseDouble(proj.getCost()), proj.getActive(), proj.getPhoto(), Double.parseDouble(proj.getPercentage()),
                                        proj.getNamaClient(), proj.getClientPhoto(), proj.getClientID(), "", "", proj.getLuasBangunan(),
                                        proj.getProjectType(), proj.getTinggi(), proj.getSatuanTinggi(), "", proj.getSatuanBangunan());
                                // Cards are inserted at cardIndex, which counts from 0. A card's
                                // index therefore equals its list position.
                                newResults.add(cardIndex, card);
                                cardIndex++;
                            }

                            setRecyclerView(newResults);
                            swipeProject.setRefreshing(false);
                            swipeProject.setVisibility(View.VISIBLE);
                            loadingBar.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            // For three projects the cards get indices 0, 1 and 2, and this label
                            // reads "There are 3 portfolio to manage".
                            lblJmlDoc.setText("There are " + projects.size() + " portfolio to manage");
                        } else {
                            swipeProject.setRefreshing(false);
                            swipeProject.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            lblJmlDoc.setText("There are no portfolio to manage");
                        }
                        // The footer with the count shows for both empty and non-empty results.
                        llFooter.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        swipeProject.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        // tryNetwork receives a callable that reruns this same load with the same
                        // filter.
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                setCardView(projectNm);
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResPortfolio> call, Throwable t) {
                    // On a transport failure the list and footer hide and the empty view shows,
                    // with the same retry callable as the catch above.
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                    swipeProject.setRefreshing(false);
                    swipeProject.setVisibility(View.GONE);
                    llFooter.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            setCardView(projectNm);
                            return null;
                        }
                    });
                }
            });
        } else {
            connectView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            // Offline, the bottom margin is four times the others, so a 16 px margin would lift
            // the FAB 64 px from the bottom.
            params.setMargins(margin, margin, margin, margin*4);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            fab.setLayoutParams(params);

            swipeProject.setRefreshing(false);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to delete project id on behalf of Settings.userID, then on success removes
     * the clicked card and reloads.
     */
    public void removeCard(final String id){
        Call<ResEmpty> call = api.removeProject(id, Settings.userID);

        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    int code = response.body().getErrCode();
                    // A non-success error code shows the server's message and leaves the list
                    // untouched.
                    if(code != Settings.SUCCESS_CODE){
                        Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Deletes at index, the position recorded by the last item click, then reloads
                    // the whole list with the current filter, which replaces this adapter.
                    rAdapter.deleteItem(index);
                    Toast.makeText(context,"Data proyek telah dihapus.",Toast.LENGTH_LONG).show();
                    setCardView(projectNm);
                } catch (Exception e ){
                    // A null body or other exception here, and a network failure below, both offer
                    // a retry of the same delete through tryNetwork.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            removeCard(id);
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
                        removeCard(id);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Opens the insert screen with flagAdd as given, false from the edit callback; vID carries
     * this activity's vendor id, while id is the project to edit.
     */
    public void gotoEdit(String id, boolean flagAdd){
        Intent newActivity = new Intent(this, InsertProjectActivity.class);
        newActivity.putExtra("id", id);
        newActivity.putExtra("vID", PortfolioListActivity.this.id);
        newActivity.putExtra("name", name);
        newActivity.putExtra("flagAdd", flagAdd);
        startActivity(newActivity);
    }

    @Override
    public void onRefresh() {
        // Refresh reuses projectNm, the broadcast filter, not any text typed into the search box.
        setCardView(projectNm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab :
                gotoInsertProj();
                break;
        }
    }

    /**
     * Opens the same screen as gotoEdit, but with flagAdd true and no id extra.
     */
    private void gotoInsertProj(){
        Intent newActivity = new Intent(this, InsertProjectActivity.class);
        newActivity.putExtra("flagAdd", true);
        newActivity.putExtra("vID", PortfolioListActivity.this.id);
        newActivity.putExtra("name", name);
        startActivity(newActivity);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false lets the SearchView run its default submit action.
        setCardView(newText);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change, including clearing the box to an empty string, starts a new server request
        // with that text as the filter.
        setCardView(newText);
        return false;
    }
}
