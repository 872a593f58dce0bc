/*
 * Pairs a numeric id with a selected flag as a plain mutable holder.
 */
package com.dalsaria.launcher.ui.wallpaper.main.model;

public class WallpaperSelection {
    public int id;
    public boolean selected;

    public WallpaperSelection(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }
}
