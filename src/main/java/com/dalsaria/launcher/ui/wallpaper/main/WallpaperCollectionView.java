/*
 * View of the favourites page (CollectionFragment): the states of a wallpaper list plus the
 * removal of the item at a position once it is no longer a favourite.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

public interface WallpaperCollectionView extends WallpaperContract.WallpaperMainView {
    void scrollTo(int position);
}
