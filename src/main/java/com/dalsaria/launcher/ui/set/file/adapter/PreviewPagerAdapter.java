/*
 * Supplies image preview pages for a ViewPager, one PreviewImageView per path. A null path list
 * gives zero pages.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.wallpaper.preview.PreviewImageView;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private List<String> imagePaths;

    public PreviewPagerAdapter(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PreviewImageView previewImageView = new PreviewImageView(container.getContext(), imagePaths.get(position));
        // The page is added to the container here and removed in destroyItem, so only pages the
        // pager keeps alive stay attached.
        container.addView(previewImageView);
        return previewImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
