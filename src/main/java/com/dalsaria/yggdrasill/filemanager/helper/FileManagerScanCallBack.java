/*
 * Receives the result of a full disk scan (YggdrasillFileManagerSettingsConfig.scanUsb), or null
 * when the scan failed.
 */
package com.dalsaria.yggdrasill.filemanager.helper;

import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

public interface FileManagerScanCallBack {
    void onScanCallBack(UsbBean usbBean);
}
