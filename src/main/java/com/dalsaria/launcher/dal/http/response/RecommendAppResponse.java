/*
 * Response body for the recommended-apps request: a list of RecommendAppModel entries added to
 * what BaseHttpResponse carries.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import java.util.List;

public class RecommendAppResponse extends BaseHttpResponse {

    private List<RecommendAppModel> list;

    public List<RecommendAppModel> getList() {
        return list;
    }

    public void setList(List<RecommendAppModel> list) {
        this.list = list;
    }
}
