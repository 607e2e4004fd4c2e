/*
 * Lists the vendors linked to the signed-in user, fetched with getVendorUser(Settings.userID), in
 * a pull-to-refresh ListView. An empty result shows empty_view instead of the list. Loading and
 * retrying follow the same pattern as VendorListActivity: loadingBar covers the list until a
 * response arrives, and any failure hands a rerun of loadVendor to tryNetwork. Tapping a row opens
 * VendorDetailActivity without the "back" extra, so Up on that screen pops back to this list.
 */
package consumer.app.com.interlude.vendor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.MyVendorViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Result.ResVendor;
import consumer.app.com.interlude.models.Vendor;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorProgressActivity extends EchancedActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ActionBar actionBar;
    private FrameLayout loadingBar, connectView;
    private Context context;
    private RetrofitInterface apiInterface;
    private SwipeRefreshLayout swipeVendor;
    private List<Vendor> vendorList;
    private MyVendorViewAdapter lAdapter;
    private ListView lView;
    /**
     * Bound to R.id.emptyView. It is shown when the user's vendor list comes back with no entries.
     */
    private FrameLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_progress);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        empty_view = (FrameLayout) findViewById(R.id.emptyView);
        swipeVendor = (SwipeRefreshLayout) findViewById(R.id.swipeVendor);
        lView = (ListView) findViewById(R.id.lView);
        lView.setOnItemClickListener(this);
        swipeVendor.setOnRefreshListener(this);
        loadVendor();
    }

    private void loadVendor() {
        loadingBar.setVisibility(View.VISIBLE);
        swipeVendor.setVisibility(View.GONE);
        // Settings.userID is read when each request is built, so every refresh queries for the
        // user id current at that moment.
        Call<ResVendor> call = apiInterface.getVendorUser(Settings.userID);
        call.enqueue(new Callback<ResVendor>() {
            @Override
            public void onResponse(Call<ResVendor> call, Response<ResVendor> response) {
                try {
                    vendorList = response.body().getVendor();
                    // Only a non-empty list gets a new MyVendorViewAdapter, created with the true
                    // flag passed as it is. An empty list shows empty_view and keeps swipeVendor
                    // hidden.
                    if(vendorList.size() > 0){
                        lAdapter = new MyVendorViewAdapter(context, vendorList, true);
                        lView.setAdapter(lAdapter);
                        empty_view.setVisibility(View.GONE);
                        swipeVendor.setVisibility(View.VISIBLE);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                        swipeVendor.setVisibility(View.GONE);
                    }
                    // Both branches stop the refresh spinner and hide loadingBar. A null body or
                    // null list throws before this point and goes to the catch instead.
                    swipeVendor.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    // The catch branch changes no visibility itself and hands a rerun of
                    // loadVendor to tryNetwork.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadVendor();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResVendor> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                // On a transport failure the list is shown again with its previous adapter and the
                // spinner is stopped before the retry is handed off.
                loadingBar.setVisibility(View.GONE);
                swipeVendor.setVisibility(View.VISIBLE);
                swipeVendor.setRefreshing(false);
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadVendor();
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves exactly like the Back key here.
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes vendorList directly, since the adapter was built from that same
        // list.
        String id = vendorList.get(i).getVendorId();
        String name = vendorList.get(i).getVendorName();
        gotoVendor(id, name);
    }

    private void gotoVendor(String id, String name) {
        // No "back" extra is sent, so the detail screen reads false, and its Up calls
        // onBackPressed to return here.
        Intent intent = new Intent(this, VendorDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadVendor();
    }
}
