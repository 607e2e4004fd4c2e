/*
 * Runs one step of the QuestionActivity wizard: it inflates the material layout and sends both
 * buttons to onClick. Next writes the supplier choice into static Settings, which outlives this
 * fragment, and then switches tabs. Back changes tabs without touching Settings.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.project.QuestionActivity;

/**
 * Wizard step that records who supplies the materials in Settings.whoSupply ("I" or "M"), then
 * moves QuestionActivity to the budget tab.
 */
public class MaterialFragment extends Fragment implements View.OnClickListener {

    private View view = null;
    /**
     * Cached host Activity, cast to QuestionActivity on each click, so this fragment works only
     * inside that activity; any other host throws ClassCastException.
     */
    private Activity activity = null;
    private RadioGroup rdgMaterial = null;
    private Button btnBack = null, btnNext = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material, container, false);
        activity = getActivity();

        rdgMaterial = (RadioGroup) view.findViewById(R.id.rdgMaterial);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnNext:
                saveMaterial();
                break;
            // Back jumps to tab 5 and leaves Settings.whoSupply as it was.
            case R.id.btnBack:
                ((QuestionActivity)activity).setSeletedTab(5);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the choice first, then jumps to tab 7, so the value is already set when the next step
     * is shown.
     */
    private void saveMaterial() {
        // With no button checked the id is -1, which fails this test, so an unanswered question is
        // saved as SUPPLY_MYSELF.
        if (rdgMaterial.getCheckedRadioButtonId() == R.id.rdbInterlude)
            Settings.whoSupply = Settings.SUPPLY_INTERLUDE;
        else
            Settings.whoSupply = Settings.SUPPLY_MYSELF;

        ((QuestionActivity)activity).setSeletedTab(7);
    }
}
