/*
 * Supplies recommended-app lists and a third-party app list, each served from a local string when
 * one is present and fetched remotely otherwise. Remote recommend results pass through
 * fetchHomeRecommendApps, which writes them as JSON into keyValueCache under the request key, and
 * fetchStoreRecommendApps reads those entries back. The third-party list is read from configCache
 * under REQUEST_RECOMMEND_APP. A remote fetch stores its raw response in keyValueCache under that
 * same key, and both paths parse it through thirdpartAppMapper. fetchSilenceInfo is a separate
 * signed GET request.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.app2.DeviceInfo2;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.yggdrasill.base.util.Md5Utils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class RecommendAppInteractorImpl2 extends BaseInteractor implements RecommendStore {
    @Inject
    HttpUrlProvider httpClient;

    @Inject
    KeyValueStore keyValueCache;

    @Inject
    RemoteStore recommendRemote;

    @Inject
    Gson gson;

    @Inject
    ConfigStore configCache;

    public RecommendAppInteractorImpl2() {
        // Fills every @Inject field; all methods and thirdpartAppMapper read those fields, so this
        // must finish before any of them is used.
        getComponent().inject(this);
    }

    /**
     * @return 返回第三方内容
     */
    @Override
    public LinkedHashMap<String, ThirdpartAppBean> getThirdpartAppMap() {
        LinkedHashMap<String, ThirdpartAppBean> map = null;
        String requestRecommendApp = configCache.resolveKey("REQUEST_RECOMMEND_APP");
        if (TextUtils.isEmpty(requestRecommendApp)) {
            map = new LinkedHashMap<>();
        } else {
            // Expects an object with resultCode and, when that is 1, entity.appEntities; a string
            // that is not a JSON object makes this throw to the caller.
            JsonObject jsonObject = new JsonParser().parse(requestRecommendApp).getAsJsonObject();
            if (jsonObject.get("resultCode").getAsInt() == 1) {
                JsonArray appEntities = jsonObject.getAsJsonObject("entity").getAsJsonArray("appEntities");

                map = new LinkedHashMap<>();
                for (JsonElement entity : appEntities) {
                    ThirdpartAppBean bean = gson.fromJson(entity, new TypeToken<ThirdpartAppBean>() {
                    }.getType());

                    // Entities with cate 1 all share the fixed key dianshibibei, so only the last
                    // one survives; cate 2 entries are keyed by package name and skipped when it
                    // is empty; other cates are dropped. Example: [cate 2 pkg a, cate 1, cate 2
                    // empty pkg, cate 2 pkg a] yields {a, dianshibibei}, with a holding the fourth
                    // entry but keeping its first insertion position.
                    if (bean.getCate().equals("1")) {
                        map.put("dianshibibei", bean);
                    } else if (bean.getCate().equals("2")) {
                        if (!TextUtils.isEmpty(bean.getPackageName())) {
                            map.put(bean.getPackageName(), bean);
                        }
                    }
                }
            } else {
                // A resultCode other than 1, like an empty config value, yields an empty map
                // rather than null.
                map = new LinkedHashMap<>();
            }
        }

        return map;
    }

    /**
     * @return 是否已缓存第三方应用列表
     */
    @Override
    public boolean isSilenceEnabled() {
        // True just when configCache holds a non-empty REQUEST_RECOMMEND_APP value, the same test
        // that getThirdpartAppMap and fetchThirdpartApps branch on.
        return !TextUtils.isEmpty(configCache.resolveKey("REQUEST_RECOMMEND_APP"));
    }

    @Override
    public Observable<SilenceInfoResponse> fetchSilenceInfo() {
        String times = String.valueOf(System.currentTimeMillis());
        // The sign is the MD5 of a fixed prefix, the millisecond timestamp and the device id; the
        // same times string is sent as a parameter, so both values come from one clock reading.
        String md5 = Md5Utils.md5("SIGN_SALT_PLACEHOLDER" + times + DeviceInfo2.getInstance().getDeviceId());

        return httpClient.wrapUrl("http://fastapi.vendor.example//b1/nav/silencewlist")
                .get().param("times", times)
                .param("sign", md5)
                .observable(SilenceInfoResponse.class)
                .subscribeOn(AppSchedulers.net())
                .compose(bizSucceedTransformer());
    }

    @Override
    public Observable<List<RecommendAppModel>> fetchHomeRecommendApps(final String key) {
        return recommendRemote.fetchRecommendApps(key)
                .doOnNext(new Consumer<List<RecommendAppModel>>() {
                    @Override
                    public void accept(List<RecommendAppModel> recommendAppModels) throws Exception {
                        cacheRecommendApps(recommendAppModels);
                    }

                    // Only the four recognised keys are cached, each under its own name; any other
                    // key still emits the remote list but writes nothing. Each write uses a fresh
                    // default Gson rather than the injected one.
                    private void cacheRecommendApps(List<RecommendAppModel> o) throws Exception {
                        if ("REQUEST_RECOMMEND_HOME_APP".equals(key)) {
                            keyValueCache.putString("REQUEST_RECOMMEND_HOME_APP", new Gson().toJson(o));
                        } else if ("REQUEST_RECOMMEND_SELECT_APP".equals(key)) {
                            keyValueCache.putString("REQUEST_RECOMMEND_SELECT_APP", new Gson().toJson(o));
                        } else if ("REQUEST_RECOMMEND_HOME_APP_NEW".equals(key)) {
                            keyValueCache.putString("REQUEST_RECOMMEND_HOME_APP_NEW", new Gson().toJson(o));
                        } else if ("REQUEST_RECOMMEND_SELECT_APP_NEW".equals(key)) {
                            keyValueCache.putString("REQUEST_RECOMMEND_SELECT_APP_NEW", new Gson().toJson(o));
                        }
                    }
                });
    }

    /**
     * 本地获取
     */
    @Override
    public Observable<List<RecommendAppModel>> fetchStoreRecommendApps(final String key) {
        String recommendCache = null;
        // Picks the cache entry for the key; any unrecognised key, null included, falls back to
        // the REQUEST_RECOMMEND_SELECT_APP_NEW entry.
        if ("REQUEST_RECOMMEND_HOME_APP".equals(key)) {
            recommendCache = keyValueCache.getString("REQUEST_RECOMMEND_HOME_APP");
        } else if ("REQUEST_RECOMMEND_HOME_APP_NEW".equals(key)) {
            recommendCache = keyValueCache.getString("REQUEST_RECOMMEND_HOME_APP_NEW");
        } else if ("REQUEST_RECOMMEND_SELECT_APP".equals(key)) {
            recommendCache = keyValueCache.getString("REQUEST_RECOMMEND_SELECT_APP");
        } else if ("REQUEST_RECOMMEND_SELECT_APP_NEW".equals(key)) {
            recommendCache = keyValueCache.getString("REQUEST_RECOMMEND_SELECT_APP_NEW");
        } else {
            recommendCache = keyValueCache.getString("REQUEST_RECOMMEND_SELECT_APP_NEW");
        }

        // With no cached entry and a reachable network, the same key goes to
        // fetchHomeRecommendApps, which caches the result only for a recognised key; offline, an
        // empty list is emitted. For an unrecognised key that remote call never fills the fallback
        // entry read above.
        if (TextUtils.isEmpty(recommendCache)) {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(Utils.getContext());
            if (networkAvailable) {
                return fetchHomeRecommendApps(key);
            } else {
                return Observable.just(new ArrayList<RecommendAppModel>() {
                });
            }
        } else {
            List<RecommendAppModel> defs = null;
            // A parse failure is swallowed and replaced by an empty list, so a corrupt cache entry
            // is served as no recommendations.
            try {
                defs = gson.fromJson(recommendCache, new TypeToken<List<RecommendAppModel>>() {
                }.getType());
            } catch (Exception e) {
                defs = new ArrayList<RecommendAppModel>() {
                };
            }
            return Observable.just(defs);
        }
    }

    /**
     * Turns a raw response string into the list of all entities under entity.appEntities, in order
     * and with no cate filtering, unlike getThirdpartAppMap; an empty string or a resultCode other
     * than 1 gives an empty list.
     */
    Function<String, List<ThirdpartAppBean>> thirdpartAppMapper = new Function<String, List<ThirdpartAppBean>>() {
        @Override
        public List<ThirdpartAppBean> apply(String resp) throws Exception {
            if (TextUtils.isEmpty(resp)) {
                return new ArrayList<>();
            }

            JsonObject jsonObject = new JsonParser().parse(resp).getAsJsonObject();
            if (jsonObject.get("resultCode").getAsInt() == 1) {
                JsonArray appEntities = jsonObject.getAsJsonObject("entity").getAsJsonArray("appEntities");
                List<ThirdpartAppBean> list = new ArrayList<>();
                for (JsonElement entity : appEntities) {
                    list.add(gson.fromJson(entity, new TypeToken<ThirdpartAppBean>() {
                    }.getType()));
                }
                return list;
            } else {
                return new ArrayList<>();
            }
        }

    };

    /**
     * 获取第三方应用
     */
    @Override
    public Observable<List<ThirdpartAppBean>> fetchThirdpartApps() {

        String requestAppList = configCache.resolveKey("REQUEST_RECOMMEND_APP");
        // No configured list: fetch remotely when the network is up, otherwise emit one bean with
        // only cate set here, to 1.
        if (TextUtils.isEmpty(requestAppList)) {
            XLog.i("requestAppList", "1");

            boolean networkAvailable = NetworkUtils.isNetworkAvailable(Utils.getContext());
            if (networkAvailable) {
                return fetchThirdpartAppListRemote();
            } else {
                final ThirdpartAppBean thirdpartAppBean = new ThirdpartAppBean();
                thirdpartAppBean.setCate("1");
                return Observable.just(new ArrayList<ThirdpartAppBean>() {
                    {
                        add(thirdpartAppBean);
                    }
                });
            }
        } else {
            // The configured string is parsed by thirdpartAppMapper only when the observable is
            // subscribed.
            return Observable.just(requestAppList)
                    .map(thirdpartAppMapper);
        }
    }

    public Observable<List<ThirdpartAppBean>> fetchThirdpartAppListRemote() {

        // The raw response is written to keyValueCache in doOnNext before mapping, so it is stored
        // even when its resultCode is not 1 or it later fails to parse.
        return recommendRemote.fetchVersion()
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String obj) throws Exception {
                        cacheThirdpartApps(obj);
                    }

                    private void cacheThirdpartApps(String resp) throws Exception {
                        keyValueCache.putString("REQUEST_RECOMMEND_APP", resp);
                    }
                })
                .map(thirdpartAppMapper);
    }


}
