/*
 * Shows sellers in a RecyclerView, one row per Seller, with its name and an image that Glide loads
 * from the seller's image value. Rows are inflated from one layout. addObject and removeObject
 * change the caller's list and notify the RecyclerView of that one position. The holder also looks
 * up a visit button, but this adapter sets no listener on it.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.models.Seller;

import java.util.List;

public class RecsellerViewAdapter extends RecyclerView.Adapter<RecsellerViewAdapter.DataObjectHolder> {

    /**
     * Passed to Glide.with in onBindViewHolder, so image loads follow this context's lifecycle.
     */
    private Context context;



    /******************************************************************************************************************/
    /******************************************************* GENERIC **************************************************/
    /******************************************************************************************************************/

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        public ImageView img_shop;
        public TextView txt_title;
        public Button btVisit;

        public DataObjectHolder(View itemView) {
            super(itemView);
            img_shop  = (ImageView) itemView.findViewById(R.id.img_shop);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            btVisit   = (Button) itemView.findViewById(R.id.btVisit);
        }
    }


    /**
     * Kept by reference; changes the caller makes directly need a notify call before they show.
     */
    private List<Seller> mDataset;


    public RecsellerViewAdapter(Context ctx, List<Seller> shopList) {
        context = ctx;
        mDataset = shopList;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_seller_view, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        holder.txt_title.setText(mDataset.get(position).getSellerNm());
        // Glide loads asynchronously and cancels the earlier request on the same ImageView, so a
        // recycled row does not end up with the previous seller's image.
        Glide.with(context)
                .load(mDataset.get(position).getImg_seller())
                .into(holder.img_shop);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Inserting before notifying means the RecyclerView already sees the new size when it handles
     * the notification.
     */
    public void addObject(int index, Seller object) {
        mDataset.add(index, object);
        notifyItemInserted(index);
    }

    public void removeObject(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Returns the seller at position; throws for an index outside the list.
     */
    public Seller getItemPosition(int position) {
        return mDataset.get(position);
    }


}
