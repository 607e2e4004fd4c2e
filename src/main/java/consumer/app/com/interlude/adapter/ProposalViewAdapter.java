/*
 * Lists proposals in a RecyclerView. Each row shows the proposal's address, formatted date,
 * description and status name, and the status label's background is chosen by a one-letter status
 * code. The activity, context, row click listener and removal Callable are static fields, so every
 * instance of the adapter shares them and the value set last wins. Rows report clicks through the
 * static MyClickListener with the adapter position and modeView true. addItem and deleteItem
 * change the backing list and notify the RecyclerView of the single changed position.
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
import consumer.app.com.interlude.classes.ProposeObject;
import consumer.app.com.interlude.classes.Utility;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ProposalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so setting it through the constructor or setActivity replaces it for all instances.
     */
    static private Activity activity;
    /**
     * Static and read in onBindViewHolder to load the status drawables, so setContext has to be
     * called before any row is bound.
     */
    static private Context context;


    /******************************************************************************************************************/
    /******************************************************* GENERIC **************************************************/
    /******************************************************************************************************************/
    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ProposalViewAdapter.activity = activity;
    }

    public static Callable getRemoveClickListener() {
        return removeClickListener;
    }

    public static void setRemoveClickListener(Callable removeClickListener) {
        ProposalViewAdapter.removeClickListener = removeClickListener;
    }

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    static private Callable removeClickListener;

    public Context getContext() {
        return context;
    }

    /**
     * Written through this, but the field is static, so the context is shared by all adapters of
     * this class.
     */
    public void setContext(Context context) {
        this.context = context;

    }

    /*****************************************************************************************************************/
    /******************************************************* ADAPTER HOLDER ******************************************/
    /*****************************************************************************************************************/
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView lblAddress;
        TextView lblActive;
        TextView lblDate;
        TextView lblDesc;
        /**
         * Set on every bind, so a recycled holder carries the id of the proposal it currently
         * shows.
         */
        String proposeID;
        View v;
        String clientID;
        int index;


        public DataObjectHolder(View itemView) {
            super(itemView);

            v = itemView;
            lblActive = (TextView) itemView.findViewById(R.id.lblActive);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblAddress = (TextView) itemView.findViewById(R.id.lblAddress);
            lblDesc = (TextView) itemView.findViewById(R.id.lblDesc);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's current position, which stays correct after
            // inserts and removals. It is NO_POSITION (-1) while the adapter is mid-update.
            myClickListener.onItemClick(getAdapterPosition(), v, true);

        }


    }


    private ArrayList<ProposeObject> mDataset;

    /*****************************************************************************************************************/
    /******************************************************* ADAPTER LOGIC *******************************************/
    /*****************************************************************************************************************/

    private static MyClickListener myClickListener;

    public static interface MyClickListener {

        public void onItemClick(int position, View v, boolean modeView);

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Assigned through this but static: the listener set on one adapter receives clicks from
        // rows of every instance.
        this.myClickListener = myClickListener;
    }

    /**
     * The list is kept by reference, so addItem and deleteItem also change the caller's list.
     */
    public ProposalViewAdapter(Activity act, ArrayList<ProposeObject> myDataset) {
        this.activity = act;
        mDataset = myDataset;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.proposal_view_row, parent, false);

        return new DataObjectHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates DataObjectHolder.
        final DataObjectHolder mHolder = (DataObjectHolder) holder;


        mHolder.lblAddress.setText(mDataset.get(position).getAddress());
        // Pattern gives day, full month name, year, then 24-hour hours and minutes.
        mHolder.lblDate.setText(Utility.formatTanggal(mDataset.get(position).getDate(),"dd MMMM yyyy HH:mm"));
        mHolder.lblDesc.setText(mDataset.get(position).getDesc());
        mHolder.proposeID = mDataset.get(position).getId();
        mHolder.lblActive.setText(mDataset.get(position).getStatusNm());

        // Codes are compared ignoring case: A maps to success, F to blue, C to warning, N to
        // default and R to danger. Any other code leaves the background the recycled view already
        // had.
        if (mDataset.get(position).getStatus().equalsIgnoreCase("A")) {
            mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_success));
        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("F")) {
            mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue));
        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("C")) {
            mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_warning));
        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("N")) {
            mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_default));
        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("R")) {
            mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_danger));
        }

    }

    /**
     * index may be from 0 to the list size. notifyItemInserted animates only that row instead of
     * redrawing the whole list.
     */
    public void addItem(ProposeObject dataObj, int index) {
        mDataset.add(index, dataObj);

        notifyItemInserted(index);
    }

    /**
     * index must be within 0 to size minus 1, or the list throws IndexOutOfBoundsException before
     * anything is notified.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);

        notifyItemRemoved(index);

    }

    public ProposeObject getItem(int index){
        return  mDataset.get(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
