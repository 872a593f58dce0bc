/*
 * View of the wallpaper function page (WallpaperFunctionFragment): the loading and error states,
 * the whole list, the WeChat pictures replacing it, pictures pushed from a phone appended to it,
 * and the result of deleting one picture.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface WallpaperListView extends BaseViewer {
    void hideLoading();

    void showError();

    void setEmptyState(boolean status);

    void showList(List<WallpaperBeanVm> wallpaperBeans);

    /**
     * 删除图片的结果：成功时移除position处的项
     */
    void updateLoadingState(boolean status, int position);

    void showWallpapers(List<WallpaperBeanVm> wallpapers);

    void appendWallpapers(List<WallpaperBeanVm> wallpapers);
}
