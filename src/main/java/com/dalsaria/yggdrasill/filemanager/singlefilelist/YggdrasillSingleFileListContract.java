/*
 * Declares the presenter and view interfaces that link the single-category list screen to its
 * presenter. The view receives either a rescanned device record, or a file list together with the
 * index to select (-1 for none).
 */
package com.dalsaria.yggdrasill.filemanager.singlefilelist;

import android.support.annotation.NonNull;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

import java.util.List;

/**
 * Package : com.dalsaria.yggdrasill.filemanager.singlefilelist
 */

public class YggdrasillSingleFileListContract {

    interface FileListPresenter extends BaseView {

    }

    interface SingleFileListView extends BaseViewer{
        void onRequestRescanDir(@NonNull UsbBean newUsbBean);
        void onRequestSingleFiles(List<FileBean> data,int selection);
    }
}
