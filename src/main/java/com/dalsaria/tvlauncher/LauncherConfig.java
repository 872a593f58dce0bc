/*
 * Build switches of the launcher. The TV build runs without touch input: touchMode off (a key or
 * a touch ends the screensaver) and no wallpaper refresh on a click of the home pager.
 */
package com.dalsaria.tvlauncher;

public final class LauncherConfig {

    private LauncherConfig() {
    }

    public static boolean touchMode = false;

    public static boolean wallpaperClickRefresh = false;
}
