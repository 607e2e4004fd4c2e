/*
 * Feeds a grid of document images from a list of Doc objects, and Glide loads each cell's image
 * from the Doc path. getView inflates a new cell only when no recycled view is passed in, and in
 * both cases it loads the image for the current position. addObject and deleteObject change the
 * caller's list and refresh the whole grid. The listeners, type and activity are only stored and
 * returned through their getters and setters.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.models.Doc;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DocAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Doc> docs;
    private String type;
    private Activity activity;
    private Callable onEditClickListener;
    private Callable onRemoveClickListener;
    private MyClickListener onItemClickListener;

    /**
     * Keeps the caller's list by reference; the context is needed later because getView uses it
     * for both LayoutInflater and Glide.
     */
    public DocAdapter(Activity activ, Context context, ArrayList<Doc> doclist){
        super();
        setmContext(context);
        setActivity(activ);

        docs = doclist;
    }

    @Override
    public int getCount() {
        return docs.size();
    }

    @Override
    public Doc getItem(int i) {
        return docs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so item ids cannot tell documents apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        View grid;
        if( view == null) {
            // Inflated with no parent, so the grid does not apply the layout's root layout
            // parameters here.
            grid = inflater.inflate(R.layout.grid_single, null);

            ImageView imgV = (ImageView) grid .findViewById(R.id.imgDoc);
            // The scale type is set only on newly inflated cells; a recycled cell keeps the value
            // set when it was first created.
            imgV.setScaleType(ImageView.ScaleType.CENTER);

            Glide.with(mContext).load(docs.get(i).getPath()).into(imgV);
        } else{
            grid = view;
            // a recycled cell still shows the previous document, so load this one
            Glide.with(mContext).load(docs.get(i).getPath()).into((ImageView) grid.findViewById(R.id.imgDoc));
        }
        return grid;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addObject(int index, Doc tm){
        docs.add(index, tm);
        // BaseAdapter has no per-item notification, so the whole grid rebinds after each insert or
        // removal.
        notifyDataSetChanged();
    }

    public void deleteObject(int index){
        docs.remove(index);
        notifyDataSetChanged();
    }

    public Callable getOnEditClickListener() {
        return onEditClickListener;
    }

    public void setOnEditClickListener(Callable onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public Callable getOnRemoveClickListener() {
        return onRemoveClickListener;
    }

    public void setOnRemoveClickListener(Callable onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    public MyClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
