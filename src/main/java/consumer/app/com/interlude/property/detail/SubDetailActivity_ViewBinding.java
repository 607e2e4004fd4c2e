/*
 * Wires SubDetailActivity's @BindView fields to views. The constructor looks up each of the
 * fifteen ids in a root view and assigns the result straight into the activity's fields, which is
 * why those fields cannot be private. unbind reverses this by nulling every field, and it may run
 * only once. The lookups fail if an id is missing from the layout or has a different view type, so
 * the layout and these fields must stay in step.
 */
package consumer.app.com.interlude.property.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import consumer.app.com.interlude.R;

public class SubDetailActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private SubDetailActivity target;

    @UiThread
    public SubDetailActivity_ViewBinding(SubDetailActivity target)
    {
        // An activity binds against its window's decor view, so this form needs setContentView to
        // have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubDetailActivity_ViewBinding(SubDetailActivity target, View source)
    {
        // Stored so that unbind can later clear the same instance's fields.
        this.target = target;

        // Each lookup finds the view by id and casts it; the quoted field name is used only to
        // describe the failure when the view is absent.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_adver = Utils.findRequiredViewAsType(source, R.id.tv_adver, "field 'tv_adver'", TextView.class);
        target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tv_floor'", TextView.class);
        target.tv_furnish = Utils.findRequiredViewAsType(source, R.id.tv_furnish, "field 'tv_furnish'", TextView.class);
        target.tv_cond = Utils.findRequiredViewAsType(source, R.id.tv_cond, "field 'tv_cond'", TextView.class);
        target.tv_certificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'tv_certificate'", TextView.class);
        target.tv_seen = Utils.findRequiredViewAsType(source, R.id.tv_seen, "field 'tv_seen'", TextView.class);
        target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
        target.tv_bath = Utils.findRequiredViewAsType(source, R.id.tv_bath, "field 'tv_bath'", TextView.class);
        target.tv_elec = Utils.findRequiredViewAsType(source, R.id.tv_elec, "field 'tv_elec'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_prop = Utils.findRequiredViewAsType(source, R.id.tv_prop, "field 'tv_prop'", TextView.class);
        target.tv_facility_value = Utils.findRequiredViewAsType(source, R.id.tv_facility_value, "field 'tv_facility_value'", TextView.class);
        target.tv_description_value = Utils.findRequiredViewAsType(source, R.id.tv_description_value, "field 'tv_description_value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A local copy lets the fields be cleared after the instance reference is reset.
        SubDetailActivity target = this.target;
        if(target == null)
        {
            // A second unbind call fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Reset before clearing, so any repeated call reaches the check above.
        this.target = null;

        // Nulling drops the references to the old view hierarchy once the activity is destroyed.
        target.toolbar = null;
        target.tv_adver = null;
        target.tv_floor = null;
        target.tv_furnish = null;
        target.tv_cond = null;
        target.tv_certificate = null;
        target.tv_seen = null;
        target.tv_room = null;
        target.tv_bath = null;
        target.tv_elec = null;
        target.tv_phone = null;
        target.tv_date = null;
        target.tv_prop = null;
        target.tv_facility_value = null;
        target.tv_description_value = null;
    }
}
