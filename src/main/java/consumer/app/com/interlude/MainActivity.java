/*
 * Runs the home screen: a four-page ViewPager tied to a TabLayout, a floating menu of shortcuts,
 * and an action-bar search that swaps the pages for a results panel. onCreate builds the views,
 * wires the listeners and fills the pager, then does startup work: it restores the session, starts
 * the notification service and submits the push token. Typing in the search view goes through
 * showSearchFragment, while collapsing or closing it goes through revertSearchFragment. Both flip
 * the same three views between search mode and main mode. Token submission first reads a stored id
 * and posts to the server only when none is found. Failed posts are handed to the base activity's
 * network helpers with a retry callable.
 */
package consumer.app.com.interlude;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.iid.FirebaseInstanceId;
import com.orm.SugarContext;

import consumer.app.com.interlude.adapter.MainPagerAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Startup;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.fragment.NotifFragment;
import consumer.app.com.interlude.fragment.ProfileFragment;
import consumer.app.com.interlude.fragment.ProjectFragment;
import consumer.app.com.interlude.fragment.PropSearchFragment;
import consumer.app.com.interlude.fragment.SearchResultFragment;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.project.ProposeActivity;
import consumer.app.com.interlude.property.BookmarkActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import consumer.app.com.interlude.service.NotifService;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends EchancedActivity implements TabLayout.OnTabSelectedListener,View.OnClickListener,SearchView.OnQueryTextListener,SearchView.OnCloseListener,PropSearchFragment.OnFragmentInteractionListener {
    private ActionBar actionBar;

    private TabLayout tabLayout;
    private ViewPager vPager;
    private MainPagerAdapter adapter;

    /**
     * Results container, toggled opposite to mainScreen by showSearchFragment and
     * revertSearchFragment.
     */
    private FrameLayout flSearch;
    private LinearLayout mainScreen;
    private FrameLayout activity_main;

    private FloatingActionMenu fabProject;
    private FloatingActionButton fab_new;
    private FloatingActionButton fab_contact;
    private FloatingActionButton fab_bookmark;

    private RetrofitInterface apiInterface;
    private Startup startup;

    private Context context;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = getApplicationContext();
        fm = getSupportFragmentManager();
        // Built once here; submitToken uses it for every post and retry.
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        //Initialize Actionbar
        actionBar = getSupportActionBar();
        // OR-ing into the current options adds the custom view without clearing display options
        // already set.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.layout_action_bar, null));
        actionBar.setTitle("");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vPager = (ViewPager) findViewById(R.id.vPager);

        startup = new Startup();
        Utility.getHashKey(this);
        // Sugar ORM must be initialised before any model access; onDestroy pairs this with
        // terminate.
        SugarContext.init(this);

        fabProject = (FloatingActionMenu) findViewById(R.id.fabProject);
        fab_new = (FloatingActionButton) findViewById(R.id.fab_new);
        fab_contact = (FloatingActionButton) findViewById(R.id.fab_contact);
        fab_bookmark = (FloatingActionButton) findViewById(R.id.fab_bookmark);

        flSearch = (FrameLayout)findViewById(R.id.flSearch);
        mainScreen = (LinearLayout)findViewById(R.id.mainScreen);

        activity_main = (FrameLayout)findViewById(R.id.activity_main);

        fab_new.setOnClickListener(this);
        fab_contact.setOnClickListener(this);
        fab_bookmark.setOnClickListener(this);

        // The order of addFragment fixes the page positions 0 to 3, which the setTabView indices
        // below assume.
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProjectFragment());
        adapter.addFragment(new PropSearchFragment());
        adapter.addFragment(new NotifFragment());
        adapter.addFragment(new ProfileFragment());
        vPager.setAdapter(adapter);
        // The limit equals the page count (4), so every page stays alive and none is recreated
        // when switching tabs.
        vPager.setOffscreenPageLimit(adapter.getCount());
        // This creates one tab per adapter page, so setTabView must run after it or getTabAt
        // returns null.
        tabLayout.setupWithViewPager(vPager);
        tabLayout.setOnTabSelectedListener(this);

        setTabView(R.string.tab_project,R.drawable.ic_action_home_white,0,true);
        setTabView(R.string.tab_property,R.drawable.ic_action_map_mini,1,true);
        // flag false selects the custom_tab_left layout for this tab only.
        setTabView(R.string.tab_notif,R.drawable.ic_action_mail,2,false);
        setTabView(R.string.tab_profile,R.drawable.ic_action_user,3,true);

        // This must follow the setTabView calls, because setTabColor casts each tab's custom view
        // to a TextView.
        setTabColor(0);

        startup.runStartup(this);

        // Settings.account is only overwritten when the stored session is valid.
        if (Settings.checkValidSession(context)){
            Settings.account = Settings.getSession(context);
        }

        startService();
        Utility.getHashKey(this);

        displayFirebaseRegId();
    }

    /**
     * A non-empty "regId" in the "myFirebase" preferences means nothing is sent; the id is only
     * logged. A null or empty value fetches the current token, stores it through Utility and
     * submits it with the device IMEI. On API 23 and up, submission is registered as a deferred
     * callable before getDeviceImei runs. Below API 23, the IMEI is read directly and submitted at
     * once.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = context.getSharedPreferences("myFirebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        if (!TextUtils.isEmpty(regId)) {
            Log.d("DEBUG", "Firebase Reg Id : " + regId);
        }else {
            final String token = FirebaseInstanceId.getInstance().getToken();

            Utility.storageTokenToPref(this,token);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                // Submit once the IMEI permission request has been answered
                setAfterRequest(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        submitToken(Settings.userID, token, imei);
                        return null;
                    }
                });
                getDeviceImei();
            }else {
                imei = Utility.getImei(this);
                submitToken(Settings.userID, token, imei);
            }
            Log.d("DEBUG", "Firebase New Token : " + token);
        }
    }

    /**
     * Posts the user id, token and IMEI, plus the device model and manufacturer, asynchronously.
     * Every retry calls back here with the same captured arguments, so a retry never picks up a
     * newer Settings.userID.
     */
    private void submitToken(final long userID,final String token,final String imei) {
        Call<ResEmpty> call=apiInterface.submitToken(userID,token,imei, Build.MODEL,Build.MANUFACTURER);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                try {
                    // This read is what detects a bad reply: a null body throws here and lands in
                    // the catch's retry. The code value itself is not checked.
                    int errorCode=response.body().getErrCode();
                    Log.d("DEBUG","Token "+token+" has been submitted.");
                } catch (Exception ex) {
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            submitToken(userID, token, imei);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                // Transport failures go to firstTryNetwork, while an unreadable reply above goes
                // to tryNetwork.
                firstTryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        submitToken(userID, token, imei);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * The no-argument overload calls the framework startService(Intent), so there is no recursion.
     */
    private void startService() {
        Intent serviceIntent = new Intent(getBaseContext(), NotifService.class);
        startService(serviceIntent);
    }

    private void stopService() {
        Intent serviceIntent = new Intent(getBaseContext(), NotifService.class);
        stopService(serviceIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        SugarContext.terminate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Expand returns true so the search view can open. Collapse first restores the main
        // screen, then allows the collapse.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * flag picks the tab layout, and a drawID of 0 means the tab gets no icon. tabIndex must name
     * an existing tab, or setCustomView is called on null.
     */
    private void setTabView(int resID, int drawID, int tabIndex, boolean flag) {
        TextView customTab = null;
        if (flag)
            customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        else
            customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_left, null);
        customTab.setText(getResources().getString(resID));
        if (drawID!=0)
            customTab.setCompoundDrawablesWithIntrinsicBounds(drawID, 0, 0, 0);
        tabLayout.getTabAt(tabIndex).setCustomView(customTab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moving the pager here keeps the page in step with the tapped tab.
        vPager.setCurrentItem(tab.getPosition());
        setTabColor(tab.getPosition());
    }

    private void setTabColor(int index) {
        for (int i=0, j=tabLayout.getTabCount();i<j;i++){
            TextView tv = (TextView)tabLayout.getTabAt(i).getCustomView();
            tv.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void showSearchFragment(String keyword) {
        // An empty keyword, for example after clearing the field, changes nothing, so a results
        // panel already on screen stays visible.
        if (keyword.length()>0){
            flSearch.setVisibility(View.VISIBLE);
            mainScreen.setVisibility(View.GONE);
            fabProject.setVisibility(View.GONE);
            SearchResultFragment srf = SearchResultFragment.newInstance(keyword,false,false);
            FragmentTransaction ft = fm.beginTransaction();
            // replace discards the previous results fragment; typing "ab" builds two instances,
            // and the second replaces the first.
            ft.replace(R.id.flSearch, srf);
            ft.commit();
        }
    }

    /**
     * Only visibility changes; the last results fragment stays attached inside flSearch.
     */
    private void revertSearchFragment() {
            flSearch.setVisibility(View.GONE);
            mainScreen.setVisibility(View.VISIBLE);
            fabProject.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.fab_new :
                gotoPropose();
                break;
            case R.id.fab_contact :
                makeCall(Settings.PHONE_NUMBER,this,view);
                break;
            case R.id.fab_bookmark :
                gotoBookmark();
                break;
        }
    }

    private void gotoBookmark() {
        // Without a valid session, the user is sent to login instead of bookmarks.
        if (Settings.checkValidSession(context)) {
            Intent intent = new Intent(this, BookmarkActivity.class);
            startActivity(intent);
        }else
            Settings.gotoLogin(this);
    }

    private void gotoPropose() {
        if (Settings.checkValidSession(context)) {
            Intent intent = new Intent(this, ProposeActivity.class);
            startActivity(intent);
        }else
            Settings.gotoLogin(this);
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Results already update on every change, so returning false leaves submit to SearchView's
        // default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        showSearchFragment(newText);
        return false;
    }

    @Override
    public boolean onClose() {
        // A long toast appears, then the main screen is restored. Returning false lets the
        // SearchView finish its own close.
        Toast.makeText(context,"Closed",Toast.LENGTH_LONG).show();
        revertSearchFragment();
        return false;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
