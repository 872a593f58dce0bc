package com.dalsaria.euthenia.provider.network.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.response.BaseResponse2;

public interface ResponseCallback<T extends BaseResponse2> {

    void onSuccess(@NonNull T response) throws Throwable;

    void onFailure(int code, String message, @Nullable Throwable throwable) throws Throwable;

}
