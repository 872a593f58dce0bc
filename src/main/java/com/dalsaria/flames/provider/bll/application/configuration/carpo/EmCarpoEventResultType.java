package com.dalsaria.flames.provider.bll.application.configuration.carpo;

public enum EmCarpoEventResultType {
    SUCCESS(0),//成功
    FAILURE(1),//失败
    CANCEL(2),//取消
    WAITING(3),//等待
    START(4),//开始
    UNKNOW(-1);//未知

    int code;

    EmCarpoEventResultType(int code) {
        this.code = code;
    }
}
