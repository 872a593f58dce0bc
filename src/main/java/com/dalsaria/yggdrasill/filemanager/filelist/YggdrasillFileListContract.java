/*
 * Declares how the file list screen and its presenter talk: the view receives the listed folder
 * with a selection index, and the refreshed drive after a rescan.
 */
package com.dalsaria.yggdrasill.filemanager.filelist;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

import java.util.List;

public class YggdrasillFileListContract {

    /**
     * Implemented by the list activity; a selectPosition of -1 means there is no entry to select.
     */
    interface FileListView extends BaseViewer {
        /**
         * 刷新完成
         *
         * @param fileBeans      文件数据
         * @param selectPosition 选择index
         */
        void onRequestDirFiles(List<FileBean> fileBeans, int selectPosition);

        /**
         * 重新扫描完成
         *
         * @param usbBean 结果
         */
        void onRequestRescanDir(UsbBean usbBean);

    }

    interface FileListPresenter extends BaseView {
    }
}
