/*
 * Binds one page of a site-edit grid to nine fixed item views and reports clicks and menu requests
 * to an OnAppItemListener. On bind, the page index from getSeizePosition().getSubSourcePosition() selects a list of
 * AppInfoVm from the shared AppGroupList. Each entry is turned into a GeneralItem and pushed into
 * the matching view. The same page index and the clicked view's child index are later used to look
 * the item back up for the listener. Key handling keeps D-pad focus inside the 3×3 grid and posts
 * a SiteEditFocusEvent to hand focus upward from the top row of page 0.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.page;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.main.dialog.group.AppGroupList;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.ArrayList;
import java.util.List;

public class AppViewHolder extends BaseViewHolder implements NewFitGeneralItemView.FitKeyListener, NewFitGeneralItemView.ItemListener {
    private static final String TAG = AppViewHolder.class.getSimpleName();
    /**
     * Receives click and menu callbacks. It may be null, in which case both callbacks do nothing.
     */
    private AppViewHolder.OnAppItemListener listener;

    /**
     * Holds the nine cells in row-major order, fg1..fg9, so list index i is the cell for item i on
     * the page.
     */
    private List<NewFitGeneralItemView> itemViews = new ArrayList<>();
    private AppGroupList appList;
    /**
     * After a bind, this is the view of the page's last item. onKey uses it to stop the right key
     * on a partly filled page.
     */
    private View lastFocusedView;
    /**
     * Type of the page's first item. Every item on the page is rendered with this type, and it is
     * carried in the focus event posted by onKey.
     */
    private int type;

    public AppViewHolder(ViewGroup parent, AppGroupList list) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_site_edit_page, parent, false));
        this.appList = list;
        itemViews.clear();
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg1));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg2));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg3));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg4));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg5));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg6));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg7));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg8));
        itemViews.add((NewFitGeneralItemView) itemView.findViewById(R.id.adapter_site_edit_page_fg9));
    }

    public void setListener(AppViewHolder.OnAppItemListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition mixinInfo) {
        // Requires a non-empty page with at most nine items. items.get(0) fails on an empty list,
        // and itemViews has only nine entries.
        List<AppInfoVm> items = appList.getList().get(getSeizePosition().getSubSourcePosition());
        type = items.get(0).getType();
        for (int i = 0, size = items.size(); i < size; i++) {
            NewFitGeneralItemView fitGeneralItemView = itemViews.get(i);
            // A missing cell aborts the rest of the bind. Only the first items.size() cells are
            // updated; any later cells are hidden once the loop completes.
            if (fitGeneralItemView == null) return;
            fitGeneralItemView.setOnKeyListener(this);
            fitGeneralItemView.setOnFitGeneralItemViewListener(this);
            lastFocusedView = fitGeneralItemView;
            fitGeneralItemView.setVisibility(View.VISIBLE);
            AppInfoVm appVm = items.get(i);
            AppInfo appInfo = appVm.getModel();
            GeneralItem gitem = new GeneralItem();
            // Type 2 marks a folder page. Those items carry only a folder id, not a package name.
            if (type == 2) {//文件夹
                gitem.setType("FOLDER");
                gitem.setFolderId(appInfo.getFolderId());
            } else {//应用
                if (TextUtil.isEmpty(appInfo.getPackageName())) {//添加按钮
                    gitem.setType("ADD_ICON");
                } else {
                    // An AppInfoVm of type 0 renders as a recommended home app; any other type
                    // renders as a plain app.
                    gitem.setType(appVm.getType() == 0 ? "RECOMMEND_HOME_APP" : "APP");
                    if (appVm.getThirdpartApps() != null) {
                        // The third-party app map is keyed by package name. A missing key passes
                        // whatever get returns for that key.
                        gitem.setPushEventApp(appVm.getThirdpartApps().get(appInfo.getPackageName()));
                    }
                    gitem.setPackageName(appInfo.getPackageName());
                    gitem.setAppAlias(appInfo.getAppname());
                }
            }
            fitGeneralItemView.setGeneralItem(gitem);
        }
        for (int i = items.size(); i < itemViews.size(); i++) {
            NewFitGeneralItemView unusedView = itemViews.get(i);
            if (unusedView != null) unusedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(View view) {
        if (listener != null) {
            // The bounds check skips the callback when the holder's page index is no longer inside
            // the list, for example after the list shrank. The item index comes from the view's
            // position among itemView's children, so clicking the fifth child (index 4) reports
            // item 4; this relies on the cells being direct children in fg1..fg9 order.
            if (getSeizePosition().getSubSourcePosition() < appList.getList().size()) {
                listener.onAppClick(view, getSeizePosition().getSubSourcePosition(), appList.getList().get(getSeizePosition().getSubSourcePosition()).get(((ViewGroup) itemView).indexOfChild(view)));
            }
        }
    }

@Override
    public void onItemMenu(View view) {
        if (listener != null) {
            if (getSeizePosition().getSubSourcePosition() < appList.getList().size()) {
                listener.onAppMenu(view, getSeizePosition().getSubSourcePosition(), appList.getList().get(getSeizePosition().getSubSourcePosition()).get(((ViewGroup) itemView).indexOfChild(view)));
            }

        }
    }

    @Override
    public void onItemLongClick(View view) {
        // A long press opens the same menu as the menu key.
        onItemMenu(view);
    }

    @Override
    public boolean onUpKey(View itemView) {
        return false;
    }

    // Up from the first row of the first page hands focus back via an event; right/left at the grid edges are consumed.
    @Override
    public boolean onKey(View view, int code, KeyEvent keyEvent) {
        // Only ACTION_DOWN triggers the focus event, so a single press posts it once.
        if (code == KeyEvent.KEYCODE_DPAD_UP && getSeizePosition().getSubSourcePosition() == 0 && (view.getId() == R.id.adapter_site_edit_page_fg1 || view.getId() == R.id.adapter_site_edit_page_fg2 || view.getId() == R.id.adapter_site_edit_page_fg3) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getInstance().post(new SiteEditFocusEvent(type));
            return true;
        } else if (code == KeyEvent.KEYCODE_DPAD_RIGHT && (view.getId() == R.id.adapter_site_edit_page_fg3 || view.getId() == R.id.adapter_site_edit_page_fg6 || view.getId() == R.id.adapter_site_edit_page_fg9 || view == lastFocusedView)) {
            return true;
        } else if (code == KeyEvent.KEYCODE_DPAD_LEFT && (view.getId() == R.id.adapter_site_edit_page_fg1 || view.getId() == R.id.adapter_site_edit_page_fg4 || view.getId() == R.id.adapter_site_edit_page_fg7)) {
            return true;
        }
        Log.d(TAG, "onKey:false ");
        return false;
    }


    public interface OnAppItemListener {
        /**
         * groupPosition is the page index within the AppGroupList, not an index across all pages.
         */
        void onAppClick(View view, int groupPosition, AppInfoVm m);
        void onAppMenu(View view, int groupPosition, AppInfoVm m);
    }
}
