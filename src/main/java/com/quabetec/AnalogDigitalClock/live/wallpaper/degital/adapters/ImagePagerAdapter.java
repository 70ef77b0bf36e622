/*
 * Supplies ViewPager pages, each a freshly inflated layout whose image shows one ImageItem's
 * drawable. Each page is added to the container when it is created and removed when it is
 * destroyed. The page view itself is the key object that the pager tracks between those two calls.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.model.ImageItem;

import java.util.ArrayList;

/** One page per background image of the preview screen. */
public class ImagePagerAdapter extends PagerAdapter {
    private final ArrayList<ImageItem> items;
    private final LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<ImageItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count follows the list. A change to the list is only seen after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly just below.
        View page = inflater.inflate(R.layout.other_image_page, container, false);
        ImageView image = page.findViewById(R.id.imgPage);
        image.setImageResource(items.get(position).getImage());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
