/*
 * Shows Timeline posts in a RecyclerView. Each row carries a title, the poster's name, a
 * description, a time, a like count, a comment label, and a banner and user image loaded with
 * Glide. The caller's list is held by reference; addObject and removeObject edit it and notify the
 * one changed position. A tap on a row goes to a static listener shared by every instance, with
 * the position read when the tap happens.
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
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Timeline;

import java.util.List;

public class TimelineViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Timeline> mDataset;
    private Context context;

    public static MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public static void setOnItemClickListener(MyClickListener l) {
        onItemClickListener = l;
    }

    private static MyClickListener onItemClickListener;

    public interface MyClickListener {
        /**
         * DataObjectHolder always passes true for fromVendor.
         */
        void onItemClick(View v, int position, boolean fromVendor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // getItemViewType is not overridden, so viewType is always 0 and every row uses
                // this one layout.
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.timeline_view_row, viewGroup, false);

                return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds DataObjectHolder, so this check always passes; it is
        // there so the casts below are valid.
        if (holder instanceof DataObjectHolder){
            ((DataObjectHolder)holder).lblTitle.setText(mDataset.get(position).getTitle());
            ((DataObjectHolder)holder).lblNama_user.setText(mDataset.get(position).getNama_user());
            ((DataObjectHolder)holder).lblDesc.setText(mDataset.get(position).getDesc());
            ((DataObjectHolder)holder).lblModifyDate.setText(mDataset.get(position).getTime());
            ((DataObjectHolder)holder).btLike.setText(Utility.formatThousand(mDataset.get(position).getLike()));
            ((DataObjectHolder)holder).btComment.setText(context.getString(R.string.comment, mDataset.get(position).getComments()));
            // Glide ties each load to the context's lifecycle, and into() on a recycled ImageView
            // cancels that view's earlier load; asBitmap decodes to a still bitmap, so an animated
            // source shows a single frame.
            Glide.with(context).load(mDataset.get(position).getImg_banner()).asBitmap().into(((DataObjectHolder)holder).imgBanner);
            Glide.with(context).load(mDataset.get(position).getImg_user()).asBitmap().into(((DataObjectHolder)holder).imgUser);
        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView lblTitle;
        public ImageView imgUser;
        public ImageView imgBanner;
        public TextView lblNama_user;
        public TextView lblModifyDate;
        public TextView lblDesc;
        /**
         * No listeners are set on these buttons in this class; only the row as a whole responds to
         * taps here.
         */
        public Button btLike, btComment, btShare;

        public DataObjectHolder(View itemView) {
            super(itemView);

            lblTitle = (TextView) itemView.findViewById(R.id.lblTitle);
            imgUser = (ImageView) itemView.findViewById(R.id.imgUser);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            lblNama_user = (TextView) itemView.findViewById(R.id.lblNama_user);
            lblModifyDate = (TextView) itemView.findViewById(R.id.lblModifyDate);
            lblDesc = (TextView) itemView.findViewById(R.id.lblDesc);
            btLike = (Button) itemView.findViewById(R.id.btLike);
            btComment = (Button) itemView.findViewById(R.id.btComment);
            btShare = (Button) itemView.findViewById(R.id.btShare);

                itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                    // The static listener must be set before any tap, since it is called without a
                    // check; the position may be NO_POSITION (-1) if the row is being removed.
                    getOnItemClickListener().onItemClick(v, getAdapterPosition(), true);
        }
    }

    /**
     * context is used for getString and for Glide in every bind, so it must be non-null and still
     * alive while rows are bound.
     */
    public TimelineViewAdapter(Context context, List<Timeline> myDataset) {
        this.context = context;
        mDataset = myDataset;
    }

    public void addObject(int position, Timeline obj_timeline) {
        mDataset.add(position, obj_timeline);
        notifyItemInserted(position);
    }

    public void removeObject(int position) {
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the Timeline at index i rather than a position; i must be within the list's bounds.
     */
    public Timeline getItemPosition(int i){
        return mDataset.get(i);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
