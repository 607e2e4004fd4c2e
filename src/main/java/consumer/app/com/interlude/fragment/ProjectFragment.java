/*
 * Builds a home screen of four horizontally scrolling sections, a banner, categories, partners and
 * a project carousel, each filled from its own asynchronous API call. Each load callback stores
 * the returned list in a field and hands it to a set...Adapter method, which builds a fresh
 * adapter and attaches it to its widget. Those fields are what onSaveInstanceState writes and
 * onCreateView reads back, so a restore refetches only the lists that never arrived. The project
 * load alone gates the screen: it hides the main layout behind the host's progress dialog until
 * projects arrive, and on failure offers to retry all four loads or quit. Taps on category and
 * partner items, and on the three text links, open other activities with the chosen item's id and
 * name as extras.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.tmall.ultraviewpager.UltraViewPager;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.CategoryViewAdapter;
import consumer.app.com.interlude.adapter.HomeBannerPagerAdapter;
import consumer.app.com.interlude.adapter.PartnerViewAdapter;
import consumer.app.com.interlude.adapter.ProjectPagerAdapter;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.models.Category;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.models.Result.ResCategory;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.models.Result.ResSlider;
import consumer.app.com.interlude.models.Result.ResVendor;
import consumer.app.com.interlude.models.Slider;
import consumer.app.com.interlude.models.Vendor;
import consumer.app.com.interlude.project.PortalActivity;
import consumer.app.com.interlude.project.ProjectActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.vendor.VendorDetailActivity;
import consumer.app.com.interlude.vendor.VendorListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a MainActivity, because loadPortfolio casts to it to show and dismiss
 * dialogs; any other host fails with a ClassCastException on the first project load.
 */
public class ProjectFragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Host activity captured in onCreateView and used as the Context for adapters, intents and
     * layout managers.
     */
    private Activity activity;
    private RetrofitInterface apiInterface;
    /**
     * Kept in a field because the item click listener looks the tapped vendor up through it by
     * position.
     */
    private PartnerViewAdapter pAdapter;
    /**
     * Kept in a field for the same reason: the category click listener reads the tapped item from
     * it.
     */
    private CategoryViewAdapter adapter;
    private RecyclerView partnerList;
    private RecyclerView categoryList;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager pLayoutManager;
    /**
     * Carousel widget that setProjectAdapter attaches each new ProjectPagerAdapter to.
     */
    private HorizontalInfiniteCycleViewPager projectListAdapter;
    private ProjectPagerAdapter projectPagerAdapter;
    /**
     * Main content layout, hidden while the project list loads and shown again only after it
     * arrives.
     */
    private LinearLayout llScreen;

    /**
     * Each of these four holds the last list its load returned, or null until that load succeeds;
     * onSaveInstanceState writes all four under fixed keys.
     */
    private ArrayList<Category> categories;
    private ArrayList<Portfolio> portfolioList;
    private ArrayList<Vendor> vendorList;
    private ArrayList<Slider> sliderList;
    private TextView tvLookMore, tvViewMore, tvLookPartner;
    private HomeBannerPagerAdapter bannerPagerAdapter;
    private UltraViewPager vpHomeBanner;

    public ProjectFragment() {
        // Required empty public constructor
    }

    /**
     * Widgets are wired before any data arrives. After a restore, the four lists come back from
     * the Bundle and only those still missing are loaded. On a fresh start, all four loads are
     * enqueued and finish in any order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_project, container, false);
        activity = getActivity();
        // Each view creation makes a new API proxy from the shared Retrofit client, and all four
        // loads use it.
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        llScreen = (LinearLayout) view.findViewById(R.id.llScreen);
        tvLookMore = (TextView) view.findViewById(R.id.tvLookMore);
        tvViewMore = (TextView) view.findViewById(R.id.tvViewMore);
        tvLookPartner = (TextView) view.findViewById(R.id.tvLookPartner);
        vpHomeBanner = (UltraViewPager) view.findViewById(R.id.vpHomeBanner);

        // An empty banner adapter is attached first so the pager and its indicator exist before
        // sliders load; a later call replaces it.
        setSliderAdapter(new ArrayList<Slider>());

        tvLookMore.setOnClickListener(this);
        tvViewMore.setOnClickListener(this);
        tvLookPartner.setOnClickListener(this);

        partnerList = (RecyclerView) view.findViewById(R.id.partnerList);
        categoryList = (RecyclerView) view.findViewById(R.id.categoryList);

        projectListAdapter = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.projectListAdapter);
        // Carousel settings: a 500 ms page scroll, the centred page scaled to at most 0.94 and
        // side pages down to 0.5.
        projectListAdapter.setScrollDuration(500);
        projectListAdapter.setMediumScaled(true);
        projectListAdapter.setMaxPageScale(0.94f);
        projectListAdapter.setMinPageScale(0.5f);
        projectListAdapter.setCenterPageScaleOffset(30f);
        projectListAdapter.setMinPageScaleOffset(5f);

        // Each RecyclerView needs its own layout manager, so two separate horizontal instances are
        // made.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        pLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(layoutManager);
        partnerList.setHasFixedSize(true);
        partnerList.setLayoutManager(pLayoutManager);

        // The keys here must match those written in onSaveInstanceState. A list that was still
        // null when the state was saved comes back as null and is loaded again.
        if (savedInstanceState != null) {
            sliderList = savedInstanceState.getParcelableArrayList("slider");
            portfolioList = savedInstanceState.getParcelableArrayList("portfolio");
            categories = savedInstanceState.getParcelableArrayList("category");
            vendorList = savedInstanceState.getParcelableArrayList("partner");

            if (sliderList != null) setSliderAdapter(sliderList);
            else loadSlider();
            if (categories != null) setAdapter(categories);
            else loadCategory();
            if (portfolioList != null) setProjectAdapter(portfolioList);
            else loadPortfolio();
            if (vendorList != null) setPartnerAdapter(vendorList);
            else loadPartner();
        } else {
            // The four calls run concurrently; only loadPortfolio touches the screen's visibility
            // and dialogs.
            loadSlider();
            loadCategory();
            loadPartner();
            loadPortfolio();
        }

        return view;
    }

    /**
     * Replaces the carousel adapter with a new one over the given list; the false flag is passed
     * to ProjectPagerAdapter as written.
     */
    private void setProjectAdapter(ArrayList<Portfolio> portfolioList) {
        projectPagerAdapter = new ProjectPagerAdapter(activity, portfolioList, false);
        projectListAdapter.setAdapter(projectPagerAdapter);
    }

    /**
     * Fetches vendors for the partner row. A null body makes getVendor throw, which is only
     * printed, and a null list leaves the row as it was; network failures are only logged, so
     * partners never raise the retry dialog.
     */
    private void loadPartner() {
        Call<ResVendor> call = apiInterface.getVendorList();
        call.enqueue(new Callback<ResVendor>() {
            @Override
            public void onResponse(Call<ResVendor> call, Response<ResVendor> response) {
                try {
                    List<Vendor> vendor = response.body().getVendor();
                    if (vendor != null) {
                        // The list is cast, not copied, so it must already be an ArrayList to be
                        // stored and later parcelled; otherwise the cast throws into the catch.
                        vendorList = (ArrayList<Vendor>) vendor;
                        int errCode = response.body().getErrCode();
                        setPartnerAdapter(vendorList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResVendor> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
            }
        });
    }

    /**
     * Same pattern as loadPartner for the banner: a non-null slider list replaces the empty banner
     * set up in onCreateView, and anything else leaves it empty.
     */
    private void loadSlider() {
        Call<ResSlider> call = apiInterface.getSliderData();
        call.enqueue(new Callback<ResSlider>() {
            @Override
            public void onResponse(Call<ResSlider> call, Response<ResSlider> response) {
                try {
                    List<Slider> list = response.body().getSliders();
                    if (list != null) {
                        int errCode = response.body().getErrCode();
                        sliderList = (ArrayList<Slider>) list;
                        setSliderAdapter(sliderList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResSlider> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
            }
        });
    }

    /**
     * Same pattern again for categories, with the list taken from getData and passed to
     * setAdapter.
     */
    private void loadCategory() {
        Call<ResCategory> call = apiInterface.getCategory();
        call.enqueue(new Callback<ResCategory>() {
            @Override
            public void onResponse(Call<ResCategory> call, Response<ResCategory> response) {
                try {
                    List<Category> category = response.body().getData();
                    if (category != null) {
                        int errCode = response.body().getErrCode();
                        categories = (ArrayList<Category>) category;
                        setAdapter(categories);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResCategory> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
            }
        });
    }

    /**
     * Loads the project carousel and gates the whole screen on it, unlike the other three loads.
     */
    private void loadPortfolio() {
        llScreen.setVisibility(View.GONE);

        // The progress dialog is requested only while the host's pDialog field is null.
        if (((MainActivity) activity).pDialog == null)
            ((MainActivity) activity).showProgressDialog("Loading", "Load first time..");

        Call<ResPortfolio> call = apiInterface.getPortfolio("");
        call.enqueue(new Callback<ResPortfolio>() {
            @Override
            public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {
                try
                {
                    // A body without a project list ends in the catch below, as an unreadable one
                    // does.
                    List<Portfolio> list = response.body().getProjects();

                    if (list != null)
                    {
                        int errCode = response.body().getErrCode();
                        portfolioList = (ArrayList<Portfolio>) list;
                        setProjectAdapter(portfolioList);

                        // The layout becomes visible and the dialog is dismissed only on this
                        // path; on any error the layout stays hidden behind the message dialog.
                        llScreen.setVisibility(View.VISIBLE);
                        ((MainActivity) activity).dismissDialog();
                    }
                    else
                        throw new IllegalStateException("No project list in the answer");
                }
                catch (Exception e)
                {
                    ((MainActivity)activity).showMessageDialog("You are failed to connect to the server. Do you want to try again ?",
                            "Try Again", "Quit",
                            new Callable<Object>() {
                                @Override
                                public Object call() throws Exception {
                                    // Try Again reissues all four loads, not only the failed one,
                                    // so lists that already arrived are fetched again and their
                                    // adapters rebuilt.
                                    loadSlider();
                                    loadCategory();
                                    loadPartner();
                                    loadPortfolio();
                                    return null;
                                }
                            }, new Callable<Object>() {
                                @Override
                                public Object call() throws Exception {
                                    // Quit finishes the activity and then ends the whole process
                                    // with status 0.
                                    activity.finish();
                                    System.exit(0);
                                    return null;
                                }
                            });
                }

            }

            @Override
            public void onFailure(Call<ResPortfolio> call, Throwable t) {
                // A transport failure offers the same retry-or-quit choice as an unreadable
                // answer.
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());

                ((MainActivity)activity).showMessageDialog("You are failed to connect to the server. Do you want to try again ?",
                        "Try Again", "Quit",
                        new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                loadSlider();
                                loadCategory();
                                loadPartner();
                                loadPortfolio();
                                return null;
                            }
                        }, new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                activity.finish();
                                System.exit(0);
                                return null;
                            }
                        });
            }
        });
    }

    /**
     * Builds a new banner adapter for the list and re-runs indicator setup, so each call,
     * including the empty one from onCreateView, rebuilds the indicator.
     */
    private void setSliderAdapter(List<Slider> sliderList) {
        bannerPagerAdapter = new HomeBannerPagerAdapter(activity, sliderList);
        vpHomeBanner.setAdapter(bannerPagerAdapter);
        vpHomeBanner.initIndicator();

        // Bottom margin for the indicator dots, read from a dimension resource in pixels.
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.bottom_bar_padding);

        vpHomeBanner.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.WHITE)
                .setNormalColor(Color.GRAY)
                .setRadius(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                5,
                                getResources().getDisplayMetrics()))
                .setGravity(Gravity.CENTER|Gravity.BOTTOM)
                .setMargin(0,0,0, marginBottom)
                .build();

        // The banner loops past its last page and advances every 3000 ms.
        vpHomeBanner.setInfiniteLoop(true);

        //Start auto scroll
        vpHomeBanner.setAutoScroll(3000);
    }


    /**
     * Item clicks act only when isSelect is true; the vendor's id and name are read from the
     * adapter at the tapped position and passed to gotoVendor.
     */
    private void setPartnerAdapter(List<Vendor> vendorList) {

        pAdapter = new PartnerViewAdapter(activity, vendorList);
        pAdapter.setOnItemClickListener(new PartnerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isSelect) {
                if (isSelect) {
                    Vendor vendor = pAdapter.getItem(position);
                    String id = vendor.getVendorId();
                    String name = vendor.getVendorName();
                    gotoVendor(id, name);

                }
            }
        });

        partnerList.setAdapter(pAdapter);
    }

    /**
     * VendorDetailActivity receives the vendor as the extras "id" and "name".
     */
    private void gotoVendor(String id, String name) {
        Intent intent = new Intent(activity, VendorDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Builds the category row; a selected category opens ProjectActivity with its code as the
     * "category" extra and its name as "name".
     */
    private void setAdapter(List<Category> cateList) {

        adapter = new CategoryViewAdapter(activity, cateList);
        adapter.setOnItemClickListener(new CategoryViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isSelect) {
                if (isSelect){
                    Category ch = adapter.getItem(position);
                    gotoProject(ch.getCode(), ch.getName());
                }
            }
        });

        categoryList.setAdapter(adapter);
    }

    private void gotoProject(String categoryID, String name) {
        Intent intent = new Intent(activity, ProjectActivity.class);
        intent.putExtra("category", categoryID);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Routes the three text links by view id; any other id falls through and does nothing.
        switch (view.getId()){
            case R.id.tvLookMore:
                gotoLookMore();
                break;
            case R.id.tvLookPartner:
                gotoLookPartner();
                break;
            case R.id.tvViewMore:
                gotoProject();
                break;
        }
    }

    private void gotoLookMore() {
        Intent intent = new Intent(activity, PortalActivity.class);
        // PortalActivity is told the listing type with the literal "PRJCT".
        intent.putExtra("type", "PRJCT");
        startActivity(intent);
    }

    private void gotoLookPartner() {
        Intent intent = new Intent(activity, VendorListActivity.class);
        startActivity(intent);
    }

    /**
     * Opens ProjectActivity on the first stored ProjectType. All rows are reloaded into
     * Settings.typeList on every tap, and with no rows get(0) throws IndexOutOfBoundsException, so
     * at least one type must be stored first.
     */
    private void gotoProject() {

        Settings.typeList = ProjectType.listAll(ProjectType.class);

        Intent intent = new Intent(activity, ProjectActivity.class);
        intent.putExtra("category", Settings.typeList.get(0).getCode());
        intent.putExtra("name", Settings.typeList.get(0).getName());
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving relies on every model class being Parcelable and on each field holding the
        // ArrayList that its load stored.
        outState.putParcelableArrayList("slider", sliderList);
        outState.putParcelableArrayList("category", categories);
        outState.putParcelableArrayList("portfolio", portfolioList);
        outState.putParcelableArrayList("partner", vendorList);
        super.onSaveInstanceState(outState);
    }
}
