/*
 * Sends statistics reports through a StatisticsInteractor and only logs the server's reply or
 * error. messageStatistic reports a front-end event. reportProgressLog builds a key/value map for
 * a download entry, adding device identifiers and the cached ping result. That ping result lives
 * in a static field that pingHost fills. pingHost must have stored a line before reportProgressLog
 * runs for the cdn value to be non-null.
 */
package com.dalsaria.flames.ui.base.statistics;

import android.text.TextUtils;

import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.contract.StatisticsInteractor;
import com.dalsaria.flames.provider.bll.interactor.impl.StatisticsInteractorImpl;
import com.dalsaria.flames.provider.dal.net.http.entity.BaseResponse;
import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.flames.ui.util.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class StatisticsTools {
    private StatisticsInteractor interactor = new StatisticsInteractorImpl();

    static StatisticsTools statisticsTools;

    private StatisticsTools() {

    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static StatisticsTools getInstance() {
        if (statisticsTools == null) {
            statisticsTools = new StatisticsTools();
        }
        return statisticsTools;
    }


    /**
     * 前端信息统计  无需关注返回结果
     */
    public void messageStatistic(String data, String id, String from, StatisticsType type) {
        // Arguments pass id before data, the reverse of this method's parameter order; the request
        // runs on the computation scheduler and callbacks arrive on the main thread, where they
        // only write debug logs.
        interactor.statisticsMessageInfo(id, data, from, type.code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompatSubscriber<BaseResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(BaseResponse baseResponse) {
                        LogUtils.d("whc_test", "统计完成 " + baseResponse.toString());
                    }


                    @Override
                    public void onErrorCompat(ApiException error) {
                        super.onErrorCompat(error);
                        LogUtils.d("whc_test", "统计出错" + "  cause = " + error.getCause()
                                + "   message = " + error.getMessage());
                    }

                });
    }

    /**
     * 后台信息统计 无需关注返回结果
     */
    public void reportProgressLog(DownloadEntry time, String data, String from, StatisticsType type) {

        // Both MAC values are read through Tool from the application context and sent unchanged as
        // mmac and nmac.
        String mmac = Tool.getMacAddress(ProviderApplication.getInstance().getApplication());
        String nmac = Tool.getWifiMacAddress(ProviderApplication.getInstance().getApplication());

        Map<String, String> stringMap = new HashMap<>();

        stringMap.put("appid", time.id);
        stringMap.put("dbid", ProviderApplication.getInstance().getDeviceEid());
        // Null until pingHost has stored a line, in which case the map holds a null cdn value.
        stringMap.put("cdn", pingHost);
        stringMap.put("content", data);
        // Codes can repeat across events, so DOWN_SUCCEED and SHOW both send status 1.
        stringMap.put("status", "" + type.code);
        stringMap.put("trytimes", "" + time.tryTimes);

        // tryTimes picks the URL that attempt used: 0 sends url1, 1 sends url2, 2 sends url3, and
        // any other count leaves downurl out of the map.
        switch (time.tryTimes) {
            case 0:
                stringMap.put("downurl", time.url1);
                break;
            case 1:
                stringMap.put("downurl", time.url2);
                break;
            case 2:
                stringMap.put("downurl", time.url3);
                break;
            default:

        }


        stringMap.put("mmac", mmac);
        stringMap.put("nmac", nmac);

        interactor.statisticsDownInfo(stringMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompatSubscriber<BaseResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(BaseResponse baseResponse) {
                        LogUtils.d("whc_test", "统计完成 " + baseResponse.toString() + "  msg = " + data);
                    }


                    @Override
                    public void onErrorCompat(ApiException error) {
                        super.onErrorCompat(error);
                        LogUtils.d("whc_test", "统计出错" + "  cause = " + error.getCause() + "   message = " + error.getMessage() + "  msg = " + data);
                    }

                });
    }

    /**
     * Process-wide cache of the first non-empty line printed by ping, shared by every caller and
     * written only by pingHost.
     */
    private static String pingHost;

    /**
     * Once a line is cached, further calls return at once. If ping printed nothing on standard
     * output, the field stays null and the next call pings again.
     */
    public static void pingHost(String url) throws IOException {
        if (pingHost != null)
            return;
        // ping runs with -c1 for a single echo request and -q for summary-only output.
        Runtime runtime = Runtime.getRuntime();
        StringBuilder stringBuilder = new StringBuilder();
        // host passed as a single argument so it cannot add options to ping
        Process process = runtime.exec(new String[]{"/system/bin/ping", "-q", "-c1", url});
        // Standard output is read to its end before standard error is read.
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        try {
        String s;
        while ((s = in.readLine()) != null) {
            LogUtils.i("http", "ping successResult s " + s);

            // Only the first non-empty line is kept; later lines are just logged and appended to
            // the builder.
            if (TextUtils.isEmpty(pingHost) && !TextUtils.isEmpty(s))
                pingHost = s;

            stringBuilder.append(s);
        }
        while ((s = err.readLine()) != null) {

            LogUtils.i("http", "ping errorResult s " + s);
            stringBuilder.append(s);
        }
        } finally {
            // Ends the ping process and closes both readers even when reading throws an
            // IOException.
            process.destroy();
            in.close();
            err.close();
        }
    }
}
