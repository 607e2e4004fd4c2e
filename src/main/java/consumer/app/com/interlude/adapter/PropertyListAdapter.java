/*
 * Shows a list of properties as rows of a RecyclerView. Each row is inflated from one layout, and
 * its holder fields are filled by Butter Knife. On bind, the row gets the property's image, texts,
 * formatted size and price, and id and name tags. A bookmark icon appears only when a locally
 * stored Bookmark record matches the property's id. One click listener supplied by the caller is
 * attached to every row, and the tags on the row view reach that listener as part of the clicked
 * view.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.entities.Bookmark;
import consumer.app.com.interlude.models.Property;

import java.util.List;

public class PropertyListAdapter extends RecyclerView.Adapter<PropertyListAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; getItemCount reads its current size each time.
     */
    private List<Property> listProperty;
    private View.OnClickListener onClickListener;
    private Context context;

    public PropertyListAdapter(Context context, List<Property> listProperty, View.OnClickListener listener) {
        this.listProperty = listProperty;
        this.onClickListener = listener;
        this.context = context;
    }

    @Override
    public PropertyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View v = inflater.inflate(R.layout.list_item_property, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PropertyListAdapter.ViewHolder holder, final int position) {

        // Prepares Sugar ORM's context, which the Bookmark query below relies on; this runs on
        // every bind.
        SugarContext.init(context);
        Glide.with(context).load(listProperty.get(position).getPath()).asBitmap().into(holder.iv_property);

        holder.tvPropertyTitle.setText(listProperty.get(position).getPropertyNm());
        holder.txtSubtitle.setText(listProperty.get(position).getTypeNm());
        holder.txtSize.setText("Luas Bangunan: " + listProperty.get(position).getLuasBangunan() + " m"+ '\u00B2' +" | Luas Tanah: " + listProperty.get(position).getLuasTanah() + " m"+ '\u00B2');
        // Appending "" turns the count into text. An int passed straight to setText would be read
        // as a string resource id.
        holder.tvBedCount.setText(listProperty.get(position).getBed() + "");
        holder.tvShowerCount.setText(listProperty.get(position).getShower() + "");
        holder.tvParkingCount.setText(listProperty.get(position).getParking() + "");
        // Price text is "Rp ", then the total formatted by Utility.formatThousand, then ",-".
        holder.tvPropertyPrice.setText("Rp " + Utility.formatThousand(listProperty.get(position).getTotalPrice()) + ",-");

        // Tags are keyed by string resource ids, so the shared click listener can get the property
        // id and name from the clicked view.
        holder.itemView.setTag(R.string.tag_id, listProperty.get(position).getPropertyID());
        holder.itemView.setTag(R.string.tag_name, listProperty.get(position).getPropertyNm());

        // Sugar query on the bookmark table by property id. Any number of matches above zero,
        // duplicates included, shows the icon.
        List<Bookmark> modelBookmark = Bookmark.find(Bookmark.class,
                "property_ID = ?", listProperty.get(position).getPropertyID());

        // Both branches set visibility because holders are recycled; without the else, a reused
        // row would keep the previous property's icon.
        if (modelBookmark.size() > 0) {
            holder.iv_bookmark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_bookmark.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return listProperty.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_property)         ImageView iv_property;
        @BindView(R.id.iv_bookmark)         ImageView iv_bookmark;
        @BindView(R.id.tv_property_title)   TextView tvPropertyTitle;
        @BindView(R.id.tv_property_subtitle) TextView txtSubtitle;
        @BindView(R.id.tv_property_size)    TextView txtSize;
        @BindView(R.id.tv_bed_count)        TextView tvBedCount;
        @BindView(R.id.tv_shower_count)     TextView tvShowerCount;
        @BindView(R.id.tv_parking_count)    TextView tvParkingCount;
        @BindView(R.id.tv_property_price)   TextView tvPropertyPrice;


        private ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through PropertyListAdapter$ViewHolder_ViewBinding, which
            // throws if any bound id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
