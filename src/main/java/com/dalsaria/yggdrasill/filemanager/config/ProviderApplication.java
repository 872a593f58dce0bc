/*
 * Holds one shared instance that, on init, keeps the Application, clears the XLog delegate and
 * turns off XLog debug output, sets up ProviderSchedulers, and registers a response callback on
 * the request library. The callback logs each response body as a string beside its request URL,
 * then returns the same bytes unchanged.
 */
package com.dalsaria.yggdrasill.filemanager.config;

import android.app.Application;

import com.dalsaria.xlog.XLog;
import com.dalsaria.yggdrasill.filemanager.support.scheduler.ProviderSchedulers;
import com.wangjiegulu.dal.request.RequestConfig;
import com.wangjiegulu.dal.request.core.interceptor.ResponseBytesInterceptor;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class ProviderApplication {

    public static ProviderApplication getInstance() {
        if (instance == null) {
            instance = new ProviderApplication();
        }
        return instance;
    }

    public static ProviderApplication instance;
    private Application application;

    public void init(Application application) {
        this.application = application;
        XLog.setLogDelegate(null);
        XLog.setDEBUG(false);

        ProviderSchedulers.initialize();

        RequestConfig.getInstance().setBytesInterceptor(new ResponseBytesInterceptor() {
            @Override
            public byte[] intercept(XRequest request, byte[] response) throws Throwable {
                // The bytes are decoded with the platform default charset only so they can be
                // logged.
                String jsonStr = new String(response);
                XLog.d("db_response", "url = " + request.getUrl() + "  response = " + jsonStr);
                return response;
            }
        }).setDebug(false);
    }
}
