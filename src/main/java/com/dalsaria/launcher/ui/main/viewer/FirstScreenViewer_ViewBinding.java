/*
 * Binds the view fields of a FirstScreenViewer to child views found by resource id inside a source
 * view, and clears them again on unbind. The constructor records the viewer as target and then
 * looks up each required view, checking its class where one is given. If an id is missing or the
 * class does not match, the lookup throws, and the message names the field. unbind must run at
 * most once after construction: it drops the target and then nulls every bound field.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.launcher.widget.viewpage.NoScrollViewPager;
import com.dalsaria.tvlauncher.R;

public class FirstScreenViewer_ViewBinding
  implements Unbinder
{
  /**
   * Holds the viewer whose fields this binding set; it becomes null once unbind has run, which
   * marks the bindings as cleared.
   */
  private FirstScreenViewer target;
  
  @UiThread
  public FirstScreenViewer_ViewBinding(FirstScreenViewer viewer, View source)
  {
    this.target = viewer;
    viewer.weatherRl = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_weather_rl, "field 'weatherRl'", FitWeatherView.class);
    viewer.fitStatusBarView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_fitStatusBar, "field 'fitStatusBarView'", FitStatusBarView.class);
    viewer.zeroShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_zero_shortcut_view, "field 'zeroShortcutView'", NewFitGeneralItemMenuGroupView.class);
    viewer.oneShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_one_shortcut_view, "field 'oneShortcutView'", NewFitGeneralItemMenuGroupView.class);
    viewer.twoShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_two_shortcut_view, "field 'twoShortcutView'", NewFitGeneralItemMenuGroupView.class);
    viewer.threeShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_three_shortcut_view, "field 'threeShortcutView'", NewFitGeneralItemMenuGroupView.class);
    viewer.fourShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_four_shortcut_view, "field 'fourShortcutView'", NewFitGeneralItemMenuGroupView.class);
    viewer.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_shimmer, "field 'mShimmerLayout'", ShimmerLayout.class);
    viewer.openAbilityViewPager = Utils.findRequiredViewAsType(source, R.id.open_ability_vp, "field 'openAbilityViewPager'", NoScrollViewPager.class);
    // Bound as a plain View with no class argument, so the lookup checks only that the id exists.
    viewer.viewPagerAnimView = Utils.findRequiredView(source, R.id.view_pager_anim, "field 'viewPagerAnimView'");
    // Reuses the five shortcut ids in order zero to four, so the list holds the same view objects
    // as the single shortcut fields. Index 0 is zeroShortcutView and index 4 is fourShortcutView.
    viewer.generalItemMenuGroupViews = Utils.listOf(new NewFitGeneralItemMenuGroupView[] { Utils.findRequiredViewAsType(source, R.id.layout_first_screen_zero_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_one_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_two_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_three_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_four_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class) });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    FirstScreenViewer viewer = this.target;
    // A null target means unbind has already cleared this binding, so a second call fails here.
    if (viewer == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields so that this binding no longer refers to the viewer.
    this.target = null;
    viewer.weatherRl = null;
    viewer.fitStatusBarView = null;
    viewer.zeroShortcutView = null;
    viewer.oneShortcutView = null;
    viewer.twoShortcutView = null;
    viewer.threeShortcutView = null;
    viewer.fourShortcutView = null;
    viewer.mShimmerLayout = null;
    viewer.openAbilityViewPager = null;
    viewer.viewPagerAnimView = null;
    viewer.generalItemMenuGroupViews = null;
  }
}
