/*
 * Lists every file of one category on one storage device and lets the user open, delete, rename,
 * copy, cut, paste or rescan them. The device record comes from the settings config, looked up by
 * the path in the Intent, and its per-category path lists are shared state. The activity edits
 * those lists on delete, rename and paste, then asks the presenter to rebuild a sorted FileBean
 * list, which returns through onRequestSingleFiles into the adapter. The option dialog reports
 * results through the OnOptionClickCallback methods, and a USB removal matching this device closes
 * the screen.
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

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.OnFileManagerListener;
import com.dalsaria.yggdrasill.filemanager.option.YggdrasillFileOptionDialog;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.adapter.ApkMusicFilesAdapter;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFileTitleView;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerNoFileView;

import java.util.ArrayList;
import java.util.List;

/**
 * Package : com.dalsaria.yggdrasill.filemanager.singlefilelist
 * Description : 本地Apk列表
 */

public class YggdrasillApkMusicListActivity extends FileManagerBaseActivity
        implements YggdrasillFileOptionDialog.OnOptionClickCallback,
        YggdrasillSingleFileListContract.SingleFileListView, ApkMusicFilesAdapter.OnFilesAdapterListener, FileManagerNoFileView.OnFileManagerNoFileViewListener {

    /**
     * Intent extra keys. The path extra is read again in onUsbRemoved, so it must be the same key
     * that getUsbBean resolves.
     */
    public static final String USB_BEAN_PATH = "usb_bean_path";
    public static final String TYPE = "file_type";

    /**
     * fileType must be one of the codes handled in resetData (1, 3, 4, 6); otherwise no list is
     * requested and the title stays null.
     */
    public static void startApkMusicListActivity(Context context,String usbBeanPath,int fileType){
        Intent intent = new Intent(context,YggdrasillApkMusicListActivity.class);
        intent.putExtra(USB_BEAN_PATH,usbBeanPath);
        intent.putExtra(TYPE,fileType);
        context.startActivity(intent);
    }

    private FileManagerFileTitleView managerTitleView;
    private DBVerticalRecyclerView recyclerview;

    private ApkMusicFilesAdapter adapter;
    private YggdrasillSingleFileListPresetner prestener;
    /**
     * Device record from the settings config. Its per-category path lists are edited in place and
     * are what every reload reads from.
     */
    private UsbBean usbBean;
    // 1: video, 3: music, 4: picture, 6: installation package
    private int type;
    private FileManagerNoFileView noFileView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_apk_music_list);

        String usb_Bean_Path = getIntent().getStringExtra(USB_BEAN_PATH);

        // An unknown path yields null, and the screen closes before the presenter and views are
        // created.
        usbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(usb_Bean_Path);

        if (usbBean == null) {
            Toast.makeText(this, "无内容", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Defaults to 0, which matches no case in resetData.
        type = getIntent().getIntExtra(TYPE,0);

        Log.d("YggdrasillSingleFileLis","usbBean.apkFilesPath.size():"+usbBean.apkFilesPath.size());

        // Created before initView and resetData because resetData immediately calls
        // requestSingleFiles.
        prestener = new YggdrasillSingleFileListPresetner(this);
        prestener.bind(this);

        initView();
        // Initial load, with nothing to add and nothing to select, so the list arrives with
        // selection -1.
        resetData(null);
    }

    private void initView() {
        managerTitleView = (FileManagerFileTitleView) findViewById(R.id.file_manager_activity_apk_music_list_title_view);
        recyclerview = (DBVerticalRecyclerView) findViewById(R.id.file_manager_activity_apk_music_list_rv);
        noFileView = (FileManagerNoFileView) findViewById(R.id.file_manager_activity_apk_music_no_file_view);
        noFileView.setListener(this);

        // Single column. The adapter starts with an empty list that onRequestSingleFiles later
        // refills in place.
        recyclerview.setNumColumns(1);
        adapter = new ApkMusicFilesAdapter(this,new ArrayList<FileBean>(),this,type,recyclerview);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onUsbRemoved(@NonNull String usbPath) {
        // Only the device this screen was opened for closes it; removals of other devices are
        // ignored.
        if (usbPath == null || !usbPath.equals(getIntent().getStringExtra(USB_BEAN_PATH))) {
            return;
        }
        finish();
    }


    private void resetData(String addItemPath) {
        resetData(addItemPath, null);
    }

    /**
     * Optionally appends addItemPath to the current category's path list, then asks the presenter
     * to reload that list and select the item named selectFileName. For example, after pasting
     * song.mp3 with type 3, the path joins musicFilesPath and the reloaded list selects the entry
     * whose fileName is song.mp3. If an earlier load is still running, the presenter drops the
     * request, but the path is still added.
     */
    private void resetData(String addItemPath,@Nullable String selectFileName) {
        String titleText = null;
        switch (type) {
            case 6:
                titleText = "安装包";
                if (addItemPath != null) {
                    usbBean.apkFilesPath.add(addItemPath);
                }
                prestener.requestSingleFiles(usbBean.apkFilesPath,selectFileName);
                break;

            case 3:
                titleText = "音乐";
                if (addItemPath != null) {
                    usbBean.musicFilesPath.add(addItemPath);
                }
                prestener.requestSingleFiles(usbBean.musicFilesPath,selectFileName);
                break;

            case 1:
                titleText = "视频";
                if (addItemPath != null) {
                    usbBean.videoFilesPath.add(addItemPath);
                }
                prestener.requestSingleFiles(usbBean.videoFilesPath,selectFileName);
                break;

            case 4:
                titleText = "图片";
                if (addItemPath != null) {
                    usbBean.pictureFilesPath.add(addItemPath);
                }
                prestener.requestSingleFiles(usbBean.pictureFilesPath,selectFileName);
                break;
        }

        // The title is null for an unknown type; the subtitle is the device name.
        managerTitleView.setTitle(titleText);
        if (usbBean != null) {
            managerTitleView.setSubTitle(usbBean.name);
        }
    }

    @Override
    public void onRequestSingleFiles(List<FileBean> data,int selection) {
        // Replaces the contents of the adapter's own list instead of swapping lists. selection is
        // -1 when no file name matched.
        List<FileBean> adapterData = adapter.getDatas();
        adapterData.clear();
        adapterData.addAll(data);
        adapter.notifyDataSetChanged();
        afterDataChanged();
        if (selection >= 0) {
            recyclerview.setSelectedPosition(selection);
        }
    }

    @Override
    public void onRequestRescanDir(@NonNull UsbBean newUsbBean) {
        if (usbBean != null) {
            // Refreshes the shared record from the rescan result and rebuilds the list from its
            // new path lists.
            usbBean.setUsbBean(newUsbBean);
            resetData(null);
            FileManagerToastUtil.getInstance().showToast("刷新成功");
        }
    }

    //beforePath 和 afterPath 是否路径信息
    private void reNameItemPath(@Nullable String beforePath, @Nullable String afterPath) {
        // Nothing changes unless both paths are known and the old path is currently shown in the
        // adapter.
        if (beforePath == null || afterPath == null) {
            return;
        }


        if (adapter == null) {
            return;
        }
        List<FileBean> data = adapter.getDatas();
        FileBean targetFileBean = null;
        if (data != null) {
            for (FileBean fileBean : data) {
                if (beforePath.equals(fileBean.path)) {
                    targetFileBean = fileBean;
                    break;
                }
            }
        }
        if (targetFileBean != null) {
            // The device lists are updated first, then the visible bean, so the next reload and
            // the current view agree on the new path.
            renameFilePath(usbBean,type,beforePath,afterPath);
            targetFileBean.path = afterPath;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves a path within the category's list by removing the old entry and appending the new one
     * at the end. List order does not affect display because the presenter sorts on every reload.
     * Unknown type codes or a null list leave everything untouched.
     */
    public void renameFilePath(UsbBean usbBean, int type, String beforePath,@Nullable String afterPath) {
        if (usbBean == null) {
            return;
        }
        switch (type) {
            case 6:
                if (usbBean.apkFilesPath != null) {
                    usbBean.apkFilesPath.remove(beforePath);
                    usbBean.apkFilesPath.add(afterPath);
                }
                break;
            case 4:
                if (usbBean.pictureFilesPath != null) {
                    usbBean.pictureFilesPath.remove(beforePath);
                    usbBean.pictureFilesPath.add(afterPath);
                }
                break;
            case 3:
                if (usbBean.musicFilesPath != null) {
                    usbBean.musicFilesPath.remove(beforePath);
                    usbBean.musicFilesPath.add(afterPath);
                }
                break;
            case 1:
                if (usbBean.videoFilesPath != null) {
                    usbBean.videoFilesPath.remove(beforePath);
                    usbBean.videoFilesPath.add(afterPath);
                }
                break;
        }
    }

    /**
     * Shows the empty view when the adapter has no items. Its picture and tip are set only once,
     * and only for installation packages (6) and music (3); other types leave them unset here.
     */
    private void afterDataChanged() {
        if (adapter == null) {
            return;
        }

        List<FileBean> data = adapter.getDatas();
        //查看是否是空内容
        if (data.size() <= 0) {
            noFileView.setVisibility(View.VISIBLE);
            if (!noFileView.isHasSetData()) {
                if (type == 6) {
                    noFileView.setNoFileImageResource(R.drawable.file_manager_icon_no_apk);
                    noFileView.setNoFileTip("没有安装包哦");
                } else if (type == 3) {
                    noFileView.setNoFileImageResource(R.drawable.file_manager_icon_no_file_music);
                    noFileView.setNoFileTip("没有音乐哦");
                }
            }
        } else {
            noFileView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the entry out of both the device's category list and the adapter. It then hides the
     * focus highlight if nothing is left to focus. filePath must be non-null; onDelete checks this
     * before calling.
     */
    private void removeItem(String filePath) {
        if (adapter == null) {
            return;
        }
        List<FileBean> data = adapter.getDatas();
        FileBean targetFileBean = null;
        if (data == null) {
            return;
        }
        for (FileBean fileBean : data) {
            if (filePath.equals(fileBean.path)) {
                targetFileBean = fileBean;
                break;
            }
        }
        if (targetFileBean != null) {
            removeFilePath(usbBean, type, filePath);
            data.remove(targetFileBean);
            adapter.notifyDataSetChanged();
            afterDataChanged();
        }

        //查看是否删除焦点
        if (data.size() <= 0) {
            hideFocusedPaintView();
        }

        Log.d("YggdrasillSingleFileLis","usbBean.apkFilesPath.size():"+usbBean.apkFilesPath.size());
    }

    /**
     * Drops filePath from the list for the given type. A path that is absent, or an unknown type,
     * changes nothing.
     */
    public void removeFilePath(UsbBean usbBean, int type, String filePath) {
        if (usbBean == null) {
            return;
        }
        switch (type) {
            case 6:
                if (usbBean.apkFilesPath != null) {
                    usbBean.apkFilesPath.remove(filePath);
                }
                break;
            case 4:
                if (usbBean.pictureFilesPath != null) {
                    usbBean.pictureFilesPath.remove(filePath);
                }
                break;
            case 3:
                if (usbBean.musicFilesPath != null) {
                    usbBean.musicFilesPath.remove(filePath);
                }
                break;
            case 1:
                if (usbBean.videoFilesPath != null) {
                    usbBean.videoFilesPath.remove(filePath);
                }
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull FileBean item) {
        // An app-wide listener gets the first chance. If it returns true the click counts as
        // handled; otherwise FileUtils opens the file.
        OnFileManagerListener fileManagerListener = YggdrasillFileManagerSettingsConfig.getInstance().getOnFileManagerListener();
        if (fileManagerListener == null || !fileManagerListener.onFileClick(item)) {
            FileUtils.openFileBean(this,item);
        }
    }

    @Override
    public void onItemMenuCLick(@NonNull FileBean item) {
        // Results from the dialog come back to this activity through the OnOptionClickCallback
        // methods below.
        new YggdrasillFileOptionDialog(this,item.path,false,false,this,null).show();
    }


    @Override
    public void onDelete(String oldFilePath,int menuClickPosition) {
        // A null path signals a failed delete; otherwise the deleted entry is removed from the
        // list.
        if (oldFilePath != null) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            removeItem(oldFilePath);
        } else {
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCopy(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCut(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(this, "已剪切到粘贴板", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "剪切失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRename(boolean isSuccess,@Nullable String oldFilePath,@Nullable String newFilePath) {
        if (isSuccess) {
            // Renaming to the same path counts as success but shows no toast and changes nothing.
            if (oldFilePath != null && !oldFilePath.equals(newFilePath)) {
                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
                reNameItemPath(oldFilePath, newFilePath);
            }
        } else {
            Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRescan() {
        if (prestener != null) {
            // The rescan runs in the presenter and ends in onRequestRescanDir with a fresh device
            // record.
            prestener.requestRescanDir(usbBean.path);
        }
    }

    @Override
    public void onPaste(String pasteFilePath, @Nullable String selectedFileName) {
        if (pasteFilePath != null) {
            Toast.makeText(this, "粘贴成功", Toast.LENGTH_SHORT).show();
            // Passing selectedFileName lets the reloaded list select the pasted item.
            resetData(pasteFilePath,selectedFileName);
        } else {
            Toast.makeText(this, "粘贴失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateNew(boolean isSuccess,@Nullable String newFilePath) {

    }

    @Override
    public void onNoFileViewMenuClick() {
        // Opened with no file path, since the empty view has no item to act on.
        new YggdrasillFileOptionDialog(this,null,this,null).show();
    }
}
