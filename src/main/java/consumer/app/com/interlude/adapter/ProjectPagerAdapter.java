/*
 * Pages a list of Portfolio projects as cards in a ViewPager, with flag choosing between two card
 * layouts that show different fields but share area formatting, a fallback description and the
 * client photo rule. Each page and its share button carry project data in view tags, and the
 * adapter itself is their click listener: onClick reads the tags back to either start a plain text
 * share or open DetailActivity. Pages are LinearLayout roots added to the container in
 * instantiateItem and removed in destroyItem, and isViewFromObject works because the page view is
 * also its own key object.
 */
package consumer.app.com.interlude.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.models.Portfolio;
import consumer.app.com.interlude.project.DetailActivity;

import java.util.List;

public class ProjectPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * The application context taken from the activity, used for Glide loads and string lookups so
     * image requests follow the app's lifetime rather than this activity's.
     */
    private Context context;

    private LayoutInflater inflater;
    private List<Portfolio> mDataset;
    /**
     * false shows card_view_row and true shows card_portfolio_item; set once in the constructor.
     */
    private boolean flag = false;

    public ProjectPagerAdapter(Activity context, List<Portfolio> dataSet, boolean isLike) {
        activity = context;
        this.context = activity.getApplicationContext();
        this.mDataset = dataSet;
        flag = isLike;
        // Built from the activity, so inflated cards pick up the activity's theme.
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return this.mDataset.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires every page root to be a LinearLayout, since instantiateItem returns
        // the inflated view itself as the key.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View viewLayout = null;
        ImageView btShare;

        if (flag == false) {
            viewLayout = inflater.inflate(R.layout.card_view_row, container, false);

            ImageView imgClient = (ImageView) viewLayout.findViewById(R.id.imgClient);
            ImageView imgPhoto = (ImageView) viewLayout.findViewById(R.id.imgPhoto);
            TextView lblNama_Client = (TextView) viewLayout.findViewById(R.id.lblNama_Client);
            TextView lblDimension = (TextView) viewLayout.findViewById(R.id.lblDimension);
            TextView lblTitle = (TextView) viewLayout.findViewById(R.id.lblTitle);
            TextView lblDesc = (TextView) viewLayout.findViewById(R.id.lblDesc);
            TextView lblRegion = (TextView) viewLayout.findViewById(R.id.lblRegion);
            TextView lblType = (TextView) viewLayout.findViewById(R.id.lblType);
            btShare = (ImageView) viewLayout.findViewById(R.id.btShare);
            btShare.setOnClickListener(this);

            // A missing or non-numeric area is logged and left at 0, so the card still shows with
            // the area built from 0.
            double luas = 0;
            try {
                luas = Double.parseDouble(mDataset.get(position).getLuasBangunan());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This layout takes its unit from getSatuan, while the other layout uses
            // getSatuanBangunan.
            String area = Utility.formatThousand(luas) + " " + mDataset.get(position).getSatuan();


            String tinggi = "";
            // A height of "0" means none, so only the area is shown; otherwise a height "12" with
            // unit "m" adds " x 12 m" after the area.
            if (mDataset.get(position).getTinggi().equals("0")) {
                tinggi = "";
            } else {
                tinggi = " x " + mDataset.get(position).getTinggi() + " " + mDataset.get(position).getSatuanTinggi();
            }

            lblNama_Client.setText(mDataset.get(position).getNamaClient());
            lblTitle.setText(mDataset.get(position).getProjectNm());
            lblRegion.setText(mDataset.get(position).getCity() + ", " + mDataset.get(position).getCountryNm());
            lblDimension.setText(area + tinggi);
            lblType.setText(mDataset.get(position).getTypeNm());

            // An empty description is replaced by a sentence built from the address, city and
            // country.
            if (mDataset.get(position).getDescription().equals("")) {
                String text = "This project located on " +
                        mDataset.get(position).getAddress() + ", " +
                        mDataset.get(position).getCity() + ", " +
                        mDataset.get(position).getCountryNm();
                lblDesc.setText(text);
            } else {
                lblDesc.setText(mDataset.get(position).getDescription());
            }


            Glide.with(context).load(mDataset.get(position).getPhoto())
                    .asBitmap()
                    .into(imgPhoto);

            // The photo is loaded only when the last segment after the final slash contains a dot:
            // "uploads/client/logo.png" ends in "logo.png" and loads, while "uploads/client/"
            // splits with the trailing empty part dropped, ends in "client" and falls back to the
            // default icon.
            String clientPhoto = mDataset.get(position).getClientPhoto();
            String[] files = clientPhoto.split("/");
            String fileNm = files[files.length - 1];

            if (fileNm.contains(".")) {
                Glide.with(context).load(mDataset.get(position).getClientPhoto())
                        .asBitmap()
                        .into(imgClient);
            } else {
                Glide.with(context).load(R.drawable.default_user_icon)
                        .asBitmap()
                        .into(imgClient);
            }
        } else {
            viewLayout = inflater.inflate(R.layout.card_portfolio_item, container, false);

            ImageView imgPhoto = (ImageView) viewLayout.findViewById(R.id.imgPhoto);
            TextView lblShortDesc = (TextView) viewLayout.findViewById(R.id.lblShortDesc);
            TextView lblTitle = (TextView) viewLayout.findViewById(R.id.lblTitle);
            TextView lblDesc = (TextView) viewLayout.findViewById(R.id.lblDesc);
            TextView lblRegion = (TextView) viewLayout.findViewById(R.id.lblRegion);
            TextView lblAddress = (TextView) viewLayout.findViewById(R.id.lblAddress);
            TextView lblStartDate = (TextView) viewLayout.findViewById(R.id.lblStartDate);
            TextView lblEndDate = (TextView) viewLayout.findViewById(R.id.lblEndDate);

            // Both dates are formatted before the views are filled, with the same day, short month
            // and year pattern.
            String startDate = Utility.formatTanggal(mDataset.get(position).getStartdt(), "dd MMM yyyy");
            String endDate = Utility.formatTanggal(mDataset.get(position).getDeadline(), "dd MMM yyyy");

            ImageView imgClient = (ImageView) viewLayout.findViewById(R.id.imgClient);
            TextView lblNama_Client = (TextView) viewLayout.findViewById(R.id.lblNama_Client);

            btShare = (ImageView) viewLayout.findViewById(R.id.btShare);
            btShare.setOnClickListener(this);

            // As in the other layout, a missing or non-numeric area falls back to 0.
            double luas = 0;
            try {
                luas = Double.parseDouble(mDataset.get(position).getLuasBangunan());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String area = Utility.formatThousand(luas) + " " + mDataset.get(position).getSatuanBangunan();

            lblTitle.setText(mDataset.get(position).getProjectNm());
            lblAddress.setText(mDataset.get(position).getAddress());
            lblRegion.setText(mDataset.get(position).getCity() + ", " + mDataset.get(position).getCountryNm());

            // The formatted area is passed as the format argument of the area_of string resource.
            lblShortDesc.setText(context.getString(R.string.area_of, area));


            if (mDataset.get(position).getDescription().equals("")) {
                String text = "This project located on " +
                        mDataset.get(position).getAddress() + ", " +
                        mDataset.get(position).getCity() + ", " +
                        mDataset.get(position).getCountryNm();

                lblDesc.setText(text);
            } else
                lblDesc.setText(mDataset.get(position).getDescription());

            lblStartDate.setText(startDate);
            lblEndDate.setText(endDate);
            lblNama_Client.setText(mDataset.get(position).getNamaClient());

            Glide.with(context).load(mDataset.get(position).getPhoto())
                    .asBitmap()
                    .into(imgPhoto);

            String clientPhoto = mDataset.get(position).getClientPhoto();
            String[] files = clientPhoto.split("/");
            String fileNm = files[files.length - 1];

            if (fileNm.contains(".")) {
                Glide.with(context).load(mDataset.get(position).getClientPhoto())
                        .asBitmap()
                        .into(imgClient);
            } else {
                Glide.with(context).load(R.drawable.default_user_icon)
                        .asBitmap()
                        .into(imgClient);
            }
        }

        // Set after either branch so onClick works for both layouts; the string resource ids serve
        // only as unique tag keys for project id, name and type.
        viewLayout.setTag(R.string.id, mDataset.get(position).getProjectID());
        viewLayout.setTag(R.string.name, mDataset.get(position).getProjectNm());
        viewLayout.setTag(R.string.cat, mDataset.get(position).getProjectType());

        // The share button keeps its own name and web path tags, so onClick can share without
        // reaching its parent page.
        btShare.setTag(R.string.path, mDataset.get(position).getWebPath());
        btShare.setTag(R.string.name, mDataset.get(position).getProjectNm());

        // The page shares this listener with its share button; a tap on the button is handled by
        // the button, so only taps elsewhere on the card reach the default branch.
        viewLayout.setOnClickListener(this);
        // PagerAdapter needs instantiateItem to add the page to the container itself before
        // returning the key object.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it undoes that
        // addView.
        container.removeView((LinearLayout) object);
    }

    private void shareProject(String name, String url) {
        String text = "Look at our project " + name + " at " + url;

        Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(text)
                .getIntent();

        // Starts the share only when some app can handle a plain text intent, since startActivity
        // throws ActivityNotFoundException otherwise.
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(shareIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button has the btShare id; every other click comes from a page root,
        // whose tags hold id, name and type.
        switch (v.getId()) {
            case R.id.btShare:
                String name = v.getTag(R.string.name).toString();
                String path = v.getTag(R.string.path).toString();
                shareProject(name, path);
                break;
            default:
                String id = v.getTag(R.string.id).toString();
                name = v.getTag(R.string.name).toString();
                String category = v.getTag(R.string.cat).toString();
                gotoDetail(id, name, category);
                break;
        }
    }

    /**
     * The category passed on is the project type tag set in instantiateItem, not the type name
     * shown on the card.
     */
    private void gotoDetail(String id, String name, String category) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("category", category);

        activity.startActivity(intent);
    }
}
