/*
 * Binds one category row of the recommend screen. It shows the category name of the
 * RecommendAppBeanVm at the index given by parents.getSubSourcePosition() and fills a horizontal list with that
 * category's merged apps. Each bind builds a fresh AppAdapter whose view type comes from
 * AppVm.getType, with 1000 mapped to the recommend-card factory and 1001 to the plain item
 * factory. The new adapter is registered with the outer RecommendAdapter under the same index and
 * also kept as the item view's tag, which getAppAdapter reads back.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.adapter.RecommendAdapter;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.a.Func;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AppTypeViewHolder extends BaseViewHolder {

    private RecommendAdapter adapter;

    public AppTypeViewHolder(ViewGroup parent, RecommendAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_viewholder_applicaiton_type, parent, false));

        this.adapter = adapter;
    }

    @Override
    public void bindItem(BaseViewHolder holder, SeizePosition parents) {
        RecommendAppBeanVm recommendAppBeanVm = adapter.getItem(parents.getSubSourcePosition());
        FitTextView title = (FitTextView) holder.getView(R.id.app_type_name);
        title.setText(recommendAppBeanVm.getModel().cname);

        FitHorizontalRecyclerView hrv = (FitHorizontalRecyclerView) holder.getView(R.id.app_rv);

        // A new inner adapter is created on every bind, so a recycled row never keeps the apps of
        // the category it showed before.
        AppAdapter appAdapter = new AppAdapter();
        appAdapter.setItemViewTypeGetter(new Func<AppVm, Integer>() {
            @Override
            public Integer call(AppVm AppVm) {
                return AppVm.getType();
            }
        });
        // These keys must match the types set in RecommendAppBeanVm: loadRecommend marks its apps
        // 1000, and loadList marks them 1001, which is also the default for any AppVm.
        appAdapter.addViewHolderOwner(1000, new AppRecommendViewHolderFactory(appAdapter, holder.itemView.getContext()));
        appAdapter.addViewHolderOwner(1001, new AppItemViewHolderFactory(appAdapter, holder.itemView.getContext()));
        appAdapter.attachToRecyclerView(hrv);

        // If the touch-mode query throws, the row is treated as non-touch, and the list keeps
        // whatever layout manager it already has.
        boolean inTouchMode;
        try {
            inTouchMode = itemView.isInTouchMode();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            inTouchMode = false;
        }
        if (inTouchMode) {
            hrv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        hrv.setAdapter(BaseAdapterHelper.create(appAdapter));
        adapter.putAdapter(parents.getSubSourcePosition(), appAdapter);
        hrv.setHorizontalSpacing(Gonzalez.getInstance().scaleX(34));


        // getAllApps stays empty until mergeApps has run on this item, and in that case the row
        // shows no apps.
        appAdapter.setList(recommendAppBeanVm.getAllApps());
        appAdapter.notifyDataSetChanged();

        itemView.setTag(appAdapter);
    }

    /**
     * Returns the adapter stored by the last bind. It is null before any bind, or when the tag
     * holds something else and the cast fails.
     */
    public AppAdapter getAppAdapter() {
        try {
            return (AppAdapter) itemView.getTag();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
