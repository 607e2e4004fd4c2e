/*
 * Lists a user's invoices in a grid. The status and apv arguments plus Settings.userID choose
 * which invoices the server returns, and each load switches among the grid, an empty view and a
 * loading bar. A load runs on view creation, on every start and on pull-to-refresh. An exception
 * while reading the response, or a network failure, hands a retry of the load to the host
 * activity's tryNetwork, so the host must be an EchancedActivity. Tapping an item opens
 * InvoiceDetailActivity with that item's schedule ID and invoice name.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.OrderViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.EchancedGridView;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.invoice.InvoiceDetailActivity;
import consumer.app.com.interlude.models.Invoice;
import consumer.app.com.interlude.models.Result.ResInvoice;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Taken from the fragment arguments; a missing key reads as 0 because Bundle.getInt defaults
     * to 0.
     */
    private int apv;
    private Activity activity;
    private int status;
    private RetrofitInterface apiInterface;

    //components
    private OrderViewAdapter oAdapter;
    private SwipeRefreshLayout swipeInvoice;
    private FrameLayout emptyView, loadingBar;
    private EchancedGridView orderGrid;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so this fragment has to be created with an
        // arguments bundle.
        status = getArguments().getInt("status");
        apv = getArguments().getInt("apv");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice, container, false);
        activity = getActivity();

        swipeInvoice = (SwipeRefreshLayout) view.findViewById(R.id.swipeInvoice);
        emptyView = (FrameLayout) view.findViewById(R.id.emptyView);
        loadingBar = (FrameLayout) view.findViewById(R.id.loadingBar);
        orderGrid = (EchancedGridView) view.findViewById(R.id.orderGrid);
        orderGrid.setOnItemClickListener(this);
        swipeInvoice.setOnRefreshListener(this);
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        // onStart calls loadInvoice again right after this, so the first display sends two
        // requests.
        loadInvoice();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadInvoice();
    }

    private void loadInvoice() {
        emptyView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        Call<ResInvoice> call = apiInterface.getInvoicesClient(Settings.userID, status, apv);
        call.enqueue(new Callback<ResInvoice>() {
            @Override
            public void onResponse(final Call<ResInvoice> call, final Response<ResInvoice> response) {
                // A null body, as on an HTTP error, or a null invoice list or errcode throws
                // inside this block. The catch then hands a retry to the activity.
                try {
                    List<Invoice> invoices = response.body().getInvoices();
                    response.body().getErrCode().intValue();

                    // Both branches stop the refresh spinner and hide the loading bar. A non-empty
                    // list shows the grid; an empty list shows emptyView instead.
                    if (invoices.size() > 0) {
                        setAdapter(invoices);
                        swipeInvoice.setRefreshing(false);
                        swipeInvoice.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                    } else {
                        swipeInvoice.setRefreshing(false);
                        swipeInvoice.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((EchancedActivity)activity).tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            // The retry reruns the whole load, resetting the views to the loading
                            // state.
                            loadInvoice();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResInvoice> call, Throwable t) {
                // The empty view is shown first, and the activity is then asked to offer a retry.
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                swipeInvoice.setRefreshing(false);
                emptyView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                swipeInvoice.setVisibility(View.GONE);

                ((EchancedActivity)activity).tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadInvoice();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * A new adapter replaces the old one on every non-empty load; clicks resolve against whichever
     * adapter is current.
     */
    private void setAdapter(List<Invoice> invoiceList) {
        oAdapter = new OrderViewAdapter(activity, R.layout.item_transaction);
        oAdapter.addAll(invoiceList);
        orderGrid.setAdapter(oAdapter);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes oAdapter, which is the grid's current adapter.
        String code = oAdapter.getItem(position).getScheduleID();
        String name = oAdapter.getItem(position).getInvoiceNm();
        gotoDetail(code, name);
    }

    private void gotoDetail(String id, String name) {
        Intent intent = new Intent(activity, InvoiceDetailActivity.class);
        // "id" carries the schedule ID as a String, not the invoice number.
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadInvoice();
    }
}
