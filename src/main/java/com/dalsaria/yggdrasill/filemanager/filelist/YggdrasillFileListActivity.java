/*
 * Shows one folder of a USB drive as a list and acts on what the user picks. Each folder gets its
 * own activity, started with the folder path and the drive's root path. onCreate checks both, then
 * the presenter lists the folder off the main thread and hands the beans back to
 * onRequestDirFiles. File operations chosen in YggdrasillFileOptionDialog report back through the
 * on* callbacks, which toast the result and then either drop one row locally or list the folder
 * again, selecting the affected entry by name.
 */
package com.dalsaria.yggdrasill.filemanager.filelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.yggdrasill.base.util.ResUtil;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.adapter.FilesAdapter;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.OnFileManagerListener;
import com.dalsaria.yggdrasill.filemanager.option.YggdrasillFileOptionDialog;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFileTitleView;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerNoFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YggdrasillFileListActivity extends FileManagerBaseActivity implements YggdrasillFileListContract.FileListView, FilesAdapter.OnFilesAdapterListener, YggdrasillFileOptionDialog.OnOptionClickCallback, FileManagerNoFileView.OnFileManagerNoFileViewListener {

    /**
     * 当前路径
     */
    public static final String DIR_PATH = "dir_path";
    /**
     * usb根目录path
     */
    public static final String USB_BEAN_PATH = "usb_bean_path";
    /**
     * 文件夹名
     */
    public static final String DIR_NAME = "dir_name";

    /**
     * 跳转资源管理文件列表
     *
     * @param context     activity
     * @param dirPath     文件夹路径
     * @param usbBeanPath usb根目录path
     * @param dirName     文件夹名
     */
    public static void startFileListActivity(Context context, String dirPath, String usbBeanPath, String dirName) {
        // Every folder opened starts a new instance, so Back returns to the parent folder's list.
        Intent intent = new Intent(context, YggdrasillFileListActivity.class);
        intent.putExtra(DIR_PATH, dirPath);
        intent.putExtra(USB_BEAN_PATH, usbBeanPath);
        intent.putExtra(DIR_NAME, dirName);
        context.startActivity(intent);
    }

    private FileManagerFileTitleView managerTitleView;
    private DBVerticalRecyclerView recyclerview;
    private FileManagerNoFileView noFileView;

    /**
     * Owns the list the rows are drawn from; onRequestDirFiles and removeItem change that list in
     * place rather than replacing it.
     */
    private FilesAdapter adapter;
    private YggdrasillFileListPresenter presenter;
    /**
     * Root of the drive this folder belongs to, looked up by the root path extra; used for the
     * subtitle, nested launches and rescans.
     */
    private UsbBean usbBean;
    /**
     * 当前显示的文件夹path
     */
    private String dirPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_file_list);

        dirPath = getIntent().getStringExtra(DIR_PATH);
        usbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(getIntent().getStringExtra(USB_BEAN_PATH));
        //如果当前文件夹path为空、usbBean为空或文件夹不存在，则结束
        if (TextUtils.isEmpty(dirPath) || usbBean == null || !new File(dirPath).exists()) {
            FileManagerToastUtil.getInstance().showToast("无此文件夹");
            finish();
            return;
        }
        // initView must run before initData, which hands the found RecyclerView to the adapter,
        // and the first listing comes last so its result has an adapter to fill.
        presenter = new YggdrasillFileListPresenter(this);
        presenter.bind(this);
        initView();
        initData();
        resetData();
    }

    @Override
    public void onUsbRemoved(@NonNull String usbPath) {
        // Only removal of the drive this list is rooted on closes the screen; other drives are
        // ignored.
        if (usbPath.equals(getIntent().getStringExtra(USB_BEAN_PATH))) {
            finish();
        }
    }

    @Override
    public void onFilePastedRemoved(@NonNull String filePath) {
        // Acts only when the removed file sits directly in the shown folder, compared as strings:
        // "/root/a/b.txt" has parent "/root/a".
        if (dirPath != null && dirPath.equals(new File(filePath).getParent())) {
            removeItem(filePath);
        }
    }

    private void resetData() {
        resetData(null);
    }

    /**
     * selectName is a bare file name that the presenter looks up in the new listing; null or a
     * name not found leaves the focus where it was.
     */
    private void resetData(@Nullable String selectName) {
        presenter.requestDirFiles(dirPath, selectName);
    }

    /**
     * 删除当前文件夹数据
     *
     * @param path 文件路径
     */
    private void removeItem(String path) {
        if (adapter == null || path == null) {
            return;
        }
        List<FileBean> fileList = adapter.getFileList();
        if (fileList == null) {
            return;
        }
        // Linear search by absolute path; the first matching row is removed and the whole list
        // redrawn, while a path not in the list leaves it untouched.
        int position = -1;
        for (int i = 0; i < fileList.size(); i++) {
            if (path.equals(fileList.get(i).path)) {
                position = i;
                break;
            }
        }
        if (position < 0 || position >= fileList.size()) {
            return;
        }

        fileList.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        managerTitleView = (FileManagerFileTitleView) findViewById(R.id.file_manager_activity_file_list_title_view);
        recyclerview = (DBVerticalRecyclerView) findViewById(R.id.file_manager_activity_file_list_rv);
        noFileView = (FileManagerNoFileView) findViewById(R.id.file_manager_activity_file_no_file_view);
        noFileView.setListener(this);
    }

    private void initData() {
        adapter = new FilesAdapter(this, new ArrayList<>(), this, recyclerview);
        recyclerview.setAdapter(adapter);
        managerTitleView.setTitle(ResUtil.getString(this, R.string.file_manager_all_file));
        //如果当前的地址是根目录那么显示usb名称
        if (dirPath.equals(usbBean.path)) {
            managerTitleView.setSubTitle(usbBean.name);
        } else {
            managerTitleView.setSubTitle(new File(dirPath).getName());
        }

    }

    @Override
    public void onRequestDirFiles(List<FileBean> fileBeans, int selectPosition) {
        if (adapter == null) {
            return;
        }
        // Clears and refills the adapter's own list, so the adapter keeps the same list object.
        List<FileBean> dataList = adapter.getFileList();
        dataList.clear();
        dataList.addAll(fileBeans);
        adapter.notifyDataSetChanged();
        //如果数据为空，则显示自定义无数据View
        if (dataList.size() <= 0) {
            noFileView.setVisibility(View.VISIBLE);
            //如果noFileView已经被设置了data则不再设置。
            if (!noFileView.isHasSetData()) {
                noFileView.setNoFileImageResource(R.drawable.file_manager_icon_no_file_file);
                noFileView.setNoFileTip("没有文件哦");
            }
        } else {
            noFileView.setVisibility(View.GONE);
        }

        // A value of -1, from a name that was not found or none given, keeps the current focus.
        if (selectPosition >= 0) {
            recyclerview.setSelectedPosition(selectPosition);
        }
    }

    @Override
    public void onRequestRescanDir(UsbBean usbBean) {
        if (this.usbBean != null) {
            // The held UsbBean is updated from the scan result rather than replaced, then the
            // folder is listed again with no selection.
            this.usbBean.setUsbBean(usbBean);
            resetData();
            FileManagerToastUtil.getInstance().showToast("刷新成功");
        }
    }

    @Override
    public void onItemClick(@NonNull FileBean fileBean) {
        // Folders open a nested list on the same drive. Other files go first to the app's
        // OnFileManagerListener, and FileUtils opens the file only when there is no listener or it
        // returns false.
        if (fileBean.getFileType() == FileUtils.FileType.folder) {
            startFileListActivity(this, fileBean.path, usbBean.path, null);
        } else {
            OnFileManagerListener fileManagerListener = YggdrasillFileManagerSettingsConfig.getInstance().getOnFileManagerListener();
            if (fileManagerListener == null || !fileManagerListener.onFileClick(fileBean)) {
                FileUtils.openFileBean(this, fileBean);
            }
        }
    }

    @Override
    public void onItemMenuCLick(@NonNull FileBean fileBean) {
        // The dialog acts on the item's path and is also given the shown folder; its results come
        // back through this activity's on* callbacks.
        new YggdrasillFileOptionDialog(this, fileBean.path, this, dirPath).show();
    }

    @Override
    public void onDelete(String path, int position) {
        // A null path means the delete failed; on success the row is dropped locally instead of
        // listing the folder again.
        if (path != null) {
            FileManagerToastUtil.getInstance().showToast("删除成功");
            removeItem(path);
        } else {
            FileManagerToastUtil.getInstance().showToast("删除失败");
        }
    }

    @Override
    public void onCopy(boolean result) {
        if (result) {
            FileManagerToastUtil.getInstance().showToast("复制成功");
        } else {
            FileManagerToastUtil.getInstance().showToast("复制失败");
        }
    }

    @Override
    public void onCut(boolean result) {
        if (result) {
            FileManagerToastUtil.getInstance().showToast("剪切成功");
        } else {
            FileManagerToastUtil.getInstance().showToast("剪切失败");
        }
    }

    @Override
    public void onRename(boolean result, String oldName, String newName) {
        if (result) {
            FileManagerToastUtil.getInstance().showToast("重命名成功");
            // getName keeps only the last segment, so "/root/a/new.txt" reselects "new.txt", while
            // a bare name passes through unchanged.
            resetData(new File(newName).getName());
        } else {
            FileManagerToastUtil.getInstance().showToast("重命名失败");
        }
    }

    @Override
    public void onRescan() {
        if (presenter != null) {
            // Rescans from the drive root held in usbBean, not just the shown folder.
            presenter.requestRescanDir(this.usbBean.path);
        }
    }

    @Override
    public void onPaste(String path, String oldName) {
        if (path != null) {
            FileManagerToastUtil.getInstance().showToast("粘贴成功");
            // A null path means the paste failed; on success the folder is listed again with the
            // entry named oldName selected.
            resetData(oldName);
        } else {
            FileManagerToastUtil.getInstance().showToast("粘贴失败");
        }
    }

    @Override
    public void onCreateNew(boolean result, String newName) {
        if (result) {
            FileManagerToastUtil.getInstance().showToast("新建成功");
            resetData(newName);
        } else {
            FileManagerToastUtil.getInstance().showToast("新建失败");
        }
    }

    @Override
    public void onNoFileViewMenuClick() {
        // With the folder empty, the dialog is opened on the folder itself, which serves as both
        // its target and the shown folder.
        new YggdrasillFileOptionDialog(this, dirPath, this, dirPath).show();
    }
}
