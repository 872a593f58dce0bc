package com.dalsaria.euthenia.provider.network.request;

import com.dalsaria.euthenia.provider.response.BaseResponse2;

/**
 * Hook told of every parsed answer.
 */
public interface ResponseListener {

    void onResponse(RequestParams<?> params, BaseResponse2 response) throws Throwable;
}
