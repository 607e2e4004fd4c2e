/*
 * Loads the user's portfolio projects for one status from the REST API and shows them as cards
 * with pull-to-refresh. loadProject runs from onCreateView, onStart and onRefresh, and on any
 * failure asks the host EchancedActivity to retry through tryNetwork with a callable that runs
 * loadProject again. Each Portfolio is turned into a CardObject, and the card adapter reports taps
 * back: a normal tap opens DetailActivity, while the share callback uses the position stored in
 * index by the last tap. The host must be an EchancedActivity because it is cast to one.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.CardViewAdapter;
import consumer.app.com.interlude.classes.CardObject;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Portfolio;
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

public class MyProjectFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    // Recycler View
    private RecyclerView projectList;
    private CardViewAdapter cardAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private String status;
    private Activity activity;
    private View view;
    private SwipeRefreshLayout swipeProject;
    private FrameLayout emptyView, loadingBar;
    /**
     * Position of the last card tapped; the share callback reads it to pick the project to share.
     */
    private int index;

    // Retrofit
    private RetrofitInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments holding "status", which is sent to the API on each load.
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_project, container, false);
        activity = getActivity();

        swipeProject = (SwipeRefreshLayout)view.findViewById(R.id.swipeProject);
        swipeProject.setOnRefreshListener(this);
        projectList = (RecyclerView)view.findViewById(R.id.projectList);
        emptyView = (FrameLayout)view.findViewById(R.id.emptyView);
        loadingBar = (FrameLayout)view.findViewById(R.id.loadingBar);

        projectList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        projectList.setLayoutManager(layoutManager);

        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        loadProject();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadProject();
    }

    /**
     * Shows the loading bar, fetches projects for status and Settings.userID, then leaves exactly
     * one of the list or the empty view visible and stops the refresh spinner in every branch.
     */
    private void loadProject() {
        emptyView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        Call<ResPortfolio> call = apiInterface.getPortfolioClient(status, Settings.userID, "");
        call.enqueue(new Callback<ResPortfolio>() {
            @Override
            public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {

                try {
                    // throws when the body or its error code is missing, which triggers the retry below
                    response.body().getErrCode().intValue();
                    List<Portfolio> portfolioList = response.body().getProjects();
                    ArrayList<CardObject> results = new ArrayList<>();
                    int i = 0;

                    // An empty project list shows the empty view and does not retry.
                    if (portfolioList.size() > 0) {

                        for (Portfolio p : portfolioList) {
                            // Building area is parsed from text and formatted with the thousands
                            // helper plus its unit; a value that is not a number throws and ends
                            // in the catch below, which retries.
                            double luas = Double.parseDouble(p.getLuasBangunan());
                            String area = Utility.formatThousand(luas) + " " + p.getSatuanBangunan();

                            // Cost and percentage are parsed the same way, so one bad value in any
                            // project stops the whole list from showing.
                            CardObject obj = new CardObject(i, p.getProjectID(), p.getProjectNm(),
                                    p.getDescription(), p.getStartdt(), p.getDeadline(), p.getTypeNm(),
                                    p.getAddress(), Double.parseDouble(p.getCost()), p.getActive(), p.getPhoto(),
                                    Double.parseDouble(p.getPercentage()), p.getNamaClient(),
                                    p.getClientPhoto(), p.getClientID(), p.getCity(), p.getCountryNm(), area,
                                    p.getProjectType(), p.getTinggi(), p.getSatuanTinggi(), p.getWebPath(),
                                    p.getSatuanBangunan());

                            // i always equals the list size here, so add(i) appends, and i also
                            // becomes the card's own number.
                            results.add(i, obj);
                            i++;
                        }

                        setAdapter(results);

                        swipeProject.setRefreshing(false);
                        emptyView.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                        projectList.setVisibility(View.VISIBLE);
                    }
                    else {
                        swipeProject.setRefreshing(false);
                        emptyView.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        projectList.setVisibility(View.GONE);
                    }
                } catch(Exception ex) {
                    swipeProject.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);
                    projectList.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    ((EchancedActivity)activity).tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadProject();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPortfolio> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
                swipeProject.setRefreshing(false);
                emptyView.setVisibility(View.VISIBLE);
                projectList.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);

                ((EchancedActivity)activity).tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadProject();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Builds a plain-text share such as "Look at our project Tower at" followed by the web path.
     */
    private void shareProject(String projectNm, String webPath) {
        String mimeType = "text/plain";

        String msg = "Look at our project " + projectNm + " at " + webPath;

        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);

        Intent shareIntent = builder.setType(mimeType).setText(msg).getIntent();

        // Only starts the chooser target when some app can take the intent; otherwise
        // startActivity would throw ActivityNotFoundException.
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(shareIntent);
        }
    }

    /**
     * A new adapter replaces the old one on each successful load.
     */
    private void setAdapter(ArrayList<CardObject> listProj) {
        cardAdapter = new CardViewAdapter(activity, listProj, false);
        cardAdapter.setContext(activity.getApplicationContext());
        cardAdapter.setOnItemClickListener(new CardViewAdapter.MyClickListener() {

            @Override
            public void onItemClick(int position, View v, boolean bValue) {
                // Stored before the bValue check, so the share callback uses the position of
                // whichever tap came last.
                index = position;

                if (bValue) {
                    CardObject project = cardAdapter.getItem(position);
                    gotoDetailProj(project.getId(), project.getTitle(), project.getTypeID());
                }
            }
        });

        cardAdapter.setShareClickListener(new Callable() {
            @Override
            public Object call() throws Exception {
                shareProject(cardAdapter.getItem(index).getTitle(), cardAdapter.getItem(index).getPath());
                return null;
            }
        });
        projectList.setAdapter(cardAdapter);
    }

    private void gotoDetailProj(String id, String title, String category) {
        Intent intent = new Intent(activity, DetailActivity.class);
        // DetailActivity receives the project id, its title and its type id under these extra
        // keys.
        intent.putExtra("id", id);
        intent.putExtra("name", title);
        intent.putExtra("category", category);

        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadProject();
    }
}
