package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;

import io.reactivex.n;

import java.util.LinkedHashMap;
import java.util.List;

public interface RecommendStore {

    n<List<RecommendAppModel>> fetchHomeRecommendApps(String categoryId);

    n<List<RecommendAppModel>> fetchStoreRecommendApps(String categoryId);

    boolean isSilenceEnabled();

    n<SilenceInfoResponse> fetchSilenceInfo();

    n<List<ThirdpartAppBean>> fetchThirdpartApps();

    LinkedHashMap<String, ThirdpartAppBean> getThirdpartAppMap();
}
