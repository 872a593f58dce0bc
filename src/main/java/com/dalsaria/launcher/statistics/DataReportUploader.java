/*
 * Sends report events to the statistics server. Each public report method turns its input into a
 * JSON content string and ends in report(action, content, topic), which builds a fresh
 * DataReportEncryption, serializes its message and posts it with the topic. A failed request sets
 * the static userMainDomain flag to false and retries once, so this and later reports use the URL
 * that UrlHelper gives for false. reportRecContent also drops repeated "show" events for the same
 * key.
 */
package com.dalsaria.launcher.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.launcher.dal.http.response.BaseHttpResponse;
import com.dalsaria.launcher.dal.http.url.UrlHelper;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.yggdrasill.base.util.Md5Utils;
import com.dalsaria.xlog.XLog;
import com.wangjiegulu.dal.request.core.http.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataReportUploader {

    private static final String TAG = "DataReportUploader";

    private static DataReportUploader dataReportUpLoader;
    private List<String> clickUploaded;
    /**
     * Dedup keys of "show" events already sent through this instance; this class only adds to it
     * and never removes entries.
     */
    private List<String> exposureUploaded;

    /**
     * Lazily creates one shared uploader, taking the class lock only while the field is still
     * null.
     */
    public static DataReportUploader getInstance() {
        if (dataReportUpLoader == null) {
            synchronized (DataReportUploader.class) {
                if (dataReportUpLoader == null) {
                    dataReportUpLoader = new DataReportUploader();
                }
            }
        }
        return dataReportUpLoader;
    }


    /**
     * A new bean per report, so each report encodes the shared parameters as they are now.
     */
    public DataReportEncryption buildEncryptionBean() {
        return new DataReportEncryption();
    }


    /**
     * Startup event with a fixed id; the pause value is the number 1 here, whereas
     * DataReportUtil.init sends the strings "2" or "1".
     */
    public void reportInit() {
        Map<String, Object> map = new HashMap<>();
        map.put(DataReportConstant.KEY_FUNCTION, "desk_init");
        map.put(DataReportConstant.KEY_MODEL, "desk_init");
        map.put(DataReportConstant.BOOT.KEY_BOOT_ID, "desk_init");
        map.put(DataReportConstant.BOOT.KEY_BOOT_ISPUASE, 1);
        report("", JsonUtils.toJson(map), "desk_init");
    }


    public void reportWeatherClick() {
        XLog.debug(TAG, "reportWeatherClick: ");
        report(new ClickReportBean("weather_btn", "click"), "desk_home_nav");
    }

    public void reportStatusBarClick(String source) {
        XLog.debug(TAG, "reportStatusBarClick: " + source);
        report(new StatusBarClickReportBean("top_btn", "click", source), "desk_home_nav");
    }

    public void reportHomeAppList(AppListReportBean reportBean) {
        XLog.debug(TAG, "reportHomeAppList: ");
        report("", JsonUtils.toJson(reportBean), "desk_home_nav");
    }

    public void reportHomeNavContent(NavContentReportBean reportBean) {
        XLog.debug(TAG, "reportHomeNavContent: ");
        report(reportBean, "desk_home_nav");
    }

    /**
     * The action comes from the bean, and the content is the bean's whole JSON.
     */
    public void report(ActionReportBean reportBean, String topic) {
        report(reportBean.getAction(), JsonUtils.toJson(reportBean), topic);
    }

    /**
     * Chooses the server URL; it starts true and is set false after the first failed request, and
     * nothing in this class sets it back.
     */
    private static boolean userMainDomain = true;

    public void report(String action, String content, String topic) {
        // Observable.just evaluates its argument at once, so encoding and setContent run on the
        // calling thread; only the HTTP request is moved to the network scheduler, and results
        // come back on main.
        Observable.just(buildEncryptionBean().setContent(action, content))
                .flatMap(b -> {
                    // Only the message bean is serialized into the "message" param; the total bean
                    // is just its carrier.
                    String data = JsonUtils.toJson(b.getMessage());
                    return HttpRequest.<BaseHttpResponse>newRequest(UrlHelper.getServerUrl(userMainDomain))
                            .build()
                            .param("message", data)
                            .param("topic", topic)
                            .observable(BaseHttpResponse.class)
                            .compose(RxCompat.subscribeOnNet())
                            .compose(RxCompat.observableOnMain());
                })
                .subscribe(new CompatSubscriber<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        XLog.debug("33333", "上报成功");
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        // One retry: the first failure flips the flag and resends the same action,
                        // content and topic, while a failure on the fallback URL is not retried
                        // because the flag is already false.
                        if (userMainDomain) {
                            userMainDomain = false;
                            report(action, content, topic);
                        }
                    }
                });
    }

    /**
     * Only "show" events are deduplicated. Two "show" calls with the same key: the first stores
     * its hash and reports, the second finds it and returns without reporting. Other types always
     * report and ignore key.
     */
    public void reportRecContent(String package_name, String content_id, String content_name, String content_position, String type, String key) {
        if ("show".equals(type)) {
            String md5Key = Md5Utils.md5(key);
            // When hashing yields an empty result, the raw key is kept as the dedup key.
            if (!TextUtils.isEmpty(md5Key)) {
                key = md5Key;
            }
            if (exposureUploaded == null) {
                exposureUploaded = new ArrayList<>();
            }

            if (exposureUploaded.contains(key)) {
                Log.e(TAG, "show uploaded");
                return;
            }

            exposureUploaded.add(key);

        }
        report(type,
                JsonUtils.toJson(new RecContentReportBean("rec_content", type, package_name, content_id, content_name, content_position)),
                "desk_home_nav");

    }


}
