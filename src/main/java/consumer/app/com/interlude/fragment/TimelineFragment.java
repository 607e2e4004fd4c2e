/*
 * Shows a fixed, locally built feed of three timeline entries in a vertical RecyclerView, with no
 * network access. onCreateView sets up the list. setSampleTimeline then builds the entries in
 * display order, and setTimelineAdapter attaches them through a TimelineViewAdapter that also
 * carries an item click listener.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.TimelineViewAdapter;
import consumer.app.com.interlude.models.Timeline;

import java.util.ArrayList;
import java.util.List;

public class TimelineFragment extends Fragment {
    private Activity activity;
    private View view;

    private RecyclerView timelineList;
    private RecyclerView.LayoutManager layoutManager;
    private TimelineViewAdapter tAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_timeline, container, false);
        activity = getActivity();

        timelineList = (RecyclerView)view.findViewById(R.id.timelineList);
        // Fixed size lets RecyclerView skip relayout when its content changes, since its own
        // dimensions do not depend on the items.
        timelineList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        timelineList.setLayoutManager(layoutManager);

        // The entries are rebuilt on every view creation, so any change made to an item is lost
        // when the view is recreated.
        List<Timeline> timelines = setSampleTimeline();
        setTimelineAdapter(timelines);
        return view;
    }

    /**
     * Returns a new mutable ArrayList. List order is display order, from the first entry added to
     * the last.
     */
    private List<Timeline> setSampleTimeline() {
        List<Timeline> timelines = new ArrayList<Timeline>();

        // Each entry is a new Timeline object. The variable is then reassigned for the next one,
        // so entries already added are left untouched.
        Timeline timeline = new Timeline();
        timeline.setTitle("Casawood has added new product");
        timeline.setNama_user("Casawood");
        timeline.setImg_user("http://shop.example/service/upload/user/shop.png");
        timeline.setImg_banner("https://fabeliomedia.imgix.net/catalog/product/cache/1/small_image/300x300/9df78eab33525d08d6e5fb8d27136e95/l/e/lenis_dt-small.jpg?fit=crop&w=180&h=180auto=compress%2Cformat 180w");
        timeline.setTime("3 days ago");
        timeline.setDesc("Ilse Dining Table is the best product for your dining room !!!");
        // Like and comment counts are plain ints set directly, for example 11532 likes and 4
        // comments on this first entry.
        timeline.setLike(11532);
        timeline.setComments(4);
        timelines.add(timeline);

        // The second entry follows the same field order as the first, with its own banner, time
        // text and counts.
        timeline = new Timeline();
        timeline.setTitle("Casawood has added new promo event");
        timeline.setNama_user("Casawood");
        timeline.setImg_user("http://shop.example/service/upload/user/shop.png");
        timeline.setImg_banner("https://artikel.pricearea.com/wp-content/uploads/2015/12/Fabelio-e1449497862930.jpg");
        timeline.setTime("1 hour ago");
        timeline.setDesc("Discount up to 65% for using mandiri, BCA, Line and Telkomsel E-Cash payment !!!");
        timeline.setLike(232);
        timeline.setComments(2);
        timelines.add(timeline);

        // In the third entry the comment count is zero, which the adapter receives like any other
        // value.
        timeline = new Timeline();
        timeline.setTitle("Dana Morel has purchased Ilse Dining Table");
        timeline.setNama_user("Dana Morel");
        timeline.setImg_user("http://shop.example/service/upload/user/dana.jpg");
        timeline.setImg_banner("https://fabeliomedia.imgix.net/catalog/product/cache/1/small_image/300x300/9df78eab33525d08d6e5fb8d27136e95/l/e/lenis_dt-small.jpg?fit=crop&w=180&h=180auto=compress%2Cformat 180w");
        timeline.setTime("5 minutes ago");
        timeline.setDesc("Ilse Dining Table is one of the best table to decore your dining room.");
        timeline.setLike(124);
        timeline.setComments(0);
        timelines.add(timeline);

        return  timelines;
    }

    private void setTimelineAdapter(List<Timeline> timelines) {
        // The adapter is built with the activity context and the list returned above.
        tAdapter = new TimelineViewAdapter(activity, timelines);
        tAdapter.setOnItemClickListener(new TimelineViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean mainView) {
                // The clicked item is looked up by its adapter position through getItemPosition.
                tAdapter.getItemPosition(position).getCode();
            }
        });
        // The adapter is attached only after its click listener is set.
        timelineList.setAdapter(tAdapter);
    }
}
