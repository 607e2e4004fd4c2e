/*
 * Lists contracts in a RecyclerView, one card per ContractObject showing its name, project,
 * start-to-end date range and status. The adapter keeps the caller's list by reference, so
 * addObject and removeObject change that list and notify the view. setmDataset swaps the list
 * without any notification. A row tap goes to the per-instance item listener, while the edit and
 * remove callbacks and the activity sit in static fields shared by all instances.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.ContractObject;
import consumer.app.com.interlude.classes.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.DataObjectHolder> {
    private Context mContext;
    private List<ContractObject> mDataset;
    /**
     * Static, so each constructor call overwrites it for every ContractAdapter.
     */
    private static Activity activity;
    /**
     * The edit and remove listeners are static, so their instance setters below change the same
     * value for every adapter.
     */
    private static Callable onEditClickListener;
    private static Callable onRemoveClickListener;
    /**
     * Per-instance listener that DataObjectHolder calls on every row tap; it must be set before
     * the first tap or onClick throws NullPointerException.
     */
    private MyClickListener onItemClickListener;

    public ContractAdapter(Activity activ, ArrayList<ContractObject> orderObjectList){
        super();
        activity = activ;
        setmDataset(orderObjectList);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_contract_item, parent, false);
        return new DataObjectHolder(view);
    }

    /**
     * Marks binding as needing API level 16 or higher for lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.tvContractNo.setText(mDataset.get(position).getContractNm());
        holder.tvProject.setText(mDataset.get(position).getProjectNm());
        // Start and end dates go through the same "dd MMM yyyy" pattern and are joined by " s/d ",
        // so the range reads as start then end in one line.
        holder.tvContractDate.setText(Utility.formatTanggal(mDataset.get(position).getStartDt(), "dd MMM yyyy")
                                      +" s/d "
                                      +Utility.formatTanggal(mDataset.get(position).getEndDt(), "dd MMM yyyy"));
        holder.tvStatus.setText(mDataset.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return getmDataset().size();
    }

    public ContractObject getItem(int index){
        return mDataset.get(index);
    }

    /**
     * The index must lie between 0 and the size; the list is the caller's own, so the caller sees
     * the insert as well.
     */
    public void addObject(int index, ContractObject orderObject){
        getmDataset().add(index, orderObject);
        notifyItemInserted(index);
    }

    public void removeObject(int index){
        getmDataset().remove(index);
        notifyItemRemoved(index);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<ContractObject> getmDataset() {
        return mDataset;
    }

    /**
     * Replaces the list without notifying the RecyclerView; notifyDataSetChanged is needed
     * afterwards for the rows to show the new list.
     */
    public void setmDataset(List<ContractObject> mDataset) {
        this.mDataset = mDataset;
    }

    public Callable getOnEditClickListener() {
        return onEditClickListener;
    }

    public void setOnEditClickListener(Callable onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public Callable getOnRemoveClickListener() {
        return onRemoveClickListener;
    }

    public void setOnRemoveClickListener(Callable onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    public MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A non-static inner class, so onClick can reach this adapter instance's onItemClickListener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private View v;
        private TextView tvContractNo;
        private TextView tvContractDate;
        private TextView tvProject;
        private TextView tvStatus;

        public DataObjectHolder(View itemView) {
            super(itemView);
            v = itemView;
            tvContractNo = (TextView) itemView.findViewById(R.id.tvContractNo);
            tvContractDate = (TextView) itemView.findViewById(R.id.tvContractDate);
            tvProject = (TextView)itemView.findViewById(R.id.tvProject);
            tvStatus = (TextView)itemView.findViewById(R.id.tvStatus);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The switch has only a default branch, so every tap on the row reports longClick true
            // with the current adapter position.
            switch (view.getId()) {
                default:
                    onItemClickListener.onItemClick(getAdapterPosition(), view, true);
            }

        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, boolean longClick);
    }
}
