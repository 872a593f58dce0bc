package com.dalsaria.euthenia.provider.network.request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The request and response hooks that every request of the ad module runs through.
 */
public final class RequestHookRegistry {

    private static final RequestHookRegistry INSTANCE = new RequestHookRegistry();

    private final List<RequestInterceptor> requestInterceptors = new CopyOnWriteArrayList<>();
    private final List<ResponseListener> responseListeners = new CopyOnWriteArrayList<>();

    private RequestHookRegistry() {
    }

    public static RequestHookRegistry getInstance() {
        return INSTANCE;
    }

    public RequestHookRegistry addInterceptor(RequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
        return this;
    }

    public List<RequestInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    public List<ResponseListener> getResponseListeners() {
        return responseListeners;
    }
}
