/*
 * Binds one page of GeneralItemVM entries into the child views of one inflated layout, where each
 * FitGeneralItemView is followed by a sibling marker view that shows when its entry is selected. A
 * click toggles an entry's selected flag, updates its marker and shows a toast. Pressing up on one
 * of the first five entries overall posts a SiteEditFocusEvent on the shared EventBus. The page
 * list comes from the adapter, keyed by the holder's sub-source position, and is fetched again on
 * each click.
 */
package com.dalsaria.launcher.ui.autoclean.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.autoclean.adapter.GeneralItemAdapter;
import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

public class GeneralItemViewHolder extends BaseViewHolder {

    /**
     * Owns the pages and is also read for the page size in onItemUp.
     */
    private GeneralItemAdapter adapter;

    public GeneralItemViewHolder(GeneralItemAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_auto_clean, parent, false));
        this.adapter = adapter;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        //隐藏所有图标
        for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
            ((ViewGroup) itemView).getChildAt(i).setVisibility(View.INVISIBLE);
        }
        final List<GeneralItemVM> generalItemVMList = adapter.getPage(getSeizePosition().getSubSourcePosition());
        //重新赋值
        for (int i = 0; i < generalItemVMList.size(); i++) {
            // Children alternate, with the item view at even index i*2 and its selection marker at
            // i*2+1; for example, entry 2 uses children 4 and 5.
            FitGeneralItemView gfv = (FitGeneralItemView) ((ViewGroup) itemView).getChildAt(i * 2);
            gfv.setGeneralItem(generalItemVMList.get(i).getModel());
            gfv.setVisibility(View.VISIBLE);
            final int finalI = i;
            gfv.setOnFitGeneralItemViewListener(new FitGeneralItemView.ItemActionListener() {

                @Override
                public void onItemClick(View v) {

                    // The page is read again at click time, so the toggle acts on the page bound
                    // now and not on the list captured during binding.
                    final List<GeneralItemVM> generalItemVMList = adapter.getPage(getSeizePosition().getSubSourcePosition());
                    int afterClickPosition = 0;
                    // The clicked view's id picks the list index. For example, the view with id
                    // adapter_auto_clean_three_fgiv gives index 3, so entry 3 is toggled and child
                    // 3*2+1 = 7 is shown or hidden. Any other id leaves the index at 0.
                    switch (v.getId()) {
                        case R.id.adapter_auto_clean_one_fgiv:
                            afterClickPosition = 1;
                            break;
                        case R.id.adapter_auto_clean_two_fgiv:
                            afterClickPosition = 2;
                            break;
                        case R.id.adapter_auto_clean_three_fgiv:
                            afterClickPosition = 3;
                            break;
                        case R.id.adapter_auto_clean_four_fgiv:
                            afterClickPosition = 4;
                            break;
                        case R.id.adapter_auto_clean_five_fgiv:
                            afterClickPosition = 5;
                            break;
                        case R.id.adapter_auto_clean_six_fgiv:
                            afterClickPosition = 6;
                            break;
                        case R.id.adapter_auto_clean_seven_fgiv:
                            afterClickPosition = 7;
                            break;
                        case R.id.adapter_auto_clean_eight_fgiv:
                            afterClickPosition = 8;
                            break;
                        case R.id.adapter_auto_clean_nine_fgiv:
                            afterClickPosition = 9;
                            break;
                        default:
                            break;
                    }
                    GeneralItemVM vm = generalItemVMList.get(afterClickPosition);
                    vm.setSelected(!vm.isSelected());
                    ((ViewGroup) itemView).getChildAt(afterClickPosition * 2 + 1).setVisibility(vm.isSelected() ? View.VISIBLE : View.GONE);
                    // The messages read "added to whitelist" and "removed from whitelist".
                    Toast.makeText(itemView.getContext(), vm.isSelected() ? "已添加至白名单" : "已从白名单移除", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onItemLongClick(View v) {

                }

                @Override
                public void onItemMenu(View v) {

                }

                @Override
                public boolean onItemUp(View v) {
                    // The global index is page * pageSize + slot. With a page size of 10, page 0
                    // slot 3 gives 3 and posts the event, while page 1 slot 0 gives 10 and does
                    // not. This method always returns false.
                    if (getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + finalI <= 4) {
                        EventBus.getInstance().post(new SiteEditFocusEvent(0));
                    }
                    return false;
                }
            });
            ((ViewGroup) itemView).getChildAt(i * 2 + 1).setVisibility(generalItemVMList.get(i).isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
