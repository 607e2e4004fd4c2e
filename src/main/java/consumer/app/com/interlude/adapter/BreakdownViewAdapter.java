/*
 * Shows a list of Breakdown entries in a RecyclerView, one row per entry with its project name and
 * a cost figure. The adapter works on the very list passed to its constructor, so addObject and
 * removeObject change that list and then tell the RecyclerView which single position changed. The
 * click listener sits in a static field and is shared by every instance, while the row holder
 * registers itself for clicks but does nothing in its onClick.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Breakdown;

import java.util.List;

public class BreakdownViewAdapter extends RecyclerView.Adapter<BreakdownViewAdapter.DataObjectHolder> {
    private List<Breakdown> mDataset;
    private Context context;
    /**
     * Static, so setting it through any instance or the class replaces it for all adapters of this
     * type.
     */
    private static MyClickListener onItemClickListener;

    public interface MyClickListener {
        void onItemClick(View v, int position, boolean isLong);
    }

    public static MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public static void setOnItemClickListener(MyClickListener onItemClickListener) {
        BreakdownViewAdapter.onItemClickListener = onItemClickListener;
    }

    public BreakdownViewAdapter(Context cont, List<Breakdown> breakdownList) {
        context = cont;
        mDataset = breakdownList;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView lblTitle;
        public TextView lblCost;
        public DataObjectHolder(View itemView) {
            super(itemView);
            lblTitle= (TextView) itemView.findViewById(R.id.lblTitle);
            lblCost= (TextView) itemView.findViewById(R.id.lblCost);
            // Each row takes its own clicks, but the switch below only has an empty default
            // branch.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                default:
                    break;
            }
        }
    }
    /**
     * index must lie between 0 and the current size or List.add throws; notifying just that
     * position lets the RecyclerView animate the one new row instead of rebinding all of them.
     */
    public void addObject(int index, Breakdown object) {
        this.mDataset.add(index,object);
        this.notifyItemInserted(index);
    }
    public void removeObject(int index) {
        this.mDataset.remove(index);
        this.notifyItemRemoved(index);
    }
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.breakdown_view_row, parent, false);
        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        holder.lblTitle.setText(mDataset.get(position).getProjectNm());
        // The shown cost is the stored cost times Settings.COMMISION_RATE, rounded up to a whole
        // number before formatting; e.g. a cost of 1000.2 with a rate of 1 becomes 1001.
        holder.lblCost.setText(Utility.formatThousand(Math.ceil(mDataset.get(position).getCost() * Settings.COMMISION_RATE)));
    }
    @Override
    public int getItemCount() {
        return this.mDataset.size();
    }
}
