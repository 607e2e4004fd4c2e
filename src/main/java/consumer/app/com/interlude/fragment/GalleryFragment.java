/*
 * Shows one gallery image: the picture loaded with Glide from the "url" argument, its "title" and
 * an "index of total" label. The arguments must be set before onCreate. The total comes from the
 * shared Settings.imgList, not from the arguments.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;

public class GalleryFragment extends Fragment {

    private Activity activity = null;
    private View view = null;
    private ImageView img_gallery = null;
    private TextView txttitle = null, txtlength = null;

    private int index;
    private String url, title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent. The value is shown as given, so with index 2
        // and 5 images in Settings.imgList the label reads "2 of 5".
        index = getArguments().getInt("index");
        url = getArguments().getString("url");
        title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery, container, false);
        activity = getActivity();

        img_gallery = (ImageView) view.findViewById(R.id.img_gallery);
        txttitle = (TextView) view.findViewById(R.id.txttitle);
        txtlength = (TextView) view.findViewById(R.id.txtlength);

        // Glide.with(activity) ties the load to the activity's lifecycle; asBitmap decodes the
        // image as a still bitmap.
        Glide.with(activity).load(url).asBitmap().into(img_gallery);

        txttitle.setText(title);
        txtlength.setText(index + " of " + Settings.imgList.size());
        return view;
    }
}
