/*
 * Lot-dimension step of the QuestionActivity wizard. Back returns to tab 3. Next stores the
 * length, width and unit in Settings and moves on to tab 5.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.project.QuestionActivity;

public class AreaFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private View view;
    private EditText txtLongLot, txtWidthLot;
    private Spinner spnSatuanDimenLot;
    private LinearLayout fragment_are;
    private Button btnBack, btnNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_area, container, false);

        // Held for the casts in onClick and saveArea, so the host must be a QuestionActivity.
        activity = getActivity();

        fragment_are = (LinearLayout) view.findViewById(R.id.fragment_are);
        txtLongLot = (EditText) view.findViewById(R.id.txtLongLot);
        txtWidthLot = (EditText) view.findViewById(R.id.txtWidthLot);
        spnSatuanDimenLot = (Spinner) view.findViewById(R.id.spnSatuanDimenLot);

        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                ((QuestionActivity) activity).setSeletedTab(3);
                break;
            case R.id.btnNext:
                saveArea();
                break;
        }
    }

    private void saveArea() {

        // Both fields must be non-empty to move on. A single space passes this check, because the
        // text is not trimmed.
        if(!txtLongLot.getText().toString().equals("") && !txtWidthLot.getText().toString().equals("")){
            try{
                // A value that does not parse, e.g. "abc", is stored as 0 instead of blocking the
                // step, so Next always moves on once both fields hold some text.
                Settings.pLong = Double.parseDouble(txtLongLot.getText().toString());
            }catch(Exception ex){
                Settings.pLong = 0;
            }

            try{
                Settings.pWidth = Double.parseDouble(txtWidthLot.getText().toString());
            }catch(Exception ex){
                Settings.pWidth = 0;
            }

            // Stores the display text of the selected unit. The spinner needs a selected item
            // here, because getSelectedItem returns null when it has none.
            Settings.pSatuan = spnSatuanDimenLot.getSelectedItem().toString();
            ((QuestionActivity) activity).setSeletedTab(5);
        }else{
            Snackbar.make(fragment_are, "Please fill the dimension correctly.", Snackbar.LENGTH_LONG).show();
        }
    }
}
