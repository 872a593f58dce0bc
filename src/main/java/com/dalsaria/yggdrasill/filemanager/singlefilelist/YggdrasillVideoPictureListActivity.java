/*
 * Shows the files of one category (type codes 4, 3, 1 or 6) from one USB device as a four-column
 * grid, and keeps that device's path lists in step with file operations. onCreate looks up the
 * UsbBean by the path passed in the Intent, builds the views and calls resetData. resetData asks
 * the presenter for the category's files, and the answer arrives in onRequestSingleFiles, which
 * refills the adapter. Delete, rename, paste and rescan results come back from the option dialog;
 * each one edits the shared UsbBean path list and the adapter's list together, so the two stay
 * consistent.
 */
package com.dalsaria.yggdrasill.filemanager.singlefilelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.OnFileManagerListener;
import com.dalsaria.yggdrasill.filemanager.option.YggdrasillFileOptionDialog;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.adapter.VideoPictureFilesAdapter;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFileTitleView;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerNoFileView;

import java.util.ArrayList;
import java.util.List;

public class YggdrasillVideoPictureListActivity extends FileManagerBaseActivity
        implements YggdrasillFileOptionDialog.OnOptionClickCallback,
        YggdrasillSingleFileListContract.SingleFileListView,
        VideoPictureFilesAdapter.OnFilesAdapterListener,
        FileManagerNoFileView.OnFileManagerNoFileViewListener {
    /**
     * Intent extra keys. startVideoPictureListActivity writes them and onCreate reads them back.
     * onUsbRemoved also reads USB_BEAN_PATH to match the removed device.
     */
    public static final String USB_BEAN_PATH = "usb_bean_path";
    public static final String TYPE = "file_type";

    //=========================controller==========================
    public static void startVideoPictureListActivity(Context context, String usbBeanPath, int type) {
        // The caller passes only the device path and the type code. The UsbBean itself is fetched
        // again from YggdrasillFileManagerSettingsConfig in onCreate.
        Intent intent = new Intent(context, YggdrasillVideoPictureListActivity.class);
        intent.putExtra(USB_BEAN_PATH, usbBeanPath);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    //========================other=================================
    private FileManagerFileTitleView managerTitleView;
    private DBVerticalRecyclerView recyclerView;
    private VideoPictureFilesAdapter adapter;
    private FileManagerNoFileView noFileView;

    /**
     * The device's path lists are mutated in place by resetData, renameFilePath and
     * removeFilePath.
     */
    private UsbBean usbBean;
    /**
     * Category code read from the Intent, defaulting to 0. Every switch in this class branches on
     * it; a code outside 1, 3, 4 and 6 matches no case.
     */
    private int type;

    private YggdrasillSingleFileListPresetner prestener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_video_picture_list);

        // If the path has no registered UsbBean, the activity shows a toast and finishes. It
        // returns before the presenter or views are created, so no later method runs against a
        // null usbBean.
        String usbBeanPath = getIntent().getStringExtra(USB_BEAN_PATH);
        usbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(usbBeanPath);
        if (usbBean == null) {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "无内容", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        type = getIntent().getIntExtra(TYPE, 0);
        Log.d("YggdrasillSingleFileLis", "usbBean.apkFilesPath.size():" + usbBean.apkFilesPath.size());


        // The presenter is created and bound before resetData runs. resetData calls
        // prestener.requestSingleFiles directly and would fail if the presenter were null.
        prestener = new YggdrasillSingleFileListPresetner(this);
        prestener.bind(this);

        // initView must come before resetData, because resetData writes to managerTitleView and
        // the presenter's answer fills the adapter.
        initView();

        resetData(null, null);
    }

    private void initView() {
        managerTitleView = (FileManagerFileTitleView) findViewById(R.id.file_manager_activity_video_picture_list_title_view);
        recyclerView = (DBVerticalRecyclerView) findViewById(R.id.file_manager_activity_video_picture_list_rv);
        noFileView = (FileManagerNoFileView) findViewById(R.id.file_manager_activity_video_picture_no_file_view);

        noFileView.setListener(this);

        // Four columns, each 400 units wide with 30-unit gaps. The sizes are converted through
        // Gonzalez.getInstance() on each axis.
        recyclerView.setNumColumns(4);
        recyclerView.setColumnWidth(Gonzalez.getInstance().scaleX(400));
        recyclerView.setHorizontalSpacing(Gonzalez.getInstance().scaleX(30));
        recyclerView.setVerticalSpacing(Gonzalez.getInstance().scaleY(30));
        // The adapter starts with an empty list. onRequestSingleFiles later clears and refills
        // that same list instance instead of swapping it.
        adapter = new VideoPictureFilesAdapter(this, new ArrayList<FileBean>(), this);
        recyclerView.setAdapter(adapter);

    }

    //==========================request-files======================

    private void resetData(String addedPath, String pasteItemPath) {
        String title = null;

        // Each case picks the title and the UsbBean list for its category. A non-null addedPath is
        // appended to that list before the request, so a pasted file appears in the reload. For an
        // unmatched type, title stays null and no request is made.
        switch (type) {
            case 4:
                title = "图片";
                if (addedPath != null) {
                    usbBean.pictureFilesPath.add(addedPath);
                }
                prestener.requestSingleFiles(usbBean.pictureFilesPath, pasteItemPath);

                break;
            case 3:
                title = "音乐";
                if (addedPath != null) {
                    usbBean.musicFilesPath.add(addedPath);
                }
                prestener.requestSingleFiles(usbBean.musicFilesPath, pasteItemPath);
                break;
            case 1:
                title = "视频";
                if (addedPath != null) {
                    usbBean.videoFilesPath.add(addedPath);
                }
                prestener.requestSingleFiles(usbBean.videoFilesPath, pasteItemPath);
                break;

            case 6:
                title = "安装包";
                if (addedPath != null) {
                    usbBean.apkFilesPath.add(addedPath);
                }
                prestener.requestSingleFiles(usbBean.apkFilesPath, pasteItemPath);
                break;
        }
        // This runs for every type, so an unmatched type sets a null title.
        managerTitleView.setTitle(title);
        if (usbBean != null) {
            managerTitleView.setSubTitle(usbBean.name);
        }
    }

    /**
     * 设备拔插的回调
     */
    @Override
    public void onUsbRemoved(@NonNull String path) {
        // The activity finishes only when the removed path equals the device path it was opened
        // with. Removal of any other device is ignored.
        if (path != null) {
            if (path.equals(getIntent().getStringExtra(USB_BEAN_PATH))) {
                finish();
            }
        }
    }


    @Override
    public void onRequestSingleFiles(List<FileBean> list, int selectIndex) {
        // The list object the adapter holds is edited in place, then a full notifyDataSetChanged
        // redraws the grid.
        List<FileBean> datas = adapter.getDatas();
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();


        // A negative selectIndex leaves the current selection unchanged. Any index of 0 or more
        // moves the grid selection to that position.
        if (selectIndex >= 0) {
            recyclerView.setSelectedPosition(selectIndex);
        }
        afterDataChanged();
    }

    @Override
    public void onRequestRescanDir(@NonNull UsbBean usbBean) {
        // The rescanned bean's data is copied into the existing usbBean object, not swapped for
        // it. Then the whole list is reloaded through resetData.
        if (this.usbBean != null) {
            this.usbBean.setUsbBean(usbBean);
            resetData(null, null);
            FileManagerToastUtil.getInstance().showToast("刷新成功");

        }

    }

    /**
     * Only the first adapter item whose path equals srcPath is renamed. If nothing matches,
     * neither the adapter nor the UsbBean lists change.
     */
    private void reNameItemPath(String srcPath, String dstPath) {
        if (srcPath != null && dstPath != null) {
            FileBean itemBean = null;
            if (adapter == null) {
                return;
            }
            List<FileBean> datas = adapter.getDatas();
            if (datas != null) {
                for (FileBean fileBean : datas) {
                    if (srcPath.equals(fileBean.path)) {
                        itemBean = fileBean;
                        break;
                    }
                }
            }
            if (itemBean != null) {
                renameFilePath(usbBean, type, srcPath, dstPath);
                // The FileBean is updated in place, so its position in the grid stays the same
                // even though renameFilePath moves the path to the end of its list.
                itemBean.path = dstPath;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void renameFilePath(UsbBean usbBean, int type, String srcPath, String dstPath) {
        if (usbBean == null) {
            return;
        }
        // The switch uses the same type codes as resetData. The old path is removed and the new
        // one appended, so a renamed entry ends up last in the UsbBean list. An unmatched type
        // changes nothing.
        switch (type) {
            case 4:
                //图片
                if (usbBean.pictureFilesPath != null) {
                    usbBean.pictureFilesPath.remove(srcPath);
                    usbBean.pictureFilesPath.add(dstPath);
                }
                break;
            case 3:
                //音乐
                if (usbBean.musicFilesPath != null) {
                    usbBean.musicFilesPath.remove(srcPath);
                    usbBean.musicFilesPath.add(dstPath);
                }
                break;
            case 1:
                //视频
                if (usbBean.videoFilesPath != null) {
                    usbBean.videoFilesPath.remove(srcPath);
                    usbBean.videoFilesPath.add(dstPath);
                }
                break;

            case 6:
                //安装包
                if (usbBean.apkFilesPath != null) {
                    usbBean.apkFilesPath.remove(srcPath);
                    usbBean.apkFilesPath.add(dstPath);
                }
                break;

        }

    }

    private void afterDataChanged() {
        if (adapter == null) {
            return;
        }
        // An empty list shows the no-file view. Its image and tip are set only once
        // (isHasSetData), and only for types 1 and 4; other types show the view with whatever it
        // already holds.
        if (adapter.getDatas().size() <= 0) {
            noFileView.setVisibility(View.VISIBLE);
            if (!noFileView.isHasSetData()) {
                switch (type) {
                    case 1:
                        noFileView.setNoFileImageResource(R.drawable.file_manager_icon_no_file_video);
                        noFileView.setNoFileTip("没有视频哦");
                        break;
                    case 4:
                        noFileView.setNoFileImageResource(R.drawable.file_manager_icon_no_picture);
                        noFileView.setNoFileTip("没有图片哦");
                        break;
                }

            }
        } else {
            noFileView.setVisibility(View.GONE);

        }
    }

    /**
     * 删除对应路径的条目
     */
    private void removeItem(String srcPath) {
        FileBean itemBean = null;
        if (adapter == null) {
            return;
        }
        // The item is matched by exact path equality. A srcPath that is in the UsbBean list but
        // not in the adapter is left in the UsbBean list.
        List<FileBean> datas = adapter.getDatas();
        if (datas == null) {
            return;
        }
        for (FileBean fileBean : datas) {
            if (srcPath.equals(fileBean.path)) {
                itemBean = fileBean;
                break;
            }
        }
        if (itemBean != null) {
            removeFilePath(usbBean, type, srcPath);
            datas.remove(itemBean);
            adapter.notifyDataSetChanged();
            afterDataChanged();
        }
        // This check runs even when no item matched, so an already empty grid also hides the focus
        // paint view.
        if (datas.size() <= 0) {
            hideFocusedPaintView();
        }
        Log.d("YggdrasillSingleFileLis", "usbBean.apkFilesPath.size():" + usbBean.apkFilesPath.size());
    }

    public void removeFilePath(UsbBean usbBean, int type, String srcPath) {

        if (usbBean == null) {
            return;
        }
        // Same type codes as resetData. Only the first equal path string is removed from the
        // category list.
        switch (type) {
            case 4:
                //图片
                if (usbBean.pictureFilesPath != null) {
                    usbBean.pictureFilesPath.remove(srcPath);
                }
                break;
            case 3:
                //音乐
                if (usbBean.musicFilesPath != null) {
                    usbBean.musicFilesPath.remove(srcPath);
                }
                break;
            case 1:
                //视频
                if (usbBean.videoFilesPath != null) {
                    usbBean.videoFilesPath.remove(srcPath);
                }
                break;

            case 6:
                //安装包
                if (usbBean.apkFilesPath != null) {
                    usbBean.apkFilesPath.remove(srcPath);
                }
                break;


        }
    }

    //=========================module==================================
    @Override
    public void onItemClick(@NonNull FileBean bean) {
        // An external listener gets first chance at the click. FileUtils.openFileBean runs only
        // when there is no listener or the listener returns false.
        OnFileManagerListener listener = YggdrasillFileManagerSettingsConfig.getInstance().getOnFileManagerListener();
        boolean onFileClick = false;
        if (listener != null) {
            onFileClick = listener.onFileClick(bean);
        }
        if (!onFileClick) {
            FileUtils.openFileBean(this, bean);
        }
    }

    @Override
    public void onItemMenuCLick(@NonNull FileBean bean) {
        // This dialog is built for one file path. This activity receives its results through the
        // OnOptionClickCallback methods below.
        YggdrasillFileOptionDialog dialog = new YggdrasillFileOptionDialog(this, bean.path, false, false, this, null);
        dialog.show();
    }

    @Override
    public void onDelete(String path, int position) {
        // A null path means the delete failed. Otherwise the file's entry is dropped from both the
        // adapter and the UsbBean list.
        if (path != null) {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            removeItem(path);
        } else {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCopy(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCut(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "已剪切到粘贴板", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "剪切失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRename(boolean isSuccess, String srcPath, String dstPath) {
        if (isSuccess) {
            if (srcPath != null) {
                // A rename to the same path gives no toast and no list change.
                if (!srcPath.equals(dstPath)) {
                    Toast.makeText(YggdrasillVideoPictureListActivity.this, "重命名成功", Toast.LENGTH_SHORT).show();
                    reNameItemPath(srcPath, dstPath);
                }
            }
        } else {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRescan() {
        if (prestener != null) {
            // Only starts the rescan. The refreshed data comes back through onRequestRescanDir.
            prestener.requestRescanDir(usbBean.path);
        }
    }

    @Override
    public void onPaste(String addedPath, String removedPath) {
        // addedPath is appended to the current category list, and removedPath goes to the
        // presenter as pasteItemPath, through resetData. A null addedPath counts as failure and
        // leaves the list as it is.
        if (addedPath != null) {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "粘贴成功", Toast.LENGTH_SHORT).show();
            resetData(addedPath, removedPath);
        } else {
            Toast.makeText(YggdrasillVideoPictureListActivity.this, "粘贴失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateNew(boolean isSuccess, String path) {

    }

    @Override
    public void onNoFileViewMenuClick() {

        // The no-file view opens a dialog built without a file path, because the empty grid has no
        // item to act on.
        YggdrasillFileOptionDialog dialog = new YggdrasillFileOptionDialog(YggdrasillVideoPictureListActivity.this, null, this, null);
        dialog.show();
    }


}
