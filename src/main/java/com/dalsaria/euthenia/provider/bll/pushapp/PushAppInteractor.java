package com.dalsaria.euthenia.provider.bll.pushapp;

import com.dalsaria.euthenia.provider.dal.net.entity.AdFrequency;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.response.EmptyResponse;

/**
 * Reports what happened to a pushed app (shown, downloaded ...) to the ad server.
 */
public class PushAppInteractor {

    public void reportAdDisplay(Integer apid, int type, AdFrequency data) {
        new HttpRequest().request(ApiUrls.reportAppResultUrl(), new EmptyResponse())
                .setNeedSign(true)
                .addParam("apid", apid)
                .addParam("type", type)
                .addParam("app_package", data == null ? null : data.getAppPackage())
                .get()
                .execute();
    }
}
