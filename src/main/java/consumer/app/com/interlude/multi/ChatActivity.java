/*
 * Shows the comment thread for one item and lets the user post to it, choosing the server
 * endpoints by the "type" extra. onCreate reads the intent extras, binds the views and starts two
 * loaders: an immediate loadComments(true) that shows the loading bar, and a Handler poll that
 * calls loadComments(false) every 1800 ms. Each load fetches the whole thread from index 0 and
 * replaces the adapter through setcRecyclerView, and sendMessage posts a comment and then triggers
 * the same quiet reload. Failed or unreadable replies are handed to tryNetwork with a Callable
 * that repeats the same call, and onDestroy must run to stop the self-rescheduling poll.
 */
package consumer.app.com.interlude.multi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.CommentViewAdapter;
import consumer.app.com.interlude.classes.CommentObject;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.StatefulRecyclerView;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Comment;
import consumer.app.com.interlude.models.Result.ResComment;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends EchancedActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ActionBar actionBar;

    private RecyclerView.LayoutManager layoutManager;
    private CommentViewAdapter cAdapter;

    private Context context;
    private Handler handler;

    private RetrofitInterface apiInterface;

    /**
     * Intent extras: id is parsed as a long on every load and send, type picks the endpoint family
     * and name becomes the action bar title.
     */
    private String id, type, name;
    /**
     * When true the home button opens MainActivity in a fresh task instead of going back; it
     * defaults to false when the extra is absent.
     */
    private boolean back;
    /**
     * Start index passed to the comment endpoints; loadComments resets it to 0 before each
     * request, so every load asks for the thread from its start.
     */
    private int lastIndex;

    private EditText txtComment;
    private Button btSend;
    private SwipeRefreshLayout swipeChat;
    private FrameLayout loadingBar;
    private StatefulRecyclerView cRecyclerView;

    private FrameLayout connectView;
    private FrameLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        handler = new Handler();

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        back = getIntent().getBooleanExtra("back", false);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);

        swipeChat = (SwipeRefreshLayout) findViewById(R.id.swipeChat);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        txtComment = (EditText) findViewById(R.id.txtComment);
        btSend = (Button) findViewById(R.id.btSend);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);

        cRecyclerView = (StatefulRecyclerView) findViewById(R.id.cRecyclerView);
        cRecyclerView.setHasFixedSize(true);
        cRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                cRecyclerView.onSaveInstanceState();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        cRecyclerView.setLayoutManager(layoutManager);

        btSend.setOnClickListener(this);
        swipeChat.setOnRefreshListener(this);

        // The first load shows the loading bar; the poll is scheduled separately, so its first
        // quiet reload fires 1800 ms later even if this request is still pending.
        loadComments(true);
        handler.postDelayed(runnable, Settings.INTERVAL_CHANGES);
    }

    @Override
    protected void onDestroy() {
        // Stop polling once the screen is gone
        if (handler != null) {
            // Removing pending callbacks and then nulling the field both matter: the removal drops
            // the queued tick, and the null check in the runnable keeps a tick already running
            // from rescheduling itself.
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // With back set, the up button restarts MainActivity as the root of a cleared
                // task; otherwise it acts like the system back button, and either way the event
                // still reaches the superclass below.
                if(back)
                {
                    gotoMain();
                }
                else
                {
                    super.onBackPressed();
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, this one
        // included, so no finish() call is needed here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Builds a fresh CommentViewAdapter from the list on every call rather than updating the old
     * one, so each reload redraws the whole thread; the click listener is set through a static
     * method of the adapter class and has an empty body.
     */
    private void setcRecyclerView(ArrayList<CommentObject> comObjs, final boolean withLoading)
    {
        this.cAdapter = new CommentViewAdapter(this, comObjs);
        this.cAdapter.setmContext(context);
        CommentViewAdapter.setOnItemClickListner(new CommentViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean left) {
            }
        });

        cRecyclerView.onSaveInstanceState();

        // A loading call attaches the adapter directly, while a quiet reload posts the swap
        // through runOnUiThread.
        if(withLoading)
        {
            cRecyclerView.setAdapter(cAdapter);
        }
        else
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cRecyclerView.setAdapter(cAdapter);
                }
            });
        }
    }

    private void loadComments(final boolean withLoading)
    {
        // Parsed before any view change, so the id extra has to hold a decimal long.
        long cId = Long.parseLong(id);

        if(withLoading)
        {
            cRecyclerView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        if(Utility.isNetworkAvailable(context))
        {
            lastIndex = 0;
            connectView.setVisibility(View.GONE);

            Call<ResComment> call = null;

            // type selects the endpoint: "PRJCT" uses getProjectComments, "PRPS"
            // getProposeComments and "PROP" getPropertyComments, which also takes Settings.userID.
            if(type.equals("PRJCT"))
            {
                call = apiInterface.getProjectComments(cId, lastIndex);
            }
            else if(type.equals("PRPS"))
            {
                call = apiInterface.getProposeComments(cId, lastIndex);
            }
            else if(type.equals("PROP"))
            {
                call = apiInterface.getPropertyComments(cId, Settings.userID, lastIndex);
            }
            call.enqueue(new Callback<ResComment>() {
                @Override
                public void onResponse(Call<ResComment> call, Response<ResComment> response) {
                    try{
                        // Retrofit returns a null body for a non-success HTTP status, so such a
                        // reply, like any parse or unboxing error in this block, lands in the
                        // catch and is retried through tryNetwork.
                        List<Comment> comments = response.body().getComments();
                        int errCode = response.body().getErrCode();

                        ArrayList<CommentObject> comList = new ArrayList<CommentObject>();

                        // An empty list shows emptyView and hides swipeChat instead of setting an
                        // adapter, so the previously shown comments stay in the hidden list.
                        if(comments.size() > 0)
                        {
                            for(Comment c : comments)
                            {
                                // Long.parseLong on the comment ID throws for a non-numeric value,
                                // which sends the whole reply to the retry path.
                                comList.add(new CommentObject(Long.parseLong(c.getCommentID()),c.getProjectID(), c.getCommentText(), c.getFilePath(), c.getCommentDate(),c.getUserID(), c.getNama(), c.getPhoto()));
                            }

                            setcRecyclerView(comList, withLoading);

                            emptyView.setVisibility(View.GONE);
                            swipeChat.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            emptyView.setVisibility(View.VISIBLE);
                            swipeChat.setVisibility(View.GONE);
                        }

                        // Only loading calls clear the spinner, restore the list and jump to the
                        // last item, for example position 11 for 12 comments; quiet poll reloads
                        // skip this block entirely.
                        if(withLoading)
                        {
                            swipeChat.setRefreshing(false);
                            loadingBar.setVisibility(View.GONE);
                            cRecyclerView.setVisibility(View.VISIBLE);
                            cRecyclerView.scrollToPosition(comList.size() - 1);
                            cRecyclerView.onSaveInstanceState();
                        }
                    }
                    catch (Exception e)
                    {
                        swipeChat.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        cRecyclerView.setVisibility(View.VISIBLE);
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadComments(withLoading);
                                return null;
                            }
                        });
                    }
                }
                @Override
                public void onFailure(Call<ResComment> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit : "+t.toString());

                    // On a transport failure the list is swapped for emptyView before the retry is
                    // requested.
                    swipeChat.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);

                    swipeChat.setVisibility(View.GONE);

                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadComments(withLoading);
                            return null;
                        }
                    });
                }
            });
        }
        else
        {
            // Without a network no request is made; connectView is shown and the list is put back
            // from behind the loading bar, so a later quiet reload shows the thread.
            swipeChat.setRefreshing(false);
            loadingBar.setVisibility(View.GONE);
            cRecyclerView.setVisibility(View.VISIBLE);
            connectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btSend:
            {
                sendMessage();
                break;
            }
        }
    }

    private void sendMessage()
    {
        String message = txtComment.getText().toString();
        // Whitespace-only input is ignored, but the text is sent untrimmed.
        if(!message.trim().equals(""))
        {
            long cId = Long.parseLong(id);

            Call<ResEmpty> call = null;

            if(type.equals("PRJCT"))
            {
                // Each insert passes an empty string as its last argument, and the "PROP" branch
                // passes Settings.userID for two parameters.
                call = apiInterface.insertProjectComment(cId, Settings.userID, message, "");
            }
            else if(type.equals("PRPS"))
            {
                call = apiInterface.insertProposeComment(cId, Settings.userID, message, "");
            }
            else if(type.equals("PROP"))
            {
                call = apiInterface.insertPropertyComment(cId, Settings.userID, Settings.userID, message, "");
            }
            // A successful reply reloads quietly with loadComments(false), while a failed or
            // unreadable one hands sendMessage itself to tryNetwork.
            call.enqueue(new Callback<ResEmpty>() {
                @Override
                public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                    try{

                        int errCode = response.body().getErrCode();
                        txtComment.setText("");
                        loadComments(false);
                    }
                    catch (Exception e)
                    {
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                sendMessage();
                                return null;
                            }
                        });
                    }
                }
                @Override
                public void onFailure(Call<ResEmpty> call, Throwable t) {
                    Log.e("ERROR", "Error Retrofit : "+t.toString());

                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            sendMessage();
                            return null;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the loading path, which hides the list behind the loading bar and
        // stops the spinner once a reply is parsed.
        loadComments(true);
    }

    // Reloads the comments every 1.8 seconds while the handler is set
    private Runnable runnable = new Runnable() {
        // The runnable field is created with the activity instance, so it already exists when
        // onCreate first posts it.
        public void run() {
            Log.d("DEBUG", "Handler is running dudes.");
            loadComments(false);

            if (handler != null) {
                handler.postDelayed(this, Settings.INTERVAL_CHANGES);
            }
        }
    };
}
