/*
 * Creates the holders for the folder-move list, giving each new holder the same shared folder list
 * and the same click listener passed to the constructor.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class FolderMoveAdapter extends ViewHolderOwner {

    private BaseListData<FolderInfo> adapter;

    private FolderMoveViewHolder.FolderMoveClickListener folderListener;


    public FolderMoveAdapter(Context context, BaseListData<FolderInfo> adapter, FolderMoveViewHolder.FolderMoveClickListener folderListener) {
        super(context);
        this.adapter = adapter;
        this.folderListener = folderListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The listener is set before any bind, so a bound row's click reaches it. If the listener
        // given here is null, the holder ignores clicks.
        FolderMoveViewHolder folderMoveViewHolder = new FolderMoveViewHolder(parent, adapter);
        folderMoveViewHolder.setFolderListener(folderListener);
        return folderMoveViewHolder;
    }
}
