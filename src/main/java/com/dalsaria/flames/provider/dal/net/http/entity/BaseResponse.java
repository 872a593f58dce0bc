/*
 * Answer of the message statistics server: a status code and a message.
 */
package com.dalsaria.flames.provider.dal.net.http.entity;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private int code;
    private String msg;

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "'}";
    }
}
