/*
 * Page transformer of the wallpaper preview pager: the page leaving fades out while it slides
 * away, the page coming in fades in.
 */
package com.dalsaria.launcher.widget.viewpage.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeSlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
