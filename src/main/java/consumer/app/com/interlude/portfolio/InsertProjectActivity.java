/*
 * Hosts a two-page pager, general project details followed by location, for creating a portfolio
 * project or editing an existing one. The "flagAdd" extra picks the mode. In edit mode
 * loadDataEdit fetches the project into the static Settings.vProj and then sends a broadcast.
 * saveProject reads the form widgets through static fields of Settings, checks the required ones
 * in a fixed order, and posts either addPortfolio or editProject; on success it opens
 * PortfolioListActivity. SugarContext is set up in onCreate.
 */
package consumer.app.com.interlude.portfolio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.InsertPagerAdapter;
import consumer.app.com.interlude.classes.DisableVPager;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.fragment.GeneralProjectFragment;
import consumer.app.com.interlude.fragment.LocationProjectFragment;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.models.Result.ResView;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsertProjectActivity extends EchancedActivity implements ActionBar.TabListener,
        ViewPager.OnPageChangeListener{

    private InsertPagerAdapter pagerAdapter;
    private DisableVPager vPager;
    /**
     * Id of the project being edited. It is sent only when flagAdd is false; in add mode an empty
     * projectID is used.
     */
    public String id;
    public String name;
    /**
     * Parsed as the vendor id in saveProject and passed back to PortfolioListActivity. If the
     * extra is missing it stays null, and Long.parseLong then throws when saving.
     */
    public String vID;
    private ActionBar actionBar;
    /**
     * True means create a new project, false means edit the one named by id; the extra keeps the
     * default of true when it is absent.
     */
    public boolean flagAdd = true;
    private RetrofitInterface apiInterface;
    private FrameLayout activity_insert_project;
    private FrameLayout connectView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_project);

        SugarContext.init(this);


        // Cleared on every launch, so in add mode it stays null and an edit only sees the project
        // fetched by this activity.
        Settings.vProj = null;
        context = getApplicationContext();

        pagerAdapter = new InsertPagerAdapter(getSupportFragmentManager());

        vPager = (DisableVPager)findViewById(R.id.vPager);

        activity_insert_project = (FrameLayout)findViewById(R.id.activity_insert_project);
        connectView = (FrameLayout)findViewById(R.id.connectView);
        pagerAdapter.setContext(getApplicationContext());
        pagerAdapter.addFragment(new GeneralProjectFragment());
        pagerAdapter.addFragment(new LocationProjectFragment());

        vPager.setAdapter(pagerAdapter);
        // With a limit equal to the page count, both pages are kept alive rather than the
        // off-screen one being destroyed.
        vPager.setOffscreenPageLimit(pagerAdapter.getCount());
        vPager.setOnPageChangeListener(this);

        /*
        *
        * vID = id dari vendor.
        * id  = id dari project yang diedit.
        * */

        try{
            // Any exception here is swallowed, leaving whatever values were assigned before it,
            // with flagAdd still true.
            vID = getIntent().getStringExtra("vID");
            name = getIntent().getStringExtra("name");
            flagAdd = getIntent().getBooleanExtra("flagAdd", true);
            id = getIntent().getStringExtra("id");
        }catch(Exception e){}


        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Edit mode starts the fetch here. loadDataEdit repeats the network check itself, so the
        // check below only sets the same visibility again.
        if(!flagAdd)
            loadDataEdit();

        if(Utility.isNetworkAvailable(context)){
            connectView.setVisibility(View.GONE);
        } else {
            connectView.setVisibility(View.VISIBLE);
        }

    }

    private void loadDataEdit(){
        showProgressDialog("Loading", "Wait for a moment..");

        if(Utility.isNetworkAvailable(context)){
            connectView.setVisibility(View.GONE);

            // Unlike the phase screen, the project id is passed to the API as a string, without
            // parsing.
            Call<ResView> call = apiInterface.viewProject(id);

            call.enqueue(new Callback<ResView>() {
                @Override
                public void onResponse(Call<ResView> call, Response<ResView> response) {
                    try {
                        // Stored before the broadcast below, so any receiver reacting to it can
                        // already read the loaded project.
                        Settings.vProj = response.body().getProject();

                        int errCode = response.body().getErrCode();

                        broadcastEditComplete();
                        dismissDialog();

                    } catch (Exception e){
                        // An unreadable body, for example a null one, leads to the same retry as a
                        // network failure, rerunning the whole fetch.
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadDataEdit();
                                return null;
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call<ResView> call, Throwable t)
                {
                    Log.e("ERROR", "Error Retrofit : " + t.toString());

                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadDataEdit();
                            return null;
                        }
                    });
                }
            });
        } else {
            dismissDialog();
            connectView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d("DEBUG","Pick Activity Resumed");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    private void broadcastEditComplete()
    {
        Intent broadcastIntent = new Intent();
        // The intent carries no extras, only the action, so receivers get the data from
        // Settings.vProj rather than from the broadcast.
        broadcastIntent.setAction("android.intent.action.MAIN");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // On the first page, Up asks for confirmation and onBackPressed runs only from the
                // first callable; the second does nothing. On the second page, Up returns to page
                // 0 instead.
                if(vPager.getCurrentItem() == 0){
                    showMessageDialog("Do you want to cancel this new portfolio creation ?", new Callable() {
                        @Override
                        public Object call() throws Exception {
                            onBackPressed();
                            return null;
                        }
                    }, new Callable() {
                        @Override
                        public Object call() throws Exception {
                            return null;
                        }
                    });
                }else {
                    setTab(0);
                }
                break;
        }
        // The base result is returned even after the Up case has been handled.
        return super.onOptionsItemSelected(item);
    }

    public void saveProject(){

        String projectID = flagAdd ? "" : id;
        // Only project name, link, notes, address and city fall back to "" when their widget is
        // null. The other Settings widgets and lists are used directly and throw if unset.
        String projectNm = Settings.txtProjectNm == null ? "" : Settings.txtProjectNm.getText().toString();
        String webPath = Settings.txtProjectLink == null? "" : Settings.txtProjectLink.getText().toString();
        // The spinner position indexes typeList, so the list order must match the spinner entries;
        // the same holds for countryList at the country lookup.
        String projectType = Settings.typeList.get(Settings.cbProjectType.getSelectedItemPosition()).getCode();
        // Priority is always sent as 1.
        int projectPrior = 1;
        String startDt =  Settings.txtStartDt.getText().toString();
        String deadline = Settings.txtDeadline.getText().toString();
        String notes = Settings.txtNotes == null ? "" : Settings.txtNotes.getText().toString();

        String luasBangunan = Settings.txtLuasBangunan.getText().toString();
        String height = Settings.txtHeight.getText().toString();
        String satuan = Settings.spnSatuanDimen.getSelectedItem().toString();
        String satuanTinggi = Settings.spnSatuan.getSelectedItem().toString();
        String luasTanah = Settings.txtLuasLot.getText().toString();
        String satuanTanah = Settings.spnSatuanDimenLot.getSelectedItem().toString();

        String address = Settings.txtAddress == null ? "" : Settings.txtAddress.getText().toString();
        String city = Settings.txtCity == null ? "" : Settings.txtCity.getText().toString();

        // The selected country's code string must be numeric, or Long.parseLong throws before any
        // check runs.
        long countryID = Long.parseLong(Settings.countryList.get(Settings.cbCountry.getSelectedItemPosition()).getCode());
        long clientID = Settings.userID;
        long vendorID = Long.parseLong(vID);

        // All cost figures are always sent as zero.
        double cost = 0;
        double retention = 0;
        double materialCost = 0;
        double workCost = 0;
        double otherCost = 0;
        double taxCost = 0;

        double latitude = Settings.latitude;
        double langitude = Settings.longitude;
        String photo = "";
        // The image is encoded before validation runs. In edit mode with no new image, photo stays
        // empty.
        if(imgFile != null)
            photo = Utility.encodeImageTo64(imgFile);

        // Only the first failing check is reported; for example, an empty name and an empty city
        // together show just the name message. A main image is required only when flagAdd is true.
        if(projectNm.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi nama proyek terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(imgFile == null && flagAdd){
            Snackbar.make(activity_insert_project, "Harap memilih gambar utama terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(startDt.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi tanggal mulai terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(deadline.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi tanggal deadline terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(luasBangunan.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi luas bangunan terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(luasTanah.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi luas tanah terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(height.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi dimensi tinggi terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(address.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi alamat lokasi terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if(city.equals("")){
            Snackbar.make(activity_insert_project, "Harap mengisi lokasi kota terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else {
            // The dialog is shown before the request is enqueued and is dismissed in the
            // callbacks.
            showProgressDialog("Simpan data proyek", "Menyimpan data...");

            Call<ResEmpty> call;
            if(flagAdd){
                if(imgFile == null){
                    Toast.makeText(context, "Harap memilih gambar terlebih dahulu.", Toast.LENGTH_LONG).show();
                    return;
                }
                // addPortfolio takes projectType before projectPrior, while editProject takes
                // projectPrior first. Each argument list must keep the order of its interface
                // method.
                call = apiInterface.addPortfolio(projectNm, projectType, projectPrior, notes, startDt, deadline, address, city, countryID, cost, retention,
                        materialCost, workCost, otherCost, taxCost, latitude, langitude, photo, clientID,
                        luasBangunan,height,satuan,satuanTinggi,luasTanah,satuanTanah,Settings.userID,
                        webPath, vendorID);
            } else {
                call = apiInterface.editProject(projectID,projectNm,projectPrior,projectType,notes, startDt, deadline, address, city, countryID, cost, retention,
                        materialCost, workCost, otherCost, taxCost, latitude, langitude, photo, clientID,
                        luasBangunan,height,satuan,satuanTinggi,luasTanah,satuanTanah,Settings.userID,webPath, vendorID);
            }

            // Both retry paths rerun saveProject from the start, so the widgets are read again and
            // checked again before a new request is sent.
            call.enqueue(new Callback<ResEmpty>() {
                @Override
                public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                    try {
                        String ID = response.body().getID();

                        int errCode = response.body().getErrCode();

                        dismissDialog();

                        if(errCode != Settings.SUCCESS_CODE){
                            Snackbar.make(activity_insert_project, response.body().getErrMsg(), Snackbar.LENGTH_LONG).show();
                            return;
                        }

                        // The wording follows the mode: "saved" after an add, "modified" after an
                        // edit.
                        Toast.makeText(context, "Portfolio data has been " + (flagAdd ? "saved" : "modified") + ".",Toast.LENGTH_LONG).show();

                        gotoManagement();

                    } catch (Exception e){
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                saveProject();
                                return null;
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call<ResEmpty> call, Throwable t)
                {
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            saveProject();
                            return null;
                        }
                    });
                }
            });
        }

    }

    private void gotoManagement(){
        Intent intent = new Intent(this, PortfolioListActivity.class);
        // With CLEAR_TOP, if PortfolioListActivity is already in the back stack, the activities
        // above it, this one included, are finished. The vendor id and name are sent back as its
        // extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id",vID);
        intent.putExtra("name",name);
        startActivity(intent);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Maps the tab position directly to the pager page.
        vPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Left empty, so the title changes only through setTab and not when the page changes any other
     * way.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Index 0 always sets "Add Portfolio", even in edit mode, and any other index sets "Define
     * Location".
     */
    public void setTab(int index){
        vPager.setCurrentItem(index);

        if(index == 0){
            actionBar.setTitle("Add Portfolio");
        } else {
            actionBar.setTitle("Define Location");
        }
    }
}
