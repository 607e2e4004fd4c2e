/*
 * Swipeable full-screen gallery of the images DocActivity last loaded into Settings.imgList, one
 * GalleryFragment per image, opened at the grid position DocActivity sends as "index" (0-based).
 * GalleryFragment shows its "index" argument as "n of N", so each page gets its position plus one.
 */
package consumer.app.com.interlude.document;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.adapter.ImagePagerAdapter;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.fragment.GalleryFragment;
import consumer.app.com.interlude.models.Doc;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends EchancedActivity {
    private ActionBar actionBar;
    private ViewPager vPager;
    private ImagePagerAdapter imagePagerAdapter;
    private int index;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // This is the 0-based grid position to open; a missing extra opens the first image.
        index = getIntent().getIntExtra("index", 0);
        name = getIntent().getStringExtra("name");

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorDarkOrange)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);

        List<Fragment> pages = new ArrayList<>();
        // Reads the static Settings.imgList as it is now, so the list must be filled before this
        // screen starts; an empty list gives a pager with no pages.
        for (int i = 0; i < Settings.imgList.size(); i++) {
            Doc img = Settings.imgList.get(i);
            // For example, the third image (i = 2) is tagged 3, while its pager position stays 2.
            pages.add(newInstance(i + 1, img.getPath(), img.getDocumentNm()));
        }

        vPager = (ViewPager) findViewById(R.id.vPager);
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), pages);
        // Attach the adapter before calling setCurrentItem, because until then the pager has no
        // pages to move to.
        vPager.setAdapter(imagePagerAdapter);
        // ViewPager clamps a position past the end to the last page, so a stale index larger than
        // the list still opens a page.
        vPager.setCurrentItem(index);
    }

    private GalleryFragment newInstance(int index, String url, String title) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("url", url);
        args.putString("title", title);
        // Values passed through setArguments are kept when the system rebuilds the fragment, which
        // constructor parameters would not be.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back: it pops this screen instead of starting a parent activity.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
