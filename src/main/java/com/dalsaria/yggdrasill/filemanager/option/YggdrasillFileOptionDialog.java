/*
 * Shows a focus-driven menu of file operations for one selected entry and carries out the one the
 * user picks. initData decides which options appear from three things: whether the entry is a
 * non-empty folder, whether the clipboard holds a file, and whether that file is a cut from the
 * folder being browsed. onItemClick dismisses the menu and dispatches on the chosen row's
 * optionType. Paste and delete do their file work through TaskUtils and report later; copy, cut,
 * create, rename and refresh report straight away. All outcomes go to OnOptionClickCallback.
 * onCreate must build the views before filling them, because initData reads listView and adapter.
 */
package com.dalsaria.yggdrasill.filemanager.option;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillDialog;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.base.util.ResUtil;
import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.option.adapter.FileOptionsAdapter;
import com.dalsaria.yggdrasill.filemanager.option.dialog.YggdrasillFileDeleteDialog;
import com.dalsaria.yggdrasill.filemanager.option.dialog.YggdrasillFileInputDialog;
import com.dalsaria.yggdrasill.filemanager.option.vm.FileOptionBean;
import com.dalsaria.yggdrasill.filemanager.util.CutCopyUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class YggdrasillFileOptionDialog extends BaseYggdrasillDialog implements FileOptionsAdapter.OnItemClickListner, FileOptionsAdapter.OnItemFocusedChanged {
    /**
     * Selected entry the options act on; when null or empty the menu offers only refresh.
     */
    private final String filePath;
    /**
     * When false the paste option is never offered, whatever the clipboard holds.
     */
    private final boolean hasPaste;
    private ListView listView;
    private FileOptionsAdapter adapter;
    /**
     * May be null; every use checks it first, so a null callback only means no results are
     * reported.
     */
    private final OnOptionClickCallback onOptionClickCallback;
    private final Context context;
    /**
     * Folder being browsed; when non-null it is the paste and create target and the folder
     * searched for the deleted entry's index, instead of filePath's parent.
     */
    private final String optionPath;
    private final boolean canNewFile;


    /**
     * Enables both paste and new-file options.
     */
    public YggdrasillFileOptionDialog(Context context, String filePath, OnOptionClickCallback onOptionClickCallback, String optionPath) {
        this(context, filePath, true, true, onOptionClickCallback, optionPath);
    }

    public YggdrasillFileOptionDialog(Context context, String filePath, boolean hasPaste
            , boolean canNewFile, OnOptionClickCallback onOptionClickCallback, String optionPath) {
        super(context, R.style.FileManagerOptionDialog);
        setBlurBgDisable(true);
        setUseDefaultBG(false);
        this.context = context;
        this.filePath = filePath;
        this.hasPaste = hasPaste;
        this.canNewFile = canNewFile;
        this.onOptionClickCallback = onOptionClickCallback;
        this.optionPath = optionPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_dialog_option);
        // initView must run first: initData adds rows to the adapter and resizes listView.
        initView();
        initData();
    }

    /**
     * Rows are added in a fixed order, and each optionType number (1 to 7) must match a case in
     * onItemClick. Example: a non-empty folder, a file copied from elsewhere and both flags true
     * give paste, copy, cut, delete, new, rename, refresh, which is seven rows.
     */
    private void initData() {
        List<FileOptionBean> list = new ArrayList<>();

        FileOptionBean fileOptionBean = new FileOptionBean();
        boolean isFolderEmpty = false;
        // Without a selected entry every option except refresh is skipped.
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            boolean isFolder = false;
            if (file.exists() && file.isDirectory()) {
                isFolder = true;
            }
            // Counts as empty only for an existing directory whose listing is null or has no
            // entries, so a plain file always gets copy and cut.
            if (isFolder && (file.list() == null || file.list().length <= 0)) {
                isFolderEmpty = true;
            }
            // Only the paste bean receives filePath; the other beans keep their defaults.
            fileOptionBean.filePath = filePath;
            // Paste is hidden when the clipboard is empty, and when it holds a cut file whose
            // parent is the folder being browsed, since moving it there would land it where it
            // already is.
            if (hasPaste && CutCopyUtils.getFileFromClipboard(context) != null && !isToCutPasteInCurrentDir()) {
                fileOptionBean.optionName = "粘贴";
                fileOptionBean.optionType = 1;
                list.add(fileOptionBean);
            }
            if (!isFolderEmpty) {
                FileOptionBean copyFileOptionBean = new FileOptionBean();
                copyFileOptionBean.optionName = "复制";
                copyFileOptionBean.optionType = 2;
                list.add(copyFileOptionBean);

                FileOptionBean cutFileOptionBean = new FileOptionBean();
                cutFileOptionBean.optionName = "剪切";
                cutFileOptionBean.optionType = 3;
                list.add(cutFileOptionBean);
            }

            FileOptionBean deleteFileOptionBean = new FileOptionBean();
            deleteFileOptionBean.optionName = "删除";
            deleteFileOptionBean.optionType = 4;
            list.add(deleteFileOptionBean);


            if (canNewFile) {
                FileOptionBean newFileOptionBean = new FileOptionBean();
                newFileOptionBean.optionName = "新建";
                newFileOptionBean.optionType = 5;
                list.add(newFileOptionBean);
            }

            FileOptionBean reNameFilePathBean = new FileOptionBean();
            reNameFilePathBean.optionName = "重命名";
            reNameFilePathBean.optionType = 6;
            list.add(reNameFilePathBean);


        }

        FileOptionBean refreshFileOptionBean = new FileOptionBean();
        refreshFileOptionBean.optionName = "刷新";
        refreshFileOptionBean.optionType = 7;
        list.add(refreshFileOptionBean);

        if (adapter != null) {
            adapter.addAll(list);
        }

        // Height grows by 100 per row plus 10, so seven rows ask for 710 before scaleY; with the
        // scrollbar turned off, every row stays on screen.
        int size = list.size();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.height = Gonzalez.getInstance().scaleY(size * 100 + 10);
        layoutParams.width = Gonzalez.getInstance().scaleX(500);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        listView.setLayoutParams(layoutParams);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFocusable(true);
        // Gives the list focus at once so key navigation starts inside the menu.
        listView.requestFocus();

        float dimension = context.getResources().getDimension(R.dimen.file_manager_size_corner_radius);
    }

    /**
     * 获取圆角drawable
     */
    private GradientDrawable getRoundDrawable(int color, float topCorners, float bottomCorners) {
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setColor(color);
        mDrawable.setCornerRadii(new float[]{topCorners, topCorners, topCorners, topCorners, bottomCorners, bottomCorners, bottomCorners, bottomCorners});
        return mDrawable;
    }

    /**
     * The adapter starts empty and initData fills it; items-can-focus lets focus reach the row
     * views, whose changes come back through onItemFocusedChanged.
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.file_manager_dialog_option_lv);
        listView.setItemsCanFocus(true);
        adapter = new FileOptionsAdapter(context, new ArrayList<FileOptionBean>());
        adapter.setOnItemFocusedChanged(this);
        adapter.setOnItemClickListner(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemFocusedChanged(View view, boolean b, int position) {
        if (adapter == null) {
            return;
        }
        List<FileOptionBean> datas = adapter.getDatas();
        if (b) {
            if (datas != null) {
                int color = context.getResources().getColor(R.color.file_manager_focus_fill_color);
                view.setBackgroundDrawable(new ColorDrawable(color));
            }
        } else {
            view.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * True only when the clipboard holds a file marked as cut and its parent path string equals
     * optionPath exactly. A null optionPath, or a path spelled differently such as with a trailing
     * slash, gives false.
     */
    private boolean isToCutPasteInCurrentDir() {
        File fileFromClipboard = CutCopyUtils.getFileFromClipboard(context);
        boolean fileOnClipboardToCut = CutCopyUtils.isFileOnClipboardToCut(context);
        boolean isCurrentDir = false;
        if (fileOnClipboardToCut && fileFromClipboard != null && fileFromClipboard.getParent() != null) {
            if (fileFromClipboard.getParent().equals(optionPath)) {
                isCurrentDir = true;
            }
        }
        return isCurrentDir;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter == null) {
            return;
        }
        dismiss();
        int optionType = adapter.getDatas().get(position).optionType;
        switch (optionType) {
            case 1://粘贴
                // The clipboard is read again at click time rather than trusting the state seen
                // when the menu was built.
                final File fileFromClipboard = CutCopyUtils.getFileFromClipboard(context);
                final boolean fileOnClipboardToCut = CutCopyUtils.isFileOnClipboardToCut(context);

                if (fileFromClipboard == null) return;
                if (isToCutPasteInCurrentDir()) {
                    FileManagerToastUtil.getInstance().showToast("请更换目录完成粘贴");
                    return;
                }
                FileManagerToastUtil.getInstance().showToast("正在粘贴，请稍后...");
                // onRun does the file work and pushes one result through subscriber.onNext, which
                // arrives in onNext; onError reports the failure as a paste with null arguments.
                TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onRun(TaskUtils.Subscriber subscriber) {
                        File targetFile;
                        // Target folder is optionPath, or else filePath itself, stepping up to its
                        // parent when it is a file. Example: filePath /sdcard/a/b.txt with no
                        // optionPath pastes into /sdcard/a.
                        if (optionPath != null) {
                            targetFile = new File(optionPath);
                        } else {
                            targetFile = new File(filePath);
                            if (targetFile.isFile()) {
                                targetFile = new File(targetFile.getParent());
                            }
                        }
                        // getNewFile picks the final destination, starting from the clipboard name
                        // inside the target and a counter of 0. A null result ends the task
                        // without calling onNext, so no paste callback fires.
                        targetFile = FileUtils.getNewFile(targetFile, fileFromClipboard,
                                new File(targetFile, fileFromClipboard.getName()), new AtomicInteger(0));
                        if (targetFile == null) return;
                        String newPath = FileUtils.copyFile(fileFromClipboard, targetFile);
                        // For a cut the source is deleted only after the copy has returned a path,
                        // so a failed copy never loses the original.
                        if (newPath != null && fileOnClipboardToCut) {
                            String oldPath = FileUtils.deleteFile(fileFromClipboard.getAbsolutePath());
                            // Source deletion failed, so the new copy is deleted to avoid leaving
                            // the file in two places, and null reports the paste as failed.
                            if (oldPath == null) {
                                //剪切删除失败
                                //1, 回滚删除粘贴的文件
                                if (targetFile.exists()) {
                                    FileUtils.deleteFile(targetFile.getAbsolutePath());
                                }
                                subscriber.onNext(null);
                            } else {
                                //2, 删除剪切文件粘贴成功通知
                                Intent mIntent = new Intent("com.dalsaria.libfilemanager.FilePastedRemovedPasteReceiver");
                                mIntent.putExtra("removedPath", oldPath);
                                context.sendBroadcast(mIntent);
                                subscriber.onNext(newPath);
                            }
                        } else {
                            subscriber.onNext(newPath);
                        }
                    }

                    // A null path is passed on as onPaste(null, null). A non-null path is reported
                    // with its file name only if the file exists at that moment; otherwise no
                    // callback is made.
                    public void handleResult(String pastedPath) {
                        if(pastedPath == null){
                            if(onOptionClickCallback!=null){
                                onOptionClickCallback.onPaste(null, null);
                            }
                            return;
                        }
                        File pastedFile = new File(pastedPath);
                        if (onOptionClickCallback != null && pastedFile.exists()) {
                            onOptionClickCallback.onPaste(pastedPath,pastedFile.getName() );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onOptionClickCallback != null) {
                            onOptionClickCallback.onPaste(null, null);
                        }
                    }
                });
                break;
            case 2://复制
                boolean copy = CutCopyUtils.copyFileToClipboard(context, filePath);
                if (onOptionClickCallback != null) {
                    onOptionClickCallback.onCopy(copy);
                }
                break;
            case 3://剪切
                boolean cut = CutCopyUtils.cutFileToClipboard(context, filePath);
                if (onOptionClickCallback != null) {
                    onOptionClickCallback.onCut(cut);
                }
                break;
            case 4://删除
                YggdrasillFileDeleteDialog yggdrasillFileDeleteDialog = new YggdrasillFileDeleteDialog(context);
                yggdrasillFileDeleteDialog.setBlurBgDisable(true);
                yggdrasillFileDeleteDialog.setOnYggdrasillFillDeleteListener(new YggdrasillFileDeleteDialog.OnYggdrasillFillDeleteListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        // Finds filePath's position in optionPath's listFiles order before it is
                        // deleted. It stays -1 when optionPath is null, filePath is empty, the
                        // listing fails or no entry matches.
                        int fileIndex = -1;
                        if (optionPath != null && !TextUtils.isEmpty(filePath)) {
                            File parentFile = new File(optionPath);
                            File[] files = parentFile.listFiles();
                            if (files != null) {
                                for (int i = 0; i < files.length; i++) {
                                    String absolutePath = files[i].getAbsolutePath();
                                    if (filePath.equals(absolutePath)) {
                                        fileIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                        FileManagerToastUtil.getInstance().showToast("正在删除，请稍后...");
                        // Copied into an effectively final local so the anonymous callback can
                        // read it.
                        int finalFileIndex = fileIndex;
                        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((String) o);
                            }

                            @Override
                            public void onRun(TaskUtils.Subscriber subscriber) {
                                // Whatever deleteFile returns, a path or null, goes unchanged to
                                // onDelete together with the precomputed index.
                                String deleteFilePath = FileUtils.deleteFile(filePath);
                                subscriber.onNext(deleteFilePath);
                            }

                            public void handleResult(String deleteFilePath) {
                                if (onOptionClickCallback != null) {
                                    onOptionClickCallback.onDelete(deleteFilePath, finalFileIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (onOptionClickCallback != null) {
                                    // A thrown error is reported as a null path with index -1.
                                    onOptionClickCallback.onDelete(null, -1);
                                }
                            }
                        });

                    }

                    @Override
                    public void onNegativeBtnClick() {

                    }
                });
                yggdrasillFileDeleteDialog.show();
                break;
            case 5://新建
                // The dialog is shown before its listener is attached; the listener receives the
                // entered name.
                YggdrasillFileInputDialog yggdrasillFileInputDialog = new YggdrasillFileInputDialog(context);
                yggdrasillFileInputDialog.setTitleAndHint(ResUtil.getString(context, R.string.file_manager_create_new_file),
                        ResUtil.getString(context, R.string.file_manager_hint));
                yggdrasillFileInputDialog.show();
                yggdrasillFileInputDialog.setOnYggdrasillFileInputDialogListener(newName -> {
                    boolean createResult;
                    // Uses the same target rule as paste: optionPath first, else filePath or its
                    // parent when filePath is a file.
                    String parentPath = filePath;
                    if (optionPath != null) {
                        parentPath = optionPath;
                    } else {
                        File file = new File(filePath);
                        if (file.isFile()) {
                            parentPath = file.getParent();
                        }
                    }
                    // The name is trimmed first; an empty name or one ending in '/' is rejected
                    // with a toast and no callback.
                    newName = newName.trim();
                    if (!newName.equals("") && !newName.endsWith("/")) {
                        // A dot that splits the name into more than one part creates a file,
                        // otherwise a folder. "notes.txt" gives two parts and so a file; ".hidden"
                        // gives "" and "hidden", also a file; "a." and "docs" give one part and so
                        // a folder.
                        String[] split = newName.split("\\.");
                        if (split.length > 1) {
                            File file = new File(parentPath, newName);
                            try {
                                // An existing name stops with a toast and no callback, so
                                // onCreateNew is never called for a name that already exists.
                                if (file.exists()) {
                                    FileManagerToastUtil.getInstance().showToast("文件已存在");
                                    return;
                                }
                                createResult = file.createNewFile();
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                                createResult = false;
                            }
                        } else {
                            File file = new File(parentPath, newName);
                            if (file.exists()) {
                                FileManagerToastUtil.getInstance().showToast("文件夹已存在");
                                return;
                            }
                            // mkdirs also creates missing parents, so an inner slash as in "a/b"
                            // makes nested folders.
                            createResult = file.mkdirs();
                        }
                        // Reports the trimmed name, not the raw input.
                        if (onOptionClickCallback != null) {
                            onOptionClickCallback.onCreateNew(createResult, newName);
                        }
                    } else {
                        showToast(ResUtil.getString(context, R.string.file_manager_invalid_name));
                        return;
                    }

                });
                break;
            case 6://重命名
                YggdrasillFileInputDialog yggdrasillFileInputDialogLast = new YggdrasillFileInputDialog(context);
                yggdrasillFileInputDialogLast.setTitleAndHint(ResUtil.getString(context, R.string.file_manager_rename),
                        ResUtil.getString(context, R.string.file_manager_hint));
                // The field is prefilled with the current name so the user edits it rather than
                // retyping it.
                String fileName = FileUtils.getFileName(filePath);
                yggdrasillFileInputDialogLast.setEditContent(fileName);
                yggdrasillFileInputDialogLast.show();
                yggdrasillFileInputDialogLast.setOnYggdrasillFileInputDialogListener(newName -> {
                    boolean rename;
                    // The name is not trimmed here, and any '/' at all is rejected, not only a
                    // trailing one.
                    if (newName.equals("") || newName.contains("/")) {
                        showToast(ResUtil.getString(context, R.string.file_manager_invalid_name));
                        return;
                    }
                    rename = FileUtils.renameFile(filePath, newName);
                    if (onOptionClickCallback != null) {
                        // The new path is built from filePath's parent plus the entered name and
                        // is reported whether or not the rename succeeded; the boolean carries the
                        // outcome.
                        File newFile = new File(new File(filePath).getParent(), newName);
                        onOptionClickCallback.onRename(rename, filePath, newFile.getAbsolutePath());
                    }
                });
                break;
            case 7://刷新

                // Refresh does no file work; it only asks the callback to rescan.
                if (onOptionClickCallback != null) {
                    onOptionClickCallback.onRescan();
                }
                break;
        }
    }

    /**
     * Receives the outcome of every option. Paste and delete results come after the task runs; the
     * rest come back straight away. Failures arrive as false, null or -1 arguments.
     */
    public interface OnOptionClickCallback extends Serializable {
        void onCreateNew(boolean succeed, String newName);

        void onCopy(boolean succeed);

        void onCut(boolean succeed);

        /**
         * The pasted file's path and name, or both null when the paste failed.
         */
        void onPaste(String pastedPath,String name);

        /**
         * Receives FileUtils.deleteFile's return value for filePath, or null on failure, plus the
         * index found before deletion, or -1.
         */
        void onDelete(String deletedFileParentPath, int deleteFileTargetIndex);

        /**
         * The old path and the path the entry would have after renaming, with the rename's success
         * flag.
         */
        void onRename(boolean succeed, String oldFilePath, String newFilePath);

        void onRescan();
    }
}
