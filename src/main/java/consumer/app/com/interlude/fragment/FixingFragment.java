/*
 * Collects the services the user wants from six check boxes inside the QuestionActivity tab flow
 * and stores them as one string in the shared Settings.service. Next rebuilds that string and
 * moves to tab 3 only if at least one box is checked; otherwise it shows a Snackbar. Back returns
 * to tab 0. The host must be a QuestionActivity, since both buttons cast to it.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class FixingFragment extends Fragment implements View.OnClickListener {

    private Activity activity = null;
    private View view = null;
    private CheckBox chkWallPaint = null, chkWallpaper = null, chkCeramics = null, chkRoofFix = null, chkDoorFix = null, chkGroundFix = null;
    private Button btnBack = null, btnNext = null;
    private LinearLayout fragment_fix = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fixing, container, false);
        activity = getActivity();

        fragment_fix = (LinearLayout) view.findViewById(R.id.fragment_fix);
        chkWallPaint = (CheckBox) view.findViewById(R.id.chkWallPaint);
        chkWallpaper = (CheckBox) view.findViewById(R.id.chkWallpaper);
        chkCeramics = (CheckBox) view.findViewById(R.id.chkCeramics);
        chkRoofFix = (CheckBox) view.findViewById(R.id.chkRoofFix);
        chkDoorFix = (CheckBox) view.findViewById(R.id.chkDoorFix);
        chkGroundFix = (CheckBox) view.findViewById(R.id.chkGroundFix);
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
                saveFixing();
                break;
            case R.id.btnBack:
                ((QuestionActivity)activity).setSeletedTab(0);
                break;
            default:
                break;
        }
    }

    private void saveFixing() {
        // Resetting first means each Next press reflects only the current check boxes, never
        // labels kept from earlier presses.
        Settings.service = "";
        if (chkWallPaint.isChecked())
        {
            // Each checked box adds its own label plus a trailing ", ", so a non-empty result
            // always ends with that separator. For example, boxes labelled "A" and "B" give "A, B,
            // ".
            Settings.service += chkWallPaint.getText().toString() + ", ";
        }
        if (chkWallpaper.isChecked())
        {
            Settings.service += chkWallpaper.getText().toString() + ", ";
        }
        if (chkCeramics.isChecked())
        {
            Settings.service += chkCeramics.getText().toString() + ", ";
        }
        if (chkRoofFix.isChecked())
        {
            Settings.service += chkRoofFix.getText().toString() + ", ";
        }
        if (chkDoorFix.isChecked())
        {
            Settings.service += chkDoorFix.getText().toString() + ", ";
        }
        if (chkGroundFix.isChecked())
        {
            Settings.service += chkGroundFix.getText().toString() + ", ";
        }

        // An empty string means no box was checked. The Snackbar is shown instead of advancing,
        // and Settings.service stays empty.
        if (Settings.service.equals(""))
            Snackbar.make(fragment_fix, "Please choose the service that you want.", Snackbar.LENGTH_LONG).show();
        else
            ((QuestionActivity)activity).setSeletedTab(3);
    }
}
