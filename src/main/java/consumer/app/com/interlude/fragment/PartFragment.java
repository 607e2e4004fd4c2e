/*
 * One step of a tabbed question flow hosted by QuestionActivity, where the user ticks which parts
 * to renovate. Next writes the choice as text into the static Settings.part and then switches
 * tabs, and Back returns to tab 0. The activity is cast to QuestionActivity, so the fragment only
 * works inside that host.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.project.QuestionActivity;

public class PartFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Activity activity;
    private Button btnBack, btnNext;
    private CheckBox chkAllPart, chkKitchen, chkBedroom, chkLivingroom, chkGarage, chkOthers, chkBathroom;
    private LinearLayout fragment_prt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_part, container, false);

        activity = getActivity();

        fragment_prt = (LinearLayout)view.findViewById(R.id.fragment_prt);
        chkAllPart = (CheckBox)view.findViewById(R.id.chkAllPart);
        chkKitchen = (CheckBox)view.findViewById(R.id.chkKitchen);
        chkBedroom = (CheckBox)view.findViewById(R.id.chkBedroom);
        chkLivingroom = (CheckBox)view.findViewById(R.id.chkLivingroom);
        chkGarage = (CheckBox)view.findViewById(R.id.chkGarage);
        chkOthers = (CheckBox)view.findViewById(R.id.chkOthers);
        chkBathroom = (CheckBox)view.findViewById(R.id.chkBathroom);
        btnBack = (Button)view.findViewById(R.id.btnBack);
        btnNext = (Button)view.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back switches to tab 0 without saving the current ticks.
            case R.id.btnBack:
                ((QuestionActivity)activity).setSeletedTab(0);
                break;
            case R.id.btnNext:
                savePart();
                break;
        }
    }

    /**
     * If the all-parts box is ticked, its label alone becomes the selection and the other boxes
     * are ignored. Otherwise the labels of the ticked boxes are joined in a fixed order: kitchen,
     * bedroom, living room, garage, others, bathroom. Each label is followed by ", ", so ticking
     * kitchen and garage gives "<kitchen>, <garage>, " with the trailing separator kept.
     */
    private void savePart(){
        if (chkAllPart.isChecked()){
            Settings.part = chkAllPart.getText().toString();
        } else{
            // Reset first so that a selection from an earlier Next press is not appended to.
            Settings.part = "";

            if (chkKitchen.isChecked())
                Settings.part += chkKitchen.getText().toString() + ", ";

            if (chkBedroom.isChecked())
                Settings.part += chkBedroom.getText().toString() + ", ";

            if (chkLivingroom.isChecked())
                Settings.part += chkLivingroom.getText().toString() + ", ";

            if (chkGarage.isChecked())
                Settings.part += chkGarage.getText().toString() + ", ";

            if (chkOthers.isChecked())
                Settings.part += chkOthers.getText().toString() + ", ";

            if (chkBathroom.isChecked())
                Settings.part += chkBathroom.getText().toString() + ", ";
        }

        // An empty result means nothing was ticked, so a snackbar is shown and the tab stays put.
        // When something was ticked, a categoryCode of "RNV" goes to tab 2, and any other code
        // goes straight to tab 3.
        if (Settings.part.equals("")){
            Snackbar.make(fragment_prt, "Please choose the part to be renovated first.", Snackbar.LENGTH_LONG).show();
        }
        else{
            //jump to the next tab
            if (Settings.categoryCode.equals("RNV"))
                ((QuestionActivity)activity).setSeletedTab(2);
            else
                ((QuestionActivity)activity).setSeletedTab(3);
        }
    }
}
