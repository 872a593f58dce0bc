/*
 * Adapter for the rows of the file-option dialog, where each FileOptionBean supplies an optionType
 * that picks the icon and an optionName that becomes the label. getItemViewType maps optionType
 * codes 1 to 7 onto the TYPE constants, and onBindHolder uses that type to choose the drawable. It
 * also hides the divider on the last row and attaches the focus and click callbacks, which report
 * the row position. Callbacks set after rows are bound only reach rows bound later.
 */
package com.dalsaria.yggdrasill.filemanager.option.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.option.vm.FileOptionBean;

import java.util.List;

public class FileOptionsAdapter extends BaseListAdapter<FileOptionBean, FileOptionsAdapter.OptionViewHolder> {


    /**
     * These values equal the optionType codes that getItemViewType recognises.
     */
    public static final int TYPE_PASTE = 1;
    public static final int TYPE_COPY = 2;
    public static final int TYPE_CUT = 3;
    public static final int TYPE_DELETE = 4;
    public static final int TYPE_NEW_FILE = 5;
    public static final int TYPE_RENAME = 6;
    public static final int TYPE_RESCAN = 7;

    private OnItemFocusedChanged onItemFocusedChanged;
    private OnItemClickListner onItemClickListner;

    public FileOptionsAdapter(Context context, List<FileOptionBean> datas) {
        super(context, datas);
    }

    @Override
    protected OptionViewHolder onCreateHolder(View itemView) {
        return new OptionViewHolder(itemView);
    }


    @Override
    public int getItemViewType(int position) {
        // The mapping keeps the number unchanged, so optionType 3 gives TYPE_CUT (3). Any other
        // value falls back to BaseAdapter's default type.
        switch (datas.get(position).optionType){
            case 1:
                return TYPE_PASTE;
            case 2:
                return TYPE_COPY;
            case 3:
                return TYPE_CUT;
            case 4:
                return TYPE_DELETE;
            case 5:
                return TYPE_NEW_FILE;
            case 6:
                return TYPE_RENAME;
            case 7:
                return TYPE_RESCAN;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    protected View onCreateConvertView(ViewGroup parent, int viewType) {
        // Every option uses one layout, whatever viewType is. Passing false for attachToRoot lets
        // the ListView add the row itself.
        return LayoutInflater.from(context).inflate(R.layout.file_manager_dialog_option_item, parent, false);
    }

    @Override
    protected void onBindHolder(OptionViewHolder holder, final int position) {
        // With five rows only position 4 loses its divider. Both branches are needed because a
        // recycled view may arrive with either state.
        if (position == getCount() - 1) {
            holder.divLine.setVisibility(View.GONE);
        } else {
            holder.divLine.setVisibility(View.VISIBLE);
        }

        if (onItemFocusedChanged != null) {
            // A fresh listener is set on each bind, so the captured position follows whichever row
            // the recycled view now shows.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onItemFocusedChanged.onItemFocusedChanged(holder.itemView, hasFocus, position);
                }
            });
        }

        if (onItemClickListner != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListner.onItemClick(v, position);
                }
            });
        }
        FileOptionBean data = datas.get(position);
        // For a type outside these cases, this method sets no icon.
        switch (getItemViewType(position)) {
            case TYPE_PASTE:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_paste, holder.iconIv);
                break;
            case TYPE_COPY:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_copy, holder.iconIv);
                break;
            case TYPE_CUT:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_cut, holder.iconIv);
                break;
            case TYPE_DELETE:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_delete, holder.iconIv);
                break;
            case TYPE_NEW_FILE:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_create, holder.iconIv);
                break;
            case TYPE_RENAME:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_rename, holder.iconIv);
                break;
            case TYPE_RESCAN:
                FMBitmapUtils.setResourceBitmap(context, R.drawable.file_manager_ic_rescan, holder.iconIv);
                break;
        }
        holder.nameTv.setText(data.optionName);
    }

    public void setOnItemFocusedChanged(OnItemFocusedChanged onItemFocusedChanged) {
        this.onItemFocusedChanged = onItemFocusedChanged;
    }


    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Looks up the icon, name and divider views once per inflated row.
     */
    class OptionViewHolder extends BaseListAdapter.ViewHolder {
        DBImageView iconIv;
        DBTextView nameTv;
        DBView divLine;

        OptionViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.file_manager_dialog_option_item_name_tv);
            iconIv = itemView.findViewById(R.id.file_manager_dialog_option_item_icon_iv);
            divLine = itemView.findViewById(R.id.file_manager_dialog_option_item_div_line);
        }
    }

    /**
     * Receives the row view, its new focus state and its position.
     */
    public interface OnItemFocusedChanged {
        void onItemFocusedChanged(View v, boolean hasFocus, int position);
    }

    /**
     * Receives the clicked row view and its position.
     */
    public interface OnItemClickListner {
        void onItemClick(View v, int position);
    }
}
