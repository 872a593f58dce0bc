/*
 * Reports statistics to a fixed stats server by POST. One call covers a message event identified
 * by message id, type and app id, and the other sends a map of download data. Both pass their map
 * to initGetParams with this application and channel, run the request on the IO scheduler and
 * deliver the BaseResponse on a new thread.
 */
package com.dalsaria.flames.provider.bll.interactor.impl;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.contract.StatisticsInteractor;
import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;
import com.dalsaria.flames.provider.http.UrlConnectionManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class StatisticsInteractorImpl implements StatisticsInteractor {

    @Override
    public Observable<BaseResponse> statisticsMessageInfo(String msgId, String msgtype, String appid, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("msgid", msgId);
        params.put("msgtype", msgtype);
        params.put("appid", appid);
        params.put("type", type);
        // dbid carries the device id from ProviderApplication alongside the four caller-supplied
        // values.
        params.put("dbid", ProviderApplication.getInstance().getDeviceEid());
        UrlConnectionManager.initGetParams(ProviderApplication.getInstance().getApplication()
                , ProviderApplication.getInstance().getChannel()
                , params);
        return UrlConnectionManager.createPost("http://stats.example/mdata/msgtj", params, BaseResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread());
    }

    @Override
    public Observable<BaseResponse> statisticsDownInfo(Map<String, String> errTjData) {
        // A null map is replaced by an empty one so the request is still sent. A non-null map is
        // the caller's own object, handed to initGetParams and sent, not a copy.
        if (errTjData == null) {
            errTjData = new HashMap<>();
        }
        UrlConnectionManager.initGetParams(ProviderApplication.getInstance().getApplication()
                , ProviderApplication.getInstance().getChannel()
                , errTjData);
        return UrlConnectionManager.createPost("http://stats.example/mdata/errtj", errTjData, BaseResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread());
    }
}
