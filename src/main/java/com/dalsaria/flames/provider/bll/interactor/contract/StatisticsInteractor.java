/*
 * Declares two reporting calls, one for message events and one for download data, each returning
 * an Observable of the server's BaseResponse.
 */
package com.dalsaria.flames.provider.bll.interactor.contract;

import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface StatisticsInteractor {

    Observable<BaseResponse> statisticsMessageInfo(String msgId, String msgType, String appId, String type);

    Observable<BaseResponse> statisticsDownInfo(Map<String, String> errTjData);
}
