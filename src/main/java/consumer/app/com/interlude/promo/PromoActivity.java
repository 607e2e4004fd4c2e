/*
 * Shows the current user's promos in a list, with a loading bar, an empty view and
 * pull-to-refresh. loadPromo is the single path for data: it fetches promos from the API, turns
 * each into a PromoObject and hands the list to setPromoAdapter, which builds a fresh adapter
 * whose item clicks open the detail screen. Its boolean flag tells a foreground load, which swaps
 * the list for the loading bar, from a silent one, which leaves the screen as it is. onCreate
 * starts one foreground load and a self-rescheduling runnable that then makes silent loads every
 * 1800 ms, until onDestroy removes it.
 */
package consumer.app.com.interlude.promo;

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
import consumer.app.com.interlude.adapter.PromoAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.PromoObject;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.StatefulRecyclerView;
import consumer.app.com.interlude.models.Promo;
import consumer.app.com.interlude.models.Result.ResPromo;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoActivity extends EchancedActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ActionBar actionBar;
    private Context context;
    private RetrofitInterface apiInterface;
    private RecyclerView.LayoutManager layoutManager;
    private StatefulRecyclerView nRecyclerView;
    private FrameLayout loadingBar, emptyView;
    private SwipeRefreshLayout swipeNotif;
    private PromoAdapter promoAdapter;
    private Handler handler;
    // Reloads the promo list periodically in the background
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadPromo(false);
            if (handler != null){
                // Re-posts itself so silent loads repeat every 1800 ms: the first runs 1800 ms
                // after onCreate, the next at 3600 ms, and so on; it stops rescheduling only if
                // handler is null.
                handler.postDelayed(this, Settings.INTERVAL_CHANGES);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promo);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // Created before the first postDelayed below, which needs it.
        handler = new Handler();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        swipeNotif = findViewById(R.id.swipeNotif);
        loadingBar = findViewById(R.id.loadingBar);
        emptyView = findViewById(R.id.emptyView);

        nRecyclerView = findViewById(R.id.nRecyclerView);
        nRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        nRecyclerView.setLayoutManager(layoutManager);
        nRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                nRecyclerView.onSaveInstanceState();
            }
        });

        swipeNotif.setOnRefreshListener(this);

        loadPromo(true);

        // Starts the background cycle; the foreground load just above runs at once.
        handler.postDelayed(runnable, Settings.INTERVAL_CHANGES);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        super.onDestroy();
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

    private void setPromoAdapter(ArrayList<PromoObject> objList, final boolean loading){
        // A new adapter is built on every load, so each poll replaces the whole list.
        promoAdapter = new PromoAdapter(context, objList);
        promoAdapter.setOnClickListener(new PromoAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean isLayout) {
                // Only clicks reported with isLayout true open the detail screen; other clicks are
                // ignored.
                if (isLayout) {
                    String id = promoAdapter.getItem(position).getID();
                    String path = promoAdapter.getItem(position).getWebPath();
                    String name = promoAdapter.getItem(position).getPromoName();

                    gotoDetailPromo(id, path, name);
                }
            }
        });

        if (loading) {
            nRecyclerView.setAdapter(promoAdapter);
        } else {
            // Silent loads put the adapter change on the UI thread through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nRecyclerView.setAdapter(promoAdapter);
                }
            });
        }

    }

    private void gotoDetailPromo(String id, String path, String name){
        // The clicked promo's id, web path and name go to DetailPromoActivity as the extras "id",
        // "path" and "name".
        Intent intent = new Intent(this, DetailPromoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void loadPromo(final boolean loading){

        // Only a foreground load hides the list and empty view and shows the loading bar; a
        // background poll leaves what is shown untouched until data arrives.
        if (loading) {
            emptyView.setVisibility(View.GONE);
            nRecyclerView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        Call<ResPromo> call = apiInterface.getPromo(Settings.userID);
        call.enqueue(new Callback<ResPromo>() {
            @Override
            public void onResponse(Call<ResPromo> call, Response<ResPromo> response) {

                try {
                    // A null body throws here, and the catch below treats it like a network
                    // failure.
                    List<Promo> promoList = response.body().getPromo();
                    int errCode = response.body().getErrCode();
                    ArrayList<PromoObject> objList = new ArrayList<>();

                    // An empty list only shows the empty view; on a silent load the previous
                    // adapter is kept and the refresh spinner is not touched.
                    if (promoList.size() > 0) {
                        for(Promo n : promoList) {
                            // Active and isRead arrive as strings; Integer.parseInt throws on a
                            // non-numeric or null value, which also ends in the catch and a retry.
                            PromoObject obj = new PromoObject(
                                    n.getIDPromo(), n.getPromoName(),
                                    n.getPromoDesc(), n.getPhoto(),
                                    n.getWebPath(), n.getCreatedDate(),
                                    Integer.parseInt(n.getActive()),
                                    Integer.parseInt(n.getIsRead())
                            );

                            objList.add(obj);
                        }

                        setPromoAdapter(objList, loading);
                        swipeNotif.setRefreshing(false);
                        emptyView.setVisibility(View.GONE);
                        nRecyclerView.setVisibility(View.VISIBLE);

                        // The loading bar is hidden only on a foreground load, matching the start
                        // of the method.
                        if (loading) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                    else {
                        emptyView.setVisibility(View.VISIBLE);
                        if (loading) {
                            swipeNotif.setRefreshing(false);
                            loadingBar.setVisibility(View.GONE);
                        }
                    }

                }
                catch (Exception e){
                    // Any failure while reading the response hands tryNetwork a retry of this load
                    // with the same flag, so a foreground retry shows the loading bar again.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPromo(loading);
                            return null;
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<ResPromo> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                // A transport failure is logged and retried through tryNetwork in the same way as
                // a bad response.
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPromo(loading);
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs a foreground load, so the list is hidden behind the loading bar
        // until the response arrives.
        loadPromo(true);
    }

}
