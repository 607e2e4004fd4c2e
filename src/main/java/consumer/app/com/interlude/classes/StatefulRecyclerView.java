package consumer.app.com.interlude.classes;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that keeps its scroll position when the adapter is replaced: the screens call
 * onSaveInstanceState before each reload, and setAdapter restores the saved layout state.
 */
public class StatefulRecyclerView extends RecyclerView {
    private Parcelable layoutState;

    public StatefulRecyclerView(Context context) {
        super(context);
    }

    public StatefulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (getLayoutManager() != null) {
            layoutState = getLayoutManager().onSaveInstanceState();
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (layoutState != null && getLayoutManager() != null) {
            getLayoutManager().onRestoreInstanceState(layoutState);
        }
    }
}
