/*
 * Pager adapter that builds one center-cropped ImageView per Slider and loads the slider's path
 * into it with Glide. The ImageView itself is the page's key object: it is added to the container
 * in instantiateItem and removed again in destroyItem.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.models.Slider;

import java.util.List;

/**
 * Home banner: one image per slider. A null list counts as empty.
 */
public class HomeBannerPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<Slider> sliders;

    public HomeBannerPagerAdapter(Activity activity, List<Slider> sliders) {
        this.activity = activity;
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        return sliders == null ? 0 : sliders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works only because instantiateItem returns the very view it added as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(activity) ties the load to the activity's lifecycle; the image arrives later,
        // after the view has already been returned.
        Glide.with(activity).load(sliders.get(position).getPath()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
