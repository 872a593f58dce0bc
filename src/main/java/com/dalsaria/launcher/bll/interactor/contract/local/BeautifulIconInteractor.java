/*
 * Contract for icon data. It offers a locale-based app query and a general-item query as RxJava
 * Observables, plus a blocking read and write of stored BeautifulIconEntity lists and an
 * Observable form of that read.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface BeautifulIconInteractor {

    Observable<List<DalsariaAppInfo>> queryDalsariaApps(
            String locale);


    List<BeautifulIconEntity> queryBeautifulIcons();

    void saveBeautifulIcons(
            List<BeautifulIconEntity> beautifulIconEntities);

    Observable<ArrayList<GeneralItem>> queryGeneralItems();

    Observable<List<BeautifulIconEntity>> queryBeautifulIconsAsync();
}
