/*
 * Shows a swipe-refreshable list of contracts fetched from the server for the current user,
 * filtered by the "status" and "apv" strings passed in the fragment arguments. onCreateView wires
 * the views and calls loadContract, which also runs from onStart and on each swipe refresh. Each
 * call hides the list, shows the loading bar and enqueues a Retrofit request. The reply is copied
 * into ContractObject items, which feed a fresh ContractAdapter. Tapping an item whose click flag
 * is true opens ContractDetailActivity for that contract. The host activity must be an
 * EchancedActivity, because both error paths cast to it.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.ContractAdapter;
import consumer.app.com.interlude.classes.ContractObject;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.contract.ContractDetailActivity;
import consumer.app.com.interlude.models.Contract;
import consumer.app.com.interlude.models.Result.ResContract;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ContractAdapter cAdapter;
    private Activity activity;
    private RetrofitInterface apiInterface;
    private View view;
    private String status;
    private String apv;
    private RecyclerView cRecyclerView;
    private SwipeRefreshLayout swipeContract;
    private RecyclerView.LayoutManager layoutManager;
    private FrameLayout loadingBar, emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle. A
        // missing "status" or "apv" key leaves the field null, and that null is passed to
        // listContract unchanged.
        status = getArguments().getString("status");
        apv = getArguments().getString("apv");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contract, container, false);
        activity = getActivity();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        swipeContract = (SwipeRefreshLayout)view.findViewById(R.id.swipeContract);
        loadingBar = (FrameLayout) view.findViewById(R.id.loadingBar);
        emptyView = (FrameLayout) view.findViewById(R.id.emptyView);
        cRecyclerView = (RecyclerView)view.findViewById(R.id.cRecyclerView);
        cRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        cRecyclerView.setLayoutManager(layoutManager);
        // A swipe gesture calls onRefresh, which reruns the same loadContract cycle.
        swipeContract.setOnRefreshListener(this);

        // onStart runs after onCreateView and calls loadContract again. Showing the fragment
        // therefore enqueues two requests, and each one rebuilds the adapter when it returns.
        loadContract();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadContract();
    }

    //region ADAPTER
    private void setAdapter(ArrayList<ContractObject> objList)
    {
        // A new adapter replaces the previous one on every successful load; the old adapter is not
        // updated.
        cAdapter = new ContractAdapter(activity, objList);
        cAdapter.setmContext(activity.getApplicationContext());
        cAdapter.setOnItemClickListener(new ContractAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean flag) {
                // The tapped position and its contract's id and name are stored in fields.
                // Navigation happens only when the adapter reports flag as true.
                index = position;
                contractID = cAdapter.getItem(position).getContractID();
                contractNm = cAdapter.getItem(position).getContractNm();

                if(flag)
                    gotoDetail(contractID, contractNm);
            }
        });
        cRecyclerView.setAdapter(cAdapter);
    }
    //endregion

    private int index;
    private String contractID, contractNm;

    //region NAVIGATION
    private void gotoDetail(String contractID, String contractNm)
    {
        // The contract is handed over as two string extras, keyed "id" and "name".
        Intent intent = new Intent(activity, ContractDetailActivity.class);
        intent.putExtra("id", contractID);
        intent.putExtra("name", contractNm);
        startActivity(intent);
    }
    //endregion

    //region REST API
    private void loadContract()
    {
        // Every load starts from the loading state. Each callback branch below then stops the
        // swipe spinner and hides the loading bar.
        cRecyclerView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Settings.userID is shared static state, so the list belongs to whichever user is stored
        // there when the call is made.
        Call<ResContract> call = apiInterface.listContract(Settings.userID, status, apv);
        // Retrofit runs the request in the background and delivers onResponse and onFailure on the
        // Android main thread, which is why the callbacks can change views directly.
        call.enqueue(new Callback<ResContract>() {
            @Override
            public void onResponse(@NonNull Call<ResContract> call, @NonNull Response<ResContract> response) {
                try {
                    // For a non-2xx HTTP status body() returns null, and a null contracts list
                    // fails the same way. The resulting NullPointerException lands in the catch
                    // block, which shows the empty view and offers a retry.
                    List<Contract> contracts = response.body().getContracts();
                    int error = response.body().getErrCode();

                    ArrayList<ContractObject> objList = new ArrayList<>();
                    // For example, 3 contracts become 3 ContractObjects and the list is shown. 0
                    // contracts show the empty view without any retry prompt.
                    if (contracts.size() > 0) {
                        for (Contract c : contracts) {
                            ContractObject obj = new ContractObject(c.getContractID(), c.getProjectID(), c.getContractNm(), c.getStartDt(), c.getEndDt(), c.getActiveDt(), c.getStatus(), c.getApproved(), c.getUserID(), c.getPhoto(), c.getNama(), c.getInfo(), c.getProjectNm());
                            objList.add(obj);
                        }

                        setAdapter(objList);

                        swipeContract.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        cRecyclerView.setVisibility(View.VISIBLE);
                    } else
                    {
                        swipeContract.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        cRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception ex)
                {
                    swipeContract.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                    cRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    ((EchancedActivity) activity).tryNetwork(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            loadContract();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResContract> call, @NonNull Throwable t) {
                // Connection errors, timeouts and bodies that cannot be converted arrive here
                // instead of in onResponse. The view handling matches the catch block above.
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                swipeContract.setRefreshing(false);
                loadingBar.setVisibility(View.GONE);
                cRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ((EchancedActivity) activity).tryNetwork(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        loadContract();
                        return null;
                    }
                });
            }
        });
    }
    //endregion

    @Override
    public void onRefresh() {
        loadContract();
    }
}
