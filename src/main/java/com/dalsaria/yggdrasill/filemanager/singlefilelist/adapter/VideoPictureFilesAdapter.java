/*
 * Shows video and picture files as tiles with a name, a picture view and an icon view. The
 * constructor loads three drawables once, and onCreateViewHolder sets two of them as backgrounds
 * on each new tile. onBindViewHolder wires click, MENU key-down and a focus marquee to the
 * listener, then fills the images according to the item's view type from getItemViewType. Videos
 * get a default icon plus a picture taken from the video, pictures are loaded from the file with a
 * fallback resource, and other or unknown files get a default icon. Music, APK, folder and
 * recommend items get no image set during binding.
 */
package com.dalsaria.yggdrasill.filemanager.singlefilelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;

import java.util.List;

/**
 * @描述 单文件列表的的适配器(竖类)，用于视频与图片的展示
 */
public class VideoPictureFilesAdapter extends RecyclerView.Adapter<VideoPictureFilesAdapter.VideoPictureViewHolder> {

    /**
     * These ints map FileUtils.FileType values to view types; onCreateViewHolder and
     * onBindViewHolder both switch on them.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    private static final int TYPE_FOLDER = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_PICTURE = 4;
    private static final int TYPE_UNKOWN = 5;
    public static final int TYPE_APK = 6;
    private static final int TY_RECOMMEND = 7;

    private Context context;
    private List<FileBean> datas;

    /**
     * Loaded once per adapter; the same Drawable objects are set on every tile that
     * onCreateViewHolder creates.
     */
    private final Drawable drawableWhiteBg;
    private final Drawable drawableWhiteBottomBg;
    private final Drawable drawableVideoIcon;

    private final OnFilesAdapterListener onFilesAdapterListener;

    public VideoPictureFilesAdapter(Context context, List<FileBean> datas, OnFilesAdapterListener onFilesAdapterListener) {
        this.context = context;
        this.datas = datas;
        this.onFilesAdapterListener = onFilesAdapterListener;
        drawableWhiteBg = AppCompatResources.getDrawable(context, R.drawable.file_manager_shape_file_item_video_bg);
        drawableWhiteBottomBg = AppCompatResources.getDrawable(context, R.drawable.file_manager_shape_item_bottom_white_ten_percent_bg);
        drawableVideoIcon = AppCompatResources.getDrawable(context, R.drawable.file_manager_ic_video_default);
    }

    @Override
    public VideoPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the layout root to be a DBRelativeLayout, and the holder constructor also
        // casts it to FileManagerFocusedBgItem.
        DBRelativeLayout itemView = (DBRelativeLayout) LayoutInflater.from(context).inflate(R.layout.file_manager_item_single_video_picture, parent, false);


        DBView bottomView = (DBView) itemView.findViewById(R.id.file_manager_item_single_video_picture_bottom_view);
        ImageView imageView = (DBImageView) itemView.findViewById(R.id.file_manager_item_single_video_picture_image_iv);
        // The video branch and the default branch set the same two backgrounds, so every view type
        // currently gets an identical item view.
        switch (viewType) {
            case TYPE_VIDEO: {
                imageView.setBackgroundDrawable(drawableWhiteBg);
                bottomView.setBackgroundDrawable(drawableWhiteBottomBg);
                break;
            }
            case TYPE_PICTURE:
            default: {
                imageView.setBackgroundDrawable(drawableWhiteBg);
                bottomView.setBackgroundDrawable(drawableWhiteBottomBg);
                break;
            }

        }

        return new VideoPictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoPictureViewHolder viewHolder, int position) {
        // Listeners are set again on every bind, so a recycled tile always reports the FileBean
        // captured here for its current position.
        final FileBean fileBean = datas.get(position);
        // 点击文件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilesAdapterListener.onItemClick(fileBean);
            }
        });

        viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the MENU key-down is consumed; its key-up and all other keys return false,
                // so D-pad focus movement still reaches the list.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {

                    onFilesAdapterListener.onItemMenuCLick(fileBean);
                    return true;
                }

                return false;
            }
        });

        ((FileManagerFocusedBgItem) viewHolder.itemView).setListener((v, hasFocus) -> {
            // The marquee runs only while the tile holds focus, and it is stopped again on focus
            // loss.
            if (hasFocus) {//走马灯
                viewHolder.nameTextView.startMarquee();
            } else {
                viewHolder.nameTextView.stopMarquee();
            }

        });

        String fileName = FileUtils.getFileName(fileBean.path);//获取文件名字（带后缀）
        viewHolder.nameTextView.setText(fileName);
        // The view type is computed again from the data at this position rather than taken from
        // the holder.
        switch (getItemViewType(position)) {
            case TYPE_VIDEO: {
                //初始化文件缩列图(预览图).

                viewHolder.iconView.setImageDrawable(drawableVideoIcon);
                // The picture view is cleared before the video thumbnail is requested, so a
                // recycled tile does not keep the previous item's picture from this step.
                viewHolder.pictureView.setImageDrawable(null);
                FMBitmapUtils.setImageBitmapFromVideo(context, fileBean.path, viewHolder.pictureView);

                break;
            }
            case TYPE_PICTURE: {
                //设置图片
                FMBitmapUtils.setFileBitmap(context, fileBean.path, R.drawable.file_manager_picture_default, viewHolder.pictureView);
                break;
            }
            // Other and unknown files get only the default icon; the picture view is not changed
            // here.
            case TYPE_OTHER:
            case TYPE_UNKOWN: {
                //设置默认图片
                FMBitmapUtils.setResourceBitmap(context, R.drawable.icon_file_manager_unkown_default, viewHolder.iconView);
                break;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same mapping as the row adapter; types not listed fall through to TYPE_OTHER.
        FileUtils.FileType fileType = datas.get(position).getFileType();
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
            return TYPE_UNKOWN;
        } else if (fileType==FileUtils.FileType.recommend){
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
     * implement it, sets the video focus margin and turns bring-to-front on focus off.
     */
    class VideoPictureViewHolder extends RecyclerView.ViewHolder {

        private ImageView pictureView;
        private ImageView iconView;
        private DBTextView nameTextView;

        VideoPictureViewHolder(View itemView) {
            super(itemView);
            FileManagerFocusedBgItem focusedBgItem = (FileManagerFocusedBgItem) itemView;
            focusedBgItem.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_VIDEO);
            focusedBgItem.setBringToFrontWhenFocused(false);
            pictureView = (DBImageView) itemView.findViewById(R.id.file_manager_item_single_video_picture_image_iv);
            iconView = (DBImageView) itemView.findViewById(R.id.file_manager_item_single_video_picture_icon_iv);
            nameTextView = (DBTextView) itemView.findViewById(R.id.file_manager_item_single_video_picture_name);
        }
    }

    /**
     * Callbacks receive the FileBean bound to the clicked or MENU-pressed tile.
     */
    public interface OnFilesAdapterListener {

        void onItemClick(@NonNull FileBean fileBean);

        void onItemMenuCLick(@NonNull FileBean fileBean);
    }

}
