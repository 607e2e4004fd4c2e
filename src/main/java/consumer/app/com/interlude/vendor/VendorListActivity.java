/*
 * Lists every vendor returned by getVendorList in a pull-to-refresh ListView. Tapping a row opens
 * VendorDetailActivity with that vendor's id and name and with back set to true. loadVendor runs
 * once from onCreate and again on each swipe refresh. It hides the list behind loadingBar until
 * the response arrives. When parsing the response fails or the request itself fails, a callable
 * that reruns loadVendor is handed to tryNetwork.
 */
package consumer.app.com.interlude.vendor;

import android.content.Context;
import android.content.Intent;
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
import consumer.app.com.interlude.adapter.VendorViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.models.Result.ResVendor;
import consumer.app.com.interlude.models.Vendor;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorListActivity extends EchancedActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ActionBar actionBar;
    private FrameLayout loadingBar, connectView;
    private Context context;
    private RetrofitInterface apiInterface;
    private SwipeRefreshLayout swipeVendor;
    /**
     * Replaced as a whole on each successful load. onItemClick reads from it by position, which
     * matches the rows because the adapter is built from this same list.
     */
    private List<Vendor> vendorList;
    private VendorViewAdapter lAdapter;
    private ListView lView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_list);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        swipeVendor = (SwipeRefreshLayout) findViewById(R.id.swipeVendor);
        lView = (ListView) findViewById(R.id.lView);
        lView.setOnItemClickListener(this);
        swipeVendor.setOnRefreshListener(this);
        loadVendor();
    }

    private void loadVendor() {
        loadingBar.setVisibility(View.VISIBLE);
        // Hiding swipeVendor during a load also hides its refresh spinner until a callback shows
        // the list again.
        swipeVendor.setVisibility(View.GONE);
        Call<ResVendor> call = apiInterface.getVendorList();
        call.enqueue(new Callback<ResVendor>() {
            @Override
            public void onResponse(Call<ResVendor> call, Response<ResVendor> response) {
                try {
                    // A null body or any other exception jumps to the catch. That branch hands the
                    // retry to tryNetwork without changing any visibility itself.
                    vendorList = response.body().getVendor();
                    // A new adapter is created on every load rather than updating the existing
                    // one.
                    lAdapter = new VendorViewAdapter(context, vendorList, false);
                    lView.setAdapter(lAdapter);
                    swipeVendor.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                    swipeVendor.setVisibility(View.VISIBLE);
                } catch (Exception e) {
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
                // On failure the list is shown again with whatever adapter it had before, and the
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
        String id = vendorList.get(i).getVendorId();
        String name = vendorList.get(i).getVendorName();
        gotoVendor(id, name);
    }

    private void gotoVendor(String id, String name) {
        Intent intent = new Intent(this, VendorDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // Because back is true, Up on the detail screen goes to MainActivity instead of returning
        // to this list.
        intent.putExtra("back", true);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadVendor();
    }
}
