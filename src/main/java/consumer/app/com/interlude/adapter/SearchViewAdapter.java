/*
 * Lists portfolio projects in a RecyclerView, one row per Portfolio, showing its project name and
 * "city, country" text. Row taps go to a static MyClickListener set through
 * setOnItemClickListener, which every instance shares, and carry the adapter position and modeView
 * true. The adapter keeps the caller's list by reference; addObject and removeObject edit it and
 * notify that single position.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.models.Portfolio;

import java.util.List;

public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.DataObjectHolder> {

    private Context context;


    public interface MyClickListener {
        public void onItemClick(View view, int position, boolean modeView);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView txtGroupNm;
        public TextView txtGroupDesc;


        public DataObjectHolder(View itemView) {
            super(itemView);

            txtGroupNm = (TextView) itemView.findViewById(R.id.txtGroupNm);
            txtGroupDesc = (TextView) itemView.findViewById(R.id.txtGroupDesc);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position is read at tap time through getAdapterPosition, so it stays current
            // after inserts and removals.
            onItemClickListener.onItemClick(v, getAdapterPosition(), true);
        }
    }

    private List<Portfolio> mDataset;
    /**
     * Static, so one listener serves the rows of every SearchViewAdapter.
     */
    private static MyClickListener onItemClickListener;

    public static MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public static void setOnItemClickListener(MyClickListener onItemClickListener) {
        SearchViewAdapter.onItemClickListener = onItemClickListener;
    }


    public SearchViewAdapter(Context ctx, List<Portfolio> projectList) {
        // The context is only stored here; getContext is the one place in this class that reads
        // it.
        setContext(ctx);
        mDataset = projectList;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_view_row, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtGroupNm.setText(mDataset.get(position).getProjectNm());
        // Joins city and country name with ", ": city X and country Y give "X, Y".
        holder.txtGroupDesc.setText(mDataset.get(position).getCity()+", " + mDataset.get(position).getCountryNm());

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * position may range from 0 to the list size; the new row animates in at that index.
     */
    public void addObject(int position, Portfolio object) {
        mDataset.add(position, object);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index. The item is removed before notifying, so the new size is
     * already in place.
     */
    public void removeObject(int position) {
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public Portfolio getItem(int position) {
        return mDataset.get(position);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;

    }
}
