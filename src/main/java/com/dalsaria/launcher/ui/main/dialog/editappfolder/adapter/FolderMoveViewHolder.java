/*
 * Binds one row of the move-to-folder list, with the same focus, click and Up-key handling as the
 * folder-edit row, and also sets the row's colours. Rows whose folder has an id use the
 * move-to-folder label format, and rows without an id show the bare name. A row with no id whose
 * name equals the delete-folder string gets its own colour set. Clicks hand the row's current
 * position and folder to the listener.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class FolderMoveViewHolder extends BaseViewHolder implements View.OnKeyListener {

    private BaseListData<FolderInfo> adapter;

    private FolderMoveClickListener folderListener;

    private FitSuperButton folderButton;

    public FolderMoveViewHolder(ViewGroup viewGroup, BaseListData<FolderInfo> adapter) {
        // Uses the same row layout and button id as the folder-edit row, so both lists share one
        // item view.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_new_edit_app_folder, viewGroup, false));
        this.adapter = adapter;

        folderButton = (FitSuperButton) itemView.findViewById(R.id.bt_folder_edit_item);
    }

    public void setFolderListener(FolderMoveClickListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        // All listeners are replaced on each bind, so a recycled holder drops the handlers of the
        // row it showed before.
        folderButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewAnimUtil.scaleView(itemView, hasFocus ? 1.09f : 1f);
            }
        });

        //第一项的按键处理
        folderButton.setOnKeyListener(new ClickListenerWrapper(this));

        //点击事件
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderClick(v, getSeizePosition().getSubSourcePosition(), adapter.getList().get(getSeizePosition().getSubSourcePosition()));
                }
            }
        });

        //设置默认颜色值
        folderButton.setNormalColor(context.getResources().getColor(R.color.a90_white));
        // Every bind first resets the normal, focused and text colours, because a recycled holder
        // may still carry the delete-row colours set below for an earlier row.
        folderButton.setFocusedColor(context.getResources().getColor(R.color.a40_white));
        folderButton.setTextFocusColor(context.getResources().getColor(R.color.a90_white));
        int textColor = R.color.selector_app_menu_item_text_color;
        folderButton.setTextColor(context.getResources().getColorStateList(textColor));

        // The folder is looked up once. A null id chooses the plain label: id 5 with name Games
        // gets the move-to-folder format with Games, while a null id with name Games shows just
        // Games.
        FolderInfo folderInfo = adapter.getList().get(getSeizePosition().getSubSourcePosition());
        String folderName = folderInfo.getFolderName();
        Integer folderId = folderInfo.getFolderId();
        if (folderId != null) {
            folderButton.setText(context.getString(R.string.move_to_folder_format, folderName));
        } else {
            folderButton.setText(folderName);
        }

        //设置删除状态
        if (folderName != null) {
            String deleteFolderText = context.getString(R.string.delete_folder);
            if (folderId == null && folderName.equals(deleteFolderText)) {
                folderButton.setNormalColor(0xe6f7262c);
                folderButton.setFocusedColor(0x66f7262c);
                folderButton.setTextFocusColor(0xe6f7262c);
                folderButton.setTextColor(context.getResources().getColor(R.color.white));
                folderButton.refresh();
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is acted on, so a single press does not post the focus event twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        //第一项按上键时通知焦点回到站点编辑
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getSeizePosition().getSubSourcePosition() == 0) {
            EventBus.getDefault().post(new SiteEditFocusEvent());
            return true;
        }
        return false;
    }


    public interface FolderMoveClickListener {
        void onFolderClick(View view, int position, FolderInfo folderInfo);
    }


}
