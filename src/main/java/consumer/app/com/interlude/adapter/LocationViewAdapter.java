/*
 * RecyclerView adapter that lists City objects in the platform two-line row, with the name on the
 * first line and the country on the second. Each holder registers itself as its row's click
 * listener. On a tap it passes its current adapter position to the one listener set through
 * setOnItemClickListener, and that listener can map the position back to a City with getItem.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import consumer.app.com.interlude.entities.City;

import java.util.List;

/**
 * City search results, one row per city with its name and country. A tap calls the listener with
 * bValue true.
 */
public class LocationViewAdapter extends RecyclerView.Adapter<LocationViewAdapter.DataObjectHolder> {
    private MyClickListener onItemClickListener;
    private List<City> mDataset;

    public interface MyClickListener {
        public void onItemClick(View view, int position, boolean bValue);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtCity, txtCountry;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of android.R.layout.simple_list_item_2, the
            // layout inflated in onCreateViewHolder.
            txtCity = (TextView) itemView.findViewById(android.R.id.text1);
            txtCountry = (TextView) itemView.findViewById(android.R.id.text2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is read at tap time rather than stored at bind time, so it stays
                // right after items shift.
                onItemClickListener.onItemClick(v, getAdapterPosition(), true);
            }
        }
    }

    public LocationViewAdapter(Context context, List<City> cities) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up after
        // a notify call.
        mDataset = cities;
    }

    public void setOnItemClickListener(MyClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new DataObjectHolder(v);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.txtCity.setText(mDataset.get(position).getName());
        holder.txtCountry.setText(mDataset.get(position).getCountry());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public City getItem(int position) {
        return mDataset.get(position);
    }
}
