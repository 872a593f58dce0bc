package com.dalsaria.launcher.ui.set.u;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface UTransmissionSetContract {

    interface Presenter extends BaseView {

        /**
         * 该方法应该设置viewer界面有哪些壁纸
         * 方法回调 Viewer.showWallpapers()
         */
        void loadUsbWallpapers();

        /**
         * 方法应当返回U盘是否插入
         *
         * @return boolean
         */
        boolean isUsbConnected();

        /**
         * 添加壁纸 需要返回成功添加的数量
         *
         * @param wallpaperBeanList 需要添加的壁纸的路径
         * @param tag 添加到壁纸 还是屏保
         * 方法回调 Viewer.onCopyFinished()
         */
         void addWallpapers(List<WallpaperBean> wallpaperBeanList,String tag);
    }

    interface Viewer extends BaseViewer {

        /**
         * 展示在界面上的壁纸
         *
         * @param wallpaperBeanVmList 需要展示的壁纸
         */
        void showWallpapers(List<WallpaperBeanVm> wallpaperBeanVmList);

        /**
         * 确认用户本次勾选的是哪些项目
         */
        void confirmSelection();

        /**
         * 壁纸复制完毕 应该关闭界面
         *
         * @param count 成功复制的图片的数量
         */
        void onCopyFinished(Integer count);
    }

}
