/*
 * Lets the user choose a project location on a Google map and writes the chosen coordinates,
 * street, city and country into static Settings fields. onCreateView binds the form, exposes the
 * address, city and country widgets through Settings, fills the country spinner from stored
 * Country records and requests the map, which arrives later in onMapReady. A location can come
 * from the GPS position when the host's flagAdd is set, from a tap on the map, or from the place
 * autocomplete screen whose result returns in onActivityResult. An ACTION_MAIN broadcast, listened
 * for only between onStart and onStop, fills the form from Settings.vProj. The host must be an
 * InsertProjectActivity because it is cast to one for saving and for flagAdd.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.GPSTracker;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.models.VProject;
import consumer.app.com.interlude.portfolio.InsertProjectActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationProjectFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener, View.OnClickListener {

    /**
     * Request code that marks the autocomplete screen's result when it comes back in
     * onActivityResult.
     */
    public static final int GPLACE_CODE = 888;

    private Activity activity;
    private GoogleMap mMap;
    private View view;
    /**
     * The same spinner view is also stored in Settings.cbCountry.
     */
    private Spinner cbCountry;
    private FloatingActionButton  fabLocation;
    private Button btnBack, btnSave;
    /**
     * Its enabled flag decides both the settings prompt in onCreateView and the initial marker in
     * onMapReady.
     */
    private GPSTracker gpsTracker;

    // Geocoder
    private Geocoder mGeocoder;

    // Retrofit
    private RetrofitInterface apiInterface;

    /**
     * A new receiver is created on each onStart and dropped in onStop.
     */
    private BroadcastReceiver mReceiver;
    private SupportMapFragment mapFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_location_project, container, false);
        activity = getActivity();

        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        gpsTracker = new GPSTracker(activity.getApplicationContext());
        mGeocoder = new Geocoder(activity, Locale.getDefault());

        cbCountry = (Spinner)view.findViewById(R.id.cbCountry);
        fabLocation = (FloatingActionButton)view.findViewById(R.id.fabLocation);
        btnSave = (Button)view.findViewById(R.id.btnSave);

        // The map is nested in this fragment's layout, so it is found through the child fragment
        // manager; mMap stays null until onMapReady runs.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_maps);
        mapFragment.getMapAsync(this);

        // The widgets are published through Settings, and setLoadData and onActivityResult write
        // to them that way.
        Settings.txtAddress = (EditText)view.findViewById(R.id.txtAddress);
        Settings.txtCity = (EditText)view.findViewById(R.id.txtCity);
        Settings.cbCountry = (Spinner)view.findViewById(R.id.cbCountry);

        fabLocation.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // When GPS tracking is off the user is prompted, and onMapReady will then place no
        // starting marker.
        if (!gpsTracker.getIsGPSTrackingEnabled())
            gpsTracker.showSettingsAlert();

        // The spinner gets its adapter here, before setLoadData or onActivityResult look up a
        // country position in it.
        getCountry();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setLoadData();
            }
        };

        // Registered in onStart and unregistered in onStop, so each start has one receiver.
        activity.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Copies Settings.vProj into the form and the map: address and city as text, country by
     * finding its name in the spinner adapter, and the coordinates, which are also stored in
     * Settings, as a marker.
     */
    private void setLoadData() {
        VProject vProj = Settings.vProj;

        Settings.txtAddress.setText(vProj.getAddress());
        Settings.txtCity.setText(vProj.getCity());

        // The cast holds because getCountry installed an ArrayAdapter of country names.
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) cbCountry.getAdapter();
        int position = adapter.getPosition(vProj.getCountryNm());
        cbCountry.setSelection(position);

        // The coordinates arrive as strings; Double.parseDouble throws on text that is not a
        // number.
        Settings.latitude = Double.parseDouble(vProj.getLatitude());
        Settings.longitude = Double.parseDouble(vProj.getLangitude());
        LatLng location = new LatLng(Settings.latitude, Settings.longitude);

        // Earlier markers are not cleared here, so the loaded marker is added beside any already
        // shown.
        mMap.addMarker(new MarkerOptions().position(location).title(getString(R.string.choosen_location)));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart.
        activity.unregisterReceiver(mReceiver);
    }

    /**
     * Names are added in the order of Settings.countryList, so spinner position i names the same
     * country as countryList entry i.
     */
    private void getCountry() {
        Settings.countryList = Country.listAll(Country.class);
        List<String> str = new ArrayList<>();

        for (Country c : Settings.countryList) {
            str.add(c.getName());
        }

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, str);

        cbCountry.setAdapter(spAdapter);
    }

    /**
     * Reverse-geocodes one coordinate pair, asking for at most one match; returns null when the
     * lookup throws IOException or finds nothing.
     */
    private Address getAddrByCoordinates(double latitude, double longitude) {
        List<Address> addresses = null;

        try {
            addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return addresses != null && addresses.size() > 0 ? addresses.get(0) : null;
    }

    /**
     * Places a starting marker at the GPS position, also stored in Settings, only when tracking is
     * enabled and the host's flagAdd is set; otherwise the map opens with no marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);

        if ( (gpsTracker.getIsGPSTrackingEnabled()) && (((InsertProjectActivity)activity).flagAdd)) {
            Settings.latitude = gpsTracker.getLatitude();
            Settings.longitude = gpsTracker.getLongitude();

            LatLng location = new LatLng(Settings.latitude, Settings.longitude);

            mMap.addMarker(new MarkerOptions().position(location).title(getString(R.string.your_current_location)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clearing first keeps exactly one marker, the tapped point, which becomes the stored
        // location.
        mMap.clear();
        Settings.latitude = latLng.latitude;
        Settings.longitude = latLng.longitude;

        mMap.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.choosen_location)));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                ((InsertProjectActivity)activity).saveProject();
                break;
            case R.id.fabLocation:
                gotoGPlaces();
                break;
        }
    }

    /**
     * Opens the full-screen place autocomplete; if the builder throws, for example because Google
     * Play services is unavailable, the trace is printed and no screen opens.
     */
    private void gotoGPlaces() {

        PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder
        (PlaceAutocomplete.MODE_FULLSCREEN);

        try {
            Intent intent = intentBuilder.build(activity);

            // Start the Intent by requesting a result, identified by a request code.
            startActivityForResult(intent, GPLACE_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check to see which Intent is finished
        if (requestCode == GPLACE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(activity, data);
                // The address is split on commas and read by position. For "Jl. A, Kebayoran,
                // Jakarta, Indonesia", the street field becomes "Jl. A,  Kebayoran", the city
                // "Jakarta" (third from last) and the country "Indonesia" (last, trimmed); an
                // address without a comma becomes the street field as it is.
                String[] pl = place.getAddress().toString().split(",");
                Settings.txtAddress.setText(pl.length > 1 ? pl[0] + ", " + pl[1] : pl[0]);

                Settings.latitude = place.getLatLng().latitude;
                Settings.longitude = place.getLatLng().longitude;

                LatLng location = new LatLng(Settings.latitude, Settings.longitude);

                // The earlier marker is not cleared, so the picked place adds a second marker.
                mMap.addMarker(new MarkerOptions().position(location).title(getString(R.string.your_current_location)));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 17));

                // City and country need at least three comma-separated parts; for "Jakarta,
                // Indonesia" the index pl.length - 3 is -1, the access throws, and the empty catch
                // leaves city and country unchanged.
                try {
                    Settings.txtCity.setText(pl[pl.length - 3]);
                    ArrayAdapter<String> cAdapter = (ArrayAdapter<String>) cbCountry.getAdapter();
                    int position = cAdapter.getPosition(pl[pl.length - 1].trim());
                    cbCountry.setSelection(position);
                } catch (Exception ex) { }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(activity, data);
                Log.e("ERROR", "Status : " + status.getStatusMessage());
            }
        }
    }
}
