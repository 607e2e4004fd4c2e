/*
 * Shows the projects of one category as a horizontally cycling card pager, loaded over Retrofit
 * with the category id taken from the launching intent. onCreate wires the views and starts the
 * first load. loadPortfolio switches between the loading, empty and list states when the
 * asynchronous response arrives, and passes failures to tryNetwork with a callable that reruns the
 * same load. Swipe-to-refresh reruns that load with the stored category, while typing in the
 * action-bar search view swaps the project area for a search result fragment until the search view
 * collapses.
 */
package consumer.app.com.interlude.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.ProjectPagerAdapter;
import consumer.app.com.interlude.classes.CardObject;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.fragment.SearchResultFragment;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing both listeners lets the activity itself receive search text changes and swipe
 * refresh events.
 */
public class ProjectActivity extends EchancedActivity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private BroadcastReceiver mReceiver;
    private RetrofitInterface apiInterface;
    private FragmentManager fm;

    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the intent has no
     * "category" extra, and then reused by onRefresh and by both retry callables.
     */
    private String category = "";

    private SwipeRefreshLayout swipeProject;
    private LinearLayout llProject;
    private LinearLayout llHint;

    private int index;
    private String name = "";
    private String projectNm = "";
    private ProjectPagerAdapter projectPagerAdapter;
    /**
     * Despite its name this is the pager view itself; the adapter it shows is held in
     * projectPagerAdapter.
     */
    private HorizontalInfiniteCycleViewPager projectListAdapter;

    private ArrayList<CardObject> results;

    private FrameLayout loadingBar;
    private FrameLayout emptyView;
    private FrameLayout connectView;
    private FrameLayout flSearch;

    private ActionBar actionBar;

    private MenuItem mnCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);

        // Initialize application context & retrofit connection //
        context = getApplicationContext();
        fm = getSupportFragmentManager();

        // Built once; each loadPortfolio call creates a fresh Call from it, since a Retrofit Call
        // can be enqueued only once.
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // Must come before any Sugar ORM use in this screen.
        SugarContext.init(this);

        // Read the intent extras and set up the supportActionBar //
        category  = getIntent().getStringExtra("category");
        name = getIntent().getStringExtra("name");
        actionBar = getSupportActionBar();

        // Enabling home-as-up makes the arrow deliver android.R.id.home to onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);

        // Initialize view //
        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        llHint = (LinearLayout) findViewById(R.id.llHint);
        llProject = (LinearLayout) findViewById(R.id.llProject);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        emptyView  = (FrameLayout) findViewById(R.id.emptyView);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        swipeProject = (SwipeRefreshLayout) findViewById(R.id.swipeProject);
        projectListAdapter = (HorizontalInfiniteCycleViewPager) findViewById(R.id.projectListAdapter);

        // Pager animation and page-scale settings, applied before loadPortfolio sets any adapter.
        projectListAdapter.setScrollDuration(500);
        projectListAdapter.setMediumScaled(true);
        projectListAdapter.setMaxPageScale(0.94f);
        projectListAdapter.setMinPageScale(0.5f);
        projectListAdapter.setCenterPageScaleOffset(30f);
        projectListAdapter.setMinPageScaleOffset(5f);

        // Define the swipe refresh layout //
        swipeProject.setOnRefreshListener(this);

        // The pager stays hidden behind the loading bar until the first response is handled.
        loadPortfolio(category);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_portfolio, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Kept in a field because the expand and collapse callbacks below toggle its visibility;
        // it is set here before either callback can run.
        mnCategory = menu.findItem(R.id.mnCategory);

        // The cast requires the search menu item to carry a support SearchView as its action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Hide the category item while searching
                mnCategory.setVisible(false);
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Show the category item and the project list again
                mnCategory.setVisible(true);
                // The search fragment is only hidden here, not removed; a new query replaces it.
                revertSearchFragment();
                return true; // Return true to collapse action view
            }
        });

        return true;
    }

    // Handle action bar item clicks here.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button and simply leaves this screen.
                super.onBackPressed();
                break;
            case R.id.mnCategory:
                gotoPortal();
                break;
            default:
                break;
        }

        // super is also called for the items handled above, whose result is returned to the
        // framework.
        return super.onOptionsItemSelected(menuItem);
    }

    private void gotoPortal() {
        Intent intent = new Intent(this, PortalActivity.class);
        // With CLEAR_TOP, if PortalActivity is already in the task, the activities above it,
        // including this one, are finished instead of another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadPortfolio(String category) {

        // Resets to the loading state so an empty view left by an earlier load does not show
        // during a refresh.
        emptyView.setVisibility(View.GONE);
        projectListAdapter.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        // Captured because inside the anonymous Callback, this refers to the callback rather than
        // the activity.
        ProjectActivity activity = this;

        Call<ResPortfolio> call = apiInterface.getPortfolioProject(category);
        // On Android, Retrofit runs the request off the main thread and posts these callbacks back
        // to it, so the view updates below are allowed.
        call.enqueue(new Callback<ResPortfolio>() {
            @Override
            public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {
                try
                {
                    // body() is null for non-2xx responses, so the NullPointerException lands in
                    // the catch below and takes the retry path; a null project list does the same.
                    int errCode = response.body().getErrCode();
                    List<Portfolio> portfolioList = response.body().getProjects();

                    // With for example three projects the pager shows three cards; with zero the
                    // empty view is shown instead.
                    if (portfolioList.size() > 0) {

                        // A new adapter per load means a refresh fully replaces the previous
                        // pages.
                        projectPagerAdapter = new ProjectPagerAdapter(activity, portfolioList, true);
                        projectListAdapter.setAdapter(projectPagerAdapter);
                        swipeProject.setRefreshing(false);

                        emptyView.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                        projectListAdapter.setVisibility(View.VISIBLE);

                    } else {

                        swipeProject.setRefreshing(false);

                        emptyView.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        projectListAdapter.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    // The catch path stops the spinners but leaves the empty view and pager as
                    // loadPortfolio set them, both hidden.
                    swipeProject.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                    // The callable reruns loadPortfolio with the same category when tryNetwork
                    // calls it, starting again from the loading state.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPortfolio(category);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPortfolio> call, Throwable t) {

                // Reached when no HTTP response arrived at all, such as a connection or parsing
                // error.
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
                swipeProject.setRefreshing(false);
                emptyView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                projectListAdapter.setVisibility(View.GONE);

                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPortfolio(category);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Opens a new instance of this activity for another category id; only the category extra is
     * passed.
     */
    private void gotoProject(String categoryID) {
        Intent intent = new Intent(this, ProjectActivity.class);
        intent.putExtra("category", categoryID);
        startActivity(intent);
    }

    private void gotoDetailProj(String id) {

        // DetailActivity receives the project id under the "id" key.
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; results already come from text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke builds and shows a new result fragment for the full current text.
        showSearchFragment(newText);
        return false;
    }

    private void showSearchFragment(String query) {

        // An empty query, such as after clearing the field, leaves the previous results on screen
        // until the search view collapses.
        if (query.length() > 0) {

            flSearch.setVisibility(View.VISIBLE);

            llProject.setVisibility(View.GONE);
            llHint.setVisibility(View.GONE);

            SearchResultFragment srf = SearchResultFragment.newInstance(query, false, false);
            FragmentTransaction ft = fm.beginTransaction();
            // replace removes any earlier result fragment in flSearch, so at most one is attached;
            // nothing is added to the back stack.
            ft.replace(R.id.flSearch, srf);
            ft.commit();
        }

    }

    private void revertSearchFragment() {

        // Mirrors showSearchFragment, bringing back the project list and hint.
        flSearch.setVisibility(View.GONE);

        llProject.setVisibility(View.VISIBLE);
        llHint.setVisibility(View.VISIBLE);
    }

    // Swipe refresh listener //
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped by loadPortfolio's callbacks through setRefreshing(false),
        // not here.
        loadPortfolio(category);
    }
}
