/*
 * Serializable holder for a list of DalsariaAppInfo entries; unlike its sibling responses it does
 * not extend BaseHttpResponse, so it inherits nothing from it.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;

import java.io.Serializable;
import java.util.List;

public class UpdateCountResponse implements Serializable {

    private List<DalsariaAppInfo> appInfoList;

    public List<DalsariaAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<DalsariaAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

}
