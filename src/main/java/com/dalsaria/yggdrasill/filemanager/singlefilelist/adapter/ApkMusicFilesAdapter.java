/*
 * Shows a list of FileBean entries as rows with a name and an icon, for APK or music lists chosen
 * by the fileType passed in. Each bound row forwards clicks and MENU key-down to the
 * OnFilesAdapterListener and runs a marquee on its name while focused. A focused row hides its own
 * line view. When a row loses focus it shows its line and the last hidden one again, then hides
 * the line of the row just above the recycler view's selected position and remembers it in
 * lastLine. The caller's list reference is stored as given, and getDatas returns that same
 * reference.
 */
package com.dalsaria.yggdrasill.filemanager.singlefilelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;

import java.util.List;

/**
 * @描述 单文件列表的的适配器(横类)，用于安装包与音乐的展示
 */
public class ApkMusicFilesAdapter extends RecyclerView.Adapter<ApkMusicFilesAdapter.ApkMusicViewHolder> {

    /**
     * These ints map FileUtils.FileType values to view types in getItemViewType;
     * onCreateViewHolder ignores viewType, so every row uses the same layout.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    private static final int TYPE_FOLDER = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_PICUTRE = 4;
    private static final int TYPE_UNKOWN = 5;
    public static final int TYPE_APK = 6;
    private static final int TY_RECOMMEND = 7;

    private Context context;
    private List<FileBean> datas;

    /**
     * Picks the icon for every row, not the per-item type: only TYPE_APK and TYPE_MUSIC set an
     * icon in onBindViewHolder, and any other value leaves the icon view untouched.
     */
    private final int fileType;

    private final OnFilesAdapterListener onFilesAdapterListener;
    /**
     * Shared by all rows: the line view last hidden by focus loss, shown again on the next focus
     * loss before another is hidden.
     */
    public View lastLine;
    /**
     * Read only when a row loses focus, to get the selected position and find the holder above it.
     */
    private final DBVerticalRecyclerView recyclerView;

    public ApkMusicFilesAdapter(Context context, List<FileBean> datas, OnFilesAdapterListener onFilesAdapterListener, int fileType, DBVerticalRecyclerView recyclerView) {
        this.context = context;
        this.datas = datas;
        this.onFilesAdapterListener = onFilesAdapterListener;
        this.fileType = fileType;
        this.recyclerView=recyclerView;
    }

    @Override
    public ApkMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the layout root to be a RelativeLayout; the holder constructor also casts
        // it to FileManagerFocusedBgItem.
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.file_manager_item_single_apk_music, parent, false);
        return new ApkMusicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ApkMusicViewHolder viewHolder, int position) {
        // Listeners are set again on every bind, so a recycled view always reports the FileBean
        // captured here for its current position.
        final FileBean fileBean = datas.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击文件
                onFilesAdapterListener.onItemClick(fileBean);
            }
        });

        viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the MENU key-down is consumed; its key-up and all other keys return false
                // and pass on, so focus navigation keeps working.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onFilesAdapterListener.onItemMenuCLick(fileBean);
                    return true;
                }
                return false;
            }
        });

        if (viewHolder.itemView instanceof FileManagerFocusedBgItem) {
            ((FileManagerFocusedBgItem) viewHolder.itemView).setListener(new FileManagerFocusedBgItem.OnFileManagerFocusedBgItemListener() {
                @Override
                public void onFocusedListener(View v, boolean hasFocus) {
                    // Gaining focus hides this row's own line view.
                    if (hasFocus) {//走马灯
                        viewHolder.nameTextView.startMarquee();
                        viewHolder.lineView.setVisibility(View.INVISIBLE);

                    } else {
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                        viewHolder.nameTextView.stopMarquee();
                        // Restoring the earlier hidden line first means this path keeps at most
                        // one line hidden at a time.
                        if (lastLine != null) {
                            lastLine.setVisibility(View.VISIBLE);
                        }
                        // Example: selected position 4 gives lastPosition 3, and if row 3 is
                        // attached its line is hidden and stored. Selected 0 gives -1, so nothing
                        // is hidden; a detached row yields no ApkMusicViewHolder and is skipped.
                        int selectedPosition = recyclerView.getSelectedPosition();
                        int lastPosition = selectedPosition-1;
                        if (lastPosition >= 0 && lastPosition < getItemCount()) {
                            RecyclerView.ViewHolder holder =recyclerView.findViewHolderForAdapterPosition(lastPosition);
                            if (holder instanceof ApkMusicViewHolder){
                                View lastLineView = ((ApkMusicViewHolder) holder).lineView;
                                lastLineView.setVisibility(View.INVISIBLE);
                                lastLine=lastLineView;
                            }
                        }
                    }
                }
            });
        }

        String fileName = FileUtils.getFileName(fileBean.path);//获取文件名字（带后缀）
        viewHolder.nameTextView.setText(fileName);
        // An APK row uses the icon from the FileBean when it is non-null, else the default APK
        // resource.
        if (fileType == TYPE_APK) {
            Drawable drawable = fileBean.getApkIcon();
            if (drawable != null) {
                viewHolder.iconView.setImageDrawable(drawable);
            } else {
                FMBitmapUtils.setResourceBitmap(context, R.drawable.icon_file_manager_apk, viewHolder.iconView);
            }
        } else if (fileType == TYPE_MUSIC) {
            FMBitmapUtils.setResourceBitmap(context, R.drawable.icon_file_manager_music, viewHolder.iconView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types not listed here fall through to TYPE_OTHER.
        FileUtils.FileType fileType = datas.get(position).getFileType();
        if (fileType == FileUtils.FileType.video) {
            return TYPE_VIDEO;
        } else if (fileType == FileUtils.FileType.mp3) {
            return TYPE_MUSIC;
        } else if (fileType == FileUtils.FileType.folder) {
            return TYPE_FOLDER;
        } else if (fileType == FileUtils.FileType.img) {
            return TYPE_PICUTRE;
        } else if (fileType == FileUtils.FileType.apk) {
            return TYPE_APK;
        } else if (fileType == FileUtils.FileType.none) {
            return TYPE_UNKOWN;
        } else if (fileType == FileUtils.FileType.recommend) {
            return TY_RECOMMEND;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return datas == null ? 0 : datas.size();
    }

    public List<FileBean> getDatas() {
        return datas;
    }

    /**
     * The constructor casts itemView to FileManagerFocusedBgItem, so the inflated root must
     * implement it; APK and music rows both use the APK focus margin.
     */
    static class ApkMusicViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private DBTextView nameTextView;
        private final DBView lineView;

        ApkMusicViewHolder(View itemView) {
            super(itemView);
            ((FileManagerFocusedBgItem) itemView).setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_APK);
            iconView = (DBImageView) itemView.findViewById(R.id.file_manager_item_single_apk_music_iv);
            lineView = (DBView) itemView.findViewById(R.id.file_manager_item_single_apk_music_line);
            nameTextView = (DBTextView) itemView.findViewById(R.id.file_manager_item_single_apk_music_name_tv);
        }
    }

    /**
     * Callbacks receive the FileBean bound to the clicked or MENU-pressed row.
     */
    public interface OnFilesAdapterListener {

        void onItemClick(@NonNull FileBean fileBean);

        void onItemMenuCLick(@NonNull FileBean fileBean);

    }

}
