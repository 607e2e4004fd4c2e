/*
 * Lists the properties saved as bookmarks in the local Sugar ORM database and opens a property's
 * detail screen when one is tapped. The database is opened in onCreate and closed in onDestroy; in
 * between, initRecyclerViewProperty reads every Bookmark, takes its Property and rebuilds the list
 * and its adapter. It runs in onCreate and again in every onResume, so the list is reloaded from
 * the database each time the screen comes back.
 */
package consumer.app.com.interlude.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.PropertyListAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.entities.Bookmark;
import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.property.detail.PropertyDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends EchancedActivity {
    private ActionBar actionBar;
    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.rv_property)
    RecyclerView rvProperty;
    @BindView(R.id.emptyBookView)
    FrameLayout emptyBookView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bookmark);
        context = getApplicationContext();
        // Binding must come before initRecyclerViewProperty, which uses rvProperty and
        // emptyBookView.
        unbinder = ButterKnife.bind(this);

        // Init Database
        SugarContext.init(this);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        initRecyclerViewProperty();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs right after onCreate's build on first launch and again on every return to this
        // screen.
        initRecyclerViewProperty();
    }

    private void initRecyclerViewProperty(){

        rvProperty.setLayoutManager(new LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
        ));

        // Reads all stored bookmarks; each one gives one list row, in the order the query returns
        // them.
        List<Bookmark> bookmarks = Bookmark.listAll(Bookmark.class);
        List<Property> listProperty = new ArrayList<>();
        for(Bookmark b : bookmarks){
            listProperty.add(b.getProperty());
        }

        PropertyListAdapter adapter
                = new PropertyListAdapter(this, listProperty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(context, PropertyDetailActivity.class);
                // The id and name come from tags on the tapped view; toString throws if either tag
                // is missing.
                detail.putExtra("id", v.getTag(R.string.tag_id).toString());
                detail.putExtra("name", v.getTag(R.string.tag_name).toString());
                startActivity(detail);
            }
        });

        rvProperty.setAdapter(adapter);

        // The empty view depends on the bookmark count, so zero bookmarks shows it over an empty
        // list.
        if(bookmarks.size() > 0) {
            emptyBookView.setVisibility(View.GONE);
        } else {
            emptyBookView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        // The home button goes back through onBackPressed, and false is returned for every item.
        return false;
    }

    @Override
    public void onDestroy() {
        if(unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
