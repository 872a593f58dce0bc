/*
 * Binds one row of the fast-transfer file list and turns input on its Open and Delete buttons into
 * FileActionListener calls. onBindViewHolder takes the row's record from the shared BaseListData,
 * fills text and icon, and stores the record in fileInfo, which onClick later passes to the
 * listener. D-pad center or enter, or a touch down, triggers onClick, and focus and touch events
 * restyle the button. Pressing up on the row where getSeizePosition().getSubSourcePosition() is 0 posts a
 * SiteEditFocusEvent instead.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.UploadTimeFormatter;
import com.wangjie.seizerecyclerview.SeizePosition;

public class FileFastViewHolder extends com.wangjie.seizerecyclerview.BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Set on each bind; a click before the first bind passes null to the listener.
     */
    FastUploadFileInfo fileInfo;// 文件实体
    private FitTextView titleFtv; // 标题文字
    private FitTextView sizeView; // 文件大小
    private FitTextView timeView; // 上传时间
    private FitTextView openView; // 打开
    private FitTextView deleteView; // 删除
    private FitImageView iconFiv; // 左侧图标

    private BaseListData<FastUploadFileInfo> adapter; // 文件数据容器
    /**
     * Set on each bind; a type outside the switch gets the normal file icon.
     */
    private int iconId = R.drawable.file_type_normal; // 左侧图标id


    /**
     * Makes the unfocused style apply once per touch sequence; action 10 clears it and restores
     * the focused style.
     */
    private boolean touchHandled = false; // 是否点击时模拟出焦点状态

    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View view, int action) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Touch down clicks immediately, then drops the focused look.
                    onClick(view);
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Actions 7 and 9 are handled the same way as ACTION_UP.
                case 7:
                case 9:
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                case 10:
                    touchHandled = false;
                    onFocusChange(view, true);
                    break;
            }
        }
    });

    private FileActionListener listener; // 事件监听者

    public FileFastViewHolder(ViewGroup viewGroup, BaseListData<FastUploadFileInfo> adapter) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_file_fast, viewGroup, false));
        this.adapter = adapter;

        iconFiv = itemView.findViewById(R.id.adapter_file_fast_info_fiv);
        titleFtv = itemView.findViewById(R.id.adapter_file_fast_info_title_ftv);
        timeView = itemView.findViewById(R.id.adapter_file_fast_info_time_ftv);
        sizeView = itemView.findViewById(R.id.adapter_file_fast_info_size_ftv);
        openView = itemView.findViewById(R.id.adapter_file_fast_open_ftv);
        deleteView = itemView.findViewById(R.id.adapter_file_fast_delete_ftv);

        openView.setOnFocusChangeListener(this);
        // Key events go through a ClickListenerWrapper built around this holder.
        openView.setOnKeyListener(new ClickListenerWrapper(this));
        openView.setOnTouchListener(touchListener);

        deleteView.setOnFocusChangeListener(this);
        deleteView.setOnKeyListener(new ClickListenerWrapper(this));
        deleteView.setOnTouchListener(touchListener);
    }

    /**
     * onOpen and onDelete receive the pressed button and the record bound at the time of the
     * press.
     */
    public interface FileActionListener {
        void onOpen(View view, FastUploadFileInfo info);

        void onDelete(View view, FastUploadFileInfo info);
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(com.wangjie.seizerecyclerview.BaseViewHolder holder, SeizePosition position) {
        // The record is read from the shared list at getSeizePosition().getSubSourcePosition(), not through the
        // position argument.
        fileInfo = adapter.getList().get(getSeizePosition().getSubSourcePosition());

        titleFtv.setText(fileInfo.getName());
        sizeView.setText("大小：" + fileInfo.getSize());
        timeView.setText("上传时间：" + UploadTimeFormatter.getInstance().formatTime(fileInfo.getTime()));

        // Holders are reused, so the previous row's background and bitmap are cleared before the
        // new icon is set.
        iconFiv.setBackgroundResource(0);
        iconFiv.setImageBitmap(null);

        int type = fileInfo.getfType();
        switch (type) {
            case 2:
                iconId = R.drawable.file_type_normal;
                break;
            case 4:
                iconId = R.drawable.file_type_mp3;
                break;
            case 3:
                iconId = R.drawable.file_type_video;
                break;
            case 1:
                iconId = R.drawable.file_type_apk;
                break;
            case 6:
                iconId = R.drawable.documents_icon_doc;
                break;
            case 7:
                iconId = R.drawable.documents_icon_xls;
                break;
            case 8:
                iconId = R.drawable.documents_icon_ppt;
                break;
            case 10:
                iconId = R.drawable.file_type_txt;
                break;
            case 9:
                iconId = R.drawable.documents_icon_pdf;
                break;
            case 5:
                iconId = R.drawable.file_type_normal;
                break;
            default:
                iconId = R.drawable.file_type_normal;
                break;
        }
        // Images show the file itself as a thumbnail with the type icon as placeholder; other
        // types use the icon as background.
        if (type == 2) {
            ImageLoader.getInstance().load(ImageRequest.builder()
                    .url(fileInfo.getFilePath())
                    .placeholder(iconId)
                    .into(iconFiv)
                    .build(iconFiv.getContext()));
        } else {
            iconFiv.setBackgroundResource(iconId);
        }
    }

    private void onClick(View v) {
        if (listener != null) {
            // Any view other than openView counts as delete.
            if (v == openView) {
                listener.onOpen(v, fileInfo);
            } else {
                listener.onDelete(v, fileInfo);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Anything other than openView restyles deleteView.
        if (v == openView) {
            openView.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);
            openView.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        } else {
            deleteView.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);
            deleteView.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Up on the row where getSeizePosition().getSubSourcePosition() is 0 posts SiteEditFocusEvent(1) and
        // consumes the key. On other rows, up falls through to the checks below.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSeizePosition().getSubSourcePosition() == 0) {
                EventBus.getInstance().post(new SiteEditFocusEvent(1));
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center and enter click on every key-down event, including repeats while the key is
            // held.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onClick(v);
                return true;
            }
        }
        // Other keys and key-up events return false, so default focus handling still runs.
        return false;
    }
}
