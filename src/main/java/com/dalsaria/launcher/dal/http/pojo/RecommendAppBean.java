/*
 * Groups two AppDemoBean lists under one category id and name; the setters store the given list
 * reference itself, so changes the caller later makes to that list show through the getters.
 */
package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;
import java.util.List;

public class RecommendAppBean implements Serializable{
    /**
     * 分类id
     */
    public String cid;
    /**
     * 分类名称
     */
    public String cname;
    /**
     * 热门推荐
     */
    public List<AppDemoBean> recommend;
    /**
     * 全部应用列表
     */
    public List<AppDemoBean> list;

    public List<AppDemoBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<AppDemoBean> recommend) {
        this.recommend = recommend;
    }

    public List<AppDemoBean> getList() {
        return list;
    }

    public void setList(List<AppDemoBean> list) {
        this.list = list;
    }
}
