/*
 * Searches the locally stored City records for the query string and lists the matches; picking one
 * records it in Settings and opens FilterActivity. newInstance stores query and isRent as
 * arguments, onCreate reads them back, and onCreateView runs the search straight away. Picking an
 * item writes the city name to Settings.place and "name, country" to Settings.location before the
 * filter screen opens with isRent as an extra.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.LocationViewAdapter;
import consumer.app.com.interlude.classes.EchancedFragment;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.City;
import consumer.app.com.interlude.property.filter.FilterActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;

public class LocationResultFragment extends EchancedFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "query";
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM2 = "isRent";

    private String query;
    /**
     * Stays 0 when the argument is missing, and is passed unchanged to FilterActivity.
     */
    private int isRent;

    // Activities
    private Activity activity;
    private View view;

    // Recycler View
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerProject;
    private LocationViewAdapter adapter;

    // Retrofit
    private RetrofitInterface apiInterface;

    // Linear Layout
    private LinearLayout llEmpty;
    private FrameLayout loadingBar;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param query query string of the location.
     * @param isRent value passed on to the filter screen
     * @return A new instance of fragment LocationResultFragment.
     */
    public static LocationResultFragment newInstance(String query, int isRent) {
        // Arguments go into a Bundle rather than a constructor, so the framework can rebuild the
        // fragment with them.
        LocationResultFragment fragment = new LocationResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, query);
        args.putInt(ARG_PARAM2, isRent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            query = getArguments().getString(ARG_PARAM1);
            isRent = getArguments().getInt(ARG_PARAM2, 0);

            // Logs the isRent value at error level.
            Log.e("ERROR", "Index : " + isRent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_result, container, false);
        activity = getActivity();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // Initialised here, so the City lookup below has a database context.
        SugarContext.init(activity);

        llEmpty = (LinearLayout)view.findViewById(R.id.llEmpty);
        loadingBar = (FrameLayout)view.findViewById(R.id.loadingBar);
        recyclerProject = (RecyclerView)view.findViewById(R.id.recyclerProject);

        recyclerProject.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerProject.setLayoutManager(layoutManager);

        doSearch(query);

        return view;
    }

    /**
     * Matches a city when either its name or its country contains the query anywhere; the query
     * "ja" finds both a city named "Jakarta" and any city whose country is "Japan". Both views are
     * hidden first, and the list is shown only when at least one city matches, otherwise the empty
     * layout.
     */
    private void doSearch(String query) {
        llEmpty.setVisibility(View.GONE);
        recyclerProject.setVisibility(View.GONE);

        List<City> cities = City.find(City.class,
                "name LIKE ? OR country LIKE ?",
                "%" + query + "%",
                "%" + query + "%");

        if (cities.size() > 0) {
            setAdapter(cities);

            llEmpty.setVisibility(View.GONE);
            recyclerProject.setVisibility(View.VISIBLE);
        }
        else {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerProject.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A fresh adapter is built for each search; clicks act only when the adapter reports bValue as
     * true.
     */
    private void setAdapter(List<City> cities) {
        adapter = new LocationViewAdapter(activity.getApplicationContext(), cities);
        adapter.setOnItemClickListener(new LocationViewAdapter.MyClickListener() {

            @Override
            public void onItemClick(View view, int position, boolean bValue) {
                if (bValue) {
                    City city = adapter.getItem(position);

                    // For a city "Jakarta" in "Indonesia" this stores "Jakarta, Indonesia", while
                    // Settings.place gets "Jakarta".
                    Settings.location = city.getName() + ", " + city.getCountry();
                    Settings.place = city.getName();

                    gotoSearch();
                }
            }
        });

        recyclerProject.setAdapter(adapter);
    }

    private void gotoSearch() {
        Intent intent = new Intent(activity, FilterActivity.class);
        intent.putExtra("isRent", isRent);

        // Fragment.startActivity throws when the fragment is not attached, so the call is skipped
        // in that case.
        if (isAdded())
            startActivity(intent);
    }
}
