/*
 * Shows one vendor's profile and a carousel of its portfolio, both fetched using the "id" extra
 * from the launching intent, and adds a search box in the action bar. onCreate binds the views,
 * tunes the carousel and starts two independent asynchronous requests. loadVendor fills the
 * profile fields and decides whether the owner's floating menu is shown. loadPortfolio fills the
 * carousel or shows the empty state, and retries through tryNetwork. Typing a search hides the
 * profile scroll view and the floating menu behind a SearchResultFragment in flSearch, and
 * collapsing the search item brings them back. Up either returns to MainActivity or pops,
 * depending on the "back" extra.
 */
package consumer.app.com.interlude.vendor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.ProjectPagerAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.fragment.SearchResultFragment;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.models.Result.ResViewVendor;
import consumer.app.com.interlude.models.Vendor;
import consumer.app.com.interlude.portfolio.PortfolioListActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorDetailActivity extends EchancedActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Both values come from the intent extras. id stays a string and is parsed to a long for each
     * request, so it must hold a decimal number: otherwise Long.parseLong throws inside onCreate
     * before any request is queued.
     */
    private String id, name;
    private TextView txtName, txtRegisDate, txtStats, txtDesc, txtFinished, txtProgress, txtSrate, txtProject, tvLookMore;
    private ActionBar actionBar;
    private Context context;
    private RetrofitInterface apiInterface;
    private ImageView imgProfile;
    private ArrayList<Portfolio> portfolioList;
    /**
     * Holds the HorizontalInfiniteCycleViewPager carousel view itself. projectPagerAdapter is the
     * adapter that setProjectAdapter attaches to it once portfolio data arrives.
     */
    private HorizontalInfiniteCycleViewPager projectListAdapter;
    private ProjectPagerAdapter projectPagerAdapter;
    private ScrollView llVendor;
    private FrameLayout flSearch, emptyView;
    private FragmentManager fm;
    /**
     * True only when the caller asked for it. VendorListActivity passes true, while
     * VendorProgressActivity omits the extra, so getBooleanExtra falls back to false.
     */
    private boolean back;
    private LinearLayout llEmpty;
    private FloatingActionMenu fab_vendor;
    private FloatingActionButton fab_portfolio;
    private boolean owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_detail);
        context = getApplicationContext();
        fm = getSupportFragmentManager();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        back = getIntent().getBooleanExtra("back", false);
        llVendor = (ScrollView) findViewById(R.id.llVendor);
        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        txtName = (TextView) findViewById(R.id.txtName);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        txtRegisDate = (TextView) findViewById(R.id.txtRegisDate);
        txtStats = (TextView) findViewById(R.id.txtStats);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        txtFinished = (TextView) findViewById(R.id.txtFinished);
        txtProgress = (TextView) findViewById(R.id.txtProgress);
        txtSrate = (TextView) findViewById(R.id.txtSrate);
        txtProject = (TextView) findViewById(R.id.txtProject);
        tvLookMore = (TextView) findViewById(R.id.tvLookMore);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);
        fab_portfolio = (FloatingActionButton) findViewById(R.id.fab_portfolio);
        fab_vendor = (FloatingActionMenu) findViewById(R.id.fab_vendor);
        projectListAdapter = (HorizontalInfiniteCycleViewPager) findViewById(R.id.projectListAdapter);
        //special setup for CycleViewPager
        projectListAdapter.setScrollDuration(500);
        projectListAdapter.setMediumScaled(true);
        projectListAdapter.setMaxPageScale(0.94F);
        projectListAdapter.setMinPageScale(0.5F);
        projectListAdapter.setCenterPageScaleOffset(30.0F);
        projectListAdapter.setMinPageScaleOffset(5.0F);
        //OnClickListener
        tvLookMore.setOnClickListener(this);
        fab_portfolio.setOnClickListener(this);
        // onClick has cases only for tvLookMore and fab_portfolio, so a click reported with the
        // fab_vendor id matches no case and does nothing.
        fab_vendor.setOnClickListener(this);
        //setup actionbar
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title uses the name passed by the caller, so it shows at once. txtName is filled
        // later from the server's copy of the vendor name.
        actionBar.setTitle(name);
        // The two requests run concurrently and their responses can arrive in either order. Only
        // loadPortfolio opens the progress dialog, so the dialog can close before the vendor
        // details are filled in.
        loadVendor();
        loadPortfolio();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view reports text changes to this activity's onQueryTextChange. The expand
        // listener returns true so the item expands normally, and collapsing the item is the only
        // path back to the vendor view.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                revertSearchFragment();
                return true;
            }
        });
        return true;
    }

    /**
     * An empty query changes nothing. Otherwise every call builds a new SearchResultFragment and
     * replaces whatever is in flSearch, so each keystroke from onQueryTextChange starts a fresh
     * fragment. The false and true flags are passed through to newInstance as they are.
     */
    private void showSearchFragment(String query){
        if(query.length()>0){
            flSearch.setVisibility(View.VISIBLE);
            llVendor.setVisibility(View.GONE);
            fab_vendor.setVisibility(View.GONE);
            SearchResultFragment srf = SearchResultFragment.newInstance(query,false, true);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.flSearch, srf);
            ft.commit();
        }
    }

    /**
     * Only visibility is restored here; the floating menu comes back for the vendor's owner alone.
     * The last SearchResultFragment is not removed, so it stays in the hidden flSearch until the
     * next replace.
     */
    private void revertSearchFragment(){
        flSearch.setVisibility(View.GONE);
        llVendor.setVisibility(View.VISIBLE);
        fab_vendor.setVisibility(owner ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // back is true when launched from the all-vendors list. In that case Up goes to
                // MainActivity; otherwise it behaves like the Back key. Either way, the method
                // then returns whatever the superclass returns.
                if (back) {
                    gotoHome();
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                break;
        }

        return (super.onOptionsItemSelected(menuItem));
    }

    private void gotoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing MainActivity in
        // this task, rather than pushing another copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadVendor(){
        long vendorID = Long.parseLong(id);
        // The id is stored in the static Settings.vendorID as soon as the screen loads, before the
        // request runs and whether or not it succeeds.
        Settings.vendorID = vendorID;
        Call<ResViewVendor> call = apiInterface.viewVendor(vendorID);
        call.enqueue(new Callback<ResViewVendor>() {
            @Override
            public void onResponse(Call<ResViewVendor> call, Response<ResViewVendor> response) {
                // Any exception thrown while reading the response is caught and printed. This
                // includes a null body, a null vendor or a number that fails to parse. Fields set
                // before the failing line keep their new text, later ones keep their layout
                // defaults, and no retry is made here.
                try {
                    Vendor vendor = response.body().getVendor();
                    int err_code = response.body().getErrCode();

                    txtName.setText(vendor.getVendorName());
                    Glide.with(context).load(vendor.getLogo()).asBitmap().into(imgProfile);
                    txtRegisDate.setText(Utility.formatTanggal(vendor.getLastUpdate(), "dd MMMM yyyy"));
                    txtStats.setText(vendor.getStatusNm());
                    txtDesc.setText(vendor.getVendorDesc());
                    // The finished and in-progress counts arrive as strings and are parsed to int
                    // for the format arguments. For example, "3" becomes 3 in the
                    // R.string.finished text.
                    txtFinished.setText(getString(R.string.finished, Integer.parseInt(vendor.getFinished())));
                    txtProgress.setText(getString(R.string.on_progress, Integer.parseInt(vendor.getProgress())));
                    // The success rate string is parsed to a double, passed through
                    // Utility.formatDecimal, and then has "%" appended.
                    txtSrate.setText(Utility.formatDecimal(Double.parseDouble(vendor.getSuccess_rate())) + "%");
                    txtProject.setText(vendor.getAlls() + " Projects");

                    // The owner's floating menu appears only when the signed-in Settings.userID
                    // equals the vendor's userID parsed as a long.
                    owner = Settings.userID == Long.parseLong(vendor.getUserID());
                    if(owner){
                        fab_vendor.setVisibility(View.VISIBLE);
                    } else {
                        fab_vendor.setVisibility(View.GONE);
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResViewVendor> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
            }
        });
    }

    private void loadPortfolio() {
        long vendorID = Long.parseLong(id);
        // The dialog is opened again on every call, including each retry started from the
        // callbacks below.
        showProgressDialog("Loading", "Load Vendor Data..");
        final Call<ResPortfolio> call = apiInterface.getPortfolioVendor("%", vendorID, "");
        call.enqueue(new Callback<ResPortfolio>() {
            @Override
            public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {
                try {
                    int errCode = response.body().getErrCode();
                    // The cast requires getProjects to return an ArrayList. Any other list type, a
                    // null body or a null list throws, and the catch below then schedules a retry.
                    portfolioList = (ArrayList<Portfolio>) response.body().getProjects();
                    // A non-empty list builds a new adapter and shows the carousel. An empty list
                    // hides the carousel and shows both llEmpty and emptyView.
                    if(portfolioList.size()>0){
                        setProjectAdapter(portfolioList);
                        projectListAdapter.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        projectListAdapter.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    dismissDialog();
                } catch (Exception e) {
                    // The dialog is closed first; the callable given to tryNetwork reruns the
                    // whole loadPortfolio, dialog and request included.
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPortfolio();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPortfolio> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
                // On a transport failure the empty state is shown and the dialog closed before the
                // retry is handed to tryNetwork.
                projectListAdapter.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPortfolio();
                        return null;
                    }
                });
            }
        });
    }

    private void setProjectAdapter(ArrayList<Portfolio> portfolioList){
        // A new adapter is built on each successful load, with the activity as context and the
        // false flag passed as it is.
        projectPagerAdapter = new ProjectPagerAdapter(VendorDetailActivity.this, portfolioList, false);
        projectListAdapter.setAdapter(projectPagerAdapter);
    }

    private void gotoPortfolio(){
        // Reached from tvLookMore. It forwards the same name and id extras to PortfolioActivity,
        // while gotoManagePortfolio, reached from fab_portfolio, sends them to
        // PortfolioListActivity.
        Intent intent = new Intent(this, PortfolioActivity.class);
        intent.putExtra("name",name );
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void gotoManagePortfolio(){
        Intent intent = new Intent(this, PortfolioListActivity.class);
        intent.putExtra("name",name );
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling. Results are
        // driven only by onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text does not restore the vendor view. Only collapsing the search item
        // calls revertSearchFragment.
        if (!newText.equals("")) {
            showSearchFragment(newText);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvLookMore:
                gotoPortfolio();
                break;
            case R.id.fab_portfolio:
                gotoManagePortfolio();
                break;
        }
    }
}
