/*
 * Creates the holders for the folder-edit list, giving each new holder the same shared folder list
 * and the same click listener passed to the constructor.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class FolderEditAdapter extends ViewHolderOwner {
    private BaseListData<FolderInfo> adapter;

    private FolderEditViewHolder.FolderEditClickListener folderListener;


    public FolderEditAdapter(Context context, BaseListData<FolderInfo> adapter, FolderEditViewHolder.FolderEditClickListener folderListener) {
        super(context);
        this.adapter = adapter;
        this.folderListener = folderListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The listener is set right after construction and before any bind. A null listener just
        // makes clicks on the row do nothing, because the holder checks for null.
        FolderEditViewHolder folderEditViewHolder = new FolderEditViewHolder(parent, adapter);
        folderEditViewHolder.setFolderListener(folderListener);
        return folderEditViewHolder;
    }
}
