/*
 * Gives fragments end-of-list detection for a RecyclerView, a page counter and a stored load-more
 * listener, and starts Sugar ORM from the host activity on creation. isLoadMore is meant to run on
 * scroll events. It copies the layout manager's counts into the protected fields and uses isLocked
 * so that each arrival at the list end reports true once.
 */
package consumer.app.com.interlude.classes;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.orm.SugarContext;

import consumer.app.com.interlude.listener.OnLoadMoreListener;

/**
 * Base fragment that holds the RecyclerView load-more state and opens the Sugar ORM context, which
 * stays open for the screens that share it.
 */
public class EchancedFragment extends Fragment {

    /* LOADMORE for the RecyclerView */
    protected boolean isLocked;
    protected int lastIndex = 0;

    /**
     * Requires a LinearLayoutManager or a subclass, because the cast fails otherwise. Example: 10
     * children shown from position 40 of 50 gives 50 >= 50, so the first call returns true and
     * locks. Later calls return false until the first visible position drops, say to 30, which
     * makes 40 < 50 and unlocks.
     */
    public boolean isLoadMore(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean status = false;
        visibleItemCount = lm.getChildCount();
        totalItemCount = lm.getItemCount();
        pastVisibleItemCount = lm.findFirstVisibleItemPosition();
        if ((visibleItemCount + pastVisibleItemCount) >= totalItemCount) {
            if (isLocked) {
                status = false;
            } else {
                status = true;
                isLocked = true;
            }
        } else if ((visibleItemCount + pastVisibleItemCount) < totalItemCount) {
            isLocked = false;
        }
        return status;
    }
    protected int visibleItemCount;
    protected int totalItemCount;
    protected int pastVisibleItemCount;
    protected boolean isLoading;
    protected Handler mHandler;
    /* END - LOADMORE for the RecyclerView */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is attached before onCreate runs, so getActivity() already returns the host
        // here.
        SugarContext.init(getActivity());

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private OnLoadMoreListener loadMoreListener;

    public OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void incrementIndex() {
        lastIndex++;
    }

}
