/*
 * A title-less sort picker that changes the order of results on the screen stored in
 * Settings.prev. It restores the last choice from Settings.sort, where 0 means nothing has been
 * chosen, and then listens for changes. A change stores the checked radio id and asks that
 * SearchResultActivity to reload with the matching column and direction. It then finishes the
 * dialog.
 */
package consumer.app.com.interlude.property.result;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;

public class SortDialogActivity extends AppCompatActivity {
    private Unbinder unbinder;
    @BindView(R.id.rg_sort)
    RadioGroup rgSort;
    @BindView(R.id.rb_default)
    RadioButton rbDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sort_dialog);

        unbinder = ButterKnife.bind(this);

        // Settings.sort holds a radio button's view id rather than an index.
        if (Settings.sort == 0){
            rgSort.check(R.id.rb_default);
        } else {
            rgSort.check(Settings.sort);
        }

        // The listener is attached after the saved choice is restored, so restoring does not
        // trigger a reload.
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is stored before reloading, so the next dialog opens on this choice.
                Settings.sort = checkedId;
                switch (checkedId){
                    case R.id.rdbPopular:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("seen", "desc", 0);
                        break;
                    case R.id.rdbNew:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("p.last_update", "desc", 0);
                        break;
                    case R.id.rdbLowPrice:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("total_price", "asc", 0);
                        break;
                    case R.id.rdbHighPrice:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("total_price", "desc", 0);
                        break;
                    case R.id.rdbAreaAsc:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("luasBangunan", "asc", 0);
                        break;
                    case R.id.rdbAreaDesc:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("luasBangunan", "desc", 0);
                        break;
                    default:
                        ((SearchResultActivity) Settings.prev).initRecyclerViewProperty("","", 0);
                        break;
                }
                finish();
            }
        });

        // Tapping the default button while it is already checked fires no check-change event, so
        // this listener is what closes the dialog in that case.
        rbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }
}
