/*
 * Reads a delete reply: the "deleteids" array becomes a Long array, and "isSuspicious" becomes a
 * nullable flag. When "deleteids" is absent, deleteIds is not touched, so on a new instance it
 * stays null.
 */
package com.dalsaria.euthenia.provider.response;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalsaria.euthenia.util.JsonUtils;

/**
 * 删除应答数据的本地体现
 */
public class DeleteResponse extends BaseResponse2 {

    private Long[] deleteIds;
    private Integer suspicious;

    @Override
    protected void parse(JSONObject res) throws Throwable {
        JSONArray deleteJsonArray = JsonUtils.getJsonArray(res, "deleteids");
        if (deleteJsonArray != null) {
            int length = deleteJsonArray.length();
            deleteIds = new Long[length];
            for (int i = 0; i < length; i++) {
                // optLong falls back to -1 for an element that cannot be read as a number. For
                // example, [12, "abc"] becomes [12, -1].
                deleteIds[i] = deleteJsonArray.optLong(i, -1);
            }
        }

        suspicious = JsonUtils.getInteger(res, "isSuspicious");
    }

    public Integer getSuspicious() {
        return suspicious;
    }

    /**
     * Only a stored value of 1 gives true; 0 or 2 give false. When suspicious is null, the
     * caller's defaultValue is returned as it is.
     */
    public boolean isSuspicious(boolean defaultValue) {
        if (suspicious != null) {
            defaultValue = suspicious == 1;
        }
        return defaultValue;
    }

    public void setSuspicious(Integer suspicious) {
        this.suspicious = suspicious;
    }

    public Long[] getDeleteIds() {
        return deleteIds;
    }

    public void setDeleteIds(Long[] deleteIds) {
        this.deleteIds = deleteIds;
    }
}
