package consumer.app.com.interlude.classes;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for the step wizards: swiping is disabled, pages change only through setCurrentItem.
 */
public class DisableVPager extends ViewPager {
    public DisableVPager(Context context) {
        super(context);
    }

    public DisableVPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
