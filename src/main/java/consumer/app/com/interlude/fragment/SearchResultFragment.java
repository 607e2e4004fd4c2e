/*
 * Runs one portfolio search and lists the results, opening DetailActivity for a tapped item.
 * newInstance stores the query and two scope flags as fragment arguments, and onCreate reads them
 * back. onCreateView then starts the search. doSearch picks one of three Retrofit endpoints from
 * the flags. It toggles among loader, list and empty message, and on failure gives a retry
 * callable to the host EchancedActivity.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.SearchViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate. Changing one without the other loses that
     * argument.
     */
    private static final String ARG_PARAM1 = "query";
    private static final String ARG_PARAM2 = "isMine";
    private static final String ARG_PARAM3 = "isVendor";

    private Activity activity;
    private View view;

    private String query;
    private boolean isMine, isVendor;

    private LinearLayout llEmpty;
    private FrameLayout loadingBar;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerProject;
    private SearchViewAdapter adapter;

    private RetrofitInterface apiInterface;

    /**
     * Arguments go into the fragment's Bundle, which the framework restores when it recreates the
     * fragment, unlike constructor parameters.
     */
    public static SearchResultFragment newInstance(String query, boolean isMine, boolean isVendor) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, query);
        args.putBoolean(ARG_PARAM2,isMine);
        args.putBoolean(ARG_PARAM3,isVendor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, query stays null and both flags stay false, so the unscoped
        // getPortfolio endpoint is used.
        if (getArguments() != null) {
            query = getArguments().getString(ARG_PARAM1);
            isMine = getArguments().getBoolean(ARG_PARAM2);
            isVendor = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_result, container, false);
        activity = getActivity();

        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        llEmpty = (LinearLayout)view.findViewById(R.id.llEmpty);
        loadingBar = (FrameLayout)view.findViewById(R.id.loadingBar);
        recyclerProject = (RecyclerView)view.findViewById(R.id.recyclerProject);
        recyclerProject.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerProject.setLayoutManager(layoutManager);

        // The search reruns each time the view is created, for example when the fragment comes
        // back from the back stack.
        doSearch(query);
        return view;
    }

    private void doSearch(final String query) {
        // Both the list and the empty message are hidden, so only the loader shows while the
        // request is pending.
        llEmpty.setVisibility(View.GONE);
        recyclerProject.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        Call<ResPortfolio> call;
        // isVendor is checked first. Example: isMine=true and isVendor=true still queries by
        // Settings.vendorID. The two scoped calls pass a literal "%" as their first argument.
        if (isVendor) {
            call = apiInterface.getPortfolioVendor("%", Settings.vendorID, query);
        } else if (isMine) {
            call = apiInterface.getPortfolioClient("%", Settings.userID, query);
        } else {
            call = apiInterface.getPortfolio(query);
        }
        call.enqueue(new Callback<ResPortfolio>() {
            @Override
            public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {
                // A null body or list throws into the catch. That path changes no visibility, so
                // the loader stays shown while the host's tryNetwork handles the retry callable.
                try {
                    List<Portfolio> portfolioList = response.body().getProjects();
                    int errCode = response.body().getErrCode();
                    // The adapter is attached before the list is made visible, so the list never
                    // shows empty rows.
                    if (portfolioList.size() > 0) {
                        setAdapter(portfolioList);
                        llEmpty.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                        recyclerProject.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        recyclerProject.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((EchancedActivity)activity).tryNetwork(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // The retry reuses the query captured as a final parameter, not the
                            // field.
                            doSearch(query);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPortfolio> call, Throwable t) {
                Log.e("ERROR","Error Retrofit : "+t.toString());
                // On a network failure the empty message shows and the loader hides before a retry
                // is offered.
                llEmpty.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                recyclerProject.setVisibility(View.GONE);
                ((EchancedActivity)activity).tryNetwork(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        doSearch(query);
                        return null;
                    }
                });
            }
        });
    }

    private void setAdapter(List<Portfolio> projectList) {
        // The adapter receives the application context, not the activity.
        adapter = new SearchViewAdapter(activity.getApplicationContext(), projectList);
        adapter.setOnItemClickListener(new SearchViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean mainView) {
                // Clicks not reported as coming from the main item view are ignored.
                if (mainView) {
                    // The three values come from the same adapter position and are forwarded as
                    // intent extras.
                    String id = adapter.getItem(position).getProjectID();
                    String title = adapter.getItem(position).getProjectNm();
                    String category = adapter.getItem(position).getProjectType();
                    gotoDetailProj(id,title,category);
                }

            }
        });
        recyclerProject.setAdapter(adapter);
    }

    private void gotoDetailProj(String id, String title, String category) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",title);
        intent.putExtra("category",category);
        // startActivity on a fragment that is no longer attached throws IllegalStateException.
        // This check silently drops a click that arrives after detachment.
        if (isAdded())
            startActivity(intent);
    }
}
