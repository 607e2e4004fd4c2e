/*
 * Shows the current user's proposals fetched over Retrofit, supports pull-to-refresh, and opens
 * ProposalActivity when a row is tapped. loadPropose shows the loader and enqueues an asynchronous
 * request. Its callback maps each Propose model into a ProposeObject, then shows the list, the
 * empty view or nothing. On any failure it shows the empty view and passes a retry callable to the
 * host's tryNetwork, so the host must be an EchancedActivity. Loading is started from
 * onCreateView, onResume and onRefresh.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import consumer.app.com.interlude.adapter.ProposalViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.ProposeObject;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Propose;
import consumer.app.com.interlude.models.Result.ResProposes;
import consumer.app.com.interlude.project.ProposalActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProposalFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private Activity activity;
    private View view;

    private RecyclerView proposalList;
    private RecyclerView.LayoutManager layoutManager;
    private ProposalViewAdapter oAdapter;
    private FrameLayout emptyView, loadingBar;
    private SwipeRefreshLayout swipeProposal;

    /**
     * The Retrofit service is created in onCreateView, so it exists before any of the three load
     * triggers can run.
     */
    private RetrofitInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_proposal, container, false);
        activity = getActivity();

        swipeProposal = (SwipeRefreshLayout)view.findViewById(R.id.swipeProposal);
        emptyView = (FrameLayout)view.findViewById(R.id.emptyView);
        loadingBar = (FrameLayout)view.findViewById(R.id.loadingBar);

        proposalList = (RecyclerView)view.findViewById(R.id.proposalList);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
        // which lets it skip relayout.
        proposalList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        proposalList.setLayoutManager(layoutManager);

        swipeProposal.setOnRefreshListener(this);

        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // On first display onResume follows onCreateView, so the list is requested twice. Each
        // successful response builds a fresh adapter.
        loadPropose();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPropose();
    }

    private void loadPropose() {
        // The list's visibility is left unchanged here, so rows from an earlier load stay under
        // the loading bar until the response arrives.
        emptyView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // Settings.userID is read when the request is built, so each reload uses its current
        // value.
        Call<ResProposes> call = apiInterface.getPropose(Settings.userID);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // change views directly.
        call.enqueue(new Callback<ResProposes>() {
            @Override
            public void onResponse(Call<ResProposes> call, Response<ResProposes> response) {
                try {
                    // Retrofit's body() is null for a non-success HTTP status, so such replies
                    // throw here and take the catch path.
                    List<Propose> proposes = response.body().getPropose();
                    int errCode = response.body().getErrCode();
                    ArrayList<ProposeObject> objList = new ArrayList<ProposeObject>();
                    // Every returned proposal becomes one ProposeObject carrying six fields, and
                    // server order is kept.
                    if (proposes.size() > 0) {
                        for (Propose p : proposes) {
                            ProposeObject obj = new ProposeObject(
                                    p.getIDPropose(),
                                    p.getStatus(),
                                    p.getStatusNm(),
                                    p.getCreatedDate(),
                                    p.getAddress(),
                                    p.getNotes());
                            objList.add(obj);
                        }
                        // Each branch stops the swipe spinner, because a pull-to-refresh started
                        // it and nothing else clears it.
                        swipeProposal.setRefreshing(false);
                        emptyView.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                        proposalList.setVisibility(View.VISIBLE);
                        setAdapter(objList);
                    } else {
                        swipeProposal.setRefreshing(false);
                        emptyView.setVisibility(View.VISIBLE);
                        proposalList.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while reading the body or building the list ends here. The UI
                    // matches the network-failure case in onFailure.
                    swipeProposal.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    proposalList.setVisibility(View.GONE);
                    ((EchancedActivity)activity).tryNetwork(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            loadPropose();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResProposes> call, Throwable t) {
                // Reached when the request itself fails, for example when there is no connection
                // or the reply cannot be converted.
                Log.e("ERROR","Error Retrofit : "+t.toString());
                swipeProposal.setRefreshing(false);
                emptyView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                proposalList.setVisibility(View.GONE);
                ((EchancedActivity)activity).tryNetwork(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        loadPropose();
                        return null;
                    }
                });
            }
        });
    }

    private void setAdapter(ArrayList<ProposeObject> proposeList) {
        // Each successful load replaces the previous adapter rather than updating it.
        oAdapter = new ProposalViewAdapter(activity, proposeList);
        oAdapter.setContext(activity.getApplicationContext());
        oAdapter.setOnItemClickListener(new ProposalViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean fromMainView) {
                // Only clicks the adapter reports as coming from the main item view open a
                // proposal.
                if (fromMainView) {
                    // The id arrives as a string and is parsed. For example "42" becomes 42L,
                    // while a non-numeric id throws NumberFormatException.
                    long id = Long.parseLong(oAdapter.getItem(position).getId());
                    gotoProposal(id);
                }
            }
        });
        proposalList.setAdapter(oAdapter);
    }

    private void gotoProposal(long id) {
        Intent intent = new Intent(activity, ProposalActivity.class);
        // The id is passed as a long under the key "id".
        intent.putExtra("id",id);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadPropose();
    }
}
