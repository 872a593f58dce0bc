/*
 * Stand-in for the wangjiegulu dal config entry (obfuscated name a_2, yn() = the instance): the
 * same object as RequestConfig.getInstance(), set through a(bytes interceptor), a(parser) and
 * aI(debug).
 */
package com.wangjiegulu.dal.request;

public class a_2 extends RequestConfig {

    a_2() {
    }

    public static a_2 yn() {
        return (a_2) getInstance();
    }

    public synchronized a_2 a(com.wangjiegulu.dal.request.core.interceptor.ResponseBytesInterceptor interceptor) {
        bytesInterceptor = interceptor;
        return this;
    }

    public synchronized a_2 a(com.wangjiegulu.dal.request.core.converter.ResponseConverter parser) {
        this.parser = parser;
        return this;
    }

    public synchronized a_2 aI(boolean debug) {
        this.debug = debug;
        return this;
    }
}
