/*
 * Renders one section, an AppInfoVmGroups at this holder's position, as a 3×3 paged grid with a
 * row of dot indicators. Each bind builds a fresh AppGroupList for the section's pages and
 * registers one AppGridAdapter for every page. The section's groups are loaded into it and one dot
 * is built per page. Scroll and page-change callbacks keep the highlighted dot in step with the
 * selected page. Item clicks and menu requests from the pages are forwarded unchanged to an
 * AppItemListener.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.IndicatorVerticalGridView;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.group.AppGroupList;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.AppGridAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.AppViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class AppItemViewHolder extends BaseViewHolder implements AppViewHolder.OnAppItemListener {
    private static final String TAG = AppItemViewHolder.class.getSimpleName();
    /**
     * Replaced on every bind. It holds the pages of the section currently shown, and the page
     * holders read from it.
     */
    AppGroupList gridAdapter;
    private BaseListData<AppInfoVmGroups> adapter;
  private AppItemListener listener;
    IndicatorVerticalGridView gridView;
    FitLinearLayout tabLayout;
    int pageCount;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            selectTab(gridView.getSelectedPosition());
        }
    };


    public AppItemViewHolder(ViewGroup parent,BaseListData<AppInfoVmGroups> adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_new_site_edit, parent, false));
        this.adapter = adapter;
        gridView= (IndicatorVerticalGridView) itemView.findViewById(R.id.fragment_site_edit_rv);
        tabLayout = (FitLinearLayout) itemView.findViewById(R.id.fragment_site_edit_ll);
    }

    /**
     * Highlights the dot at itemPosition and resets all others. For 3 pages and position 1, dot 1
     * is focused and dots 0 and 2 are normal. With one or no dots, nothing changes.
     */
    private void selectTab(int itemPosition) {
        if (tabLayout.getChildCount() > 1) {
            for (int i = 0; tabLayout.getChildCount() > i; i++) {
                tabLayout.getChildAt(i).setBackgroundResource(i == itemPosition ? R.drawable.site_edit_page_tab_circle_focus : R.drawable.site_edit_page_tab_circle_nor);
            }
        }
    }

    public void setListener(AppItemListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition mixinInfo) {
        int position = getSeizePosition().getSubSourcePosition();
        AppInfoVmGroups  items = adapter.getList().get(position);
        // The 3×3 layout passed here must match the nine cells that AppViewHolder binds per page.
        gridView.bindAdapter(BaseAdapterHelper.create(gridAdapter=new AppGroupList()), new IndicatorVerticalGridView.GridLayoutInfo() {
            @Override
            public int getColumnCount() {
                return 3;
            }

            @Override
            public int getRowCount() {
                return 3;
            }
        });



        // every page uses the same view type
       gridAdapter.setItemViewTypeGetter(list -> -1-1*214339);
        // This key evaluates to the same number the type function above returns, so every page
        // resolves to this AppGridAdapter. Change both together or no page will find a factory.
        gridAdapter.addViewHolderOwner(-1-214339,new AppGridAdapter(tabLayout.getContext(),gridAdapter,this));

        gridAdapter.attachToRecyclerView(gridView);
        gridView.removeOnScrollListener(scrollListener);
        gridView.addOnScrollListener(scrollListener);
        gridView. setPageChangeListener(new Consumer<Integer>() {
            @Override
            public void call(Integer itemPosition) {
                selectTab(itemPosition);
            }
        });

        // The list is set before pageCount is read and buildTabs runs, so the dot count always
        // equals the number of pages just loaded.
        gridAdapter.setList(items.getGroups());
        gridAdapter.notifyDataSetChanged();
        pageCount = items.getGroups().size();
        buildTabs();
    }
    /**
     * Rebuilds the dots from scratch. When there is a single page, no dots are shown and selectTab
     * has nothing to update.
     */
    private void buildTabs() {
        tabLayout.removeAllViews();
        if (pageCount > 1) {
            for (int i = 0; pageCount > i; i++) {
                FitImageView image = new FitImageView(tabLayout.getContext());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                if (params == null) {
                    // A new FitImageView with no layout params gets wrap_content on both sides
                    // (-2) before its size and margin are set.
                    image.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                }
                image.setGonWidth(12);
                image.setGonHeight(12);
                image.setGonMargin(8);
                // The first dot starts highlighted, matching the grid's initial page.
                image.setBackgroundResource(i == 0 ? R.drawable.site_edit_page_tab_circle_focus : R.drawable.site_edit_page_tab_circle_nor);
                tabLayout.addView(image);
            }
        }
    }
    @Override
    public void onAppClick(View view, int groupPosition, AppInfoVm m) {
       if (listener!=null) {
           // groupPosition is the page index inside this section's grid, not this section's
           // position in the outer list.
           listener.onAppClick(view, groupPosition, m);
       }
    }

    @Override
    public void onAppMenu(View view, int groupPosition, AppInfoVm m) {
        if (listener!=null) {
            listener.onAppMenu(view, groupPosition, m);
        }
    }

    public interface AppItemListener {
        void onAppClick(View view, int pos, AppInfoVm m);

        void onAppMenu(View view, int pos, AppInfoVm m);
    }
}
