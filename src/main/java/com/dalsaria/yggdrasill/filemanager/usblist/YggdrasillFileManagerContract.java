/*
 * Pairs the two sides of the device list screen: the viewer receives the initial path set and then
 * scan results one device at a time, and the presenter lists local paths and compares a new path
 * set with the devices already shown.
 */
package com.dalsaria.yggdrasill.filemanager.usblist;

import android.support.annotation.NonNull;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

import java.util.HashSet;
import java.util.List;

public class YggdrasillFileManagerContract {

    public interface IFileManagerViewer extends BaseViewer {

        /**
         * 请求扫描USB信息
         *
         * @param usbBean
         */
        void onRequestScanUsbInfo(@NonNull UsbBean usbBean);

        /**
         * 请求本地USB列表
         *
         * @param usbList
         */
        void onRequestLocalUsb(@NonNull HashSet<String> usbList);
    }

    /**
     * oldUsbs is expected to be the viewer's displayed list itself, because the viewer finds
     * removed beans by object identity.
     */
    public interface IFileManagerPresenter extends BaseView {
        /**
         * 请求扫描USB信息
         *
         * @param usbPaths
         * @param oldUsbs
         */
        void requestScanUsbInfo(HashSet<String> usbPaths, List<UsbBean> oldUsbs);

        /**
         * 请求本地USB列表
         */
        void requestLocalUsb();
    }
}
