/*
 * Holds the "nexttime" and "status" values of a switch reply as boxed values, which are null when
 * JsonUtils returns null. toString shows nextTime but not status.
 */
package com.dalsaria.euthenia.provider.response;

import org.json.JSONObject;

import com.dalsaria.euthenia.util.JsonUtils;

/**
 * 开关状态的 Response
 */
public class SwitchResponse extends BaseResponse2 {

    private Long nextTime;
    private Integer status;

    @Override
    protected void parse(JSONObject res) throws Throwable {
        // Each parse overwrites both fields, so a reply missing a key clears the earlier value to
        // whatever the getter returns.
        nextTime = JsonUtils.getLong(res, "nexttime");
        status = JsonUtils.getInteger(res, "status");
    }

    public Long getNextTime() {
        return nextTime;
    }

    /**
     * 获取开关状态
     *
     * @return 应答中的 status 字段
     */
    public Integer getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return super.toString() + "---SwitchHttpResponse{"
                + "nextTime=" + nextTime
                + '}';
    }
}
