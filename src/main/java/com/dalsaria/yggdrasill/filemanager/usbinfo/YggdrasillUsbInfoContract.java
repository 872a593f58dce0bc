/*
 * Declares the two sides of the USB info screen: the viewer gets scan results to draw and merged
 * beans to keep, and the presenter takes one request to scan a drive path.
 */
package com.dalsaria.yggdrasill.filemanager.usbinfo;

import android.support.annotation.NonNull;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

public class YggdrasillUsbInfoContract {

    public interface IFileManagerViewer extends BaseViewer {

        /**
         * U盘扫描出结果时回调
         *
         * @param usbBean
         */
        public void onRequestScanUsbInfo(@NonNull UsbBean usbBean);

        /**
         * Receives the cached bean after new category lists are merged in; implementations only
         * store it.
         */
        public void onRequestUserInfo(UsbBean bean);
    }

    public interface IFileManagerPresenter extends BaseView {

        /**
         * 扫描U盘信息
         *
         * @param usbPath
         */
        public void requestScanUsbInfo(String usbPath);
    }

}
