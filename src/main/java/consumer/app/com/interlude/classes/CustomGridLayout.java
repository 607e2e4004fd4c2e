/*
 * Grid layout manager with vertical scrolling turned off, so a RecyclerView using it never scrolls
 * vertically on its own.
 */
package consumer.app.com.interlude.classes;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class CustomGridLayout extends GridLayoutManager {
    public CustomGridLayout(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
