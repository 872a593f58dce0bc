/*
 * Pager adapter for the two home screens. The first-screen and second-screen viewers are built
 * lazily the first time their page is instantiated, and later calls reuse them. When the adapter
 * is disabled, or for any position other than 0 or 1, it fills the page with an empty View. Pages
 * are attached in instantiateItem and detached in destroyItem. setFunc can only reach the first
 * screen after page 0 has been instantiated.
 */
package com.dalsaria.launcher.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.widget.viewpage.ScaledPagerAdapter;
import com.dalsaria.xfunc.function.Consumer;

public class HomePagerAdapter extends ScaledPagerAdapter {

    private FirstScreenViewer firstScreenViewer;
    private SecondScreenViewer secondScreenViewer;

    /**
     * Fixed page count of two.
     */
    private int size = 2;

    /**
     * Set once in the constructor. When false, both pages are blank placeholder views.
     */
    private boolean enabled;

    public HomePagerAdapter(Context context,
                            boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getItemPosition(Object object) {
        // 每次刷新都重建页面
        return -2;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        if (enabled) {
            switch (position) {
                case 0:
                    if (firstScreenViewer == null) {
                        firstScreenViewer = new FirstScreenViewer(container.getContext());
                    }
                    view = firstScreenViewer;
                    break;
                case 1:
                    if (secondScreenViewer == null) {
                        secondScreenViewer = new SecondScreenViewer(container.getContext());
                    }
                    view = secondScreenViewer;
                    break;
            }
        }

        // A placeholder keeps the pager's page count valid when no viewer applies.
        if (view == null) {
            view = new View(container.getContext());
        }
        // The cached viewer must have been removed from its old container by destroyItem before it
        // is added here again.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setFunc(Consumer<Boolean> func) {
        // Before page 0 exists the func is dropped silently, not stored for later.
        if (firstScreenViewer != null) {
            firstScreenViewer.setFunc(func);
        }
    }

    public FirstScreenViewer getFirstScreen() {
        return firstScreenViewer;
    }

}
