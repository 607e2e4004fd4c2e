/*
 * Read-only list of one vendor's whole portfolio, the "look more" of VendorDetailActivity, which
 * sends the vendor's "id" and "name". The projects come from getPortfolioVendor with every status
 * ("%") and no name filter, as VendorDetailActivity loads its carousel, and are shown as
 * CardViewAdapter cards; a tap opens the project's DetailActivity, and a card's share icon shares
 * its web page. PortfolioListActivity is the owner's editable version.
 */
package consumer.app.com.interlude.vendor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.CardViewAdapter;
import consumer.app.com.interlude.classes.CardObject;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortfolioActivity extends EchancedActivity {
    private ActionBar actionBar;
    private RetrofitInterface apiInterface;

    /**
     * Both come as string extras; id must parse as a long, which loadPortfolio relies on.
     */
    private String id, name;
    private RecyclerView rvPortfolio;
    private FrameLayout emptyView;
    private CardViewAdapter cardAdapter;
    /**
     * Position of the last card clicked; the share callback reads it to know which project to
     * share, and it is 0 before any click.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);

        // Built once and reused by every retry of loadPortfolio.
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);

        rvPortfolio = (RecyclerView) findViewById(R.id.rvPortfolio);
        emptyView = (FrameLayout) findViewById(R.id.emptyView);
        rvPortfolio.setLayoutManager(new LinearLayoutManager(this));

        loadPortfolio();
    }

    private void loadPortfolio() {
        // Parsed on each attempt; a missing or non-numeric id throws here, outside the callback's
        // catch, before any dialog or request.
        long vendorID = Long.parseLong(id);
        // Each attempt shows a dialog, and every path of the callback below dismisses it.
        showProgressDialog("Loading", "Load Portfolio Data..");
        Call<ResPortfolio> call = apiInterface.getPortfolioVendor("%", vendorID, "");
        call.enqueue(new Callback<ResPortfolio>() {
            @Override
            public void onResponse(Call<ResPortfolio> call, Response<ResPortfolio> response) {
                try {
                    // A response without a body throws a NullPointerException here, which the
                    // catch turns into a retry offer just like a network failure.
                    int errCode = response.body().getErrCode();
                    List<Portfolio> portfolioList = response.body().getProjects();
                    ArrayList<CardObject> results = new ArrayList<>();
                    // Numbers the cards 0, 1, 2 and so on in the order the server returned them.
                    int i = 0;

                    for (Portfolio p : portfolioList) {
                        // Area text is the building area parsed as a number and passed through
                        // formatThousand, then a space and its unit; an area, cost or percentage
                        // that is not numeric throws NumberFormatException, dropping every card
                        // built so far and going to the catch.
                        String area = Utility.formatThousand(Double.parseDouble(p.getLuasBangunan())) + " " + p.getSatuanBangunan();

                        results.add(new CardObject(i, p.getProjectID(), p.getProjectNm(),
                                p.getDescription(), p.getStartdt(), p.getDeadline(), p.getTypeNm(),
                                p.getAddress(), Double.parseDouble(p.getCost()), p.getActive(), p.getPhoto(),
                                Double.parseDouble(p.getPercentage()), p.getNamaClient(),
                                p.getClientPhoto(), p.getClientID(), p.getCity(), p.getCountryNm(), area,
                                p.getProjectType(), p.getTinggi(), p.getSatuanTinggi(), p.getWebPath(),
                                p.getSatuanBangunan()));
                        i++;
                    }

                    setAdapter(results);
                    // Exactly one of the list and the empty view is visible: with zero projects
                    // the list is hidden and the empty view shown.
                    rvPortfolio.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
                    emptyView.setVisibility(results.size() > 0 ? View.GONE : View.VISIBLE);
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    // The retry callable reruns the whole load, so a retry shows a new dialog and
                    // rebuilds the adapter from scratch.
                    tryNetwork(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            loadPortfolio();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResPortfolio> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.getMessage());
                // A failed call hides the list and shows the empty view, whatever was shown
                // before.
                rvPortfolio.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                dismissDialog();
                tryNetwork(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        loadPortfolio();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * The true flag selects the public portfolio card (card_view_row). The adapter keeps its
     * listeners in static fields, so both are set again for this list.
     */
    private void setAdapter(ArrayList<CardObject> listProj) {
        cardAdapter = new CardViewAdapter(this, listProj, true);
        // The adapter gets the application context in addition to the activity passed to its
        // constructor.
        cardAdapter.setContext(getApplicationContext());
        cardAdapter.setOnItemClickListener(new CardViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean bValue) {
                // Saved on every click, because the share callback has no position of its own.
                index = position;

                // Only a click with bValue true opens the project; otherwise the click just
                // records its position.
                if (bValue) {
                    CardObject project = cardAdapter.getItem(position);
                    gotoDetailProj(project.getId(), project.getTitle(), project.getTypeID());
                }
            }
        });
        // The callable reads cardAdapter and index when it runs, not when it is set, so a share
        // uses the current adapter and the latest clicked position.
        CardViewAdapter.setShareClickListener(new Callable() {
            @Override
            public Object call() throws Exception {
                // Example: after a click on the third card index is 2, so the share text uses that
                // card's title and web path.
                shareProject(cardAdapter.getItem(index).getTitle(), cardAdapter.getItem(index).getPath());
                return null;
            }
        });
        rvPortfolio.setAdapter(cardAdapter);
    }

    private void shareProject(String projectNm, String webPath) {
        String msg = "Look at our project " + projectNm + " at " + webPath;
        // Builds an ACTION_SEND intent carrying the message as plain text.
        Intent shareIntent = ShareCompat.IntentBuilder.from(this).setType("text/plain").setText(msg).getIntent();

        // Without any app that can take the share, the intent is dropped silently instead of
        // throwing ActivityNotFoundException.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    private void gotoDetailProj(String id, String title, String category) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", title);
        // The project's type id is sent as the detail screen's category.
        intent.putExtra("category", category);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like Back.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
