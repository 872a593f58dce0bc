/*
 * Response type whose parse ignores the body, for replies whose content is not needed.
 */
package com.dalsaria.euthenia.provider.response;

import org.json.JSONObject;

/**
 * 没有打算解析应答的一个本地 Response 类型，用于站位
 */

public class EmptyResponse extends BaseResponse2 {

    @Override
    protected void parse(JSONObject res) throws Throwable {

    }
}
