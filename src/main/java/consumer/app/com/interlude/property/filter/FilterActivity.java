/*
 * Hosts two FilterFragment pages in a ViewPager, with a TabLayout added to the toolbar wrapper. It
 * turns the selected page's inputs into extras for SearchResultActivity. onCreate starts Sugar
 * ORM, which the fragments use to list property types, binds views, builds the tabs and pages,
 * then opens the page chosen by the "isRent" extra. The search button reads the fragment's public
 * widgets, counters and lookup arrays directly, converting spinner positions into values. It then
 * launches the results screen and finishes. The reset menu item replaces both fragments.
 */
package consumer.app.com.interlude.property.filter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.FilterPropertyPagerAdapter;
import consumer.app.com.interlude.property.result.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends AppCompatActivity implements FilterFragment.OnFragmentInteractionListener
{

    private static final String TAG = FilterActivity.class.getSimpleName();
    private Unbinder unbinder;
    private ActionBar actionBar;
    private FilterPropertyPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * The page index to open first, taken from the launching intent.
     */
    private int isRent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.wrapper_toolbar)
    AppBarLayout wrapperToolbar;

    @BindView(R.id.pager_filter_property)
    ViewPager pagerFilterProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Must run before the pages create their views, because FilterFragment.loadType queries
        // PropertyType records through Sugar.
        SugarContext.init(this);
        unbinder = ButterKnife.bind(this);

        // Defaults to 0, the first page, when the caller sends no extra.
        isRent = getIntent().getIntExtra("isRent", 0);
        Log.e("ERROR", "Index : " + isRent);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));

        initTabAndPagerFilterProperty();
        // Opens the requested page; a value other than 0 or 1 has no page behind it.
        pagerFilterProperty.setCurrentItem(isRent);
        tabLayout.setupWithViewPager(pagerFilterProperty);
    }

    private void initTabAndPagerFilterProperty()
    {
        // Inflated against wrapperToolbar with attachToRoot false, so it gets AppBarLayout layout
        // params, and is then added explicitly.
        tabLayout = (TabLayout) LayoutInflater.from(this).inflate(R.layout.tab_search_property, wrapperToolbar, false);
        wrapperToolbar.addView(tabLayout);
        // The adapter has to exist before setupWithViewPager, which builds the tabs from the
        // adapter's pages.
        setFragment();
        tabLayout.setupWithViewPager(pagerFilterProperty);
    }

    @OnClick(R.id.bt_search)
    public void onSearchClick()
    {
        int index = tabLayout.getSelectedTabPosition();
        // The cast relies on every page being a FilterFragment, as setFragment builds them.
        FilterFragment fragment = (FilterFragment) pagerAdapter.getItem(index);

        // The first tab maps to 0 and any other tab to 1.
        int isRent = (tabLayout.getSelectedTabPosition() == 0)?0:1;

        // The spinner's position indexes typeList directly, because loadType built the spinner
        // entries in typeList's order.
        String prop = fragment.typeList.get(fragment.spinner_type.getSelectedItemPosition()).getCode();
        // Spinner positions index the fragment's arrays, e.g. position 2 on the minimum gives
        // minP[2] = 100000000, and position 0 on the maximum gives maxP[0] = 50000000000; the
        // spinners must therefore hold no more entries than the ten array elements.
        long minp = fragment.minP[fragment.spinner_price_min.getSelectedItemPosition()];
        long maxp = fragment.maxP[fragment.spinner_price_max.getSelectedItemPosition()];
        long minl = fragment.minl[fragment.spinner_building_size_min.getSelectedItemPosition()];
        long maxl = fragment.maxl[fragment.spinner_building_size_max.getSelectedItemPosition()];
        // The ground-size spinners map through the same minl and maxl arrays as the building-size
        // pair.
        long mint = fragment.minl[fragment.spinner_ground_size_min.getSelectedItemPosition()];
        long maxt = fragment.maxl[fragment.spinner_ground_size_max.getSelectedItemPosition()];
        int bed = fragment.bed;
        int shower = fragment.shower;
        int parking = fragment.parking;
        String facility = fragment.et_keyword.getText().toString();
        // The switch state travels as 1 or 0 under the "sold" key.
        int sold = fragment.switch_ad.isChecked()?1:0;

        // These extra keys are the contract with SearchResultActivity, so renaming one here means
        // changing the reader too.
        Intent result = new Intent(this, SearchResultActivity.class);
        result.putExtra("isRent", isRent);
        result.putExtra("prop", prop);
        result.putExtra("minp", minp);
        result.putExtra("maxp", maxp);
        result.putExtra("minl", minl);
        result.putExtra("maxl", maxl);
        result.putExtra("mint", mint);
        result.putExtra("maxt", maxt);
        result.putExtra("bed", bed);
        result.putExtra("shower", shower);
        result.putExtra("parking", parking);
        result.putExtra("facility", facility);
        result.putExtra("sold", sold);
        startActivity(result);
        // A caller that started this screen for a result receives OK, and finish removes the
        // filter screen from the back stack.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retVal = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.filter_reset:
                // Builds new fragments and a new adapter, so every spinner, counter, keyword and
                // switch returns to its default.
                setFragment();
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    private void setFragment()
    {
        List<Fragment> listFragment = new ArrayList<>();
        FilterFragment sellFragment = FilterFragment.newInstance("", "");
        FilterFragment rentFragment = FilterFragment.newInstance("", "");

        listFragment.add(sellFragment);
        listFragment.add(rentFragment);

        pagerAdapter = new FilterPropertyPagerAdapter(getSupportFragmentManager(), listFragment);
        // The limit equals the page count, 2, so both fragments keep their views and the search
        // can read either one.
        pagerFilterProperty.setOffscreenPageLimit(pagerAdapter.getCount());
        pagerFilterProperty.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Required because FilterFragment.onAttach throws unless the host implements the listener;
     * nothing is done with the Uri.
     */
    @Override
    public void onFragmentInteraction(Uri uri)
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }
}
