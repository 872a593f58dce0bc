/*
 * Pairs the presenter and view types for the direct-app screen; the view receives the loaded slot
 * map with keys 1 to 10.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.HashMap;

public interface DirectAppContract {

    interface Presenter extends BaseView{

    }

    interface Viewer extends BaseViewer{
        void onItemsLoaded(HashMap<Integer, GeneralItem> itemMap);
    }

}
