/*
 * Shows a list of PlistObject rows in a RecyclerView, picking one of two row layouts with the
 * detail flag and showing a progress block only when isMine is set. Row clicks go through a
 * listener kept in a static field, so one listener serves every instance, and each holder reaches
 * it through the static getter when tapped. The adapter keeps the caller's list itself, and
 * addObject and removeObject change that list and notify the view at the same index so rows and
 * data stay in step.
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
import consumer.app.com.interlude.classes.PlistObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PlistViewAdapter extends RecyclerView.Adapter<PlistViewAdapter.DataObjectHolder> {

    /**
     * Static, so the listener set last serves every PlistViewAdapter instance at once and is not
     * tied to any one adapter's lifetime.
     */
    private static MyClickListener OnItemClickListener;

    /**
     * Shared by all instances in the same way as the item listener, through the static accessors
     * below.
     */
    private static Callable onEditClickListener;
    private static Callable onRemoveClickListener;

    /**
     * Fixed at construction: detail picks the row layout in onCreateViewHolder, and isMine decides
     * in onBindViewHolder whether the percentage and progress bar are shown.
     */
    private boolean detail = false;
    private boolean isMine = false;
    private Activity activity;

    public interface MyClickListener {
        public void onItemClick(int position, View v, boolean isClick);
    }

    /**
     * Only set through setmContext; the constructor leaves it null.
     */
    private Context mContext;
    /**
     * The caller's own list rather than a copy, so edits made through addObject or removeObject
     * are seen by the caller too.
     */
    private ArrayList<PlistObject> mDataset;

    public PlistViewAdapter(Activity act, ArrayList<PlistObject> myDataset, boolean isdetail, boolean isMy) {
        activity = act;
        mDataset = myDataset;
        detail = isdetail;
        isMine = isMy;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView lblTitle, lblFinish, lblNotes;
        private TextView txtTotalCost, lblPercentage;
        private ProgressBar progPhase;
        private LinearLayout llProgress;

        private View v;
        /**
         * Copied from the bound item in onBindViewHolder and overwritten on each bind, since
         * holders are recycled across positions.
         */
        private int index;
        private String id;

        public DataObjectHolder(View itemView) {
            super(itemView);

            v = itemView;

            lblTitle = (TextView) itemView.findViewById(R.id.lblPhaseTitle);
            lblNotes = (TextView) itemView.findViewById(R.id.lblPhaseDesc);
            lblFinish = (TextView) itemView.findViewById(R.id.lblPhaseFinish);
            txtTotalCost = (TextView) itemView.findViewById(R.id.txtTotalCost);
            lblPercentage = (TextView) itemView.findViewById(R.id.lblPercentage);
            progPhase = (ProgressBar) itemView.findViewById(R.id.progPhase);
            llProgress = (LinearLayout) itemView.findViewById(R.id.llProgress);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can differ from the bound
            // one after inserts or removals; isClick is always true from this path.
            PlistViewAdapter.getOnItemClickListener().onItemClick(getAdapterPosition(), v, true);
        }

    }

    public static MyClickListener getOnItemClickListener() {
        return OnItemClickListener;
    }

    public static void setOnItemClickListener(MyClickListener onClickListener) {
        PlistViewAdapter.OnItemClickListener = onClickListener;
    }

    public static Callable getOnEditClickListener() {
        return onEditClickListener;
    }

    public static void setOnEditClickListener(Callable onEditClickListener) {
        PlistViewAdapter.onEditClickListener = onEditClickListener;
    }

    public static Callable getOnRemoveClickListener() {
        return onRemoveClickListener;
    }

    public static void setOnRemoveClickListener(Callable onRemoveClickListener) {
        PlistViewAdapter.onRemoveClickListener = onRemoveClickListener;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both layouts feed the same holder and the same bind code, so each needs the title, notes,
     * percentage, progress bar and progress block ids that onBindViewHolder uses.
     */
    @Override
    public PlistViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (detail == false) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.plist_view_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.phase_view_row, parent, false);
        }

        return new DataObjectHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        holder.lblTitle.setText(mDataset.get(position).getPhaseNm());
        holder.lblNotes.setText(mDataset.get(position).getNotes());

        // The percentage is shown as text with a leading space and a percent sign, and parsed then
        // truncated for the bar: "42.7" gives " 42.7%" and progress 42. Visibility is set in both
        // branches so a recycled holder never keeps the other state.
        if (isMine) {
            holder.lblPercentage.setText(" " + mDataset.get(position).getPercentage() + "%");
            holder.progPhase.setProgress((int) Double.parseDouble(mDataset.get(position).getPercentage()));
            holder.llProgress.setVisibility(View.VISIBLE);
        } else {
            holder.llProgress.setVisibility(View.GONE);
        }

        holder.id = mDataset.get(position).getId();
        holder.index = mDataset.get(position).getIndex();

    }

    /**
     * index may range from 0 to the list size; notifying with the same index lets the RecyclerView
     * insert just that row.
     */
    public void addObject(int index, PlistObject dataObj) {
        this.mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must lie from 0 to size minus 1, or ArrayList.remove throws IndexOutOfBoundsException
     * before any notification.
     */
    public void removeObject(int index) {
        this.mDataset.remove(index);
        notifyItemRemoved(index);
    }

    public PlistObject getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
