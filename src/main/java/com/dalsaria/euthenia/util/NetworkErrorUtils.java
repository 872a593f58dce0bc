package com.dalsaria.euthenia.util;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 网络错误异常工具类
 */
public final class NetworkErrorUtils {

    private NetworkErrorUtils(){

    }

    /**
     * 是否是网络超时{@link UnknownHostException}
     * {@link TimeoutException} {@link SocketTimeoutException}
     */
    public static boolean isNetworkTimeout(Throwable throwable){
        return (throwable instanceof UnknownHostException) || (throwable instanceof TimeoutException) ||
                (throwable instanceof SocketTimeoutException);
    }
}
