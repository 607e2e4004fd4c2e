/*
 * Shows a list of comments in a RecyclerView as chat rows, where a null entry in the backing list
 * becomes a loading row with a spinner. getItemViewType picks the row kind from the list entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a comment row. The
 * row uses the left-hand or the right-hand block depending on whether the author matches
 * Settings.userID. A tap on an avatar opens UserActivity for that author, and a tap elsewhere goes
 * to a click listener held in a static field. The activity and that listener are static, so every
 * adapter instance shares them, and setmContext must be called before rows are bound because Glide
 * loads through that context.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.account.UserActivity;
import consumer.app.com.interlude.classes.CommentObject;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;

import java.util.ArrayList;

public class CommentViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two row kinds returned by getItemViewType; onCreateViewHolder compares against these
     * exact values to choose a layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Context mContext;

    /**
     * Static, so it holds the activity from the most recently constructed adapter or the last
     * setActivity call; DataObjectHolder is a static class and reaches the activity only through
     * this field.
     */
    private static Activity activity;



    public interface MyClickListener {
        void onItemClick(int position, View v, boolean longClick);
    }

    /**
     * Row shown for a null list entry; it keeps only the progress bar so that binding can make it
     * spin indefinitely.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressLoading);
        }
    }

    /**
     * Holds both chat blocks of one comment row, of which binding makes only one visible; userid
     * records the author of the comment last bound so that an avatar tap knows whose profile to
     * open.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        public String userid;
        private LinearLayout chat_primary;
        private LinearLayout chat_secondary;
        private ImageView imgCommentUser;
        private TextView txtCommentUser;
        private TextView txtCommentDate;
        private TextView txtCommentText;
        private ImageView imgCommentUser2;
        private TextView txtCommentUser2;
        private TextView txtCommentDate2;
        private TextView txtCommentText2;

        public DataObjectHolder(View itemView) {
            super(itemView);
            chat_primary = (LinearLayout) itemView.findViewById(R.id.chat_primary);
            chat_secondary = (LinearLayout) itemView.findViewById(R.id.chat_secondary);

            imgCommentUser = (ImageView) itemView.findViewById(R.id.imgCommentUser);
            txtCommentUser = (TextView) itemView.findViewById(R.id.txtCommentUser);
            txtCommentDate = (TextView) itemView.findViewById(R.id.txtCommentDate);
            txtCommentText = (TextView) itemView.findViewById(R.id.txtCommentText);

            imgCommentUser2 = (ImageView) itemView.findViewById(R.id.imgCommentUser2);
            txtCommentUser2 = (TextView) itemView.findViewById(R.id.txtCommentUser2);
            txtCommentDate2 = (TextView) itemView.findViewById(R.id.txtCommentDate2);
            txtCommentText2 = (TextView) itemView.findViewById(R.id.txtCommentText2);

            // Both avatars and the whole row share this handler, which tells them apart by view
            // id.
            imgCommentUser.setOnClickListener(this);
            imgCommentUser2.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.imgCommentUser:
                    gotoProfile();
                    break;
                case R.id.imgCommentUser2:
                    gotoProfile();
                    break;
                default:
                    // Any tap outside an avatar reaches the static listener with longClick false,
                    // so the listener must be set before such a tap or this call throws
                    // NullPointerException; getAdapterPosition can return NO_POSITION (-1) while
                    // the row is being removed.
                    myClickListener.onItemClick(getAdapterPosition(), view,
                            false);
            }
        }

        private void gotoProfile(){
            // The author's id goes under the "id" extra, and the same static activity both builds
            // and starts the intent.
            Intent i = new Intent(activity, UserActivity.class);
            i.putExtra("id", userid);
            getActivity().startActivity(i);
        }
    }

    public static MyClickListener getOnItemClickListner() {
        return myClickListener;
    }

    public static void setOnItemClickListner(
            MyClickListener onItemClickListner) {
        myClickListener = onItemClickListner;
    }

    /**
     * Shared by every instance and replaced by setOnItemClickListner; the static holder class
     * reads it directly.
     */
    private static MyClickListener myClickListener;

    private ArrayList<CommentObject> mDataset;

    public CommentViewAdapter(Activity activit, ArrayList<CommentObject> myDataset){
        super();
        activity = activit;
        mDataset = myDataset;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        Log.d("DEBUG","View Type : "+position);
        // A null entry selects the loading row, so addObject with null shows a spinner at that
        // index and deleteObject removes it again.
        return mDataset.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        CommentViewAdapter.activity = activity;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_comment_view, parent, false);
            holder = new DataObjectHolder(view);
        }
        else if(viewType == VIEW_TYPE_LOADING){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataObjectHolder){
            DataObjectHolder mHolder = (DataObjectHolder) holder;
            Glide.with(mContext).load(mDataset.get(position).getPhoto()).into(mHolder.imgCommentUser);
            // Long.parseLong throws NumberFormatException for a non-numeric user id. Comments by
            // other users fill the primary block and hide the secondary one, and the current
            // user's own comments use the secondary block.
            if (Long.parseLong(mDataset.get(position).getUserID()) != Settings.userID){
                mHolder.chat_primary.setVisibility(View.VISIBLE);
                mHolder.chat_secondary.setVisibility(View.GONE);
                // The last path segment decides whether the photo names a file. For
                // ".../users/42/avatar.png" the segment "avatar.png" contains a dot, so the URL is
                // loaded. For ".../users/42/" split drops the trailing empty string, the last
                // segment is "42", and the default icon is used.
                String[] files = mDataset.get(position).getPhoto().split("/");

                if (files[files.length - 1].contains(".")) {
                    Glide.with(mContext).load(mDataset.get(position).getPhoto()).asBitmap().into(mHolder.imgCommentUser);
                } else {
                    Glide.with(mContext).load(R.drawable.default_user_icon).asBitmap().into(mHolder.imgCommentUser);
                }

                mHolder.txtCommentUser.setText(mDataset.get(position).getName());
                mHolder.txtCommentText.setText(mDataset.get(position).getCommentText());
                mHolder.txtCommentDate.setText(Utility.formatTanggal(mDataset.get(position).getComment_date(), "dd MMM yyyy HH:mm"));
            } else {
                mHolder.chat_secondary.setVisibility(View.VISIBLE);
                mHolder.chat_primary.setVisibility(View.GONE);

                String[] files = mDataset.get(position).getPhoto().split("/");

                if (files[files.length - 1].contains(".")) {
                    Glide.with(mContext).load(mDataset.get(position).getPhoto()).asBitmap().into(mHolder.imgCommentUser2);
                } else {
                    // Own comments fall back to a different drawable than other users' comments.
                    Glide.with(mContext).load(R.drawable.ic_action_user_mini).asBitmap().into(mHolder.imgCommentUser2);
                }

                mHolder.txtCommentUser2.setText(mDataset.get(position).getName());
                mHolder.txtCommentText2.setText(mDataset.get(position).getCommentText());
                mHolder.txtCommentDate2.setText(Utility.formatTanggal(mDataset.get(position).getComment_date(), "dd MMM yyyy HH:mm"));
            }

            // Set after both branches so that an avatar tap in either block opens this comment's
            // author.
            mHolder.userid = mDataset.get(position).getUserID();
        } else if (holder instanceof LoadingViewHolder){
            LoadingViewHolder mHolder = (LoadingViewHolder) holder;
            mHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The index must lie between 0 and the list size. Only that row is reported as inserted, so
     * the RecyclerView animates it instead of rebinding every row.
     */
    public void addObject(int index, CommentObject comment){
        mDataset.add(index, comment);
        notifyItemInserted(index);
    }

    /**
     * The index must be an existing position; the removal is reported for that single row.
     */
    public void deleteObject(int index){
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public CommentObject getItem(int index){
        return mDataset.get(index);
    }

    public boolean isLoading;
    public void setLoading(boolean loading){
        isLoading = loading;
    }
}
