/*
 * Drives a property search screen with two tabs, where each selected tab reloads a two-column grid
 * of properties from the API, with loading and empty overlays switched by the result. A second,
 * horizontal row shows bookmarked properties read from the Sugar database and is rebuilt on every
 * resume. Tapping an item in either list opens PropertyDetailActivity with the id and name stored
 * as tags on the tapped view, and tapping the search field opens LocationActivity with the current
 * tab index. Views are bound by ButterKnife in onCreateView and unbound in onDestroyView, and the
 * network callbacks check a bound field before touching views that may be gone.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import consumer.app.com.interlude.classes.CustomGridLayout;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Bookmark;
import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.models.Result.ResProperty;
import consumer.app.com.interlude.property.LocationActivity;
import consumer.app.com.interlude.property.detail.PropertyDetailActivity;
import consumer.app.com.interlude.property.filter.FilterActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must implement OnFragmentInteractionListener, since onAttach throws a RuntimeException
 * otherwise.
 */
public class PropSearchFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code that onActivityResult matches against place autocomplete results.
     */
    public static final int GPLACE_CODE = 888;

    private RecyclerView.LayoutManager layoutManager;
    private RetrofitInterface apiInterface;

    @BindView(R.id.loadingBar)
    FrameLayout loading_view;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;
    @BindView(R.id.emptyBookView)
    FrameLayout emptyBookView;
    @BindView(R.id.et_search)
    TextView txtSearch;
    @BindView(R.id.tab_search)
    TabLayout tabSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_property)
    RecyclerView rvProperty;
    @BindView(R.id.scrollView)
    ScrollView scView;

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed forwards only while it is set.
     */
    private OnFragmentInteractionListener mListener;
    private Unbinder unbinder;
    private Activity activity;
    /**
     * Properties from the last grid response, replaced on each one.
     */
    private List<Property> propertyList;
    /**
     * Root view kept from onCreateView; onViewCreated and onResume pass it on as the Context
     * source for layout managers.
     */
    View v;

    public PropSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, which the
     * system keeps when it recreates the fragment through the empty constructor.
     */
    public static PropSearchFragment newInstance(String param1, String param2) {
        PropSearchFragment fragment = new PropSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_prop_search, container, false);
        activity = getActivity();

        // Binding must come before any use of the annotated fields, such as tabSearch just below.
        unbinder = ButterKnife.bind(this, v);

        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        // Tab selection reloads the grid through onTabSelected.
        tabSearch.setOnTabSelectedListener(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are added before the first load so a selected position exists to send to the API;
        // with no tab selected, getSelectedTabPosition returns -1.
        initTabLayout();

        loadProperties(v);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sugar is initialised on every resume before the bookmark row is read from it.
        SugarContext.init(activity);
        // The bookmark row is rebuilt on each resume, so bookmarks added or removed in other
        // screens show when the user returns.
        initRecyclerViewProperty(v);
        // Scrolls back to the top of the screen after each resume.
        scView.smoothScrollTo(0, 0);
        Log.d("DEBUG", "Resume Called");
    }

    private void initTabLayout() {
        tabSearch.addTab(tabSearch.newTab().setText("DIJUAL"));
        tabSearch.addTab(tabSearch.newTab().setText("DISEWA"));
    }

    /**
     * Maps each Bookmark row, in the order listAll returns them, to its Property and shows them
     * through a new adapter. The empty bookmark view is shown exactly when there are no rows:
     * three bookmarks hide it, zero show it.
     */
    private void initRecyclerViewProperty(View root){
        rvProperty.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<Bookmark> bookmarks = Bookmark.listAll(Bookmark.class);
        List<Property> listProperty = new ArrayList<>();
        for (Bookmark b:bookmarks) {
            listProperty.add(b.getProperty());
        }

        PropertyListAdapter adapter = new PropertyListAdapter(activity, listProperty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and name come from tags the adapter sets on each item view; both are sent
                // as strings.
                Intent detail = new Intent(getActivity(), PropertyDetailActivity.class);
                detail.putExtra("id", v.getTag(R.string.tag_id).toString());
                detail.putExtra("name", v.getTag(R.string.tag_name).toString());
                startActivity(detail);
            }
        });

        rvProperty.setAdapter(adapter);

        if (bookmarks.size() > 0){
            emptyBookView.setVisibility(View.GONE);
        }
        else {
            emptyBookView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests properties for the selected tab, 0 for the first and 1 for the second, and shows
     * the loading overlay until a response or failure arrives. The root view is used only for its
     * Context, and the grid gets a new two-column layout manager on each call.
     */
    public void loadProperties(View root){
        rvList.setLayoutManager(new CustomGridLayout(root.getContext(), 2));
        loading_view.setVisibility(View.VISIBLE);
        // Apart from the tab index, every argument is a fixed literal passed as written.
        Call<ResProperty> call = apiInterface.getProperties(tabSearch.getSelectedTabPosition(), "", 0L,
                5000000000L, 0L, 999L, 0L, 999L, 1, 1, 1,
                "", 0, "", "", "", 0);
        call.enqueue(new Callback<ResProperty>() {
            @Override
            public void onResponse(Call<ResProperty> call, Response<ResProperty> response) {
                try {
                    // A null body or a null list throws here; the catch then shows the empty view,
                    // unless the view is gone.
                    propertyList = response.body().getProperties();

                    int errCode = response.body().getErrCode();
                    Log.e("ERROR", "Jmlh Prop : " + propertyList.size());

                    // The loading overlay is hidden before choosing a view: a non-empty list
                    // rebuilds the adapter and shows the grid, and an empty one shows only the
                    // empty view.
                    loading_view.setVisibility(View.GONE);
                    if(propertyList.size() > 0){

                        PropertyListAdapter adapter = new PropertyListAdapter(activity, propertyList, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent detail = new Intent(activity, PropertyDetailActivity.class);
                                detail.putExtra("id", v.getTag(R.string.tag_id).toString());
                                detail.putExtra("name", v.getTag(R.string.tag_name).toString());
                                startActivity(detail);
                            }
                        });

                        rvList.setAdapter(adapter);

                        rvList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        scView.smoothScrollTo(0, 0);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                }catch (Exception ex){
                    Log.e("ERROR", "Error : " + ex.getLocalizedMessage());
                    if (loading_view != null) {
                        loading_view.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResProperty> call, Throwable t) {
                // A failure is shown as the empty view, unless the view is gone.
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.et_search)
    public void onSearchClick(){
        // Does nothing once the fragment has no activity.
        if (getActivity() != null){
            gotoLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the network callbacks check
        // loading_view before touching views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs reloads the grid for the new tab; reselecting the current tab does
        // nothing.
        loadProperties(getView());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void gotoLocation() {
        Intent intent = new Intent(activity, LocationActivity.class);

        Log.e("ERROR", "Index : " + tabSearch.getSelectedTabPosition());
        // The selected tab index is sent as the int extra "isRent", so the first tab gives 0 and
        // the second 1.
        intent.putExtra("isRent", tabSearch.getSelectedTabPosition());
        startActivity(intent);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Opens place autocomplete, and the result comes back through onActivityResult with
     * GPLACE_CODE. The filter value is passed as written. Any exception while building
     * the intent is only printed.
     */
    private void gotoGPlaces() {
        Intent intent;
        try
        {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(0).build();
            intent =
                    new PlaceAutocomplete
                            .IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setFilter(typeFilter)
                            .build(activity);

            startActivityForResult(intent, GPLACE_CODE);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for GPLACE_CODE are handled; a cancelled result matches neither branch and
        // is ignored.
        if (requestCode == GPLACE_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                // retrieve the data by using getPlace() method.
                Place place = PlaceAutocomplete.getPlace(activity, data);
                // The address is split on commas, and the first two parts become the location
                // text. For example, "A, B, C" gives "A, B", with the place set to " B". An
                // address with no comma, such as "A", is both the location and the place.
                String[] pl = place.getAddress().toString().split(",");
                String loc = pl.length > 1 ? pl[0] + ", " + pl[1] : pl[0];
                // The location and place are kept in static Settings fields before FilterActivity
                // opens with the location.
                Settings.location = loc;
                Settings.place = pl.length > 1 ? pl[1] : pl[0];
                gotoPropSearch(loc);

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // On an autocomplete error only the status message is logged.
                Status status = PlaceAutocomplete.getStatus(activity, data);
                Log.e("ERROR", "Status : " + status.getStatusMessage());

            }
        }
    }

    /**
     * FilterActivity receives the location text as the "location" extra.
     */
    private void gotoPropSearch(String location) {
        Intent intent = new Intent(activity, FilterActivity.class);
        intent.putExtra("location", location);
        startActivity(intent);
    }
}
