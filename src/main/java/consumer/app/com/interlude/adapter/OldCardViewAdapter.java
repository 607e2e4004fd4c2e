/*
 * Shows project request cards in a RecyclerView. A null entry in the list is a loading row with a
 * spinner, and any other entry is a card with a title, a date range, a size, a description, a
 * status and client and project images. The context, the activity and the three listeners are
 * static fields, shared by every instance and every holder. The constructor sets the activity, but
 * setContext must be called before binding, because onBindViewHolder reads context. A tap on a
 * card reports its position, and the menu's edit and remove entries report the position and then
 * run the matching Callable.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.account.UserActivity;
import consumer.app.com.interlude.classes.CardObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public class OldCardViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and not set by the constructor; setContext, although it is an instance method, sets
     * it for all instances.
     */
    private static Context context;
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<CardObject> mDataset;
    private static MyClickListener myClickListener;
    private static Activity activity;
    /**
     * Run by the Remove menu entry after myClickListener has been given the row position; the
     * Callable's result is ignored.
     */
    private static Callable removeClickListener;
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public boolean isLoading;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        OldCardViewAdapter.activity = activity;
    }

    public static Callable getRemoveClickListener() {
        return removeClickListener;
    }

    public static void setRemoveClickListener(Callable removeClickListener) {
        OldCardViewAdapter.removeClickListener = removeClickListener;
    }

    public static Callable getEditClickListener() {
        return editClickListener;
    }

    public static void setEditClickListener(Callable editClickListener) {
        OldCardViewAdapter.editClickListener = editClickListener;
    }

    private static Callable editClickListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        OldCardViewAdapter.context = context;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,PopupMenu.OnMenuItemClickListener
    {
        TextView lblTitle,lblStartDeadline,lblCost,
                lblType,lblDesc,lblDimension,lblActive,lblNama_Client;
        ImageView imgPhoto,imgClient;
        View v;
        ImageButton btMore;
        /**
         * index, projectID and clientID are copied from the bound CardObject in onBindViewHolder,
         * so gotoProfile and the menu handlers see the row last bound to this holder.
         */
        int index;

        String projectID;
        String clientID;


        public DataObjectHolder(View itemView) {
            super(itemView);
            v = itemView;
            lblTitle = (TextView) itemView.findViewById(R.id.lblTitle);
            lblStartDeadline = (TextView) itemView.findViewById(R.id.lblStartDeadline);
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
            imgClient = (ImageView) itemView.findViewById(R.id.imgClient);
            lblNama_Client = (TextView) itemView.findViewById(R.id.lblNama_Client);
            lblDesc = (TextView) itemView.findViewById(R.id.lblDesc);
            lblType = (TextView) itemView.findViewById(R.id.lblType);
            lblDimension = (TextView) itemView.findViewById(R.id.lblDimension);
            lblCost = (TextView) itemView.findViewById(R.id.lblCost);
            lblActive = (TextView) itemView.findViewById(R.id.lblActive);
            btMore = (ImageButton) itemView.findViewById(R.id.btMore);
            // The More button and the client image get their own cases in onClick; a tap anywhere
            // else on the card reaches the default case through the item view listener.
            btMore.setOnClickListener(DataObjectHolder.this);
            imgClient.setOnClickListener(DataObjectHolder.this);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }

        private void gotoProfile() {
            // Opens UserActivity from the static activity, passing the client ID from the last
            // bind as the id extra.
            Intent intent = new Intent(activity,UserActivity.class);
            intent.putExtra("id",clientID);
            activity.startActivity(intent);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btMore:
                    // The popup is anchored to the More button and reports menu picks back to this
                    // holder.
                    PopupMenu popup = new PopupMenu(activity,v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.card_menu,popup.getMenu());
                    popup.setOnMenuItemClickListener(this);
                    popup.show();
                    break;

                case R.id.imgClient:
                    gotoProfile();
                    break;

                default:
                    // Card taps pass true as the third argument, while menu picks pass false.
                    myClickListener.onItemClick(getAdapterPosition(),v, true);
                    break;
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.mnEdit:
                    try{
                        // The listener runs before the Callable, so anything it records for this
                        // row is in place when editClickListener runs; an exception from either is
                        // caught and printed.
                        myClickListener.onItemClick(getAdapterPosition(),v, false);
                        editClickListener.call();
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                    break;

                case R.id.mnRemove:
                    try{
                        // Same order as Edit: the position goes to the listener first, then
                        // removeClickListener runs.
                        myClickListener.onItemClick(getAdapterPosition(),v, false);
                        removeClickListener.call();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
            return false;
        }
    }

    public static class LoadingViewHolder  extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressLoading);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        OldCardViewAdapter.myClickListener = myClickListener;
    }

    public OldCardViewAdapter(Activity activity,ArrayList<CardObject> myDataset) {
        OldCardViewAdapter.activity = activity;
        mDataset = myDataset;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Log.d("DEBUG", "View Type : "+position);
        // A null list entry selects the loading layout, and every other entry is a card.
        return mDataset.get(position) == null? VIEW_TYPE_LOADING:VIEW_TYPE_ITEM;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v, boolean longClick);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        RecyclerView.ViewHolder rv = null;

        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.old_card_view_row, parent, false);
            rv = new DataObjectHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            rv = new LoadingViewHolder(view);
        }
        // Stays null for any type other than the two codes, which getItemViewType never returns.
        return rv;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataObjectHolder) {
            DataObjectHolder mHolder = ((DataObjectHolder) holder);

            mHolder.lblTitle.setText(mDataset.get(position).getTitle());
            mHolder.lblStartDeadline.setText(" "+setTanggal(mDataset.get(position).getStartDt(),mDataset.get(position).getDeadline()));

            String tinggi = "";
            // The height is appended only when it is not the string 0. For example, luas 20,
            // satuan m2, tinggi 3 and satuanTinggi m give 20m2 x 3 m, while tinggi 0 gives 20m2.
            if (!mDataset.get(position).getTinggi().equals("0")) {
                tinggi = " x "
                        + mDataset.get(position).getTinggi()
                        + " "
                        + mDataset.get(position).getSatuanTinggi();
            }
            mHolder.lblDimension.setText(mDataset.get(position).getLuas()
                    + mDataset.get(position).getSatuan()
                    + tinggi
            );

            // An empty description falls back to a sentence built from the project address.
            if (mDataset.get(position).getDesc().equals("")) {
                mHolder.lblDesc.setText("This project located on " + mDataset.get(position).getAddress());
            } else {
                mHolder.lblDesc.setText(mDataset.get(position).getDesc());
            }

            mHolder.lblType.setText(mDataset.get(position).getType());
            mHolder.projectID = mDataset.get(position).getId();
            mHolder.clientID = mDataset.get(position).getClientID();
            mHolder.index = mDataset.get(position).getIndex();

            // Both branches set the label, its background and the More button, so a recycled
            // holder never keeps the previous row's status. Accepted cards have the button hidden,
            // so their edit and remove menu cannot be opened.
            if (mDataset.get(position).getActive().equals("1")) {
                mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_success));
                mHolder.lblActive.setText("Accepted");

                mHolder.btMore.setVisibility(View.GONE);
            } else {
                mHolder.lblActive.setBackground(context.getResources().getDrawable(R.drawable.rounded_default));
                mHolder.lblActive.setText("On Request");
                mHolder.btMore.setVisibility(View.VISIBLE);
            }
            context.getResources().getDimensionPixelSize(R.dimen.medium_photo_size);

            // Loads the client photo only when the last /-separated part of its path contains a
            // dot, such as a.jpg; otherwise the default user icon is shown.
            String[] ngefile=mDataset.get(position).getClient_photo().split("/");

            if (ngefile[ngefile.length-1].contains(".")) {
                Glide.with(context).load(mDataset.get(position).getClient_photo()).asBitmap().into(mHolder.imgClient);
            }
            else
            {
                Glide.with(context).load(R.drawable.ic_action_user_mini).into(mHolder.imgClient);
            }

            // The project photo is loaded without the dot check and cropped to fill its view.
            Glide.with(context).load(mDataset.get(position).getPhoto()).asBitmap().into(mHolder.imgPhoto);

            mHolder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mHolder.lblNama_Client.setText(mDataset.get(position).getNama_client());
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows only need the spinner set to indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    /**
     * Reparses both values from yyyy-MM-dd into dd MMM yyyy and joins them with s/d. If the start
     * fails to parse, the exception skips parsing the end as well, so both are shown as given.
     */
    private String setTanggal(String start, String end){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        Date dt1 = null,dt2=null;
        try {
            dt1=sdf.parse(start);
            dt2=sdf.parse(end);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // A date that does not parse stays null and is shown as given.
        return (dt1 != null ? sdf2.format(dt1) : start)+" s/d "+(dt2 != null ? sdf2.format(dt2) : end);
    }

    /**
     * Inserts into the list the caller passed in and notifies only that position, so later rows
     * shift down by one; an index outside 0..size makes the list throw.
     */
    public void addItem(CardObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes and notifies one position; the index must lie within 0..size-1.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    public CardObject getItem(int index){
        return mDataset.get(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Stores the flag in the public isLoading field.
     */
    public void setLoading(boolean loading){isLoading = loading;}
}
