/*
 * Single-method contract that delivers the RecommendAppBean list as an RxJava Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;

import io.reactivex.Observable;

import java.util.List;

public interface RecommendAppInteractor {

    Observable<List<RecommendAppBean>> queryRecommendAppBeans();
}
