/*
 * Reads and writes slot-to-package assignments in KeyValueStore, under "direct_application_key"
 * followed by the slot number 1 to 10. loadItems builds one GeneralItem per slot and pushes the
 * whole map to the view. setPackage and clearItem only write, so callers reload afterwards.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

public class DirectAppPresenter extends BasePresenter implements DirectAppContract.Presenter{

    @Inject KeyValueStore settingInteractor;

    /**
     * Held weakly so that the presenter does not keep the activity alive.
     */
    private WeakReference<DirectAppContract.Viewer> viewer;

    @Inject
    public DirectAppPresenter(BaseViewer viewer){
        // Component injection fills settingInteractor here, before any load call can use it.
        getComponent().inject(this);
        this.viewer = new WeakReference<>((DirectAppContract.Viewer) viewer);
        bind(viewer);
    }

    public void loadItems() {
        HashMap<Integer, GeneralItem> itemMap = new HashMap<>();
        for (int i = 1; i <= 10; i++) {
            String packageName = settingInteractor.getString("direct_application_key" + i);
            GeneralItem item = new GeneralItem();
            if(!TextUtils.isEmpty(packageName)){
                item.setType("APP");
                item.setPackageName(packageName);
            } else {
                item.setType("ADD_ICON");
                // An empty slot gets a label ending in i % 10, so slots 1 to 9 show their own
                // digit and slot 10 shows 0.
                item.setAppAlias("数字键" + (i % 10));
            }
            itemMap.put(i, item);
        }

        viewer.get().onItemsLoaded(itemMap);
    }

    public void setPackage(Integer index, String packageName){
        settingInteractor.putString("direct_application_key" + index, packageName);
    }

    public void clearItem(Integer index){
        // Clearing writes an empty string rather than removing the key; loadItems treats an empty
        // value as unassigned.
        settingInteractor.putString("direct_application_key" + index, "");
    }
}
