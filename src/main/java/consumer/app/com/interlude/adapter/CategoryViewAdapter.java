/*
 * Shows categories in a RecyclerView as an image with a title, highlighting the one whose code
 * equals selectedCode. The highlighted row gets the selected alpha and a bold dark orange title,
 * and every other row gets the unselected alpha, the title's original colours and a normal
 * typeface. Setting selectedCode does not refresh rows by itself, so the adapter has to be
 * notified before a new highlight shows. Taps go to a static listener shared by all instances,
 * which must be set before any row is clicked.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.models.Category;

import java.util.List;

public class CategoryViewAdapter extends RecyclerView.Adapter<CategoryViewAdapter.DataObjectHolder> {
    private List<Category> mDataset;
    private Context context;
    private Activity activity;
    private static MyClickListener onItemClickListener;
    private String selectedCode;
    /**
     * These defaults are overwritten by both constructors.
     */
    private float unSelectedAlpha = 0.65f;
    private float selectedAlpha = 1.0f;

    public interface MyClickListener {
        void onItemClick(View v, int position, boolean isLong);
    }
    public Context getContext() {return context;}
    public void setContext(Context context) {this.context = context;}
    public Activity getActivity() {return activity;}
    public void setActivity(Activity activity) {this.activity = activity;}
    public static MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    public static void setOnItemClickListener(MyClickListener onItemClickListener) {
        CategoryViewAdapter.onItemClickListener = onItemClickListener;
    }
    public String getSelectedCode() {
        return selectedCode;
    }
    public void setSelectedCode(String code) {
        this.selectedCode = code;
    }
    public float getUnSelectedAlpha() {
        return unSelectedAlpha;
    }
    public void setUnSelectedAlpha(float unSelectedAlpha) {
        this.unSelectedAlpha = unSelectedAlpha;
    }
    public float getSelectedAlpha() {
        return selectedAlpha;
    }
    public void setSelectedAlpha(float selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }
    /**
     * Both alphas become 1.0, so the selection shows only through the title's colour and typeface.
     */
    public CategoryViewAdapter(Context cont, List<Category> catList) {
        setContext(cont);
        mDataset = catList;
        setUnSelectedAlpha(1.0f);
        setSelectedAlpha(1.0f);
    }
    public CategoryViewAdapter(Context cont, List<Category> catList, float unsel, float sel) {
        setContext(cont);
        mDataset = catList;
        setUnSelectedAlpha(unsel);
        setSelectedAlpha(sel);
    }
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_category;
        public TextView txt_title;
        /**
         * Captured once from the freshly inflated layout so that unselected rows can go back to
         * their original colours after a recycled holder showed the selected look.
         */
        public ColorStateList titleColors;

        public DataObjectHolder(View itemView) {
            super(itemView);
            img_category = (ImageView) itemView.findViewById(R.id.img_category);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            titleColors = txt_title.getTextColors();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                default:
                    // Every tap is reported with isLong true; a null listener makes this throw,
                    // and the position can be NO_POSITION (-1) while the row is being removed.
                    CategoryViewAdapter.getOnItemClickListener().onItemClick(v, getAdapterPosition(),true);
                    break;
            }
        }
    }
    public void addItem(int index, Category object) {
        this.mDataset.add(index,object);
        this.notifyItemInserted(index);
    }
    public void removeItem(int index) {
        this.mDataset.remove(index);
        this.notifyItemRemoved(index);
    }
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_item_category, parent, false);
        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        Glide.with(context).load(mDataset.get(position).getPath()).into(holder.img_category);
        // Calling equals on the item's code means a null selectedCode matches no row.
        if(mDataset.get(position).getCode().equals(selectedCode)) {
            holder.img_category.setAlpha(getSelectedAlpha());
            holder.txt_title.setTextColor(context.getResources().getColor(R.color.colorDarkOrange));
            holder.txt_title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else {
            // All three style properties are reset here because a recycled holder may still carry
            // the selected look from an earlier position.
            holder.img_category.setAlpha(getUnSelectedAlpha());
            holder.txt_title.setTextColor(holder.titleColors);
            holder.txt_title.setTypeface(Typeface.DEFAULT);
        }
        holder.txt_title.setText(mDataset.get(position).getName());
    }
    @Override
    public int getItemCount() {
        return this.mDataset.size();
    }
    /**
     * pos must be a valid index into the list, or List.get throws.
     */
    public Category getItem(int pos) {
        return this.mDataset.get(pos);
    }
}
