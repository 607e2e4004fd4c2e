/*
 * Lists withdrawal requests in a RecyclerView. Each row shows the request date, the amount in
 * rupiah, the notes, and a status label whose background follows a one-letter status code. The
 * caller's list is held by reference; addObject and removeObject edit it and notify the one
 * changed position. Because DataObjectHolder is an inner class, each holder calls its own
 * adapter's listener when tapped.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Withdraw;

import java.util.List;

/**
 * Adapter for withdrawal history rows. Each adapter has its own click listener.
 */
public class WithdrawViewAdapter extends RecyclerView.Adapter<WithdrawViewAdapter.DataObjectHolder> {
    private List<Withdraw> mDataset;
    private Context context;

    public MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(WithdrawViewAdapter.MyClickListener l) {
        onItemClickListener = l;
    }

    private WithdrawViewAdapter.MyClickListener onItemClickListener;

    public interface MyClickListener {
        /**
         * DataObjectHolder always passes true for fromVendor.
         */
        void onItemClick(View v, int position, boolean fromVendor);
    }

    /**
     * Not static, so onClick can reach the enclosing adapter's listener; this means a holder can
     * only be built through an adapter instance, as onCreateViewHolder does.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView lblStats;
        public TextView lblDate;
        public TextView lblWithdrawAmt;
        public TextView lblDesc;

        public DataObjectHolder(View itemView) {
            super(itemView);

            lblStats = (TextView) itemView.findViewById(R.id.lblStats);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblWithdrawAmt = (TextView) itemView.findViewById(R.id.lblWithdrawAmt);
            lblDesc = (TextView) itemView.findViewById(R.id.lblDesc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                    // The listener must be set on this adapter before any tap, since it is called
                    // without a check; the position is NO_POSITION (-1) while the row is being
                    // removed.
                    getOnItemClickListener().onItemClick(v, getAdapterPosition(), true);
        }
    }

    public WithdrawViewAdapter(Context context, List<Withdraw> myDataset) {
        this.context = context;
        mDataset = myDataset;
    }

    public Withdraw getItem(int position){
        return mDataset.get(position);
    }

    public void addObject(int position, Withdraw obj_withdraw) {
        mDataset.add(position, obj_withdraw);
        notifyItemInserted(position);
    }

    public void removeObject(int position) {
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public WithdrawViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdraw_view_row, parent, false);

        return new WithdrawViewAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.lblDate.setText(Utility.formatTanggal(mDataset.get(position).getRequestDt(), "dd MMMM yyyy HH:mm"));
        // The amount arrives as a string and is parsed to a double, so for example "150000"
        // becomes 150000.0 before formatThousand; an empty or non-numeric amount throws
        // NumberFormatException, and a null amount throws NullPointerException.
        holder.lblWithdrawAmt.setText(" Rp " + Utility.formatThousand( Double.parseDouble(mDataset.get(position).getWithdrawAmt())) + ",-");
        // The leading space is added to the notes in the text itself, not set through layout
        // padding.
        holder.lblDesc.setText(" " + mDataset.get(position).getNotes());
        holder.lblStats.setText(mDataset.get(position).getStatusNm());

        // status code picks the badge background
        if (mDataset.get(position).getStats().equalsIgnoreCase("A")){
            // Codes are matched ignoring case, so "a" acts like "A"; a code outside A, F, C, N and
            // R sets no background, so a recycled holder keeps the previous row's badge; getStats
            // must not return null.
            holder.lblStats.setBackground(context.getResources().getDrawable(R.drawable.rounded_success));
        } else if (mDataset.get(position).getStats().equalsIgnoreCase("F")){
            holder.lblStats.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue));
        } else if (mDataset.get(position).getStats().equalsIgnoreCase("C")){
            holder.lblStats.setBackground(context.getResources().getDrawable(R.drawable.rounded_warning));
        } else if (mDataset.get(position).getStats().equalsIgnoreCase("N")){
            holder.lblStats.setBackground(context.getResources().getDrawable(R.drawable.rounded_default));
        } else if (mDataset.get(position).getStats().equalsIgnoreCase("R")){
            holder.lblStats.setBackground(context.getResources().getDrawable(R.drawable.rounded_danger));
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
