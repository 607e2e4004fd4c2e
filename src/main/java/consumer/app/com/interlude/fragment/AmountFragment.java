/*
 * First step of the withdrawal flow. It reads a whole-number amount, stores it in Settings.amount
 * and moves the hosting WithdrawActivity to tab 1. If the field is empty or not a number, it shows
 * a Snackbar instead.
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
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.withdraw.WithdrawActivity;

public class AmountFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private View view;
    private FrameLayout amountFragment;
    private EditText txtAmount;
    private Button btnNext ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_amount, container, false);
        // Kept for the cast in moveToNext, which requires the host to be a WithdrawActivity.
        activity = getActivity();

        amountFragment = (FrameLayout) view.findViewById(R.id.amountFragment);
        txtAmount = (EditText) view.findViewById(R.id.txtAmount);

        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                moveToNext();
                break;
        }
    }

    private void moveToNext() {
        String amt = txtAmount.getText().toString();
        // Reset first, so a rejected entry leaves 0 rather than an earlier amount. For example,
        // "1.5" or "12abc" fail parseLong and end with amount 0 and the number error.
        Settings.amount = 0;

        if(!amt.equals("")){
            try {
                Settings.amount = Long.parseLong(txtAmount.getText().toString());
                ((WithdrawActivity) activity).setSeletedTab(1);
            } catch (Exception e) {
                Snackbar.make(amountFragment, "Withdrawal amount must be number.", Snackbar.LENGTH_LONG).show();
            }
        }else{
            Snackbar.make(amountFragment, "Please fill the withdrawal amount first.", Snackbar.LENGTH_LONG).show();
        }

    }
}
