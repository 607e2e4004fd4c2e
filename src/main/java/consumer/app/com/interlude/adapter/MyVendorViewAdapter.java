/*
 * Lists vendors with each one's logo, name and status text, and colors the status text by the
 * vendor's status code.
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

public class MyVendorViewAdapter extends ArrayAdapter<Vendor> {
    private Context context;
    private List<Vendor> groupList;
    private boolean showDesc = false;

    public MyVendorViewAdapter(Context contx, List<Vendor> objects, boolean showDesc) {
        super(contx, R.layout.vendor_view_row, objects);
        this.context = contx;
        this.groupList = objects;
        this.showDesc = showDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row for every position without reusing convertView, so the text color is
        // set afresh on each call.
        View rowView = inflater.inflate(R.layout.my_group_view_row, parent, false);
        ImageView imgLogo = (ImageView) rowView.findViewById(R.id.imgLogo);
        TextView txtGroupNm = (TextView) rowView.findViewById(R.id.txtGroupNm);
        TextView txtGroupDesc = (TextView) rowView.findViewById(R.id.txtGroupDesc);

        Glide.with(context).load(groupList.get(position).getLogo()).into(imgLogo);
        txtGroupNm.setText(groupList.get(position).getVendorName());
        //set status
        txtGroupDesc.setText(groupList.get(position).getStatusNm());

        // Code "N" colors the status lawn green, "A" dark orange, and every other code red.
        // getStats must not return null, or equals throws NullPointerException.
        if(groupList.get(position).getStats().equals("N")){
            txtGroupDesc.setTextColor(context.getResources().getColor(R.color.colorLawnGreen));
        }
        else if(groupList.get(position).getStats().equals("A")){
            txtGroupDesc.setTextColor(context.getResources().getColor(R.color.colorDarkOrange));
        }
        else {
            txtGroupDesc.setTextColor(context.getResources().getColor(R.color.colorRed));
        }

        return rowView;

    }
}
