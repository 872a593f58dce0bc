/*
 * Pages through a list of wallpapers, creating one PreviewImageView per page when the pager asks
 * for it and removing that view when the page is destroyed.
 */
package com.dalsaria.launcher.ui.wallpaper.preview.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewImageView;

import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    private List<WallpaperBean> wallpapers;

    public WallpaperPagerAdapter(List<WallpaperBean> wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never reached with it.
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created each time a page is instantiated, and none is reused.
        PreviewImageView previewImageView = new PreviewImageView(container.getContext(), wallpapers.get(position));
        container.addView(previewImageView);
        return previewImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
