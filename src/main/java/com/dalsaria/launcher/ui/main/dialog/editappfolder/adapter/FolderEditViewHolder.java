/*
 * Binds one folder row. The label comes from the folder at this row's sub-source position in the
 * shared list, and focus scales the whole row. Clicks pass that position and folder to the
 * listener. Pressing Up on the first row posts a focus event on the event bus instead of moving
 * focus inside the list. The list is read again on every bind and click, so the position must stay
 * within the list's size.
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

public class FolderEditViewHolder extends BaseViewHolder implements View.OnKeyListener {


    private BaseListData<FolderInfo> adapter;

    private FolderEditClickListener folderListener;

    private FitSuperButton folderButton;

    /**
     * Inflates the row without attaching it to the parent, because the recycler attaches rows
     * itself. The button is found once and reused across binds.
     */
    public FolderEditViewHolder(ViewGroup viewGroup, BaseListData<FolderInfo> adapter) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_new_edit_app_folder,
                viewGroup, false));
        this.adapter = adapter;

        folderButton = (FitSuperButton) itemView.findViewById(R.id.bt_folder_edit_item);
    }

    public void setFolderListener(FolderEditClickListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        // Listeners are replaced on each bind, so a recycled holder never keeps a handler from an
        // earlier row. Gaining focus scales the row to 1.09, and losing it restores 1.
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
                    // The position is read when the click happens, not captured at bind, so the
                    // listener gets the index and folder current at that moment.
                    folderListener.onFolderClick(v, getSeizePosition().getSubSourcePosition(), adapter.getList().get(getSeizePosition().getSubSourcePosition()));
                }
            }
        });

        String folderName = adapter.getList().get(getSeizePosition().getSubSourcePosition()).getFolderName();
        folderButton.setText(context.getString(R.string.create_folder_format, folderName));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press posts the focus event once; key-up returns false
        // and passes on.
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

    public interface FolderEditClickListener {
        void onFolderClick(View view, int position, FolderInfo folderInfo);
    }

}
