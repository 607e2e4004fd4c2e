/*
 * Binds a list of ListObject items to task_view_row rows in a RecyclerView, showing each item's
 * title and description and, when the list is the owner's, a completion percentage with a progress
 * bar. The adapter keeps the caller's list by reference. addObject and removeObject edit that list
 * and then notify the RecyclerView of the one changed position, so only that row animates. A tap
 * on a row goes from DataObjectHolder to the static item listener, along with the holder's
 * position at the time of the tap.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.ListObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Adapter for task rows. All three click callbacks are static, so every instance shares them and
 * the most recently set value wins for all.
 */
public class TaskViewAdapter extends RecyclerView.Adapter<TaskViewAdapter.DataObjectHolder> {
    private Activity activity;
    /**
     * The caller's list is stored as given, so its changes and this adapter's edits are the same
     * list; indexes passed to addObject, removeObject and getItem must be within ArrayList bounds
     * or they throw.
     */
    private ArrayList<ListObject> mDataset;
    private boolean detail = false;
    /**
     * When false, onBindViewHolder does not touch the percentage, progress bar or progress row, so
     * they keep whatever the layout or a previous binding set.
     */
    private boolean isMine = false;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;

    public static MyClickListener getOnItemClickListener() {
        return OnItemClickListener;
    }

    public static void setOnItemClickListener(MyClickListener l) {
        OnItemClickListener = l;
    }

    private static MyClickListener OnItemClickListener;

    /**
     * DataObjectHolder always passes true for checked, so receivers get no other value from this
     * class.
     */
    public interface MyClickListener {
        void onItemClick(int index, View v, boolean checked);
    }

    public static Callable getOnEditClickListener() {
        return onEditClickListener;
    }

    public static void setOnEditClickListener(Callable l) {
        onEditClickListener = l;
    }

    private static Callable onEditClickListener;
    public static Callable getOnRemoveClickListener() {
        return onRemoveClickListener;
    }

    public static void setOnRemoveClickListener(Callable l) {
        onRemoveClickListener = l;
    }

    private static Callable onRemoveClickListener;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView lblTitle;
        private TextView lblNotes;
        private TextView lblFinish;
        private TextView txtTotalCost;
        private TextView lblPercentage;
        private ProgressBar progTask;
        private LinearLayout llProgress;
        private View v;
        private int index;
        /**
         * Set on every bind, because holders are recycled and a holder's id must follow the item
         * now shown in it.
         */
        private String id;

        public DataObjectHolder(View itemView) {
            super(itemView);

            v = itemView;

            lblTitle = (TextView) itemView.findViewById(R.id.lblPhaseTitle);
            lblNotes = (TextView) itemView.findViewById(R.id.lblPhaseDesc);
            lblFinish = (TextView) itemView.findViewById(R.id.lblPhaseFinish);
            txtTotalCost = (TextView) itemView.findViewById(R.id.txtTotalCost);
            lblPercentage = (TextView) itemView.findViewById(R.id.lblPercentage);
            progTask = (ProgressBar) itemView.findViewById(R.id.progTask);
            llProgress = (LinearLayout) itemView.findViewById(R.id.llProgress);

                // The whole row is the click target, and this holder handles the tap.
                itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so it stays right after rows shift, but it
            // is RecyclerView.NO_POSITION (-1) while a removal is still pending layout; the static
            // listener must be set before any tap, since its result is called without a check.
            getOnItemClickListener().onItemClick(getAdapterPosition(), v, true);
        }
    }

    public TaskViewAdapter(Activity activity, ArrayList<ListObject> myDataset, boolean isMine) {
        this.activity = activity;
        mDataset = myDataset;
        this.detail = detail;
        this.isMine = isMine;
    }

    @Override
    public TaskViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_view_row, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.lblTitle.setText(mDataset.get(position).getTitle());
        holder.lblNotes.setText(mDataset.get(position).getDescription());
        holder.id = mDataset.get(position).getId();
        if (this.isMine) {
            // The match ignores case, so "finish" or "FINISH" counts as done and gives 100%, while
            // any other value gives 0.0% with the progress row hidden; getFinish must not return
            // null here.
            if (mDataset.get(position).getFinish().equalsIgnoreCase("Finish")){
                holder.lblPercentage.setText(" 100%");
                holder.progTask.setProgress(100);
                // Both branches set text, progress and visibility, so a recycled holder never
                // keeps the previous row's progress state.
                holder.llProgress.setVisibility(View.VISIBLE);
            } else {
                holder.lblPercentage.setText(" 0.0%");
                holder.progTask.setProgress(0);
                holder.llProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void addObject(int index, ListObject dataObj) {
        mDataset.add(index, dataObj);
        // Notifying only the inserted index shifts later rows down by one without rebinding the
        // whole list.
        notifyItemInserted(index);
    }

    public void removeObject(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    public ListObject getItem(int index) {
        return mDataset.get(index);
    }
}
