/*
 * Performs the view lookups for FilterFragment's @BindView fields. The constructor finds eighteen
 * views by id in the given root and assigns each straight into the fragment's fields, so those
 * fields cannot be private. unbind nulls them again and is allowed only once.
 * FilterFragment.onCreateView triggers this on the UI thread with the inflated fragment layout as
 * the root. A lookup fails when the layout lacks an id or the view has another type, so the layout
 * and these fields must stay in step.
 */
package consumer.app.com.interlude.property.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class FilterFragment_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private FilterFragment target;

    /**
     * Only the two-argument form exists here, because a fragment has no window of its own and the
     * inflated root must be passed in.
     */
    @UiThread
    public FilterFragment_ViewBinding(FilterFragment target, View source)
    {
        this.target = target;

        // Each lookup finds and casts the view by id; the quoted field name only describes the
        // failure when the view is missing.
        target.spinner_type = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinner_type'", Spinner.class);
        target.spinner_price_min = Utils.findRequiredViewAsType(source, R.id.spinner_price_min, "field 'spinner_price_min'", Spinner.class);
        target.spinner_price_max = Utils.findRequiredViewAsType(source, R.id.spinner_price_max, "field 'spinner_price_max'", Spinner.class);
        target.spinner_building_size_min = Utils.findRequiredViewAsType(source, R.id.spinner_building_size_min, "field 'spinner_building_size_min'", Spinner.class);
        target.spinner_building_size_max = Utils.findRequiredViewAsType(source, R.id.spinner_building_size_max, "field 'spinner_building_size_max'", Spinner.class);
        target.spinner_ground_size_min = Utils.findRequiredViewAsType(source, R.id.spinner_ground_size_min, "field 'spinner_ground_size_min'", Spinner.class);
        target.spinner_ground_size_max = Utils.findRequiredViewAsType(source, R.id.spinner_ground_size_max, "field 'spinner_ground_size_max'", Spinner.class);
        // Field names and ids differ here, e.g. btAddBed comes from R.id.tv_add_bed; the id in the
        // @BindView annotation is what the lookup uses.
        target.btAddBed = Utils.findRequiredViewAsType(source, R.id.tv_add_bed, "field 'btAddBed'", Button.class);
        target.btRemoveBed = Utils.findRequiredViewAsType(source, R.id.tv_remove_bed, "field 'btRemoveBed'", Button.class);
        target.tv_bed_count = Utils.findRequiredViewAsType(source, R.id.tv_bed_count, "field 'tv_bed_count'", TextView.class);
        target.btAddShower = Utils.findRequiredViewAsType(source, R.id.tv_add_shower, "field 'btAddShower'", Button.class);
        target.btRemoveShower = Utils.findRequiredViewAsType(source, R.id.tv_remove_shower, "field 'btRemoveShower'", Button.class);
        target.tv_shower_count = Utils.findRequiredViewAsType(source, R.id.tv_shower_count, "field 'tv_shower_count'", TextView.class);
        target.btAddParking = Utils.findRequiredViewAsType(source, R.id.tv_add_parking, "field 'btAddParking'", Button.class);
        target.btRemoveParking = Utils.findRequiredViewAsType(source, R.id.tv_remove_parking, "field 'btRemoveParking'", Button.class);
        target.tv_parking_count = Utils.findRequiredViewAsType(source, R.id.tv_parking_count, "field 'tv_parking_count'", TextView.class);
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
        // The switch must be a SwitchCompat in the layout, or the typed lookup fails.
        target.switch_ad = Utils.findRequiredViewAsType(source, R.id.switch_ad, "field 'switch_ad'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A local copy lets the fields be cleared after the instance reference is reset.
        FilterFragment target = this.target;
        if(target == null)
        {
            // A second unbind call fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Reset before clearing, so a repeated call reaches the check above.
        this.target = null;

        // Nulling each field releases the fragment's references to the old view hierarchy.
        target.spinner_type = null;
        target.spinner_price_min = null;
        target.spinner_price_max = null;
        target.spinner_building_size_min = null;
        target.spinner_building_size_max = null;
        target.spinner_ground_size_min = null;
        target.spinner_ground_size_max = null;
        target.btAddBed = null;
        target.btRemoveBed = null;
        target.tv_bed_count = null;
        target.btAddShower = null;
        target.btRemoveShower = null;
        target.tv_shower_count = null;
        target.btAddParking = null;
        target.btRemoveParking = null;
        target.tv_parking_count = null;
        target.et_keyword = null;
        target.switch_ad = null;
    }
}
