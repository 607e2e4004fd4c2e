/*
 * Shows vendor logos in a RecyclerView, loading each logo with Glide from the list passed to the
 * constructor. Taps go through one static MyClickListener shared by every instance, which must be
 * set before a row is tapped. addObject and removeObject change the caller's list and notify the
 * matching position.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.models.Vendor;

import java.util.List;

public class PartnerViewAdapter extends RecyclerView.Adapter<PartnerViewAdapter.DataObjectHolder> {
    /**
     * Static, so setting it affects all PartnerViewAdapter instances.
     */
    private static MyClickListener onItemClickListener;
    private  Context context;

    public static MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    public static void setOnItemClickListener(MyClickListener onItemClickListener) {
        PartnerViewAdapter.onItemClickListener = onItemClickListener;
    }
    public interface MyClickListener{
        public void onItemClick(View view,int position, boolean isFirst);
    }

    private List<Vendor> mDataset;

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView img_partner;

        public DataObjectHolder(View itemView){
            super(itemView);
            img_partner = (ImageView)itemView.findViewById(R.id.img_partner);
            itemView.setOnClickListener(DataObjectHolder.this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                default:
                    break;
            }

            // Reads the listener through the static getter at tap time and passes the tapped view,
            // the holder's adapter position and always true.
            PartnerViewAdapter.getOnItemClickListener().onItemClick(v, getAdapterPosition(), true);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_partner, parent, false);
        return new DataObjectHolder(v);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Only the logo is bound; the holder has no other views to reset.
        Glide.with(context).load(mDataset.get(position).getLogo()).into(holder.img_partner);
    }

    public PartnerViewAdapter(Context context, List<Vendor> objList){
        this.context = context;
        mDataset = objList;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The position must lie within 0..size for an insert; removeObject needs 0..size-1.
     */
    public void addObject(int position, Vendor object){
        mDataset.add(position,object);
        notifyItemInserted(position);
    }

    public void removeObject(int position){
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public Vendor getItem(int position){
        return mDataset.get(position);
    }
}
