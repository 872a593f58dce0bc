/*
 * Binds a list of UsbBean entries to focusable RecyclerView rows, each showing the device name, an
 * icon, a background drawable and a line with available and total size. Every row is inflated from
 * one layout whose root is cast to both DBRelativeLayout and FileManagerFocusedBgItem, so that
 * root must satisfy both casts or creation throws ClassCastException. A click on a row hands the
 * bound UsbBean to the OnUsbListAdapterListener, which may be null. The adapter keeps the caller's
 * list reference, not a copy, so whoever changes that list must also notify the adapter.
 */
package com.dalsaria.yggdrasill.filemanager.usblist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.yggdrasill.base.base.viewer.palaemon.YggdrasillPalaemonHelper;
import com.dalsaria.yggdrasill.base.util.ResUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;
import com.dalsaria.yggdrasill.filemanager.view.YggdrasillFontTextView;

import java.util.List;
import java.util.Locale;

public class UsbListAdapter extends RecyclerView.Adapter<UsbListAdapter.UsbViewHolder> {
    /**
     * Shared with the caller through getDatas; may be null, which getItemCount treats as an empty
     * list.
     */
    private List<UsbBean> datas;
    private OnUsbListAdapterListener onUsbListAdapterListener;

    public UsbListAdapter(List<UsbBean> datas, OnUsbListAdapterListener onUsbListAdapterListener) {
        this.datas = datas;
        this.onUsbListAdapterListener = onUsbListAdapterListener;
    }


    /**
     * Receives the UsbBean that the clicked row held when it was last bound.
     */
    public interface OnUsbListAdapterListener {
        void onUsbItemClick(UsbBean usbBean);
    }

    public List<UsbBean> getDatas() {
        return datas;
    }


    @Override
    public UsbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the focus background is
        // set once per created view, not on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_manager_item_usb_list, parent, false);
        ((DBRelativeLayout) view).setOnFocusBgRes(YggdrasillPalaemonHelper.FOCUSED_RECT);
        return new UsbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UsbViewHolder holder, int position) {
        // The bean is captured by the click lambda, so a click reports the item bound here even if
        // the list changes before the row is rebound.
        final UsbBean bean = datas.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (onUsbListAdapterListener != null) {
                onUsbListAdapterListener.onUsbItemClick(bean);
            }
        });
        holder.nameText.setText(bean.name);
        // A zero resource id skips the call and leaves whatever image the view already shows.
        if (bean.iconRes != 0) {
            holder.iconView.setImageResource(bean.iconRes);
        }
        // As with the icon, a zero id leaves the current background of the recycled row untouched.
        if (bean.diskRes != 0) {
            ResUtil.setDrawable(holder.bgItem, ResUtil.getDrawable(holder.itemView.getContext(), bean.diskRes));
        }

        //sizeText
        String sizeAvailable = SdcardUtils.formatFileSize(bean.sizeAvailable, false);
        String sizeTotal = SdcardUtils.formatFileSize(bean.sizeTotal, false);
        // Both sizes go through the same SdcardUtils formatting before being joined into the
        // available/total label; Locale.CHINA fixes the format's locale whatever the device
        // setting.
        holder.sizeText.setText(String.format(Locale.CHINA, "%s可用/共 %s", sizeAvailable, sizeTotal));

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the child views once per created row so binding does no repeated findViewById
     * calls.
     */
    static class UsbViewHolder extends RecyclerView.ViewHolder {
        private DBImageView iconView;
        private YggdrasillFontTextView nameText;
        private YggdrasillFontTextView sizeText;
        private FileManagerFocusedBgItem bgItem;

        UsbViewHolder(View itemView) {
            super(itemView);
            // The row root is also the FileManagerFocusedBgItem, so the default focused-background
            // margin is applied to every row here.
            FileManagerFocusedBgItem frameLayout = (FileManagerFocusedBgItem) itemView;
            frameLayout.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
            this.iconView = itemView.findViewById(R.id.file_manager_item_usb_list_iv);
            this.nameText = itemView.findViewById(R.id.file_manager_item_usb_list_name_tv);
            this.sizeText = itemView.findViewById(R.id.file_manager_item_usb_list_size_tv);
            this.bgItem = itemView.findViewById(R.id.file_manager_item_usb_list_bg_item_rl);
        }
    }


}
