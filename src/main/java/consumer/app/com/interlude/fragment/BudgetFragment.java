/*
 * Budget step of the QuestionActivity wizard. It lists seven fixed price ranges. A tap stores the
 * chosen range in Settings.minBudget and Settings.maxBudget and moves to tab 8, while Back returns
 * to tab 6.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.BudgetViewAdapter;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.models.Budget;
import consumer.app.com.interlude.project.QuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class BudgetFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Activity activity;
    private View view;
    private ListView lView;
    private BudgetViewAdapter lAdapter;
    /**
     * Kept as a field because onItemClick looks up the tapped row by position, and the adapter is
     * built from this same list.
     */
    private List<Budget> budgetList;
    private Button btnBack;
    private LinearLayout fragment_budget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_budget, container, false);
        activity = getActivity();

        fragment_budget = (LinearLayout) view.findViewById(R.id.budget_fragment);
        lView = (ListView) view.findViewById(R.id.lView);

        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        lView.setOnItemClickListener(this);


        loadBudget();
        return view;
    }

    private void loadBudget() {
        // The ranges are contiguous, each maximum being the next minimum, and run from 1,000,000
        // up to 1,000,000,000,000.
        budgetList = new ArrayList<>();

        Budget data1 = new Budget(1000000,50000000);
        budgetList.add(data1);
        Budget data2 = new Budget(50000000,250000000);
        budgetList.add(data2);
        Budget data3 = new Budget(250000000,1000000000);
        budgetList.add(data3);
        // Bounds above int's 2147483647 limit are written as double literals, since 5000000000 is
        // not a valid int literal; 1000000000 still fits and stays an int.
        Budget data4 = new Budget(1000000000,5000000000.00);
        budgetList.add(data4);
        Budget data5 = new Budget(5000000000.00,25000000000.00);
        budgetList.add(data5);
        Budget data6 = new Budget(25000000000.00,500000000000.00);
        budgetList.add(data6);
        Budget data7 = new Budget(500000000000.00,1000000000000.00);
        budgetList.add(data7);

        lAdapter = new BudgetViewAdapter(activity, budgetList);
        lView.setAdapter(lAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                ((QuestionActivity) activity).setSeletedTab(6);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both bounds come from the same row; for example, position 2 stores 250000000 and
        // 1000000000.
        Settings.minBudget = budgetList.get(position).getMinBudget();
        Settings.maxBudget = budgetList.get(position).getMaxBudget();
        ((QuestionActivity) activity).setSeletedTab(8);
    }
}
