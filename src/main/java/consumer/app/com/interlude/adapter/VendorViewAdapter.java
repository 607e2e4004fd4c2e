/*
 * Fills an ArrayAdapter with vendor rows that show a logo loaded with Glide, the vendor's name
 * and, when showDesc was set at construction, the vendor's description. The same list is passed to
 * ArrayAdapter and kept as groupList, so getView reads the items that ArrayAdapter counts.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.models.Vendor;

import java.util.List;

public class VendorViewAdapter extends ArrayAdapter<Vendor> {

    private List<Vendor> groupList;
    private Context context;
    private boolean showDesc = false;

    public VendorViewAdapter(Context context, List<Vendor> groupList, boolean showDesc) {
        super(context, R.layout.vendor_view_row, groupList);
        this.context = context;
        this.groupList = groupList;
        this.showDesc = showDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and convertView is not reused, so each view's text
        // and visibility are set from scratch below.
        View view = inflater.inflate(R.layout.vendor_view_row, parent, false);

        final ImageView imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        final TextView txtGroupNm = (TextView) view.findViewById(R.id.txtGroupNm);
        TextView txtGroupDesc = (TextView) view.findViewById(R.id.txtGroupDesc);

        Glide.with(context).load(groupList.get(position).getLogo()).into(imgLogo);
        txtGroupNm.setText(groupList.get(position).getVendorName());
        if (showDesc) {
            txtGroupDesc.setText(groupList.get(position).getVendorDesc());
            txtGroupDesc.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, also frees the space the description would take, so
            // name-only rows are shorter.
            txtGroupDesc.setVisibility(View.GONE);
        }

        return view;
    }
}
