/*
 * Contract for recommended apps: home and store lists fetched per category, silence settings, and
 * third-party apps either fetched remotely or read as an ordered map.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

public interface RecommendStore {

    Observable<List<RecommendAppModel>> fetchHomeRecommendApps(String categoryId);

    Observable<List<RecommendAppModel>> fetchStoreRecommendApps(String categoryId);

    /**
     * A synchronous check, unlike the Observable-based fetchSilenceInfo.
     */
    boolean isSilenceEnabled();

    Observable<SilenceInfoResponse> fetchSilenceInfo();

    Observable<List<ThirdpartAppBean>> fetchThirdpartApps();

    LinkedHashMap<String, ThirdpartAppBean> getThirdpartAppMap();
}
