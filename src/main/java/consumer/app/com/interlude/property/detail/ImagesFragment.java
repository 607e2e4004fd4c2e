/*
 * The factory stores url and title in the fragment's argument bundle, and onCreateView reads them
 * back to load the picture and set the caption.
 */
package consumer.app.com.interlude.property.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;

/**
 * One page of the property image pager: the image at "url" with its "title" below.
 */
public class ImagesFragment extends Fragment {
    private static final String ARG_PARAM1 = "url";
    private static final String ARG_PARAM2 = "title";

    /**
     * Arguments go through a Bundle rather than constructor fields because the framework keeps the
     * bundle and restores it when it recreates the fragment.
     */
    public static ImagesFragment newInstance(String url, String title) {
        ImagesFragment fragment = new ImagesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);

        ImageView imgImage = (ImageView) view.findViewById(R.id.imgImage);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        // Glide.with(this) ties the load to this fragment's lifecycle, so it is cancelled when the
        // fragment is destroyed.
        Glide.with(this).load(getArguments().getString(ARG_PARAM1)).into(imgImage);
        txtTitle.setText(getArguments().getString(ARG_PARAM2));
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
