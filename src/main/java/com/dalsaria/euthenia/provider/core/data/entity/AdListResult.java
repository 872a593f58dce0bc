package com.dalsaria.euthenia.provider.core.data.entity;

import com.dalsaria.euthenia.provider.dal.net.entity.AdFrequency;

import java.util.List;

/**
 * The pushed apps of a materials answer: pulled and pushed lists.
 */
public class AdListResult {

    private List<AdFrequency> pullList;
    private List<AdFrequency> pushList;

    public List<AdFrequency> getPullList() {
        return pullList;
    }

    public void setPullList(List<AdFrequency> pullList) {
        this.pullList = pullList;
    }

    public List<AdFrequency> getPushList() {
        return pushList;
    }

    public void setPushList(List<AdFrequency> pushList) {
        this.pushList = pushList;
    }

}
