/*
 * Shows the signed-in user's notifications in a list and fetches them with Retrofit at three
 * points: on open, on pull-to-refresh, and every Settings.INTERVAL_CHANGES milliseconds through a
 * runnable that reposts itself on the handler. Each fetch builds a new NotifAdapter from the
 * response and sets it on the recycler view. It also switches the loading bar, empty view and
 * swipe spinner. A tap on an item first marks it read on the server. It then opens a detail screen
 * chosen by the item's type code, unless the message mentions a removal. onDestroy must clear the
 * handler so the periodic reload stops.
 */
package consumer.app.com.interlude.notif;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.NotifAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.NotifObject;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.StatefulRecyclerView;
import consumer.app.com.interlude.contract.ContractDetailActivity;
import consumer.app.com.interlude.document.DocActivity;
import consumer.app.com.interlude.invoice.InvoiceActivity;
import consumer.app.com.interlude.models.Notif;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.models.Result.ResNotif;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.phase.PhaseDetailActivity;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifActivity extends EchancedActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private RecyclerView.LayoutManager layoutManager;
    private NotifAdapter notifAdapter;
    private Handler handler;
    private Context context;

    private SwipeRefreshLayout swipeNotif;
    private FrameLayout loadingBar;
    private FrameLayout emptyView;
    private StatefulRecyclerView nRecyclerView;

    /**
     * Silent background poll: it reloads without the loading overlay, then schedules itself again.
     * It reposts only while handler is non-null. onDestroy removes any queued run and nulls
     * handler, so a run that is already executing at that moment does not continue the loop.
     */
    private Runnable runnable = new Runnable(){
        public void run() {
            loadNotif(false);
            if(handler!=null) {
                handler.postDelayed(runnable, Settings.INTERVAL_CHANGES);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        handler = new Handler();
        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        swipeNotif = (SwipeRefreshLayout)findViewById(R.id.swipeNotif);
        loadingBar = (FrameLayout)findViewById(R.id.loadingBar);
        emptyView=(FrameLayout)findViewById(R.id.emptyView);
        nRecyclerView = (StatefulRecyclerView)findViewById(R.id.nRecyclerView);
        nRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        nRecyclerView.setLayoutManager(layoutManager);
        // Calls the list's onSaveInstanceState each time scrolling starts, settles or stops being
        // dragged, so that call follows the user's scrolling rather than the lifecycle.
        nRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                nRecyclerView.onSaveInstanceState();
            }
        });
        swipeNotif.setOnRefreshListener(this);

        // The first load is a visible one with the loading bar. The first silent reload comes one
        // full interval later, not right away.
        loadNotif(true);
        //AUTO ACTIVATED BY HANDLER
        handler.postDelayed(runnable,Settings.INTERVAL_CHANGES);
    }

    @Override
    public void onDestroy() {
        // The queued runnable is removed before handler is nulled. The null check makes a second
        // onDestroy call harmless.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back button, and the event still goes on to the
            // superclass afterwards.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter over objList on every load instead of updating the old one, so each
     * reload replaces the whole list. A visible load sets the adapter directly. A silent poll sets
     * it through runOnUiThread.
     */
    private void setNotifAdapter(ArrayList<NotifObject> objList,final boolean loading){
        notifAdapter = new NotifAdapter(context,objList);
        notifAdapter.setOnClickListener(new NotifAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean flag) {
                // Only clicks that the adapter reports with flag true do anything. With flag false
                // the item is neither marked read nor opened.
                if(flag) {
                    final long id = notifAdapter.getItem(position).getNotifID();
                    final String type = notifAdapter.getItem(position).getNotifType();
                    // An item counts as a deletion when its message, lowercased, contains
                    // "remove". For example, "Phase Removed by owner" gives isDel true, so the
                    // item is marked read but no screen opens.
                    final boolean isDel = notifAdapter.getItem(position).getNotifMsg().toLowerCase().contains("remove") == true;

                    // Runs for every type, including deletions and unknown codes, and before any
                    // navigation. The request is fire-and-forget, so navigation does not wait for
                    // it.
                    readNotif(id); //from all type

                    // Type codes are compared ignoring case, and a code that matches no branch
                    // opens nothing. Each branch reads the item again through getItem(position),
                    // so the adapter must still hold that position.
                    if (type.equalsIgnoreCase("PRJCT")) {
                        if (!isDel) {
                            gotoProject(notifAdapter.getItem(position).getID());
                        }
                    } else if (type.equalsIgnoreCase("PHS")) {
                        if (!isDel) {
                            gotoPhase(notifAdapter.getItem(position).getID(),
                                    notifAdapter.getItem(position).getProjectID(),
                                    "");
                        }
                    } else if (type.equalsIgnoreCase("MTRL")){
                        if (!isDel) {
                            gotoMaterial(notifAdapter.getItem(position).getID());
                        }
                    } else if (type.equalsIgnoreCase("INVC")) {
                        if (!isDel) {
                            gotoInvoice(notifAdapter.getItem(position).getID(),
                                    notifAdapter.getItem(position).getProjectID(),
                                    "");
                        }
                    } else if (type.equalsIgnoreCase("CNTRCT")) {
                        if (!isDel) {
                            gotoContract(notifAdapter.getItem(position).getID(),
                                    notifAdapter.getItem(position).getProjectID(),
                                    "");
                        }
                    } else if (type.equalsIgnoreCase("PCMT")) {
                        if (!isDel) {
                            gotoProjectComment(notifAdapter.getItem(position).getID(),
                                    "");
                        }
                    } else if (type.equalsIgnoreCase("PIMG")) {
                        // The three image types all open DocActivity. They differ only in the
                        // owner type passed along: PRJCT, PHS or TSK.
                        if (!isDel) {
                            gotoDoc(notifAdapter.getItem(position).getID(),
                                    "PRJCT");
                        }
                    } else if (type.equalsIgnoreCase("PHIMG")) {
                        if (!isDel) {
                            gotoDoc(notifAdapter.getItem(position).getID(),
                                    "PHS");
                        }
                    } else if (type.equalsIgnoreCase("TIMG")) {
                        if (!isDel) {
                            gotoDoc(notifAdapter.getItem(position).getID(),
                                    "TSK");
                        }
                    }
                }
            }
        });
        if(loading){
            nRecyclerView.setAdapter(notifAdapter);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nRecyclerView.setAdapter(notifAdapter);
                }
            });
        }
    }

    /**
     * Marks the notification read in the background. The response does not change the screen. A
     * missing body throws inside the try and is only printed, so the tap goes on normally.
     */
    private void readNotif(long notifID){
        Call<ResEmpty> call = apiInterface.readNotif(notifID);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    int errCode = response.body().getErrCode();
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR","Error Retrofit : " + t.toString());
            }
        });
    }

    private void gotoProject(String id){
        Intent intent = new Intent(this,DetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    private void gotoPhase(String id, String proj, String nm){
        Intent intent = new Intent(this,PhaseDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",nm);
        startActivity(intent);
    }

    private void gotoMaterial(String id){
        Intent intent = new Intent(this,DetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    /**
     * The invoice and contract screens get the project id and name next to the item id. The click
     * handler always passes an empty name.
     */
    private void gotoInvoice(String id, String proj, String nm){
        Intent intent = new Intent(this,InvoiceActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("projectID",proj);
        intent.putExtra("projectNm",nm);
        startActivity(intent);
    }

    private void gotoContract(String id, String proj, String nm){
        Intent intent = new Intent(this,ContractDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("projectID",proj);
        intent.putExtra("projectNm",nm);
        startActivity(intent);
    }

    /**
     * Opens the comment chat for a project, with the type fixed to PRJCT.
     */
    private void gotoProjectComment(String id, String name){
        Intent intent = new Intent(this,ChatActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type","PRJCT");
        intent.putExtra("name",name);
        startActivity(intent);
    }

    private void gotoDoc(String id, String type){
        Intent intent = new Intent(this,DocActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * Fetches all notifications for Settings.userID. With loading true (first open or
     * pull-to-refresh), it hides the list and empty view behind the loading bar and retries errors
     * through tryNetwork. With loading false (the periodic poll), it leaves the current view alone
     * and drops errors until the next tick.
     */
    private void loadNotif(final boolean loading){
        if(loading){
            emptyView.setVisibility(View.GONE);
            nRecyclerView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        Call<ResNotif> call = apiInterface.getAllNotif(Settings.userID);
        call.enqueue(new Callback<ResNotif>() {
            @Override
            public void onResponse(Call<ResNotif> call, Response<ResNotif> response) {
                try {
                    // A null body throws here and lands in the catch. So does a non-numeric
                    // notification or user id in the Long.parseLong calls below.
                    List<Notif> notifList = response.body().getNotifs();
                    int errCode = response.body().getErrCode();
                    ArrayList<NotifObject> objList = new ArrayList<>();
                    // For a non-empty result, each Notif becomes a NotifObject with its string ids
                    // parsed to long, in server order, and the list is shown.
                    if (notifList.size() > 0) {
                        NotifObject obj;
                        for (Notif n : notifList) {
                            obj = new NotifObject(Long.parseLong(n.getNotifID()), n.getID(), n.getNotifMsg(),
                                    n.getNotifType(), Long.parseLong(n.getUserID()), n.getLastUpdate(),
                                    n.getPhoto(), n.getIsRead(), n.getProjectID());
                            objList.add(obj);
                        }

                        setNotifAdapter(objList,loading);
                        // Stops the spinner on every non-empty result, including silent polls.
                        // This ends a pull-to-refresh gesture once data arrives.
                        swipeNotif.setRefreshing(false);
                        emptyView.setVisibility(View.GONE);
                        nRecyclerView.setVisibility(View.VISIBLE);
                        if (loading) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    } else {
                        // For an empty result, only visible loads reset the spinner and loading
                        // bar. A silent poll keeps the old adapter and list visibility and just
                        // reveals the empty view.
                        emptyView.setVisibility(View.VISIBLE);
                        if (loading) {
                            swipeNotif.setRefreshing(false);
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e){
                    // Only visible loads retry. The callable calls loadNotif(true) again, which
                    // repeats the whole overlay and fetch cycle.
                    if(loading) {
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadNotif(loading);
                                return null;
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(Call<ResNotif> call, Throwable t) {
                Log.e("ERROR","Error Retrofit : " + t.toString());
                if(loading) {
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadNotif(loading);
                            return null;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the visible path, so the list is hidden behind the loading bar
        // until the response arrives.
        loadNotif(true);
    }
}
