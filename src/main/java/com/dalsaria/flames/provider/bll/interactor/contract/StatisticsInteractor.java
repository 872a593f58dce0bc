package com.dalsaria.flames.provider.bll.interactor.contract;

import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;

import io.reactivex.n;

import java.util.Map;

public interface StatisticsInteractor {

    n<BaseResponse> statisticsMessageInfo(String msgId, String msgType, String appId, String type);

    n<BaseResponse> statisticsDownInfo(Map<String, String> errTjData);
}
