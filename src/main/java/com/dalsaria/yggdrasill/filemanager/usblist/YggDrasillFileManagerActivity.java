/*
 * Shows the attached storage devices as a horizontal list and keeps it in step with USB
 * broadcasts. Once write access to external storage is granted, initData registers the change
 * receiver and asks the presenter for the current device paths. That path set, and each later set
 * carried by a USB_CHANGE_RECEIVER broadcast, goes through resetUsbList to the presenter's scan.
 * The scan reports each added or removed device back, one at a time, to onRequestScanUsbInfo. The
 * adapter's own data list is the shared state: it is passed to the presenter as the old list and
 * edited in place here, so removed devices are matched by object identity.
 */
package com.dalsaria.yggdrasill.filemanager.usblist;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.RelativeLayout;

import com.dalsaria.yggdrasill.base.util.ResUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.usbinfo.YggdrasillUsbInfoActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.adapter.UsbListAdapter;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerTitleView;
import com.dalsaria.yggdrasill.filemanager.view.YggDrasillHorizontalRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * @desc 文件浏览器
 */
public class YggDrasillFileManagerActivity extends FileManagerBaseActivity implements YggdrasillFileManagerContract.IFileManagerViewer, UsbListAdapter.OnUsbListAdapterListener {
    /**
     * Intent extra keys: USB_LIST carries a HashSet of device paths, and REMOVED_PATH carries the
     * path of a device just removed.
     */
    public static final String USB_LIST = "usbList";
    public static final String REMOVED_PATH = "removedPath";

    /**
     * Broadcast action this activity listens for; a received removal is re-sent under
     * USB_REMOVED_RECEIVER for other listeners.
     */
    public static final String USB_CHANGE_RECEIVER = "com.dalsaria.libfilemanager.UsbChangeReceiver";
    public static final String USB_REMOVED_RECEIVER = "com.dalsaria.libfilemanager.UsbRemovedReceiver";
    public static final String FILE_PASTED_REMOVED_RECEIVER = "com.dalsaria.libfilemanager.FilePastedRemovedPasteReceiver";
    private YggdrasillFileManagerPresenter presenter;
    /**
     * Created and registered only in initData, so it stays null if permission was never granted,
     * and onDestroy then skips unregistering.
     */
    private UsbChangeReceiver usbChangeReceiver;
    private UsbListAdapter adapter;
    private Handler handler;
    private YggDrasillHorizontalRecyclerView recyclerView;
    private FileManagerTitleView fileManagerTitleView;
    /**
     * Request code matched in onRequestPermissionsResult to start loading after the user grants
     * write access.
     */
    private static final int WRITE_PERMISSION_REQUEST = 0x65;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_file_manager);
        initView();
        handler = new Handler();
        // Without write access nothing is loaded yet; initData runs later from
        // onRequestPermissionsResult if the request is granted.
        if (hasPermission()) {
            initData();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_PERMISSION_REQUEST);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        recyclerView = (YggDrasillHorizontalRecyclerView) findViewById(R.id.activity_file_manager_usb_list_rv);
        recyclerView.setHorizontalSpacing(ResUtil.px2GonX(60));
        fileManagerTitleView = (FileManagerTitleView) findViewById(R.id.activity_file_manager_usb_list_title_view);
        fileManagerTitleView.setTitle(getResources().getString(R.string.file_manager_file_manage));
        // Starts empty; the list object it holds is later handed to the presenter as the old
        // device list and modified in place by onRequestScanUsbInfo.
        adapter = new UsbListAdapter(new ArrayList<UsbBean>(), this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 检验写权限
     */
    private boolean hasPermission() {
        boolean hasPermission = false;
        // Both branches make the same write-permission check; only the helper class differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    /**
     * 获取U盘信息
     */
    private void initData() {
        usbChangeReceiver = new UsbChangeReceiver();
        // Registering before the first request means path sets broadcast while the local scan runs
        // also reach resetUsbList.
        registerReceiver(usbChangeReceiver, new IntentFilter(USB_CHANGE_RECEIVER));
        presenter = new YggdrasillFileManagerPresenter(this);
        presenter.bind(this);
        presenter.requestLocalUsb();
    }

    /**
     * 重新设置usb列表
     */
    private void resetUsbList(HashSet<String> usbList) {
        // Before initData the presenter does not exist, so path sets arriving this early are
        // dropped.
        if (presenter == null) return;
        presenter.requestScanUsbInfo(usbList, adapter.getDatas());
    }

    /**
     * usb是否已存在
     *
     * @param path usb绝对路径
     */
    private synchronized boolean adapterContainsUsb(String path) {
        // Matches by path, not identity, so a freshly built bean for a path already listed counts
        // as a duplicate; a null path never matches.
        if (path == null) return false;
        for (UsbBean item : adapter.getDatas()) {
            if (path.equals(item.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * usb广播接收器
     */
    private class UsbChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are optional: a broadcast may carry only a removal, only a new path set,
            // or both, and the removal is handled first.
            Serializable set = intent.getSerializableExtra(USB_LIST);
            String removedPath = intent.getStringExtra(REMOVED_PATH);
            if (removedPath != null) {
                Intent usbRemoveIntent = new Intent(USB_REMOVED_RECEIVER);
                usbRemoveIntent.putExtra(REMOVED_PATH, removedPath);
                context.sendBroadcast(usbRemoveIntent);
                // Also forgets the saved name for that path in the settings config.
                YggdrasillFileManagerSettingsConfig.getInstance().removeUsbName(removedPath);
            }
            if (set == null) {
                return;
            }
            // Any other Serializable type is ignored; the cast to a String set is unchecked, so
            // the element type is assumed.
            if (set instanceof HashSet) {
                HashSet<String> usbList = (HashSet<String>) set;
                resetUsbList(usbList);
            }
        }
    }

    @Override
    public void onRequestScanUsbInfo(@NonNull UsbBean usbBean) {
        if (adapter == null) return;
        List<UsbBean> usbBeans = adapter.getDatas();
        // Removed devices arrive as the same object taken from this list, so they are found with
        // == rather than by path; if nothing matches, nothing is removed.
        if (!usbBean.isExsit) {
            int index = -1;
            for (int i = 0; i < usbBeans.size(); i++) {
                if (usbBeans.get(i) == usbBean) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                usbBeans.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } else {
            if (adapterContainsUsb(usbBean.path)) {
                return;
            }
            // The local SD card is appended at the end; any other device goes just before the
            // current last item, or at 0 when the list is empty. For example, [A, SD] plus B gives
            // [A, B, SD], and [SD] plus B gives [B, SD], so an SD card added last stays last.
            if (usbBean.path != null && usbBean.path.equals(SdcardUtils.getLocalSDCardPath())) {
                usbBeans.add(usbBean);
                adapter.notifyItemInserted(usbBeans.size() - 1);
            } else {
                usbBeans.add((usbBeans.size() > 0 ? usbBeans.size() - 1 : 0), usbBean);
                adapter.notifyItemInserted(0);
            }
        }
        // Width grows by 510 per device plus 200; for example, 3 devices give 1730, which is
        // passed to setGonWidth. The layout rule then centres the list horizontally.
        recyclerView.setGonWidth(usbBeans.size() * 510 + 200);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recyclerView.setLayoutParams(layoutParams);
        // A full refresh after the single-item notification rebinds every row, including those
        // shifted by the insert or removal.
        adapter.notifyDataSetChanged();
        // The title shows the device count; for example, 3 devices give 共3个设备.
        fileManagerTitleView.setNum(String.format(
                Locale.CHINA,
                "共%s个设备",
                usbBeans.size()
        ));
        // Selection returns to the first device after each change; this is skipped when the list
        // is empty.
        if (usbBeans.size() > 0) {
            recyclerView.setSelectedPosition(0);
        }

    }

    @Override
    public void onRequestLocalUsb(@NonNull HashSet<String> usbList) {
        // The initial path set goes through the same scan as later broadcasts, against the
        // adapter's current list.
        resetUsbList(usbList);
    }

    @Override
    public void onUsbItemClick(UsbBean usbBean) {
        // Opens the info screen for the clicked device's path.
        YggdrasillUsbInfoActivity.startUsbInfoActivity(this, usbBean.path);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (usbChangeReceiver != null) {
            unregisterReceiver(usbChangeReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any granted result for this request code starts loading once; a denial leaves the screen
        // empty with no receiver registered.
        for (int result : grantResults) {
            if (requestCode == WRITE_PERMISSION_REQUEST && result == PackageManager.PERMISSION_GRANTED) {
                initData();
                break;
            }
        }
    }
}
