/*
 * Collects a project's address, city and country as one step of QuestionActivity's tab sequence,
 * storing them in static Settings fields for later steps. The country spinner is built from all
 * stored Country records, and Settings.countryList is replaced with that list in the same order.
 * Back returns to tab 4, while Next validates the fields and, when all pass, stores them and moves
 * to tab 6.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.project.QuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Activity activity;
    private EditText txtAddress, txtCity;
    private Spinner spnCountry;
    private Button btnBack, btnNext;
    private ScrollView fragment_location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_location, container, false);
        activity = getActivity();

        txtAddress = (EditText) view.findViewById(R.id.txtAddress);
        txtCity = (EditText) view.findViewById(R.id.txtCity);
        spnCountry = (Spinner) view.findViewById(R.id.spnCountry);

        fragment_location = (ScrollView) view.findViewById(R.id.fragment_location);

        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        getCountry();

        return view;
    }

    private void getCountry() {
        // Replaces the shared Settings.countryList, which ImageFragment also reloads and indexes.
        // Spinner position i maps to countryList.get(i).
        Settings.countryList = Country.listAll(Country.class);
        List<String> str = new ArrayList<>();

        for (Country c : Settings.countryList) str.add(c.getName());

        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, str);
        spnCountry.setAdapter(spAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back only switches the tab; nothing typed on this page is saved.
            case R.id.btnBack:
                ((QuestionActivity)activity).setSeletedTab(4);

                break;
            case R.id.btnNext:
                saveAddress();
                break;
            default:
                break;
        }
    }

    private void saveAddress() {
        String address = txtAddress.getText().toString();
        String city = txtCity.getText().toString();
        // Spinner returns -1 when it has no selection, such as when the list is empty.
        int index = spnCountry.getSelectedItemPosition();
        // This stores the country name, not its code; ImageFragment looks up the country by this
        // name and later sends a code. With no country in the list, none is chosen.
        String country = index < 0 ? "" : Settings.countryList.get(index).getName();

        // Checked in order, and the first empty field shows a Snackbar on the scroll view.
        // Settings is written only when all three fields pass.
        if (address.equalsIgnoreCase(""))
            Snackbar.make(fragment_location, "Please fill the address of project first.", Snackbar.LENGTH_LONG).show();
        else if (city.equalsIgnoreCase(""))
            Snackbar.make(fragment_location, "Please fill the city of project first.", Snackbar.LENGTH_LONG).show();
        else if (country.equalsIgnoreCase(""))
            Snackbar.make(fragment_location, "Please fill the country of project first.", Snackbar.LENGTH_LONG).show();
        else {
            // ImageFragment's loadData later reads these values to prefill its address, city and
            // country fields.
            Settings.address = address;
            Settings.city = city;
            Settings.country = country;

            ((QuestionActivity)activity).setSeletedTab(6);
        }
    }
}
