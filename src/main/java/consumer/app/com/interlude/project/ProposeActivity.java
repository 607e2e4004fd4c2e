/*
 * Lists the project types stored in the local Sugar database and starts the question wizard for
 * the one tapped. A tap records the type's code and name in static Settings fields and clears the
 * earlier property and service answers. It then opens QuestionActivity without any intent extras.
 * SugarContext is initialised in onCreate and terminated in onDestroy.
 */
package consumer.app.com.interlude.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.orm.SugarContext;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.GroupViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.entities.ProjectType;

public class ProposeActivity extends EchancedActivity implements AdapterView.OnItemClickListener {
    private ListView lView;

    private Context context;
    private ActionBar actionBar;
    private GroupViewAdapter lAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propose);

        context = getApplicationContext();
        // Initialised before loadProjectType queries the database; onDestroy terminates it.
        SugarContext.init(this);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        lView = (ListView)findViewById(R.id.lView);
        lView.setOnItemClickListener(this);

        loadProjectType();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        SugarContext.terminate();
    }

    private void loadProjectType(){
        // listAll reads every stored ProjectType row. The list is kept in Settings.typeList, and
        // the adapter shows that same list, so a tapped position matches getItem.
        Settings.typeList = ProjectType.listAll(ProjectType.class);
        Log.d("DEBUG", "Jml : " + Settings.typeList.size());
        lAdapter = new GroupViewAdapter(this, Settings.typeList, true);
        lView.setAdapter(lAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position indexes the adapter's list, which is Settings.typeList.
        Settings.categoryCode = lAdapter.getItem(i).getCode();
        Settings.categoryName = lAdapter.getItem(i).getName();
        // A new proposal: the answers that the steps check for "" must not be an earlier one's.
        Settings.property = Settings.service = "";
        gotoQuestion();
    }

    private void gotoQuestion(){
        Intent i = new Intent(this, QuestionActivity.class);
        startActivity(i);
    }
}
