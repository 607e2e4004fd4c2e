/*
 * Shows a list of notifications in a RecyclerView, each row with a sender image, an HTML message
 * and a formatted update time, and shades rows whose read flag is nonzero. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder from the list passed to the constructor. Taps
 * are reported through one static MyClickListener that all NotifAdapter instances share, so
 * setOnClickListener must be called before any row is tapped.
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
import consumer.app.com.interlude.classes.NotifObject;
import consumer.app.com.interlude.classes.Utility;

import java.util.ArrayList;

public class NotifAdapter extends RecyclerView.Adapter<NotifAdapter.DataObjectHolder>{
    /**
     * Static, so the listener set last is used by the rows of every NotifAdapter.
     */
    private static MyClickListener onClickListener;
    /**
     * The caller's own list, assigned in the constructor; getItemCount and getItem read it
     * directly.
     */
    private ArrayList<NotifObject> mDataset;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView txtNotifTitle,txtNotifDesc,txtNotifDt;
        private ImageView imgNotif;
        private LinearLayout container;

        public DataObjectHolder(View itemView){
            super(itemView);

            imgNotif = (ImageView) itemView.findViewById(R.id.imgNotif);
            txtNotifTitle = (TextView) itemView.findViewById(R.id.txtNotifTitle);
            txtNotifDesc = (TextView) itemView.findViewById(R.id.txtNotifDesc);
            txtNotifDt = (TextView) itemView.findViewById(R.id.txtNotifDt);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            itemView.setOnClickListener(DataObjectHolder.this);
            // The title view is hidden once here and never filled in onBindViewHolder, so rows
            // show only the image, the message and the date.
            txtNotifTitle.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                default:
                    break;
            }
            // Sends the holder's current adapter position, which is NO_POSITION (-1) if the row is
            // no longer bound; the third argument is always true here.
            onClickListener.onItemClick(getAdapterPosition(),view, true);
        }
    }

    public NotifAdapter(Context context, ArrayList<NotifObject> objList){
        mContext = context;
        mDataset = objList;
    }

    public static MyClickListener getOnClickListener() {
        return onClickListener;
    }

    public static void setOnClickListener(MyClickListener onClickListener) {
        NotifAdapter.onClickListener = onClickListener;
    }

    public interface MyClickListener{
        public void onItemClick(int pos, View v, boolean longClick);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_notif_row,parent,false);
        return new DataObjectHolder(v);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Takes the last /-separated part of the photo path. For example, uploads/user/a.jpg gives
        // a.jpg, which has a dot, so the URL is loaded; uploads/user/12 gives 12, which has none,
        // so the default user icon is shown instead.
        String[] ngefile=mDataset.get(position).getPhoto().split("/");

        if (ngefile[ngefile.length-1].contains(".")) {
            Glide.with(mContext).load(mDataset.get(position).getPhoto()).asBitmap().into(holder.imgNotif);
        }
        else
        {
            Glide.with(mContext).load(R.drawable.ic_action_user_mini).asBitmap().into(holder.imgNotif);
        }

        // From API 24 the two-argument fromHtml with compact mode is used; older devices get the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.txtNotifDesc.setText(Html.fromHtml(mDataset.get(position).getNotifMsg(),Html.FROM_HTML_MODE_COMPACT));
        }
        else{
            holder.txtNotifDesc.setText(Html.fromHtml(mDataset.get(position).getNotifMsg()));
        }

        // Utility reformats the last update value with this pattern: day, short month name, year,
        // hours and minutes.
        holder.txtNotifDt.setText(Utility.formatTanggal(mDataset.get(position).getLast_update(),"dd MMM yyyy HH:mm"));

        // Read items get the silver background; unread ones get none, also on a recycled holder.
        if (mDataset.get(position).getIsRead() != 0){
            holder.container.setBackgroundColor(mContext.getResources().getColor(R.color.colorSilver));
        }
        else {
            holder.container.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public NotifObject getItem(int position) {
        return mDataset.get(position);
    }
}
