/*
 * Lists project types read from the local Sugar ORM store and opens `ProjectActivity` for the type
 * the user taps. The list is rebuilt on swipe-to-refresh and also every 1800 ms through a
 * self-rescheduling `Handler` runnable. Each rebuild replaces `Settings.typeList`, which the
 * adapter shows and the click handler indexes, so positions always refer to the same list.
 * `onDestroy` stops the loop.
 */
package consumer.app.com.interlude.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.GroupViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.models.Project;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;

public class PortalActivity extends EchancedActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ActionBar actionBar;
    private FrameLayout loadingBar, connectView;
    private SwipeRefreshLayout swipeProject;

    private GroupViewAdapter lAdapter;
    private ListView lView;

    private String type;

    private Handler handler;
    private List<Project> projects;
    private Context context;
    private RetrofitInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal);

        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        handler = new Handler();

        // The Sugar context must be initialised before `ProjectType.listAll` reads the database.
        SugarContext.init(this);
        type = getIntent().getStringExtra("type");
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        swipeProject = (SwipeRefreshLayout) findViewById(R.id.swipeProject);
        lView = (ListView) findViewById(R.id.lView);

        lView.setOnItemClickListener(this);
        swipeProject.setOnRefreshListener(this);

        loadProjectType();

        // Starts the periodic reload; the first rebuild comes 1800 ms after creation.
        handler.postDelayed(runnable, Settings.INTERVAL_CHANGES);
    }

    private void loadProjectType() {
        SugarContext.init(this);
        // Reads every stored `ProjectType` synchronously on the main thread. The result replaces
        // the shared list that `onItemClick` indexes, keeping positions in step with the new
        // adapter.
        Settings.typeList = ProjectType.listAll(ProjectType.class);

        lAdapter = new GroupViewAdapter(this, Settings.typeList, false);
        lView.setAdapter(lAdapter);

        // Stops the swipe spinner, since the reload has already finished by this point.
        swipeProject.setRefreshing(false);
    }

    ArrayList<String> projectList;

    // Reloads the project types periodically while the handler is set
    private Runnable runnable = new Runnable() {
        // Reschedules itself only while `handler` is non-null; `onDestroy` nulls it, which ends
        // the loop.
        @Override
        public void run() {
            loadProjectType();

            if (handler != null)
                handler.postDelayed(runnable, Settings.INTERVAL_CHANGES);
        }
    };

    @Override
    public void onDestroy() {
        // Pending callbacks are removed before `handler` is nulled, so no queued run fires after
        // destruction.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position `i` maps straight to `Settings.typeList`, which is the list the current
        // adapter was built from.
        String category = Settings.typeList.get(i).getCode();
        String name = Settings.typeList.get(i).getName();

        gotoProject(category, name);
    }

    private void gotoProject(String category, String name) {
        Intent intent = new Intent(this, ProjectActivity.class);
        // With `FLAG_ACTIVITY_CLEAR_TOP`, if `ProjectActivity` is already in the task, the
        // activities above it are cleared instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("category", category);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadProjectType();
    }
}
