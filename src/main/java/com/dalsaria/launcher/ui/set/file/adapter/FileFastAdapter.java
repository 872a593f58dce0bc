/*
 * Adapter for the fast-transfer file list. All its holders share one BaseListData and one
 * FileActionListener, so every row reads the same list and reports Open and Delete to the same
 * listener.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;

public class FileFastAdapter extends com.wangjie.seizerecyclerview.a.ViewHolderOwner {

    private BaseListData<FastUploadFileInfo> adapter;
    private FileFastViewHolder.FileActionListener listener;

    public FileFastAdapter(Context context, BaseListData<FastUploadFileInfo> adapter, FileFastViewHolder.FileActionListener listener) {
        super(context);
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        // The listener is set right after construction, before the holder is bound.
        FileFastViewHolder viewHolder = new FileFastViewHolder(viewGroup, adapter);
        viewHolder.setListener(listener);
        return viewHolder;
    }
}
