/*
 * Supplies list rows for Budget ranges, each row showing its minimum and maximum formatted with
 * thousands grouping and prefixed with Rp, as in "Rp min - Rp max".
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Budget;

import java.util.List;

public class BudgetViewAdapter extends ArrayAdapter<Budget> {
    private List<Budget> budgetList;
    private Context context;
    public BudgetViewAdapter(Context ctx, List<Budget> groupList) {
        // getView below inflates a different layout, so this one only affects views the superclass
        // still builds itself, such as drop-down rows.
        super(ctx, R.layout.group_view_row, groupList);
        this.context = ctx;
        this.budgetList = groupList;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call without reusing convertView; its text is read from
        // budgetList, the same list handed to the superclass.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.budget_view_row, parent, false);

        TextView txtBudget = (TextView) v.findViewById(R.id.txtBudget);
        txtBudget.setText("Rp " + Utility.formatThousand(budgetList.get(position).getMinBudget()) + " - Rp " + Utility.formatThousand(budgetList.get(position).getMaxBudget()));

        return v;
    }
}
