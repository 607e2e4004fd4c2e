/*
 * Lets the user pick a property kind from a group of radio buttons inside a question flow hosted
 * by QuestionActivity. On Next, the label of the checked button is copied into the shared
 * Settings.property. The host is then told which tab to show, chosen from Settings.categoryCode.
 * Back hands control to the activity's own back handling. The host is cast to QuestionActivity in
 * several places, so any other host activity throws ClassCastException.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.project.QuestionActivity;

public class PropertyFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private View view;

    private LinearLayout fragment_prop;
    /**
     * The fourteen buttons are checked in this declaration order in saveProperty.
     */
    private RadioButton rdbHome, rdbBuilding, rdbHospital, rdbSportHall, rdbWarehouse,
            rdbMall, rdbSchool, rdbShop, rdbHotel, rdbCafe, rdbOffice, rdbGym, rdbFactory, rdbApartment;
    private Button btnNext, btnBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_property, container, false);
        activity = getActivity();

        fragment_prop = (LinearLayout)view.findViewById(R.id.fragment_prop);
        rdbHome = (RadioButton)view.findViewById(R.id.rdbHome);
        rdbBuilding = (RadioButton)view.findViewById(R.id.rdbBuilding);
        rdbHospital = (RadioButton)view.findViewById(R.id.rdbHospital);
        rdbSportHall = (RadioButton)view.findViewById(R.id.rdbSportHall);
        rdbWarehouse = (RadioButton)view.findViewById(R.id.rdbWarehouse);
        rdbMall = (RadioButton)view.findViewById(R.id.rdbMall);
        rdbSchool = (RadioButton)view.findViewById(R.id.rdbSchool);
        rdbShop = (RadioButton)view.findViewById(R.id.rdbShop);
        rdbHotel = (RadioButton)view.findViewById(R.id.rdbHotel);
        rdbCafe = (RadioButton)view.findViewById(R.id.rdbCafe);
        rdbOffice = (RadioButton)view.findViewById(R.id.rdbOffice);
        rdbGym = (RadioButton)view.findViewById(R.id.rdbGym);
        rdbFactory = (RadioButton)view.findViewById(R.id.rdbFactory);
        rdbApartment = (RadioButton)view.findViewById(R.id.rdbApartment);
        btnBack = (Button)view.findViewById(R.id.btnBack);
        btnNext = (Button)view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ((QuestionActivity)activity).setProgQuest(10);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnBack :
                activity.onBackPressed();
                break;
            case R.id.btnNext :
                saveProperty();
                break;
        }
    }

    private void saveProperty() {
        // The first checked button in the chain wins. If none is checked, Settings.property keeps
        // whatever value it already held, for example a choice made on an earlier pass through the
        // flow.
        if (rdbHome.isChecked()) Settings.property = rdbHome.getText().toString();
        else if (rdbBuilding.isChecked()) Settings.property = rdbBuilding.getText().toString();
        else if (rdbHospital.isChecked()) Settings.property = rdbHospital.getText().toString();
        else if (rdbSportHall.isChecked()) Settings.property = rdbSportHall.getText().toString();
        else if (rdbWarehouse.isChecked()) Settings.property = rdbWarehouse.getText().toString();
        else if (rdbMall.isChecked()) Settings.property = rdbMall.getText().toString();
        else if (rdbSchool.isChecked()) Settings.property = rdbSchool.getText().toString();
        else if (rdbShop.isChecked()) Settings.property = rdbShop.getText().toString();
        else if (rdbHotel.isChecked()) Settings.property = rdbHotel.getText().toString();
        else if (rdbCafe.isChecked()) Settings.property = rdbCafe.getText().toString();
        else if (rdbOffice.isChecked()) Settings.property = rdbOffice.getText().toString();
        else if (rdbGym.isChecked()) Settings.property = rdbGym.getText().toString();
        else if (rdbFactory.isChecked()) Settings.property = rdbFactory.getText().toString();
        else if (rdbApartment.isChecked()) Settings.property = rdbApartment.getText().toString();
        // Only an empty stored label blocks moving on. The Snackbar is anchored to the fragment's
        // root layout.
        if (Settings.property.equals("")) {
            Snackbar.make(fragment_prop,"Please choose the property first.", Snackbar.LENGTH_LONG).show();
        } else {
            // Example: categoryCode "FIX" or "RNV" selects tab 1, while any other code, such as
            // "NEW", selects tab 3.
            if (Settings.categoryCode.equals("RNV") || Settings.categoryCode.equals("FIX")) {
                ((QuestionActivity) activity).setSeletedTab(1);
            } else {
                ((QuestionActivity) activity).setSeletedTab(3);
            }
        }
    }
}
