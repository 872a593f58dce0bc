package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.library.support.rx.exception.ApiException;

/**
 * 服务器接口返回的公共部分：业务码 code（0 为成功）及说明 msg
 */
public class BaseHttpResponse {

    public Integer code;
    public String msg;

    /**
     * 业务是否成功
     *
     * @param succeedWithoutCode 返回中没有业务码时是否算作成功
     */
    public boolean isBizSucceed(boolean succeedWithoutCode) {
        if (code == null) {
            return succeedWithoutCode;
        }
        return code == 0;
    }

    /**
     * 业务失败时转换成的异常
     */
    public ApiException toCompatException() {
        return new ApiException(new IllegalStateException("code: " + code + ", msg: " + msg));
    }
}
