/*
 * Fetches the recommended-app list over HTTP and turns it into beans. The body is decoded to text
 * by a custom converter, then parsed as a JSON object whose "list" array is mapped element by
 * element with the injected Gson. The whole chain runs on the network scheduler.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.os.SystemClock;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.RecommendAppInteractor;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.dal.request.ByteConverter;
import com.dalsaria.launcher.dal.request.ResponseHolder;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecommendAppInteractorImpl extends BaseInteractor implements RecommendAppInteractor {
    @Inject
    HttpUrlProvider httpUrlProvider;
    @Inject
    Gson gson;

    public RecommendAppInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public Observable<List<RecommendAppBean>> queryRecommendAppBeans() {
        // The URL and its type parameter are fixed; only the timestamp varies between calls.
        String url = "http://api.launcher.example/thirdpart/apprec?type=9999";
        return httpUrlProvider
                .wrapUrl(url)
                .get()
                .param("timestamp", System.currentTimeMillis())
                .converter(new ByteConverter() {
                    @Override
                    public Object convert(ResponseHolder responseHolder, byte[] bytes, Type type) {
                        return toText(responseHolder, bytes, type);
                    }

                    public String toText(ResponseHolder responseHolder, byte[] bytes, Type type) {
                        // Decodes with the platform default charset, which is UTF-8 on Android.
                        return new String(bytes);
                    }
                })
                .observable(String.class)
                .map(new io.reactivex.functions.Function<Object, List<RecommendAppBean>>() {
                    @Override
                    public List<RecommendAppBean> apply(Object o) throws Exception {
                        return parseApps((String) o);
                    }

                    public List<RecommendAppBean> parseApps(String text) {
                        JsonElement element = new JsonParser().parse(text);
                        // The body must be a JSON object; if it has no "list" member,
                        // getAsJsonArray gives null and the loop throws, and RxJava delivers that
                        // exception as an error.
                        JsonArray jsonArray = element.getAsJsonObject().getAsJsonArray("list");
                        List<RecommendAppBean> beans = new ArrayList<>();
                        for (JsonElement ele : jsonArray) {
                            // Each element is converted on its own, so the beans keep the array's
                            // order.
                            RecommendAppBean appBean = gson.fromJson(ele, new TypeToken<RecommendAppBean>(
                            ) {
                            }.getType());
                            beans.add(appBean);
                        }
                        return beans;
                    }

                })
                .subscribeOn(AppSchedulers.net());
    }
}
