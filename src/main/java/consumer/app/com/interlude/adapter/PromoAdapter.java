/*
 * Binds PromoObject items into notification-style rows with an image, title, HTML description,
 * formatted date and a background that marks read items. Row clicks go to one listener kept in a
 * static field, shared by all instances, and carry the row's current adapter position. The list is
 * kept by reference and the adapter has no add or remove methods, so a caller that changes the
 * list must notify the adapter itself.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.PromoObject;
import consumer.app.com.interlude.classes.Utility;

import java.util.ArrayList;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.DataObjectHolder> {

    /**
     * Static, so the listener set last serves every PromoAdapter instance.
     */
    private static MyClickListener onClickListener;

    public interface MyClickListener {
        public void onItemClick(int position, View v, boolean isClick);
    }

    private Context mContext;
    private ArrayList<PromoObject> mDataset;

    /**
     * ctx is used in onBindViewHolder for Glide loads and for the read-state colour.
     */
    public PromoAdapter(Context ctx, ArrayList<PromoObject> objList) {
        mContext = ctx;
        mDataset = objList;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtNotifTitle, txtNotifDesc, txtNotifDt;
        private ImageView imgNotif;
        private LinearLayout container;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgNotif = (ImageView) itemView.findViewById(R.id.imgNotif);
            txtNotifTitle = (TextView) itemView.findViewById(R.id.txtNotifTitle);
            txtNotifDesc = (TextView) itemView.findViewById(R.id.txtNotifDesc);
            txtNotifDt = (TextView) itemView.findViewById(R.id.txtNotifDt);
            container = (LinearLayout) itemView.findViewById(R.id.container);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position rather than the one it was bound
            // at; isClick is always true from this path.
            PromoAdapter.getOnClickListener().onItemClick(getAdapterPosition(), v, true);
        }
    }

    public static MyClickListener getOnClickListener() {
        return onClickListener;
    }

    public static void setOnClickListener(MyClickListener onClickListener) {
        PromoAdapter.onClickListener = onClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_notif_row, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // The image is loaded only when the last segment after the final slash contains a dot, as
        // in "promo/banner.jpg"; otherwise the small user icon is shown.
        String clientPhoto = mDataset.get(position).getPromoPath();
        String[] files = clientPhoto.split("/");
        String fileNm = files[files.length - 1];

        if (fileNm.contains(".")) {
            Glide.with(mContext)
                    .load(mDataset.get(position).getPromoPath())
                    .asBitmap()
                    .into(holder.imgNotif);
        } else
            Glide.with(mContext)
                    .load(R.drawable.ic_action_user_mini)
                    .asBitmap()
                    .into(holder.imgNotif);


        holder.txtNotifTitle.setText(mDataset.get(position).getPromoName());

        // From API 24 the flags overload is used, where FROM_HTML_MODE_COMPACT splits block
        // elements with single line breaks; older releases have only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.txtNotifDesc.setText(Html.fromHtml(mDataset.get(position).getPromoDesc(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else
            holder.txtNotifDesc.setText(Html.fromHtml(mDataset.get(position).getPromoDesc()));

        // Shows day, short month, year, and 24-hour hour and minute.
        holder.txtNotifDt.setText(Utility.formatTanggal(mDataset.get(position).getCreated_date(),
                "dd MMM yyyy HH:mm"));

        // A non-zero isRead greys the row; a zero one clears the colour a recycled holder may keep.
        if (mDataset.get(position).getIsRead() != 0) {
            holder.container.setBackgroundColor(mContext.getResources().getColor(R.color.colorSilver));
        } else
            holder.container.setBackground(null);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * position must lie from 0 to getItemCount minus 1, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public PromoObject getItem(int position) {
        return mDataset.get(position);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
