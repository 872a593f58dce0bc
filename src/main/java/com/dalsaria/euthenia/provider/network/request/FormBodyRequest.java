package com.dalsaria.euthenia.provider.network.request;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.response.BaseResponse2;

import java.util.Map;
import java.util.TreeMap;

public class FormBodyRequest<R extends BaseResponse2> extends BaseRequest<R> {

    public FormBodyRequest(@NonNull RequestParams<R> params) {
        super(params);
    }

    @NonNull
    @Override
    protected String buildUrl(@NonNull String url) throws Throwable {
        return url;
    }

    @Override
    protected void appendBody(@NonNull StringBuilder sb) throws Throwable {
        TreeMap<String, String> bodyParams = getParams().getQueryParams();
        if (bodyParams == null || bodyParams.isEmpty()) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> queryParamEntry : bodyParams.entrySet()) {
            builder.appendQueryParameter(queryParamEntry.getKey(), queryParamEntry.getValue());
        }
        sb.append(builder.build().getQuery());
    }
}
