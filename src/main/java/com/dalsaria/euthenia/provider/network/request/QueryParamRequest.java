package com.dalsaria.euthenia.provider.network.request;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.response.BaseResponse2;

import java.util.Map;
import java.util.TreeMap;

public class QueryParamRequest<R extends BaseResponse2> extends BaseRequest<R> {

    public QueryParamRequest(@NonNull RequestParams<R> params) {
        super(params);
    }

    @NonNull
    @Override
    protected String buildUrl(@NonNull String url) throws Throwable {
        TreeMap<String, String> queryParams = getParams().getQueryParams();
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> queryParamEntry : queryParams.entrySet()) {
            builder.appendQueryParameter(queryParamEntry.getKey(), queryParamEntry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected void appendBody(@NonNull StringBuilder sb) throws Throwable {
    }
}
