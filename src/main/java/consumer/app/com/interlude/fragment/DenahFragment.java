/*
 * One step of the QuestionActivity tab flow: a yes/no radio group plus Back and Next buttons. The
 * host must be a QuestionActivity, because every navigation casts to it. Next stores the answer in
 * the shared Settings.hasBlue flag and moves to tab 4. Back chooses the earlier tab from
 * Settings.categoryCode.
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

public class DenahFragment extends Fragment implements View.OnClickListener {

    private View view = null;
    private Activity activity = null;
    private RadioGroup rdgBlue = null;
    private Button btnBack = null, btnNext = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_denah, container, false);
        activity = getActivity();

        rdgBlue = (RadioGroup) view.findViewById(R.id.rdgBlue);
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
                saveDenah();
                break;
            case R.id.btnBack:
                // Back depends on the category: "RNV" goes to tab 1, "FIX" to tab 2, and any other
                // code to tab 0. Settings.categoryCode must be non-null here, or equals throws.
                if (Settings.categoryCode.equals("RNV"))
                    ((QuestionActivity)activity).setSeletedTab(1);
                else if (Settings.categoryCode.equals("FIX"))
                    ((QuestionActivity)activity).setSeletedTab(2);
                else
                    ((QuestionActivity)activity).setSeletedTab(0);
                break;
            default:
                break;
        }
    }

    private void saveDenah() {
        // If neither radio button is checked, Settings.hasBlue keeps whatever value it had before,
        // and the flow still moves on to tab 4.
        if (rdgBlue.getCheckedRadioButtonId() == R.id.rdbYes)
            Settings.hasBlue = true;
        else if (rdgBlue.getCheckedRadioButtonId() == R.id.rdbNo)
            Settings.hasBlue = false;

        ((QuestionActivity)activity).setSeletedTab(4);
    }
}
