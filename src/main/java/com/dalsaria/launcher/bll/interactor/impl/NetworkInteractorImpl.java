/*
 * Exposes the launcher's remote endpoints as RxJava Observables built with HttpUrlProvider's
 * fluent request builder. Each method gives a URL, optionally a timeout, the HTTP method and
 * parameters, a ByteConverter that turns the raw body into a value, and the class to emit. Most
 * converters read the body as UTF-8 text; later map steps parse it with Gson or JSONObject, or
 * first pass it through the Decoder obtained from AppManager. Only fetchBannerUrl, fetchCategory
 * and fetchDalsariaApps apply subscribeOn(AppSchedulers.net()), and clearRemoteCache subscribes
 * itself on the background scheduler; every other method leaves the thread to its subscriber.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.bll.interactor.contract.Decoder;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.response.RecommendAppResponse;
import com.dalsaria.launcher.dal.http.response.UpdateCountResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.dal.request.ByteConverter;
import com.dalsaria.launcher.dal.request.ResponseHolder;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class NetworkInteractorImpl extends BaseInteractor implements
        RemoteStore {
    /**
     * Shared parser for the map steps; fetchDalsariaApps builds its own Gson instance instead.
     */
    @Inject
    Gson gson;
    /**
     * Request builder factory; every method starts with wrapUrl on it.
     */
    @Inject
    HttpUrlProvider httpClient;

    public NetworkInteractorImpl() {
        this.getComponent().inject(this);
    }

    /**
     * POSTs with no parameters and emits the body as text.
     */
    @Override
    public Observable<String> fetchBannerUrl() {
        return httpClient
                .wrapUrl("http://api.example/time.php")
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder,
                                          @NonNull byte[] bytes,
                                          @NonNull Type type) {
                        // UTF-8 is a charset every Java platform must support, so this ""
                        // fallback, and the identical ones below, are not expected to be reached.
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .post()
                .observable(String.class)
                .subscribeOn(AppSchedulers.net());
    }

    /**
     * Sends packages as the "packages" POST parameter and emits the raw text reply.
     */
    @Override
    public Observable<String> fetchCategory(String packages) {
        return httpClient
                .wrapUrl("http://api.example/v2/apprec").converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder,
                                          @NonNull byte[] bytes,
                                          @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .post().param("packages", packages)
                .observable(String.class)
                .subscribeOn(AppSchedulers.net());
    }

    /**
     * POSTs packs and expects a JSON array of DalsariaAppInfo. The converter wraps the parsed list
     * in UpdateCountResponse so the builder can emit that class, and the map step unwraps it
     * again.
     */
    @Override
    public Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String packs) {
        return httpClient
                .wrapUrl("http://download.example/apinew/acheck.php").converter(new ByteConverter<UpdateCountResponse>() {
                    @Override
                    public UpdateCountResponse convert(ResponseHolder responseHolder,
                                                       @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds DalsariaAppInfo objects rather than maps.
                            @SuppressWarnings("unchecked")
                            Type type1 = new TypeToken<List<DalsariaAppInfo>>() {
                            }.getType();
                            List<DalsariaAppInfo> pkgVersionCodeModels = gson
                                    .fromJson(new String(bytes, "utf-8"), type1);
                            UpdateCountResponse updateCountResponse = new UpdateCountResponse();
                            updateCountResponse.setAppInfoList(pkgVersionCodeModels);
                            return updateCountResponse;
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            return null;
                        }
                    }
                })
                .post().param("packs", packs)
                .observable(UpdateCountResponse.class)
                .map(new io.reactivex.functions.Function<UpdateCountResponse, List<DalsariaAppInfo>>() {
                    @Override
                    public List<DalsariaAppInfo> apply(UpdateCountResponse updateCountResponse) throws Exception {
                        return updateCountResponse.getAppInfoList();
                    }
                })
                .subscribeOn(AppSchedulers.net());
    }

    /**
     * GET to a fixed query; emits the body text on whatever thread subscribes.
     */
    @Override
    public Observable<String> fetchVersion() {
        return httpClient
                .wrapUrl("http://api.example/thirdpart/themes/token/YOUR_API_TOKEN&type=9999")
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder,
                                          @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> fetchUploadConfig() {
        // The current time in milliseconds is appended directly to the query string, so each call
        // requests a different URL.
        return httpClient
                .wrapUrl("http://api.example/thirdpart/apprec?type=9999"
                        + System.currentTimeMillis())
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder,
                                          @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class);
    }

    /**
     * Fetches text and passes it through the Decoder returned by AppManager's callback. If the
     * callback yields another type, the cast throws ClassCastException inside map, and the stream
     * ends with that error.
     */
    @Override
    public Observable<String> fetchAdUrl() {
        return httpClient
                .wrapUrl("http://api.example/thirdpart/screensaver/token/YOUR_API_TOKEN")
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class)
                .map(new io.reactivex.functions.Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return ((Decoder) AppManager
                                .getInstance()
                                .getCallback()
                                .call())
                                .decode(s);
                    }
                });
    }

    /**
     * POST with no parameters and a timeout of 3 set on the builder; emits the raw text.
     */
    @Override
    public Observable<String> fetchServerTime() {
        return httpClient
                .wrapUrl("http://calendar.example/calendar/getiplookup")
                .timeout(3)
                .post()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> fetchNotice(String citycode) {
        // citycode is attached through param before GET is chosen; emits the raw text.
        return httpClient
                .wrapUrl("http://calendar.example/calendar/weather")
                .param("citycode", citycode)
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class);
    }

    /**
     * Maps requestKey to a type code. For example, "REQUEST_RECOMMEND_SELECT_APP" gives "2", while
     * any unknown key, null included, falls back to "3", the same code as
     * "REQUEST_RECOMMEND_HOME_APP_NEW".
     */
    @Override
    public Observable<List<RecommendAppModel>> fetchRecommendApps(String requestKey) {
        String typeCode;
        if ("REQUEST_RECOMMEND_HOME_APP".equals(requestKey)) {
            typeCode = "1";
        } else if ("REQUEST_RECOMMEND_SELECT_APP".equals(requestKey)) {
            typeCode = "2";
        } else if ("REQUEST_RECOMMEND_HOME_APP_NEW".equals(requestKey)) {
            typeCode = "3";
        } else if ("REQUEST_RECOMMEND_SELECT_APP_NEW".equals(requestKey)) {
            typeCode = "4";
        } else {
            typeCode = "3";
        }
        // The type code is appended right after the fixed query string.
        return httpClient.wrapUrl("http://api.example/thirdpart/apprec?type=9999" + typeCode)
                .timeout(3)
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class)
                .map(json -> {
                    try {
                        return gson.fromJson(json, RecommendAppResponse.class).getList();
                    } catch (Exception e) {
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * Unlike the other parsers in this class, this one ends the stream with IOException when the
     * payload is missing or unusable.
     */
    @Override
    public Observable<GlobalConfig> fetchGlobalConfig() {
        return httpClient.wrapUrl("http://api.example/thirdpart/getconfig")
                .timeout(5)
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        // Any failure while decoding the text makes the converter return null.
                        try {
                            return new String(bytes, "utf-8");
                        } catch (Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        return null;
                    }
                })
                .observable(String.class)
                .map(json -> {
                    GlobalConfig config = null;
                    try {
                        // The config sits under the "data" key. optString returns "" when that key
                        // is absent, Gson turns "" into null, and the null check below then raises
                        // the IOException.
                        JSONObject jsonObject = new JSONObject(json);
                        config = gson.fromJson(jsonObject.optString("data"), GlobalConfig.class);
                    } catch (Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (config == null) {
                        throw new IOException("Config response has no usable data");
                    }
                    return config;
                });
    }

    /**
     * Parse failures fall back to an empty BeautifulIconsBean instead of a stream error.
     */
    @Override
    public Observable<BeautifulIconsBean> fetchBeautifulIcons() {
        return httpClient
                .wrapUrl("http://api.example/v2/appinfo?2")
                .timeout(5)
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        return null;
                    }
                })
                .observable(String.class)
                .map(json -> {
                    try {
                        return gson.fromJson(json, BeautifulIconsBean.class);
                    } catch (Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    return new BeautifulIconsBean();
                });
    }

    /**
     * code is concatenated into the URL as given, with the current time appended. The converter
     * decodes with the platform default charset and logs the whole body.
     */
    @Override
    public Observable<String> fetchAppDetail(String code) {
        return httpClient.wrapUrl("http://api.example/wx_getimg.php?code=" + code + "&time=" + System.currentTimeMillis()).post().converter(new ByteConverter<String>() {
            @Override
            public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                Log.i("screensaver", "ScreensaverInteractorImpl---getNetWxScreensaver---string---" + new String(bytes));
                return (new String(bytes));
            }
        }).observable(String.class);
    }

    /**
     * Sends a GET with status=success on the background scheduler and discards the reply. The
     * caller gets nothing back and has no handle to cancel it.
     */
    @Override
    public void clearRemoteCache(String code) {
        httpClient.wrapUrl("http://api.example/wx_getimg.php?code=" + code + "&status=success").get().converter(new ByteConverter<String>() {
            @Override
            public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                return (new String(bytes));
            }
        }).observable(String.class).subscribeOn(AppSchedulers.background()).subscribe(new CompatSubscriber<String>() {
            @Override
            public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNextCompat(String value) {
            }

        });
    }

    /**
     * The timestamp parameter makes each request differ. The reply is parsed straight into
     * WallpaperTitleResponse, so a Gson failure ends the stream with an error.
     */
    @Override
    public Observable<WallpaperTitleResponse> fetchWallpaperTitles() {
        return httpClient
                .wrapUrl("http://api.example/thirdpart/wallpapercate")
                .param("timestamp", String.valueOf(System.currentTimeMillis()))
                .post()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                })
                .observable(String.class)
                .map(new io.reactivex.functions.Function<String, WallpaperTitleResponse>() {
                    @Override
                    public WallpaperTitleResponse apply(String s) throws Exception {
                        return gson.fromJson(s, WallpaperTitleResponse.class);
                    }
                });
    }

    /**
     * Takes a full URL from the caller. The body is decoded by the AppManager Decoder first and
     * only then parsed with Gson.
     */
    @Override
    public Observable<WallpaperResponse> fetchWallpapers(String url) {
        return httpClient
                .wrapUrl(url)
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, @NonNull byte[] bytes, @NonNull Type type) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                            return "";
                        }
                    }
                }).observable(String.class)
                .map(new io.reactivex.functions.Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return ((Decoder) AppManager.getInstance()
                                .getCallback()
                                .call())
                                .decode(s);
                    }
                })
                .map(new io.reactivex.functions.Function<String, WallpaperResponse>() {
                    @Override
                    public WallpaperResponse apply(String s) throws Exception {
                        // The reader is closed in finally whether Gson succeeds or throws, and a
                        // close failure is only printed. s.getBytes() and the InputStreamReader
                        // both use the platform default charset.
                        Reader reader = null;
                        try {
                            reader = new InputStreamReader(new ByteArrayInputStream(s.getBytes()));
                            return gson.fromJson(reader, WallpaperResponse.class);
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    }
                });
    }
}
