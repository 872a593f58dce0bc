package com.dalsaria.launcher.bll.interactor.impl;

import android.os.Build;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceIdManager;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.request.ByteConverter;
import com.dalsaria.launcher.dal.request.ResponseHolder;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import javax.inject.Inject;

public class StatisticsInteractorImpl2 extends BaseInteractor implements StringQueryInteractor {

    @Inject
    HttpUrlProvider httpClient;
    @Inject
    KeyValueStore keyValueStore;
    @Inject
    ConfigStore configStore;

    public StatisticsInteractorImpl2() {
        getComponent().inject(this);
    }

    @Override
    public Observable<String> fetchDefaultText() {
        String PREFERENCE_KEY = "Statistics";
        AppUtils.AppItem appDetail = AppUtils.getAppDetail();
        if (appDetail == null) {
            return Observable.just("获取 app 信息失败 数据没有上传~~~");
        }

        if (!NetworkUtils.isNetworkConnected(AppManager.getInstance().getApplication())) {
            return Observable.just("没有网络");
        }

        String status = configStore.resolveKey(PREFERENCE_KEY);
        if ((status != null) && TextUtils.equals(status, "ok")) {
            return Observable.just("已经上传过了~~~");
        } else {
            DeviceIdManager.init(AppManager.getInstance().getApplication(), appDetail.getPackageName(), AppUtils.getAppDetail().getVersionName(), AppUtils.getAppDetail().getVersionCode() + "", "", AppManager.getInstance().getContext().isBuildConfigDebug());
            return Observable.just("上传成功").doOnNext(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    keyValueStore.putString(PREFERENCE_KEY, "ok");
                }
            }).subscribeOn(AppSchedulers.net());
        }
    }

    @Override
    public Observable<String> fetchFallbackText() {
        return httpClient.wrapUrl(Utils.getMetaData("fixed_server"))
                .get()
                .converter(new ByteConverter() {
                    @Override
                    public String convert(
                            ResponseHolder holder,
                            byte[] bytes,
                            Type t) {
                        return new String(bytes);
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> fetchByKey(String url) {
        return httpClient.wrapUrl(url)
                .get()
                .converter(new ByteConverter() {
                    @Override
                    public String convert(
                            ResponseHolder holder,
                            byte[] bytes,
                            Type t) {
                        return new String(bytes);
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> fetchByCode(String url) {
        String PREFERENCE_KEY = "SERVER_TIME";
        String serverTime = configStore.resolveKey(PREFERENCE_KEY);
        String tempTime = serverTime == null ? "1640966400" : serverTime;

        return httpClient.wrapUrl("http://api.launcher.example/thirdpart/errorlog")
                .post()
                .param("packagename", AppUtils.getAppPackageName())
                .param("vname", AppUtils.getVersionName())
                .param("vcode", AppUtils.getVersionCode())
                .param("channel", WalleChannelReader.getChannel(Utils.getContext()))
                .param("dbid", DeviceUtils.getDeviceIdByHardware(Utils.getContext()))
                .param("random", DeviceUtils.getUUID(Utils.getContext()))
                .param("brand", DeviceUtils.getDeviceBrand())
                .param("model", DeviceUtils.getDeviceName())
                .param("serial", DeviceUtils.getDeviceSerial())
                .param("cpu", DeviceUtils.getCpuSerial())
                .param("mac1", DeviceUtils.getEthMac())
                .param("mac2", DeviceUtils.getWlanMac())
                .param("mac3", DeviceUtils.getWifiMac(Utils.getContext()))
                .param("sdkinfo", Build.VERSION.RELEASE)
                .param("temptime", tempTime)
                .converter(new ByteConverter() {
                    @Override
                    public String convert(
                            ResponseHolder holder,
                            byte[] bytes,
                            Type t) {
                        return new String(bytes);
                    }
                })
                .observable(String.class)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return returnUrl(s);
                    }

                    public String returnUrl(String s) throws Exception {
                        return url;
                    }
                })
                .subscribeOn(AppSchedulers.io());
    }
}
