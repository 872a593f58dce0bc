/*
 * A process-wide singleton that holds file-manager settings and USB state. It keeps scanned
 * UsbBean results keyed by mount path, display names given to each path, and four background
 * drawables. scanUsb starts at most one scan at a time through TaskUtils and stores the resulting
 * bean for later getUsbBean calls. The setters return the singleton so calls can be chained.
 */
package com.dalsaria.yggdrasill.filemanager;

import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerScanCallBack;
import com.dalsaria.yggdrasill.filemanager.helper.OnFileManagerListener;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBgResource;
import com.dalsaria.yggdrasill.filemanager.util.FileManagerScanUtil;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class YggdrasillFileManagerSettingsConfig {
    public static final Object USB_NAME_OBJECT = new Object();
    private static YggdrasillFileManagerSettingsConfig yggdrasillFileManagerSettingsConfig;
    private boolean isHasLocalUsb = true;
    private boolean isHasLocalUsbOnly = false;
    public static final int LOCAL_USB_TOTAL_SIZE_SCALE = 1;
    private OnFileManagerListener onFileManagerListener;
    /**
     * Scan results keyed by the path passed to scanUsb; a new bean for the same path replaces the
     * old one.
     */
    private HashMap<String, UsbBean> usbBeans = new HashMap<>();
    /**
     * Keyed by display name, with the path as value, so one name belongs to exactly one path.
     */
    private HashMap<String, String> usbNameCache = new HashMap<>();
    /**
     * Four background entries, all built with false and null, filled once in the constructor.
     */
    private List<UsbBgResource> usbBgResources = new ArrayList<>();
    private boolean isScanning;

    private YggdrasillFileManagerSettingsConfig() {
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_a, null));
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_b, null));
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_c, null));
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_d, null));
    }

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static YggdrasillFileManagerSettingsConfig getInstance() {
        if (yggdrasillFileManagerSettingsConfig == null) {
            yggdrasillFileManagerSettingsConfig = new YggdrasillFileManagerSettingsConfig();
        }
        return yggdrasillFileManagerSettingsConfig;
    }

    /**
     * 数据常驻内存
     *
     * @param dataStayInMemory 是否常驻内存
     * @return YggdrasillFileManagerSettingsConfig
     */
    public YggdrasillFileManagerSettingsConfig setDataStayInMemory(boolean dataStayInMemory) {
        if (dataStayInMemory) {
            scanUsb(SdcardUtils.getLocalSDCardPath());
        }
        return yggdrasillFileManagerSettingsConfig;
    }

    /**
     * 是否有本地存储
     *
     * @param hasLocalUsb true
     */
    public YggdrasillFileManagerSettingsConfig setHasLocalUsb(boolean hasLocalUsb) {
        isHasLocalUsb = hasLocalUsb;
        return yggdrasillFileManagerSettingsConfig;
    }

    public OnFileManagerListener getOnFileManagerListener() {
        return onFileManagerListener;
    }

    public YggdrasillFileManagerSettingsConfig setOnFileManagerListener(OnFileManagerListener onFileManagerListener) {
        this.onFileManagerListener = onFileManagerListener;
        return yggdrasillFileManagerSettingsConfig;
    }

    public UsbBean getUsbBean(String path) {
        return usbBeans != null ? usbBeans.get(path) : null;
    }

    public List<UsbBgResource> getUsbBgResources() {
        return usbBgResources;
    }

    public void addUsbBean(UsbBean usbBean) {
        if (usbBeans != null && usbBean != null) {
            usbBeans.put(usbBean.path, usbBean);
        }
    }

    public boolean removeUsbBean(String path) {
        return usbBeans != null && usbBeans.remove(path) != null;
    }

    public boolean isHasLocalUsb() {
        return isHasLocalUsb;
    }

    public boolean isHasLocalUsbOnly() {
        return isHasLocalUsbOnly;
    }

    public void setHasLocalUsbOnly(boolean hasLocalUsbOnly) {
        isHasLocalUsbOnly = hasLocalUsbOnly;
    }

    /**
     * The call returns without scanning when the path is null, when a bean for it already exists
     * with isScanningFinish set, or when any scan is already running. A request for a second path
     * made during a scan is dropped, not queued, and its callback is never called.
     */
    public void scanUsb(final String path, final FileManagerScanCallBack fileManagerScanCallBack, final FileManagerScanUtil.IUpdateUsbInfo iUpdateUsbInfo) {
        if (usbBeans == null || path == null) {
            return;
        }

        final UsbBean usbBean = usbBeans.get(path);
        if (usbBeans.get(path) != null && usbBean.isScanningFinish) return;
        if (isScanning) return;
        // The flag is set before the task is added and cleared only in applyScanResult or onError.
        // Both paths must clear it, or every later scan would be refused.
        isScanning = true;
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback() {
            @Override
            public void onRun(TaskUtils.Subscriber subscriber) {
                // Builds the bean with SdcardUtils.getSDCardInfo, passing true and the optional
                // progress updater, and emits it to onNext.
                subscriber.onNext(SdcardUtils.getSDCardInfo(path, true, iUpdateUsbInfo));
            }

            @Override
            public void onNext(Object o) {
                applyScanResult((UsbBean) o);
            }

            // A null bean only clears the flag and does not call the callback. onError, by
            // contrast, reports null to it.
            public void applyScanResult(UsbBean bean) {
                if (bean != null) {
                    usbBeans.put(bean.path, bean);
                    if (fileManagerScanCallBack != null) fileManagerScanCallBack.onScanCallBack(bean);
                }
                isScanning = false;
            }

            @Override
            public void onError(Throwable e) {
                isScanning = false;
                if (fileManagerScanCallBack != null) {
                    fileManagerScanCallBack.onScanCallBack(null);
                }
            }
        });
    }

    public void scanUsb(final String path, final FileManagerScanCallBack fileManagerScanCallBack) {
        scanUsb(path, fileManagerScanCallBack, null);
    }

    public void scanUsb(final String path) {
        scanUsb(path, null);
    }

    /**
     * Returns the lowest numbered name that is free or already held by this path. For example,
     * with {移动磁盘1: /a}, a call for /b skips 1 and takes 移动磁盘2, while a call for /a gets 移动磁盘1
     * again. path must not be null. The method is synchronized, so concurrent callers get distinct
     * names.
     */
    public synchronized String getUsbName(String path) {
        int i = 1;
        String usbName = "移动磁盘" + i;
        while (usbNameCache.containsKey(usbName) && !path.equals(usbNameCache.get(usbName))) {
            usbName = "移动磁盘" + (++i);
        }
        usbNameCache.put(usbName, path);
        return usbName;
    }

    /**
     * Frees every name mapped to this path, so getUsbName can hand out the lowest number again.
     * path must not be null.
     */
    public synchronized void removeUsbName(String path) {
        Iterator<String> stringIterator = usbNameCache.keySet().iterator();
        while (stringIterator.hasNext()) {
            String k = stringIterator.next();
            if (path.equals(usbNameCache.get(k))) {
                stringIterator.remove();
                usbNameCache.remove(k);
            }
        }
    }
}
