/*
 * Shows one property fetched from the server by the id passed in the launching intent and fills
 * the bound views from the response. It also lets the user page through the property's images,
 * bookmark it locally, share it, call or message its contact, and open a chat or a sub-detail
 * screen. onCreate binds the views, opens the Sugar database context, requests the map and starts
 * the Retrofit load. The asynchronous callback then stores the result in property, which every
 * click and menu handler reads afterwards. Bookmark state lives in the local Bookmark table, keyed
 * by property ID, and is mirrored in the cached itemBookmark menu item. onDestroy closes the
 * database context and releases the view bindings.
 */
package consumer.app.com.interlude.property.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.ImagePagerAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.entities.Bookmark;
import consumer.app.com.interlude.models.Doc;
import consumer.app.com.interlude.models.Result.ResVProperty;
import consumer.app.com.interlude.models.VProperty;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.property.result.SaveSearchDialogActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the images-fragment listener, and the map-ready callback so that getMapAsync delivers
 * its result to this activity.
 */
public class PropertyDetailActivity extends EchancedActivity
        implements ImagesFragment.OnFragmentInteractionListener,
    OnMapReadyCallback{

    /**
     * Returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it to drop the view
     * references.
     */
    private Unbinder unbinder;
    private ActionBar actionBar;
    /**
     * Both come from the launching intent. id must parse as a long because it keys the server
     * request, and both values are forwarded unchanged to ChatActivity.
     */
    private String name;
    private String id;
    private RetrofitInterface apiInterface;
    /**
     * Null until the server response arrives; the call, message, share and bookmark handlers
     * dereference it, so they depend on the load having succeeded.
     */
    private VProperty property;
    /**
     * Cached from onCreateOptionsMenu so the load callback and bookmark() can swap its icon and
     * title between the starred and unstarred states.
     */
    private MenuItem itemBookmark;
    /**
     * Application context used for the Glide loads inside the callback, so image requests are tied
     * to the application rather than to this activity instance.
     */
    private Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager_image)
    ViewPager pagerImage;
    @BindView(R.id.tv_pager_count)
    TextView tvPagerCount;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_property_title)
    TextView tv_property_title;
    @BindView(R.id.tv_property_subtitle)
    TextView tv_property_subtitle;
    @BindView(R.id.tv_property_size)
    TextView tv_property_size;
    @BindView(R.id.tv_property_location)
    TextView tv_property_location;
    @BindView(R.id.tv_bed_count)
    TextView tv_bed_count;
    @BindView(R.id.tv_shower_count)
    TextView tv_shower_count;
    @BindView(R.id.tv_parking_count)
    TextView tv_parking_count;
    @BindView(R.id.tv_cond)
    TextView tv_cond;
    @BindView(R.id.tv_furnish)
    TextView tv_furnish;
    @BindView(R.id.tv_adver)
    TextView tv_adver;
    @BindView(R.id.iv_agent)
    ImageView iv_agent;
    @BindView(R.id.tv_broker)
    TextView tv_broker;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_floor)
    TextView tv_floor;
    @BindView(R.id.tv_certificate)
    TextView tv_certificate;
    @BindView(R.id.tv_seen)
    TextView tv_seen;
    @BindView(R.id.btn_search)
    Button btn_search;
    private GoogleMap mMap;

    @OnClick(R.id.iv_message)
    public void sendMessage() {
        // Builds an sms: URI from the contact number and lets the system pick a messaging app
        // through ACTION_VIEW. Nothing happens until the property has loaded.
        if (property == null) return;
        String number = "sms:" + property.getNohp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(number));
        startActivity(intent);
    }

    @OnClick(R.id.iv_call)
    public void makeCall(View view) {
        // ACTION_CALL dials directly, which needs the CALL_PHONE runtime permission. The check
        // below only gates the call and shows a toast when the permission is missing; it never
        // asks for it. Nothing happens until the property has loaded.
        if (property == null) return;
        String number = "tel:" + property.getNohp();
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse(number));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        } else {
            Toast.makeText(this,"Permission denied when make a call !",Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_search)
    public void gotoChat() {
        // Opens the chat for this listing; the type extra "PROP" travels alongside the id and
        // name.
        Intent gotoChat = new Intent(this, ChatActivity.class);
        gotoChat.putExtra("id", id);
        gotoChat.putExtra("type", "PROP");
        gotoChat.putExtra("name", name);
        startActivity(gotoChat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);
        // Views must be bound before anything touches them, including the load callback.
        unbinder = ButterKnife.bind(this);
        context = getApplicationContext();
        // Initialises the Sugar ORM context that the Bookmark find, save and delete calls rely on;
        // onDestroy terminates it.
        SugarContext.init(this);
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        // If the intent carries no id, id stays null and parseLong in loadPropertyData throws
        // before any request is made.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setTitle(name);
        initPagerImage();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map initialises asynchronously, and onMapReady runs later on this activity.
        mapFragment.getMapAsync(this);
        // Starts the request last, after the API interface and id are set.
        loadPropertyData();

    }

    private void loadPropertyData() {
        // Throws NumberFormatException for a non-numeric id such as "12a"; this happens outside
        // the callback's try, so it is not retried.
        long propID = Long.parseLong(id);
        // The progress dialog is opened only when the inherited pDialog field is null.
        if(pDialog == null)
            showProgressDialog("Loading","Retrieving Data..");
        Call<ResVProperty> call = apiInterface.viewProperty(propID);
        // enqueue runs the request off the main thread and delivers onResponse or onFailure on the
        // main thread, so the views can be updated directly.
        call.enqueue(new Callback<ResVProperty>() {
            @Override
            public void onResponse(Call<ResVProperty> call, Response<ResVProperty> response) {
                // Everything below runs inside one try, so a null body or a null field raises an
                // exception that the catch logs and turns into a retry through tryNetwork.
                try {
                    property = response.body().getProperty();
                    List<Doc> listImage = property.getImages();
                    int errCode = response.body().getErrCode();
                    // Publishes the loaded property in the static Settings.vProp so code outside
                    // this activity can read it without a second request.
                    Settings.vProp = property;


                    tv_property_title.setText(property.getPropertyNm());
                    // The price reads "Rp ", then the formatted total, then ",-".
                    tv_price.setText("Rp "+ Utility.formatThousand(property.getTotalPrice())+",-");
                    tv_property_subtitle.setText(property.getTypeNm() + " "+(property.getIsRent() == 0 ? "in sold" : "in rent"));
                    tv_property_location.setText(property.getAddress()+","+property.getCity());
                    // (char) 0x00B2 is the Unicode superscript two, so each area ends in "m²",
                    // with building area first and land area second.
                    tv_property_size.setText(
                            "Luas Bangunan: "+property.getLuasBangunan()+
                            " m"+(char) 0x00B2+" | Luas Tanah: "+property.getLuasTanah()+" m"+(char) 0x00B2);
                    // Appending an empty string turns the numeric counts into text; passing an int
                    // directly to setText would be read as a string resource id.
                    tv_bed_count.setText(property.getBed()+"");
                    tv_shower_count.setText(property.getShower()+"");
                    tv_parking_count.setText(property.getParking()+"");
                    // An agency ID of 0 means no agency, so the logo and agency name are hidden
                    // rather than left blank.
                    if(property.getAgencyID() != 0){
                        Glide.with(context).load(property.getLogo()).into(iv_agent);
                        tv_broker.setText(property.getAgencyNm());
                        iv_agent.setVisibility(View.VISIBLE);
                        tv_broker.setVisibility(View.VISIBLE);
                    }else{
                        iv_agent.setVisibility(View.GONE);
                        tv_broker.setVisibility(View.GONE);
                    }

                    // An empty photo URL falls back to the bundled default user icon; a null value
                    // throws here and ends in the catch below.
                    if(!property.getPhoto().equals("")) {
                        Glide.with(context)
                                .load(property.getPhoto())
                                .asBitmap()
                                .into(iv_photo);
                    }else{
                        Glide.with(context)
                                .load(R.drawable.default_user_icon)
                                .asBitmap()
                                .into(iv_photo);
                    }

                    tv_user_name.setText(property.getNama());
                    // Shows Yes only when available is exactly the string "1"; any other value,
                    // including "0" or "", shows No.
                    tv_adver.setText((property.getAvailable().equals("1")) ? "Yes":"No");
                    tv_furnish.setText(property.getIsFurnished());
                    tv_cond.setText(property.getCond());
                    tv_certificate.setText(property.getCertificate());
                    tv_floor.setText(property.getFloor());
                    tv_seen.setText(property.getSeen());

                    // Looks up a local bookmark row for this property so the star icon matches
                    // what is stored; one or more matches shows the filled star.
                    List<Bookmark> bookmarks = Bookmark.find(Bookmark.class,
                            "property_ID = ?", property.getPropertyID());
                    if(bookmarks.size() > 0) {
                        itemBookmark.setIcon(R.drawable.ic_action_star_10);
                        itemBookmark.setTitle("Un-Bookmark");
                    }else{
                        itemBookmark.setIcon(R.drawable.ic_action_star_0);
                        itemBookmark.setTitle("Bookmark");
                    }


                    // Builds one ImagesFragment per image. When the image list is null the
                    // thumbnail alone becomes a single page, while a non-null empty list yields no
                    // pages.
                    List<Fragment> listImage_ = new ArrayList<>();
                    if(property.getImages() != null ) {
                        for (Doc i : property.getImages()) {
                            ImagesFragment imageFragment = ImagesFragment.newInstance(i.getPath(), i.getDocumentNm());
                            listImage_.add(imageFragment);
                        }
                    }else{
                        ImagesFragment imageFragment = ImagesFragment.newInstance(property.getThumbnail(), "Thumbnail Image");
                        listImage_.add(imageFragment);
                    }
                    ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), listImage_);
                    // Keeps every page alive so swiping back does not recreate fragments; with 5
                    // images the limit is 5.
                    pagerImage.setOffscreenPageLimit(listImage_.size());
                    pagerImage.setAdapter(pagerAdapter);
                    pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // position is zero-based, so selecting the third of five pages shows
                            // "3 / 5".
                            tvPagerCount.setText((position+1)+" / "+listImage_.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // Sets the counter for the first page, because onPageSelected is not called
                    // for the page shown initially.
                    tvPagerCount.setText("1 / "+listImage_.size());
                    dismissDialog();
                }catch (Exception ex){
                    // Any failure while reading the body or filling the views ends here: the
                    // dialog is closed and tryNetwork receives a Callable that reruns the whole
                    // load.
                    Log.e("ERROR", "Error : "+ex.getLocalizedMessage());
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPropertyData();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResVProperty> call, Throwable t) {
                // A network or parsing failure is handled the same way as an exception in
                // onResponse, with a Callable that repeats loadPropertyData.
                Log.e("ERROR", "Error Retrofit : "+t.toString());
                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPropertyData();
                        return null;
                    }
                });
            }
        });
    }

    private void initPagerImage() {
    }

    @OnClick(R.id.ll_sub_detail)
    public void onSubDetailClicked(View v) {
        // Only the name is passed; SubDetailActivity receives no id and reads the loaded property
        // from Settings.vProp, so nothing happens until the property has loaded.
        if (property == null) return;
        Intent subDetail = new Intent(this, SubDetailActivity.class);
        subDetail.putExtra("name", name);
        startActivity(subDetail);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true at once, while the bookmark and share cases break out and return
        // whatever super returns.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;


            case R.id.search_detail_bookmark:
                if (property != null)
                    bookmark();
                break;

            case R.id.search_detail_share:
                // Shares using the intent's name, not the title from the response; until the
                // property has loaded there is no getWebPath, and nothing happens.
                if (property != null)
                    shareAsset(name, property.getWebPath());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bookmark() {
        // Bookmarking requires a valid session; without one the user is sent to
        // SaveSearchDialogActivity instead.
        if(Settings.checkValidSession(PropertyDetailActivity.this)){
            List<Bookmark> bookmarks = Bookmark.find(Bookmark.class,
                    "property_ID = ?", property.getPropertyID());
            // Toggles the bookmark: with no stored row it creates one from the current property,
            // otherwise it deletes only the first matching row, so duplicates would need several
            // taps to clear.
            if(bookmarks.size() <= 0) {
                try {
                    Bookmark bookmark = new Bookmark();
                    bookmark.setProperty(property);
                    bookmark.save();
                    Toast.makeText(PropertyDetailActivity.this, "This property has been bookmarked.", Toast.LENGTH_LONG).show();
                    itemBookmark.setIcon(R.drawable.ic_action_star_10);
                    itemBookmark.setTitle("Un-Bookmark");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else{
                Bookmark.delete(bookmarks.get(0));
                Toast.makeText(PropertyDetailActivity.this,"This property has been unbookmarked.",Toast.LENGTH_LONG).show();
                itemBookmark.setIcon(R.drawable.ic_action_star_0);
                itemBookmark.setTitle("Bookmark");
            }
        }else{
            Intent saveSearch = new Intent(this, SaveSearchDialogActivity.class);
            startActivity(saveSearch);
        }
    }

    private void shareAsset(String propertyNm, String webPath) {
        Intent shareIntent = ShareCompat.IntentBuilder.from(PropertyDetailActivity.this)
                .setType("text/plain")
                .setText("Look detail of property "+propertyNm+" on "+webPath)
                .getIntent();
        // resolveActivity returns null when no installed app accepts text/plain. Starting the
        // intent then would throw ActivityNotFoundException, so the share is skipped without
        // notice.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_detail, menu);
        // Cached for the later icon and title changes made by the load callback and bookmark().
        itemBookmark = menu.findItem(R.id.search_detail_bookmark);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before bind assigned unbinder.
        if(unbinder != null)
            unbinder.unbind();
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so the map can be reached after the callback; the marker below is titled with the
        // listing name, and the camera is centred on it at zoom level 16.
        mMap = googleMap;

        // Add a marker in Sydney and move the camera
        LatLng sydney = new LatLng(-34, 151);
        mMap.addMarker(new MarkerOptions().position(sydney).title(name));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney,16.0f));
    }
}
