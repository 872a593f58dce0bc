/*
 * Base adapter of the launcher's pagers (widget.viewpage.ViewPager): a PagerAdapter whose pages
 * are Gon-scaled views. It adds nothing to PagerAdapter; subclasses supply the pages.
 */
package com.dalsaria.launcher.widget.viewpage;

import android.support.v4.view.PagerAdapter;

public abstract class ScaledPagerAdapter extends PagerAdapter {
}
