/*
 * Lets the user type a place and shows the matching results below the search box, refreshing them
 * on each edit. Each refresh swaps in a new LocationResultFragment built from the current text and
 * the isRent value read once from the starting intent.
 */
package consumer.app.com.interlude.property;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.fragment.LocationResultFragment;

/**
 * Location search: every change of the search text shows the stored cities that match it
 * (LocationResultFragment), which opens the filter for "isRent" (0 = dijual, 1 = disewa).
 */
public class LocationActivity extends EchancedActivity {
    private ActionBar actionBar;
    private EditText txtSearch;
    private int isRent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // Defaults to 0 when the starting intent carries no isRent.
        isRent = getIntent().getIntExtra("isRent", 0);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        txtSearch = (EditText) findViewById(R.id.txtSearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing "abc" builds and commits three fragments, one
                // per keystroke.
                doSearch(s.toString());
            }
        });

        // An empty query lists every stored city.
        doSearch("");
    }

    private void doSearch(String query) {
        // replace, not add, so frameResult holds only the fragment for the latest query.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameResult, LocationResultFragment.newInstance(query, isRent))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like Back.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
