/*
 * Shows a grid of document photos for one task, phase or project, chosen by the "type" and "id"
 * extras. onCreate binds the views and calls loadTaskDoc. loadTaskDoc sends a Retrofit request;
 * its callback fills the grid through setAdapter and rebuilds the shared Settings.imgList.
 * Pull-to-refresh and the retry callables run the same loadTaskDoc again. Tapping a photo opens
 * GalleryActivity with only the tapped position and the title, so that position must line up with
 * Settings.imgList. The "back" extra decides whether the home arrow goes back normally or restarts
 * MainActivity.
 */
package consumer.app.com.interlude.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.DocAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Doc;
import consumer.app.com.interlude.models.Result.ResDoc;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocActivity extends EchancedActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * itemID and index hold the last tapped item. id and type pick the request in loadTaskDoc, and
     * name is the title for both the action bar and the gallery.
     */
    private String itemID, id, name, type;
    /**
     * When true, the home arrow restarts MainActivity instead of acting as the back key; it is
     * false when the extra is missing.
     */
    private boolean back;
    private int index;
    private Context context;
    private ActionBar actionBar;
    private GridView gridImg;
    private LinearLayout pnlAll;
    private FrameLayout loadingBar,emptyView,connectView;
    private TextView lblJmlDoc, lblNama_Doc;
    private DocAdapter imageAdapter;
    private RetrofitInterface apiInterface;
    private SwipeRefreshLayout swipeDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);

        // Kept in a field because loadTaskDoc reuses it for the network check and setAdapter
        // passes it to the adapter.
        context = getApplicationContext();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        // id must be a decimal number and type must be non-null, since loadTaskDoc parses the one
        // and calls equals on the other.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        back = getIntent().getBooleanExtra("back", false);

        swipeDoc = (SwipeRefreshLayout) findViewById(R.id.swipeDoc);
        loadingBar = (FrameLayout) findViewById(R.id.loadingBar);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);
        connectView = (FrameLayout) findViewById(R.id.connectView);
        lblJmlDoc = (TextView) findViewById(R.id.lblJmlDoc);
        pnlAll = (LinearLayout) findViewById(R.id.pnlAll);
        gridImg = (GridView) findViewById(R.id.gridImg);
        gridImg.setOnItemClickListener(this);

        swipeDoc.setOnRefreshListener(this);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setTitle(name);
        // The first load runs at once; later loads come from onRefresh or from the retry
        // callables.
        loadTaskDoc();
    }

    /**
     * Builds a new adapter on every successful load, so the grid always shows the latest response.
     * Its own click listener records the same index and itemID as onItemClick.
     */
    private void setAdapter(Activity activity, ArrayList<Doc> doclist) {
        imageAdapter = new DocAdapter(activity, context, doclist);
        imageAdapter.setType(type);
        imageAdapter.setOnItemClickListener(new DocAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                index = position;
                itemID = imageAdapter.getItem(index).getTaskDocID();
            }
        });
        gridImg.setAdapter(imageAdapter);
    }

    private void loadTaskDoc() {
        final Activity activity = this;
        // Throws NumberFormatException before any view changes if id is not a whole number, e.g.
        // "12a".
        long ID = Long.parseLong(id);

        // Only the loading bar shows while the request is in flight; the grid and empty view stay
        // hidden until the callback decides which one to show.
        gridImg.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        if (Utility.isNetworkAvailable(context)) {
            connectView.setVisibility(View.GONE);
            Call<ResDoc> call=null;
            // The type extra chooses the endpoint: TSK for task documents, PHS for phase
            // documents, PRJCT for project documents.
            if(type.equals("TSK"))
            {
                call = apiInterface.getTaskDoc(ID);
            }else if(type.equals("PHS"))
            {
                call = apiInterface.getPhaseDoc(ID);
            }else if(type.equals("PRJCT"))
            {
                call = apiInterface.getProjectDoc(ID);
            }


            // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
            // onFailure on the main thread, which is why the callbacks touch views directly.
            call.enqueue(new Callback<ResDoc>() {
                @Override
                public void onResponse(Call<ResDoc> call, Response<ResDoc> response) {
                    try {
                        int errCode = response.body().getErrCode();

                        List<Doc> images = response.body().getImages();
                        ArrayList<Doc> docList = new ArrayList<>();
                        // Settings.imgList is replaced, not appended to, on each response. It is
                        // filled in the same loop as docList, so grid position i and gallery index
                        // i name the same image.
                        Settings.imgList = new ArrayList<>();

                        // With three docs the label reads "Terdapat 3 foto dokumentasi" and the
                        // grid is shown. With none, the empty view is shown and the grid stays
                        // hidden.
                        if(images.size() > 0)
                        {
                            for (Doc img : images) {
                                docList.add(img);
                                Settings.imgList.add(img);
                            }

                            setAdapter(activity, docList);
                            lblJmlDoc.setText("Terdapat " + docList.size() + " foto dokumentasi");

                            swipeDoc.setRefreshing(false);
                            loadingBar.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            gridImg.setVisibility(View.VISIBLE);
                        }else{
                            swipeDoc.setRefreshing(false);
                            loadingBar.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            lblJmlDoc.setText("Tidak ada foto dokumentasi");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body on an HTTP
                        // error, hands tryNetwork a callable that runs loadTaskDoc again.
                        swipeDoc.setRefreshing(false);
                        loadingBar.setVisibility(View.GONE);
                        tryNetwork(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                loadTaskDoc();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResDoc> call, Throwable t) {
                    // On a transport failure the loading bar is hidden and the same reload
                    // callable is passed to tryNetwork.
                    Log.e("ERROR", "Error Retrofit : " + t.toString());
                    loadingBar.setVisibility(View.GONE);
                    pnlAll.setVisibility(View.VISIBLE);
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadTaskDoc();
                            return null;
                        }
                    });
                }
            });
        } else {
            // Without a network no request is made: the refresh spinner stops and the connection
            // view is shown.
            swipeDoc.setRefreshing(false);
            loadingBar.setVisibility(View.GONE);
            connectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back extra decides what Home does: true restarts MainActivity, false behaves
                // like the back key.
                if (back) {
                    gotoMain();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.mnBack:
                gotoMain();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one included,
        // so MainActivity becomes the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        index = position;
        // getItem reads the adapter set by the last successful load, so a tap can only happen once
        // setAdapter has run.
        itemID = imageAdapter.getItem(index).getTaskDocID();
        Log.d("DEBUG", "Click Item ID : " + itemID);

        int i = view.getId();
        gotoGallery(position);

    }

    private void gotoGallery(int position) {
        Intent i = new Intent(this, GalleryActivity.class);
        // Only the position and the title travel in the intent; the image list is whatever the
        // last load left in Settings.imgList.
        i.putExtra("index", position);
        i.putExtra("name", name);
        startActivity(i);
    }

    @Override
    public void onRefresh() {
        // Runs the full load again, which hides the grid until the new response arrives.
        loadTaskDoc();
    }
}
