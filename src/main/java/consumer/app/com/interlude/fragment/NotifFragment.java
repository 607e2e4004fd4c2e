/*
 * Shows the user's invoices in a grid and keeps two badge counters current by polling the server.
 * onCreateView binds the views, builds the Retrofit API, loads the invoices once and starts the
 * polling runnable on a Handler; onDestroyView removes any pending run. Both requests are
 * asynchronous, and their callbacks update views held in fields. The invoices field filled by
 * loadInvoice is the list that onItemClick reads by grid position. Taps go through onClick to
 * other activities, and two of those routes require a valid session.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.OrderViewAdapter;
import consumer.app.com.interlude.classes.EchancedGridView;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.invoice.InvoiceActivity;
import consumer.app.com.interlude.invoice.InvoiceDetailActivity;
import consumer.app.com.interlude.models.Invoice;
import consumer.app.com.interlude.models.Result.ResCount;
import consumer.app.com.interlude.models.Result.ResInvoice;
import consumer.app.com.interlude.notif.NotifActivity;
import consumer.app.com.interlude.promo.PromoActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View view;
    private Activity activity;
    private LinearLayout btHotDeals, btnUpdate, llEmpty;
    private TextView tvInvMore, badgeNotif, badgeDeals;
    private OrderViewAdapter oAdapter;
    private RetrofitInterface apiInterface;
    /**
     * Set by the invoice response; onItemClick reads it by grid position, so it must be the same
     * list the grid adapter was filled from.
     */
    private List<Invoice> invoices;
    private Handler handler;
    private ScrollView scView;
    private FrameLayout emptyView;
    private EchancedGridView orderGrid;

    /**
     * Polls every 1800 ms. It reschedules itself only while handler is non-null, so setting
     * handler to null ends the loop after the current run. onDestroyView removes the pending run,
     * so polling lasts as long as the view it fills.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            getUnreadNotif();
            if (handler != null) {
                handler.postDelayed(this, Settings.INTERVAL_CHANGES);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notif, container, false);

        activity = getActivity();
        // A Handler built with no arguments uses the current thread's Looper, which here is the UI
        // thread, so the runnable runs where it may touch views.
        handler = new Handler();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        btHotDeals = (LinearLayout)view.findViewById(R.id.btHotDeals);
        btnUpdate = (LinearLayout)view.findViewById(R.id.btnUpdate);
        tvInvMore = (TextView)view.findViewById(R.id.tvInvMore);
        scView    = (ScrollView)view.findViewById(R.id.scView);
        llEmpty   = (LinearLayout)view.findViewById(R.id.llEmpty);
        badgeNotif  = (TextView)view.findViewById(R.id.badgeNotif);
        badgeDeals  = (TextView)view.findViewById(R.id.badgeDeals);

        emptyView = (FrameLayout)view.findViewById(R.id.emptyView);

        orderGrid = (EchancedGridView) view.findViewById(R.id.orderGrid);
        orderGrid.setOnItemClickListener(this);


        btHotDeals.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        tvInvMore.setOnClickListener(this);

        // The invoice list loads once per view, while the badges keep refreshing; the first
        // handler.post runs the runnable without delay, and the runnable then reschedules itself.
        loadInvoice();
        handler.post(runnable);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending run stops the polling loop, so no further badge requests start for
        // a view that is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Fetches unread counts for Settings.userID. count drives badgeNotif and pCount drives
     * badgeDeals. A badge shows its number only when above zero and is hidden otherwise; for
     * example, count 3 shows "3", while 0 or a negative value hides it.
     */
    private void getUnreadNotif(){
        Call<ResCount> call = apiInterface.getUnreadNotif(Settings.userID);
        call.enqueue(new Callback<ResCount>() {
            @Override
            public void onResponse(Call<ResCount> call, Response<ResCount> response) {
                int count, pCount;

                // An exception here, such as the null body Retrofit gives for a non-2xx response,
                // is printed, and the badges keep their last state.
                try{
                    int errCode = response.body().getErrCode();
                    count   = response.body().getCount();
                    pCount  = response.body().getpCount();

                    if (pCount > 0){
                        badgeDeals.setText(Integer.toString(pCount));
                        badgeDeals.setVisibility(View.VISIBLE);
                    }
                    else{
                        badgeDeals.setVisibility(View.GONE);
                    }

                    if (count > 0) {
                        badgeNotif.setText(Integer.toString(count));
                        badgeNotif.setVisibility(View.VISIBLE);
                    }
                    else{
                        badgeNotif.setVisibility(View.GONE);
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                badgeNotif.setVisibility(View.GONE);
                badgeDeals.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the client's invoices, passing 0 and 0 as the last two arguments. A non-empty list
     * fills the grid, sets the scroll view to MATCH_PARENT and hides both empty views. An empty
     * list sets WRAP_CONTENT and shows them.
     */
    private void loadInvoice(){
        Call<ResInvoice> call = apiInterface.getInvoicesClient(Settings.userID, 0, 0);
        call.enqueue(new Callback<ResInvoice>() {
            @Override
            public void onResponse(Call<ResInvoice> call, Response<ResInvoice> response) {
                try{
                    // invoices is assigned before the size check, so a null list throws here; the
                    // catch below then prints it and the layout stays untouched.
                    invoices  = response.body().getInvoices();
                    int errCode = response.body().getErrCode();
                    ViewGroup.LayoutParams lp = scView.getLayoutParams();

                    if (invoices.size() > 0) {
                        setAdapter(invoices);
                        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        llEmpty.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                    else{
                        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        llEmpty.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    // The params object was changed in place, and setting it back makes the view
                    // request a new layout with the new height.
                    scView.setLayoutParams(lp);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResInvoice> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());

                ViewGroup.LayoutParams lp = scView.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                llEmpty.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                scView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Builds a new adapter on each call, with the item_transaction row layout, and attaches it to
     * the grid.
     */
    private void setAdapter(List<Invoice> invoiceList) {
        oAdapter = new OrderViewAdapter(activity, R.layout.item_transaction);

        oAdapter.addAll(invoiceList);
        orderGrid.setAdapter(oAdapter);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btHotDeals:
                gotoHotDeals();
                break;
            case R.id.tvInvMore:
                gotoInvoices();
                break;
            case R.id.btnUpdate:
                gotoUpdate();
                break;
        }
    }

    /**
     * Opens the promo screen without checking the session, unlike the update and invoice routes.
     */
    private void gotoHotDeals(){
        Intent intent = new Intent(activity, PromoActivity.class);
        startActivity(intent);
    }

    /**
     * The session is checked at tap time; without a valid session, Settings.gotoLogin is called
     * instead of opening the notification screen.
     */
    private void gotoUpdate(){
        if (Settings.checkValidSession(activity)){
            Intent intent = new Intent(activity, NotifActivity.class);
            startActivity(intent);
        }
        else
            Settings.gotoLogin(activity);

    }

    private void gotoInvoices(){
        if (Settings.checkValidSession(activity)){
            Intent intent = new Intent(activity, InvoiceActivity.class);
            startActivity(intent);
        }
        else
            Settings.gotoLogin(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = invoices.get(position).getScheduleID();
        String name = invoices.get(position).getInvoiceNm();

        gotoDetail(code, name);
    }

    private void gotoDetail(String id, String name){
        // The schedule id travels under the extra key "id" and the invoice name under "name", so
        // the receiving screen must read those keys.
        Intent intent = new Intent(activity, InvoiceDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
}
