/*
 * Binds a list of FileBean entries to one shared row layout in a vertical list, picks an icon for
 * each file kind, and sends clicks and menu-key presses to a listener. getItemViewType turns each
 * bean's FileType into an int code, and onBindViewHolder switches on that code to choose the icon.
 * Every code inflates the same layout. Focus changes start and stop the name marquee and control
 * which dividers are visible. The shared lastLine field remembers the single divider hidden above
 * the selected row, so it can be shown again on the next focus loss. The list is held by
 * reference, so changes made to it outside the adapter need a RecyclerView notify call before they
 * appear.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;
import com.dalsaria.yggdrasill.filemanager.view.YggdrasillFontTextView;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FileViewHolder> {

    /**
     * These are the codes getItemViewType returns. TY_RECOMMEND (7) has no case in
     * onBindViewHolder's switch, so binding sets no icon for it. TYPE_OTHER and TYPE_UNKNOWN share
     * the unknown icon.
     */
    private static final int TYPE_FOLDER = 2;
    private static final int TYPE_UNKNOWN = 5;
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_PICTURE = 4;
    public static final int TYPE_APK = 6;
    private static final int TY_RECOMMEND = 7;
    private Context context;

    private List<FileBean> fileList;

    private final OnFilesAdapterListener onFilesAdapterListener;
    private final DBVerticalRecyclerView recyclerview;
    /**
     * Divider that was most recently hidden above the selected row. It is shared by all holders,
     * made visible again at the start of every focus loss, and then possibly replaced.
     */
    private View lastLine;

    public FilesAdapter(Context context, final List<FileBean> fileList, final OnFilesAdapterListener onFilesAdapterListener, DBVerticalRecyclerView recyclerview) {
        this.context = context;
        this.fileList = fileList;
        this.onFilesAdapterListener = onFilesAdapterListener;
        this.recyclerview = recyclerview;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used because every kind uses the same layout. The root must also be a
        // FileManagerFocusedBgItem, or the cast in FileViewHolder throws ClassCastException.
        DBRelativeLayout chapterItem = (DBRelativeLayout) LayoutInflater.from(context).inflate(R.layout.file_manager_item_file, parent, false);
        FileViewHolder fileViewHolder = new FileViewHolder(chapterItem);
        return fileViewHolder;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        FileBean bean = fileList.get(position);

        // Listeners are set again on every bind, so a recycled holder always reports the bean now
        // at its position.
        holder.itemView.setOnClickListener(v -> onFilesAdapterListener.onItemClick(bean));
        holder.itemView.setOnKeyListener((v, keyCode, event) -> {
            // Only the MENU key's ACTION_DOWN is consumed. Every other key and action returns
            // false, so directional navigation and the normal click path keep working.
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                onFilesAdapterListener.onItemMenuCLick(bean);
                return true;
            }
            return false;
        });

        holder.focusedBgItem.setListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.nameText.startMarquee();
                // A focused row hides its own divider, while the row above has its divider hidden
                // in the focus-loss branch below.
                holder.dividerLine.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.nameText.stopMarquee();
                if (lastLine != null) {
                    lastLine.setVisibility(View.VISIBLE);
                }
                // 隐藏当前选中项上一项的分割线
                int lastSelectedPosition = recyclerview.getSelectedPosition() - 1;
                if (lastSelectedPosition >= 0 && lastSelectedPosition < getItemCount()) {
                    // This returns null when that row is not laid out. The instanceof check then
                    // skips it and leaves lastLine unchanged.
                    RecyclerView.ViewHolder viewHolder = recyclerview.findViewHolderForAdapterPosition(lastSelectedPosition);
                    if (viewHolder instanceof FileViewHolder) {
                        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
                        View lastDividerLine = fileViewHolder.dividerLine;
                        lastDividerLine.setVisibility(View.INVISIBLE);
                        lastLine = lastDividerLine;
                    }
                }
            }
        });
        // The displayed name is derived from bean.path through FileUtils, not from the bean's
        // fileName field.
        holder.nameText.setText(FileUtils.getFileName(bean.path));
        switch (getItemViewType(position)) {
            case TYPE_FOLDER:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_folder, holder.iconImage);
                break;
            case TYPE_OTHER:
            case TYPE_UNKNOWN:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_unknown, holder.iconImage);
                break;
            case TYPE_VIDEO:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_video_default, holder.iconImage);
                break;
            case TYPE_MUSIC:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_music, holder.iconImage);
                break;
            case TYPE_PICTURE:
                // Pictures are loaded from bean.path, with the picture icon resource also passed
                // to BitmapUtils.
                FMBitmapUtils.setFileBitmap(context, bean.path, R.drawable.file_manager_icon_file_picture, holder.iconImage);
                break;
            case TYPE_APK:
                // The icon comes from the bean, where setFileType or resetApkIcon loads it. A null
                // icon falls back to the generic APK resource.
                Drawable apkIcon = bean.getApkIcon();
                if (apkIcon != null) {
                    holder.iconImage.setImageDrawable(apkIcon);
                } else {
                    FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_apk, holder.iconImage);
                }
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order. Any FileType not listed here becomes TYPE_OTHER, which
        // displays the same as none.
        FileUtils.FileType fileType = fileList.get(position).getFileType();
        if (fileType == FileUtils.FileType.video) {
            return TYPE_VIDEO;
        } else if (fileType == FileUtils.FileType.mp3) {
            return TYPE_MUSIC;
        } else if (fileType == FileUtils.FileType.folder) {
            return TYPE_FOLDER;
        } else if (fileType == FileUtils.FileType.img) {
            return TYPE_PICTURE;
        } else if (fileType == FileUtils.FileType.apk) {
            return TYPE_APK;
        } else if (fileType == FileUtils.FileType.none) {
            return TYPE_UNKNOWN;
        } else if (fileType == FileUtils.FileType.recommend) {
            return TY_RECOMMEND;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked for a position.
        return fileList == null ? 0 : fileList.size();
    }

    /**
     * This is the same list the adapter binds from. Edits made through it need a notify call.
     */
    public List<FileBean> getFileList() {
        return fileList;
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        private FileManagerFocusedBgItem focusedBgItem;
        private YggdrasillFontTextView nameText;
        private final View dividerLine;
        private DBImageView iconImage;

        FileViewHolder(View view) {
            super(view);
            focusedBgItem = (FileManagerFocusedBgItem) view;
            // Every row uses the APK focused-background margin, whatever its file kind.
            focusedBgItem.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_APK);
            nameText = (YggdrasillFontTextView) view.findViewById(R.id.file_manager_item_file_name_tv);
            dividerLine = view.findViewById(R.id.file_manager_item_file_line_v);
            iconImage = (DBImageView) view.findViewById(R.id.file_manager_item_file_iv);
        }
    }

    /**
     * Both callbacks receive the bean that was bound at the time the key or click event happened.
     */
    public interface OnFilesAdapterListener {

        void onItemClick(@NonNull FileBean fileBean);

        void onItemMenuCLick(@NonNull FileBean fileBean);
    }
}
