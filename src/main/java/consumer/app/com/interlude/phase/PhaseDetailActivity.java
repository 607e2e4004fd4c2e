/*
 * Shows one phase's details and its task list for the phase id, name and "back" flag passed in the
 * launching Intent. onCreate binds the views, then starts two independent Retrofit requests.
 * loadData fills the header text views under a progress dialog and hands a retry to tryNetwork
 * when the call fails or its body can't be read. loadTask turns the returned tasks into ListObject
 * rows for the RecyclerView, or shows the empty placeholder instead. The two callbacks share only
 * the views, so they can finish in either order; the documentation button and the menu items leave
 * for DocActivity or MainActivity.
 */
package consumer.app.com.interlude.phase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.TaskViewAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.ListObject;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.document.DocActivity;
import consumer.app.com.interlude.models.Result.ResTask;
import consumer.app.com.interlude.models.Result.ResVPhase;
import consumer.app.com.interlude.models.Task;
import consumer.app.com.interlude.models.VPhase;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhaseDetailActivity extends EchancedActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;
    private TextView txtPhaseNm;
    private TextView txtPhaseDesc;
    private TextView txtPhaseStatus;
    private TextView txtPhaseProg;
    private TextView txtTask;
    /**
     * Phase id as the raw string extra; each request parses it to a long, and onClick passes it
     * unchanged to DocActivity.
     */
    private String id;
    private String name;
    private FrameLayout connectView;
    private Button btDocumentation;
    private RecyclerView listTask;
    private RecyclerView.LayoutManager layoutManager;
    private TaskViewAdapter taskViewAdapter;
    private Context context;
    /**
     * Read from the "back" extra with a default of false; decides whether Up restarts MainActivity
     * or simply pops this screen.
     */
    private boolean back;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_detail);

        // Used only for the network check in loadData and handed to the task adapter.
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        back = getIntent().getBooleanExtra("back",false);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);


        txtPhaseStatus = (TextView)findViewById(R.id.txtPhaseStatus);
        txtPhaseNm = (TextView)findViewById(R.id.txtPhaseNm);
        txtPhaseDesc = (TextView)findViewById(R.id.txtPhaseDesc);
        txtTask = (TextView)findViewById(R.id.txtTask);
        txtPhaseProg = (TextView)findViewById(R.id.txtPhaseProg);
        connectView = (FrameLayout)findViewById(R.id.connectView);
        btDocumentation = (Button)findViewById(R.id.btDocumentation);
        llEmpty = (LinearLayout)findViewById(R.id.llEmpty);

        listTask = (RecyclerView)findViewById(R.id.listTask);

        listTask.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        listTask.setLayoutManager(layoutManager);

        btDocumentation.setOnClickListener(this);

        // Both requests are enqueued back to back. loadTask does no network check of its own and
        // never retries.
        loadData(id);
        loadTask(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                // With back=true, Up clears the task and starts MainActivity fresh; with false it
                // behaves like the system Back button.
                if(back){
                    gotoMain();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.mnBack:
                gotoMain();
                break;
        }

        // Runs even after a case has been handled, so the value returned is whatever the base
        // class reports.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back, menu);
        return true;
    }

    private void gotoMain(){
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, this one
        // included, so MainActivity becomes the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    private void loadData(final String phaseID){

        // Shadows the field id inside this method. A non-numeric extra makes Long.parseLong throw
        // here, before the progress dialog is shown.
        final long id = Long.parseLong(phaseID);

        showProgressDialog("Loading Phase","Retrieving data...");
        // When offline the dialog is closed and connectView is shown, and no retry is scheduled
        // from this path.
        if(Utility.isNetworkAvailable(context)){
            connectView.setVisibility(View.GONE);

            Call<ResVPhase> call = apiInterface.viewPhase(id);

            call.enqueue(new Callback<ResVPhase>() {

                @Override
                public void onResponse(Call<ResVPhase> call, Response<ResVPhase> response) {
                    try{
                        // A null body or phase, or a non-numeric total task count, throws inside
                        // this block. The catch then passes tryNetwork a callable that reruns
                        // loadData with the same string id.
                        VPhase phs = response.body().getPhase();

                        int errCode = response.body().getErrCode();

                        dismissDialog();

                        txtPhaseNm.setText(phs.getPhaseNm());
                        txtPhaseDesc.setText(phs.getDescription());
                        txtPhaseStatus.setText(phs.getFinish());
                        // The percentage is shown as received, so a value of "40" displays as "40
                        // / 100%".
                        txtPhaseProg.setText(phs.getPercentage()+" / 100%");

                        // The total arrives as a string: "3" is formatted into the contains_task
                        // resource with 3, while "0" falls through to the fixed text.
                        if(Integer.parseInt(phs.getTotal_task()) > 0){
                            txtTask.setText(getResources().getString(R.string.contains_task,Integer.parseInt(phs.getTotal_task())));
                        } else {
                            txtTask.setText("Contains no task");
                        }

                    }catch (Exception e){
                        dismissDialog();
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadData(phaseID);
                                return null;
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call<ResVPhase> call, Throwable t)
                {
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                    dismissDialog();
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadData(phaseID);
                            return null;
                        }
                    });
                }
            });
        } else {
            dismissDialog();
            connectView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a new adapter on every call. The click listener is empty, so tapping a task does
     * nothing.
     */
    private void settRecyclerView(ArrayList<ListObject> objList){

        taskViewAdapter = new TaskViewAdapter(this,objList,true);

        taskViewAdapter.setmContext(context);
        taskViewAdapter.setOnItemClickListener(new TaskViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean isLongClick) {

            }
        });

        listTask.setAdapter(taskViewAdapter);
    }

    private void loadTask(String id){
        // Both views stay hidden until a response arrives; if the call fails or throws, neither
        // the list nor the placeholder ever appears.
        llEmpty.setVisibility(View.GONE);
        listTask.setVisibility(View.GONE);

        final long phaseID = Long.parseLong(id);
        Call<ResTask> call = apiInterface.getTaskPhase(phaseID);

        call.enqueue(new Callback<ResTask>() {
            @Override
            public void onResponse(Call<ResTask> call, Response<ResTask> response) {
                try{
                    List<Task> tasks = response.body().getTasks();

                    int errCode = response.body().getErrCode();

                    ArrayList<ListObject> objList = new ArrayList<>();

                    // An empty list shows the placeholder, while a null list throws, is printed,
                    // and leaves both views hidden.
                    if(tasks.size() > 0){

                        for(Task t : tasks){
                            objList.add(new ListObject(t.getTaskID(),t.getTaskNm(),t.getProjectNm(),t.getPhaseNm(),t.getDescription(),
                                    t.getFinish(),t.getStartDate(),t.getDeadline()));
                        }

                        settRecyclerView(objList);

                        llEmpty.setVisibility(View.GONE);
                        listTask.setVisibility(View.VISIBLE);
                    } else {
                        listTask.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResTask> call, Throwable t) {
                // Failure is only logged; the screen is left unchanged and nothing is retried.
                Log.e("ERROR", "Error Retrofit : " + t.toString());
            }
        });
    }

    /**
     * The type code tells DocActivity which kind of record the id refers to, "PHS" in the only
     * call here.
     */
    private void gotoDoc(String id, String name, String type){
        Intent intent = new Intent(this, DocActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btDocumentation:
                // Sends the name shown from the loaded phase, not the "name" extra used for the
                // action-bar title.
                gotoDoc(this.id,txtPhaseNm.getText().toString(),"PHS");
                break;
        }
    }
}
