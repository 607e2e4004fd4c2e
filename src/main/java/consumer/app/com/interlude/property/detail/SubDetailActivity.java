/*
 * Shows a read-only detail screen for the property held in the shared static Settings.vProp.
 * onCreate inflates the layout, binds its views through ButterKnife, styles the action bar and
 * titles it from the "name" intent extra, then loadDetail copies each property field into its
 * TextView. Settings.vProp must therefore be set before this activity starts. The Unbinder kept
 * from binding is released in onDestroy.
 */
package consumer.app.com.interlude.property.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;

public class SubDetailActivity extends AppCompatActivity
{
    private Context context;
    private String name;

    private Unbinder unbinder;
    private ActionBar actionBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_adver)
    TextView tv_adver;

    @BindView(R.id.tv_floor)
    TextView tv_floor;

    @BindView(R.id.tv_furnish)
    TextView tv_furnish;

    @BindView(R.id.tv_cond)
    TextView tv_cond;

    @BindView(R.id.tv_certificate)
    TextView tv_certificate;

    @BindView(R.id.tv_seen)
    TextView tv_seen;

    @BindView(R.id.tv_room)
    TextView tv_room;

    @BindView(R.id.tv_bath)
    TextView tv_bath;

    @BindView(R.id.tv_elec)
    TextView tv_elec;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_prop)
    TextView tv_prop;

    @BindView(R.id.tv_facility_value)
    TextView tv_facility_value;

    @BindView(R.id.tv_description_value)
    TextView tv_description_value;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_detail);
        // Binding has to follow setContentView so the ids resolve in the inflated layout; the
        // returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        context = getApplicationContext();
        // The title comes entirely from the caller's "name" extra; nothing here reads it from the
        // property itself.
        name = getIntent().getStringExtra("name");

        // Precondition: the activity theme must supply an action bar, because the result is used
        // below without a null check.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setTitle(name);

        loadDetail();
    }

    /**
     * Reads every value from the static Settings.vProp at call time, so it shows whichever
     * property was stored there last; the creation date is rendered through Utility.formatTanggal
     * with the pattern "dd MMM yyyy".
     */
    private void loadDetail()
    {
        tv_adver.setText(Settings.vProp.getIdIklan());
        tv_floor.setText(Settings.vProp.getFloor());
        tv_furnish.setText(Settings.vProp.getIsFurnished());
        tv_cond.setText(Settings.vProp.getCond());
        tv_certificate.setText(Settings.vProp.getCertificate());
        tv_seen.setText(Settings.vProp.getSeen());
        tv_room.setText(Settings.vProp.getHelperRoom());
        tv_bath.setText(Settings.vProp.getHelperBath());
        tv_elec.setText(Settings.vProp.getElec());
        tv_phone.setText(Settings.vProp.getJalurTelepon());
        tv_prop.setText(Settings.vProp.getPropertyType());
        tv_date.setText(Utility.formatTanggal(Settings.vProp.getCreatedDate(), "dd MMM yyyy"));
        tv_facility_value.setText(Settings.vProp.getFacility());
        tv_description_value.setText(Settings.vProp.getDescription());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Starts as true so the up arrow counts as handled; only unknown items take super's
        // answer.
        boolean retVal = true;
        switch (item.getItemId())
        {
            // This id is the up arrow enabled in onCreate; it behaves exactly like the back
            // button.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The check avoids unbinding when onCreate never reached the bind call.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }
}
