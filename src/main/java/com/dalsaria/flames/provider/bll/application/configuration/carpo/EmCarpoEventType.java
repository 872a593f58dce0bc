/*
 * Lists package event kinds, each with an int code; UNKNOW uses -1.
 */
package com.dalsaria.flames.provider.bll.application.configuration.carpo;

public enum EmCarpoEventType {
    INSTALL(0),//安装
    UNINSTALL(1),//卸载
    UPDATE(2),//更新
    UNKNOW(-1);//未知

    int code;

    EmCarpoEventType(int code) {
        this.code = code;
    }
}
