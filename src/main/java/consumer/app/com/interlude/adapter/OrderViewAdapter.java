/*
 * Fills invoice rows in an ArrayAdapter, showing the invoice number, the project name, the total
 * with tax, the payment status and the due date. Invoices come from the ArrayAdapter's own list.
 * Each row view keeps its OrderHolder as its tag, so recycled views skip the findViewById lookups.
 */
package consumer.app.com.interlude.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Invoice;

public class OrderViewAdapter extends ArrayAdapter<Invoice> {
    private OrderHolder holder;
    private Context context;

    public static class OrderHolder {
        public TextView tvInvoiceNo, tvProject, tvTotal, tvStatus, tvDueDate;
        public LinearLayout llName;

        public OrderHolder(View itemView) {
            tvInvoiceNo = (TextView) itemView.findViewById(R.id.tvInvoiceNo);
            tvProject = (TextView) itemView.findViewById(R.id.tvProject);
            tvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvDueDate = (TextView) itemView.findViewById(R.id.tvDueDate);
            llName = (LinearLayout) itemView.findViewById(R.id.llName);
        }
    }

    /**
     * The resource ID goes to ArrayAdapter, but getView inflates item_transaction itself.
     */
    public OrderViewAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
            holder        = new OrderHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        // Cost and tax are strings summed as doubles; for example, 100000 and 11000 give 111000
        // before thousand formatting. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        double total = Double.parseDouble(getItem(position).getCostAmount()) + Double.parseDouble(getItem(position).getTaxAmount());

        holder.tvInvoiceNo.setText(getItem(position).getInvoiceNo());
        holder.tvProject.setText(getItem(position).getProjectNm());
        holder.tvTotal.setText("Rp. "+ Utility.formatThousand(total));
        // An empty paid date means Not Paid. A paid date with isApproved 1 means Paid, and any
        // other paid invoice is In Approval.
        if (getItem(position).getPaidDt().equals("")){
            holder.tvStatus.setText("Not Paid");
        }
        else if (getItem(position).getIsApproved().equals("1") && !getItem(position).getPaidDt().equals("")){
            holder.tvStatus.setText("Paid");
        }
        else if (!getItem(position).getPaidDt().equals("")){
            holder.tvStatus.setText("In Approval");
        }
        holder.tvDueDate.setText(Utility.formatTanggal(getItem(position).getDueDt(),"dd MMM yyyy"));


        // Visibility is set in both branches, so a recycled row shows the name block again when
        // the project name is present.
        if (getItem(position).getProjectNm().equals("")){
            holder.llName.setVisibility(View.GONE);
        }
        else{
            holder.llName.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
