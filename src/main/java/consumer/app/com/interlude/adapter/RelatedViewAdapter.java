/*
 * Shows related products in a RecyclerView. Each row shows the product image, name, a read-only
 * rating, price in Rupiah, special price and like count. Clicks go through a static
 * MyClickListener, so the listener registered with setOnItemClickListener is shared by every
 * instance and must be set before a row is tapped. Rows are read through getItem, and addObject
 * and removeObject keep the list and the display in step by notifying the single changed position.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Product;

import java.util.List;

public class RelatedViewAdapter extends RecyclerView.Adapter<RelatedViewAdapter.DataObjectHolder> {

    /**
     * Set from the constructor through setContext; Glide uses it in onBindViewHolder.
     */
    private Context context;


    /******************************************************************************************************************/
    /******************************************************* GENERIC **************************************************/
    /******************************************************************************************************************/

    public interface MyClickListener {
        public void onItemClick(View view, int position, boolean modeView);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * Private, but the enclosing adapter can still reach these fields and fills them on bind.
         */
        private ImageView imgProduct;
        private TextView txtProduct;
        private TextView txtPrice;
        private TextView txtPriceDiscounted;
        private RatingBar rbProduct;
        private TextView txtLike;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            txtProduct = (TextView) itemView.findViewById(R.id.txtProduct);
            txtPrice = (TextView) itemView.findViewById(R.id.txtPrice);
            txtPriceDiscounted = (TextView) itemView.findViewById(R.id.txtPriceDiscounted);
            rbProduct = (RatingBar) itemView.findViewById(R.id.rbProduct);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects inserts and removals made after
            // the row was bound.
            myClickListener.onItemClick(v, getAdapterPosition(), true);
        }
    }


    private List<Product> mDataset;
    /**
     * Static, so it is shared by all instances and outlives any single adapter.
     */
    private static MyClickListener myClickListener;


    /******************************************************************************************************************/
    /******************************************************* ADAPTER LOGIC ********************************************/
    /******************************************************************************************************************/

    public RelatedViewAdapter(Context ctx, List<Product> productList) {
        setContext(ctx);
        mDataset = productList;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_hor, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // thumbnail(0.5f) first shows the image at half size while the full one loads. crossFade
        // blends the full image in, and DiskCacheStrategy.ALL caches both the source and the
        // resized result on disk.
        Glide.with(context)
                .load(getItem(position).getImg_path())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgProduct);

        holder.txtProduct.setText(getItem(position).getProd_name());
        holder.rbProduct.setRating(getItem(position).getRating());
        // Disabled so the rating bar only displays the value and the user cannot change it.
        holder.rbProduct.setEnabled(false);
        holder.txtPrice.setText("Rp " + Utility.formatThousand(getItem(position).getPrice()));
        // Concatenating "" turns the value into text. It is shown as is, without the "Rp " and
        // thousand formatting the price gets.
        holder.txtPriceDiscounted.setText(getItem(position).getSpecial_price() + "");
        // Prefixes a space to the like count; a value of 12 is shown as " 12".
        holder.txtLike.setText(" " + Integer.toString(getItem(position).getLike()));
    }

    public void addObject(int index, Product product) {
        mDataset.add(index, product);
        notifyItemInserted(index);
    }

    public void removeObject(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    public Product getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static MyClickListener getOnItemClickListener() {
        return myClickListener;
    }

    /**
     * Static, so it can be called without an instance, and it replaces the listener for rows of
     * all adapters.
     */
    public static void setOnItemClickListener(MyClickListener mClickListener) {
        myClickListener = mClickListener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;

    }
}
