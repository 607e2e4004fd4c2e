/*
 * Shows project types in list rows, each with its name and, when showDesc was passed as true, its
 * info text below the name.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.entities.ProjectType;

import java.util.List;

public class GroupViewAdapter extends ArrayAdapter<ProjectType> {
    private Context context;
    private List<ProjectType> groupList;
    private boolean showDesc = false;
    public GroupViewAdapter(Context contx, List<ProjectType> objects, boolean showDesc) {
        super(contx, R.layout.group_view_row, objects);
        this.context = contx;
        this.groupList = objects;
        this.showDesc = showDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's defaults.
        View rowView = inflater.inflate(R.layout.group_view_row, parent, false);

        TextView txtGroupNm = (TextView) rowView.findViewById(R.id.txtGroupNm);
        TextView txtGroupDesc = (TextView) rowView.findViewById(R.id.txtGroupDesc);

        txtGroupNm.setText(groupList.get(position).getName());

        // GONE rather than INVISIBLE, so a hidden description takes up no space in the row.
        if (this.showDesc){
            txtGroupDesc.setText(groupList.get(position).getInfo());
            txtGroupDesc.setVisibility(View.VISIBLE);
        } else {
            txtGroupDesc.setVisibility(View.GONE);
        }

        return rowView;
    }
}
