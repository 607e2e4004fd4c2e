/*
 * Shows a two-column grid of properties that match the search criteria read from the launching
 * intent, loaded from the server through Retrofit. onCreate copies the criteria into fields and
 * then calls initRecyclerViewProperty, which sends them along with a sort column, a direction, an
 * index and Settings.place. The response either replaces the adapter or shows the empty view.
 * Pull-to-refresh, picking a new place and the sort dialog, which reaches this activity through
 * Settings.prev, all run that same query again. Failed loads are retried through tryNetwork.
 * Saving the search bookmarks each loaded property when the session is valid and otherwise opens
 * the login dialog.
 */
package consumer.app.com.interlude.property.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.PropertyListAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Bookmark;
import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.models.Result.ResProperty;
import consumer.app.com.interlude.property.detail.PropertyDetailActivity;
import consumer.app.com.interlude.property.filter.FilterActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends EchancedActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the place autocomplete screen, matched in onActivityResult.
     */
    public static final int GPLACE_CODE = 889;
    /**
     * Request code for FilterActivity; an OK result from it finishes this screen.
     */
    private static final int FILTER_REQ_CODE = 113;
    private ActionBar actionBar;
    private Unbinder unbinder;
    private Context context;
    /**
     * The place field is read from the intent, but the query sends Settings.place.
     */
    private String prop, facility, place;
    private int isRent, bed, shower, parking, sold;
    private long minp, maxp, minl, maxl, mint, maxt;
    private RetrofitInterface apiInterface;
    /**
     * Holds the last loaded page. It stays null until the first response body is read, and
     * bookmark saves its contents.
     */
    private List<Property> listProperty;
    @BindView(R.id.toolbar_search_result)
    Toolbar toolbar;
    @BindView(R.id.et_search_result)
    TextView txtSearch;
    @BindView(R.id.rv_property)
    RecyclerView rvProperty;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout swipeList;
    @BindView(R.id.loadingBar)
    FrameLayout loading_view;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        unbinder = ButterKnife.bind(this);
        context = getApplicationContext();

        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        // Extras that are missing fall back to 0 or null and are sent to the server as they are.
        isRent = getIntent().getIntExtra("isRent", 0);
        prop = getIntent().getStringExtra("prop");
        facility = getIntent().getStringExtra("facility");
        place = getIntent().getStringExtra("place");
        minp = getIntent().getLongExtra("minp", 0L);
        maxp = getIntent().getLongExtra("maxp", 0L);
        minl = getIntent().getLongExtra("minl", 0L);
        maxl = getIntent().getLongExtra("maxl", 0L);
        mint = getIntent().getLongExtra("mint", 0L);
        maxt = getIntent().getLongExtra("maxt", 0L);
        bed = getIntent().getIntExtra("bed", 0);
        shower = getIntent().getIntExtra("shower", 0);
        parking = getIntent().getIntExtra("parking", 0);
        sold = getIntent().getIntExtra("sold", 0);

        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.colorDarkOrange)));
        // Only 0 counts as for sale. Any other isRent value gives the rental title.
        if (isRent == 0){
            actionBar.setTitle("Properti Dijual");
        } else {
            actionBar.setTitle("Properti Disewa");
        }

        txtSearch.setText(" "+Settings.location);

        // The first load uses an empty sort and type and index 0, which matches the default sort
        // choice and refresh.
        initRecyclerViewProperty("","", 0);

        swipeList.setOnRefreshListener(this);
    }

    private void setupActionBar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each call sets a new two-column layout manager, shows the loading overlay and enqueues a
     * fresh request. Requests still in flight are not cancelled, so whichever response arrives
     * last decides the adapter.
     */
    public void initRecyclerViewProperty(final String sort, final String type, final int index) {
        rvProperty.setLayoutManager(new GridLayoutManager(this, 2));
        loading_view.setVisibility(View.VISIBLE);

        // The sort, type and index arguments are passed through unchanged; every caller in this
        // code sends index 0.
        final Call<ResProperty> call = apiInterface.getProperties(isRent, prop, minp, maxp, minl, maxl, mint, maxt, bed, shower, parking, facility, sold, Settings.place, sort, type, index);

        call.enqueue(new Callback<ResProperty>() {
            @Override
            public void onResponse(Call<ResProperty> call, Response<ResProperty> response) {
                // Retrofit returns a null body for an unsuccessful HTTP status. Reading it then
                // throws, and the catch below turns that into a retry of the same request.
                try {
                    listProperty = response.body().getProperties();
                    int errCode = response.body().getErrCode();
                    loading_view.setVisibility(View.GONE);
                    swipeList.setRefreshing(false);

                    if (listProperty.size() > 0) {
                        // Each result builds a new adapter. Item views must carry the tag_id and
                        // tag_name tags, because toString is called on both directly when an item
                        // is tapped.
                        PropertyListAdapter adapter = new PropertyListAdapter(context, listProperty, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent detail = new Intent(SearchResultActivity.this, PropertyDetailActivity.class);
                                detail.putExtra("id", v.getTag(R.string.tag_id).toString());
                                detail.putExtra("name", v.getTag(R.string.tag_name).toString());
                                startActivity(detail);
                            }
                        });
                        rvProperty.setAdapter(adapter);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    Log.e("ERROR", "Error : " + ex.getLocalizedMessage());
                    // The callable repeats the request with the same sort, type and index, so a
                    // retry keeps the user's chosen order.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            initRecyclerViewProperty(sort, type, index);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResProperty> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                // After onDestroy the unbinder has cleared the views, so there is nothing to
                // update. Otherwise onFailure clears the refresh indicator but leaves loading_view
                // in its current state.
                if (isDestroyed()) return;
                swipeList.setRefreshing(false);
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        initRecyclerViewProperty(sort, type, index);
                        return null;
                    }
                });
            }
        });
    }

    @OnClick(R.id.et_search_result)
    public void onLocationClicked(View v) {
        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(0).build();

            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setFilter(typeFilter)
                            .build(this);
            // The chosen place comes back in onActivityResult under GPLACE_CODE.
            startActivityForResult(intent, GPLACE_CODE);
        } catch (Exception ex) {
            // The failure is only printed to the log; the user sees nothing.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow behaves the same as the back button.
                onBackPressed();
                break;
            case R.id.search_result_filter:
                Intent filter = new Intent(SearchResultActivity.this, FilterActivity.class);
                startActivityForResult(filter, FILTER_REQ_CODE);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the item as handled. Unknown items go to the superclass instead.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_result, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.tv_sort)
    public void onSortClicked(View v) {
        // SortDialogActivity reloads results by calling initRecyclerViewProperty on this static
        // reference, so it has to be set before the dialog starts.
        Settings.prev = SearchResultActivity.this;

        Intent sort = new Intent(SearchResultActivity.this, SortDialogActivity.class);
        // Started without a request code, because the dialog triggers the reload itself.
        startActivity(sort);
    }

    @OnClick(R.id.tv_save_search)
    public void bookmark(){
        if (Settings.checkValidSession(this)){
            // Sugar is initialised before the Bookmark rows are saved.
            SugarContext.init(this);
            // results may not have loaded yet
            if (listProperty != null){
                Log.d("DEBUG", "Jml : "+listProperty.size());
                // Each property becomes its own Bookmark row. Nothing here checks for rows saved
                // before.
                for (Property p : listProperty){
                    Bookmark b = new Bookmark();
                    b.setProperty(p);
                    b.save();
                }
                Toast.makeText(SearchResultActivity.this, "These searching has been bookmarked.", Toast.LENGTH_LONG).show();
            }
        } else {
            Intent saveSearch = new Intent(SearchResultActivity.this, SaveSearchDialogActivity.class);
            startActivity(saveSearch);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onCreate stopped before binding.
        if (unbinder!=null){
            // This nulls the bound view fields; the network callbacks check isDestroyed before
            // they touch them.
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter keeps this screen. Only an OK result closes it.
        if (requestCode == FILTER_REQ_CODE && resultCode == RESULT_OK){
            finish();
        } else if (requestCode == GPLACE_CODE){
            if (resultCode == RESULT_OK){
                Place place = PlaceAutocomplete.getPlace(this, data);
                // Example: "A, B, C" displays as "A,  B" and searches " B". An address with no
                // comma, such as "A", displays as "A" and searches "A".
                String[] pl = place.getAddress().toString().split(",");
                String loc = pl.length > 1 ? pl[0]+", "+pl[1] : pl[0];
                // The display string is also stored in Settings.location, which onCreate shows the
                // next time this screen opens.
                txtSearch.setText(loc);
                Settings.location = loc;
                Settings.place = pl.length > 1 ? pl[1] : pl[0];
                // The new place reloads with the default sort and index 0, as Settings.place is
                // read by the query.
                initRecyclerViewProperty("","", 0);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR){
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.e("ERROR", "Status : "+status.getStatusMessage());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops any sort picked in the dialog and reloads with the defaults.
        initRecyclerViewProperty("","", 0);
    }
}
