/*
 * Shows project cards in a RecyclerView, where a null entry in the list stands for a loading row
 * with an indeterminate progress bar. The flag given to the constructor picks one of two card
 * layouts and decides which fields get bound: region, client name and client photo in one, a
 * progress percentage in the other. Activity, context, item click listener and share callback are
 * static fields shared by every instance, and must be set before rows are bound or clicked. A tap
 * on the share icon reports the position with isLong false and then runs the share callback; a tap
 * anywhere else reports it with isLong true.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.CardObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public class CardViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private static Activity activity;
    private static MyClickListener myClickListener;
    private static Context context;
    private ArrayList<CardObject> mDataset;
    /**
     * Called after the item click listener whenever the share icon is tapped; any exception it
     * throws, including a NullPointerException when none is set, is caught and printed.
     */
    private static Callable shareClickListener;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public boolean isLoading;
    /**
     * true selects card_view_row with client details, false selects my_card_view_row with a
     * progress bar; it is read both when creating and when binding rows, so both steps agree on
     * which views exist.
     */
    public boolean flag;
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView lblTitle;
        ImageView imgClient;
        TextView lblRegion;
        ImageView imgPhoto;
        TextView lblNama_Client;
        TextView lblDimension;
        TextView lblDesc;
        TextView lblType;
        LinearLayout progress_bar;
        ProgressBar progProj;
        TextView txtProgress;
        ImageView btShare;

        TextView lblActive;

        TextView lblCost;
        TextView lblPercentage;
        View v;

        TextView lblAlamat;
        TextView lblStartDeadline;
        ImageButton btMore;
        String projectID;
        String clientID;
        int index;

        public DataObjectHolder(View itemView) {
            super(itemView);

            v = itemView;

            lblTitle= (TextView) itemView.findViewById(R.id.lblTitle);
            imgClient= (ImageView) itemView.findViewById(R.id.imgClient);
            lblRegion= (TextView) itemView.findViewById(R.id.lblRegion);
            imgPhoto=(ImageView) itemView.findViewById(R.id.imgPhoto);
            lblNama_Client= (TextView) itemView.findViewById(R.id.lblNama_Client);
            lblDimension= (TextView) itemView.findViewById(R.id.lblDimension);
            lblDesc= (TextView) itemView.findViewById(R.id.lblDesc);
            lblType= (TextView) itemView.findViewById(R.id.lblType);
            progress_bar = (LinearLayout) itemView.findViewById(R.id.progress_bar);
            progProj= (ProgressBar) itemView.findViewById(R.id.progProj);
            txtProgress= (TextView) itemView.findViewById(R.id.txtProgress);
            btShare= (ImageView) itemView.findViewById(R.id.btShare);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
            // A listener is set on btShare unconditionally, so both card layouts must contain that
            // view.
            btShare.setOnClickListener(this);
        }
        private void gotoProfile() {
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btShare:
                    // The item click listener must be set before this runs; getAdapterPosition can
                    // be NO_POSITION (-1) while the row is being removed.
                    CardViewAdapter.myClickListener.onItemClick(getAdapterPosition(), v, false);
                    try {
                        CardViewAdapter.getShareClickListener().call();
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                default:
                    // Taps on the card body are passed on with isLong set to true.
                    CardViewAdapter.myClickListener.onItemClick(getAdapterPosition(), v, true);
                    break;
            }
        }
    }
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressLoading);
        }
    }
    public static Activity getActivity() {
        return activity;
    }
    public static void setActivity(Activity activity) {
        CardViewAdapter.activity = activity;
    }
    public static Callable getShareClickListener() {
        return CardViewAdapter.shareClickListener;
    }
    public static void setShareClickListener(Callable shareClickListener) {
        CardViewAdapter.shareClickListener = shareClickListener;
    }
    public Context getContext() {return context;}
    /**
     * Writes the static field, so the context is shared by all instances; it has to be set before
     * binding because the constructor does not set it and every Glide load uses it.
     */
    public void setContext(Context context) {this.context = context;}
    public interface MyClickListener {
        void onItemClick(int position, View v, boolean isLong);
    }
    /**
     * Stores into the static field, so the adapter that set it last receives clicks from the rows
     * of every instance.
     */
    public void setOnItemClickListener(MyClickListener clickListener){
        this.myClickListener = clickListener;
    }
    /**
     * The list is kept by reference, so addItem and deleteItem change the caller's list as well.
     */
    public CardViewAdapter(Activity act, ArrayList<CardObject> myDataset, boolean flag) {
        activity = act;
        mDataset = myDataset;
        this.flag = flag;
    }
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Log.d("DEBUG", "View Type : " + position);
        // A null entry marks a loading row; e.g. a list of [card, card, null] yields types 0, 0,
        // 1, so the third row shows a spinner.
        return mDataset.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes above.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflate the layout according to the view type
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view;
            if (flag) {
                view = layoutInflater.inflate(R.layout.card_view_row, parent, false);
            } else {
                view = layoutInflater.inflate(R.layout.my_card_view_row, parent, false);
            }
            viewHolder = new DataObjectHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }
    @Override @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DataObjectHolder){
            DataObjectHolder mHolder = (DataObjectHolder)holder;
            mHolder.lblTitle.setText(mDataset.get(position).getTitle());
            if (flag) {
                mHolder.lblRegion.setText(mDataset.get(position).getCity() + ", " + mDataset.get(position).getCountry());
                mHolder.lblNama_Client.setText(mDataset.get(position).getNama_client());
                // The client photo is loaded only when the last path segment contains a dot, taken
                // as a file name; e.g. "img/user.png" loads, while "img/user" or an empty string
                // falls back to the default icon.
                String files[] = mDataset.get(position).getClient_photo().split("/");
                if (files[files.length - 1].contains(".")) {
                    Glide.with(context).load(mDataset.get(position).getClient_photo()).asBitmap().into(mHolder.imgClient);
                } else {
                    Glide.with(context).load(R.drawable.default_user_icon).asBitmap().into(mHolder.imgClient);
                }
            } else {
                // The text rounds the percentage up and keeps the double form, so 42.3 shows as
                // "43.0%", while the bar truncates the same value to 42.
                mHolder.txtProgress.setText(Math.ceil(mDataset.get(position).getPercentage()) + "%");
                mHolder.progProj.setProgress((int) mDataset.get(position).getPercentage());
            }
            String tinggi = "";
            // A height of "0" leaves only the area; otherwise e.g. area 20, height 3 and unit m
            // give "20 x 3 m".
            if(mDataset.get(position).getTinggi().equals("0"))
                tinggi = "";
            else
                tinggi = " x " + mDataset.get(position).getTinggi() + " " +mDataset.get(position).getSatuanTinggi();
            mHolder.lblDimension.setText( mDataset.get(position).getLuas()+tinggi);
            // An empty description is replaced by address, city and country joined with commas.
            if(mDataset.get(position).getDesc().equals(""))
                mHolder.lblDesc.setText( mDataset.get(position).getAddress()+", " + mDataset.get(position).getCity() + ", " + mDataset.get(position).getCountry());
            else
                mHolder.lblDesc.setText( mDataset.get(position).getDesc());
            mHolder.lblType.setText(mDataset.get(position).getType());
            // Copied into the holder so each row carries the project id, client id and index of
            // the item it currently shows.
            mHolder.projectID = mDataset.get(position).getId();
            mHolder.clientID = mDataset.get(position).getClientID();
            mHolder.index= mDataset.get(position).getIndex();

            Glide.with(context).load(mDataset.get(position).getPhoto()).into(mHolder.imgPhoto);
            mHolder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }
    /**
     * Parses both dates as yyyy-MM-dd and rewrites each as dd MMM yyyy, joined by "s/d"; month
     * names follow the default locale.
     */
    private String setTanggal(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        Date dt1 = null, dt2 = null;
        try {
            dt1 = sdf.parse(start);
            dt2 = sdf.parse(end);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return sdf2.format(dt1) + " s/d " + sdf2.format(dt2);
    }
    /**
     * index must lie between 0 and the list size; only that position is notified, so other rows
     * keep their bound views.
     */
    public void addItem(CardObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }
    /**
     * Returns null for a loading placeholder row.
     */
    public CardObject getItem(int index){return mDataset.get(index);}
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
    public void setLoading(boolean loading) {isLoading = loading;}
}
