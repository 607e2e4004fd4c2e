// Stand-in for InfiniteCycleViewPager's HorizontalInfiniteCycleViewPager (not served from Maven
// Central): a plain ViewPager that keeps the scroll and scale settings it is given.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    public int scrollDuration;
    public boolean mediumScaled;
    public float maxPageScale;
    public float minPageScale;
    public float centerPageScaleOffset;
    public float minPageScaleOffset;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like the other setters, this only stores the value; the library's pager uses these settings
     * to set its scroll speed and page scaling.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setMediumScaled(boolean mediumScaled) {
        this.mediumScaled = mediumScaled;
    }

    public void setMaxPageScale(float maxPageScale) {
        this.maxPageScale = maxPageScale;
    }

    public void setMinPageScale(float minPageScale) {
        this.minPageScale = minPageScale;
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        this.centerPageScaleOffset = centerPageScaleOffset;
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
        this.minPageScaleOffset = minPageScaleOffset;
    }
}
