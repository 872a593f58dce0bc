package com.dalsaria.euthenia.provider.bll.interactor.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.upload.AdEventReporter;
import com.dalsaria.euthenia.provider.bll.upload.MonitorEventReporter;
import com.dalsaria.euthenia.provider.bll.upload.ValidateReporter;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.data.local.model.MonitorCacheModel;
import com.dalsaria.euthenia.provider.data.local.model.TransmitRequestModel;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.BaseResponse2;
import com.dalsaria.euthenia.provider.support.AesValidator;
import com.dalsaria.euthenia.provider.support.MacroUtil;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;
import com.dalsaria.euthenia.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The ad source of the containers: loadAd asks the ad server's materials endpoint for the ads of
 * a position (the first one is shown); requestAd reports a shown ad (display report plus its
 * monitor URLs) and, when it has gone, its validation report with the time it showed.
 * build(sequence) tells the callback that the reports of a sequence are through.
 */
public class AdRequestBuilder implements AdConfig {

    private static final String TAG = AdRequestBuilder.class.getSimpleName();

    /**
     * Told when the reports of a sequence are through.
     */
    public interface Callback {
        void onBuild(Integer sequence);
    }

    private static Callback callback;
    private static final Map<AdEntry, TransmitRequestModel> SHOWN = Collections.synchronizedMap(new WeakHashMap<AdEntry, TransmitRequestModel>());

    public static void setCallback(Callback callback) {
        AdRequestBuilder.callback = callback;
    }

    public void build(Integer sequence) {
        if (callback != null) {
            callback.onBuild(sequence);
        }
    }

    @Override
    public void loadAd(final AdPosition position, final AsyncSubscriber subscriber) {
        new HttpRequest().request(ApiUrls.getMaterialsUrl(), new MaterialsResponse())
                .setNeedSign(true)
                .addParam("adposition", position.getId())
                .get()
                .setCallback(new ResponseCallback<MaterialsResponse>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(@NonNull MaterialsResponse response) throws Throwable {
                        if (response.ads.isEmpty()) {
                            subscriber.onError(new AdException("no ad for position " + position));
                        } else {
                            subscriber.onNext(response.ads.get(0));
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, @Nullable Throwable throwable) throws Throwable {
                        subscriber.onError(throwable != null ? throwable : new AdException(message));
                    }
                })
                .execute();
    }

    @Override
    public void requestAd(AdEntry entry, boolean finished) {
        try {
            if (!finished) {
                reportShown(entry);
            } else {
                reportFinished(entry);
            }
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    private void reportShown(AdEntry entry) throws Throwable {
        AdInfo adInfo = (AdInfo) entry.getAdInfo();
        TransmitRequestModel model = new TransmitRequestModel();
        model.setUuid(UUID.randomUUID().toString());
        model.setAdId(adInfo.getAdId());
        model.setDisplayTime(System.currentTimeMillis());
        model.setDuration(0);
        model.setIsTriggered(0);
        model.setAdFrom(0);
        model.setFreqType(0);
        model.setDailyFreq(0);
        model.setTotalFreq(0);
        model.setRetryCount(0);
        model.setPackageName(DalsariaAdManager.getInstance().getPackageName());
        model.setCloseDate(adInfo.getExpiry());
        if (adInfo.getDetail() != null) {
            model.setAdPosition(adInfo.getDetail().getPositionId());
        }
        model.setSequence(0);
        model.setValidateSource(model.getUuid() + model.getAdId() + AesValidator.getValidateKey());
        SHOWN.put(entry, model);
        new AdEventReporter().report(model);

        if (adInfo.getDetail() != null) {
            for (String url : adInfo.getDetail().getMonitorUrls()) {
                MonitorCacheModel monitor = new MonitorCacheModel();
                monitor.setUuid(UUID.randomUUID().toString());
                monitor.setMonitor(MacroUtil.replaceMacros(url, model.getUuid(), 0));
                monitor.setRetryCount(0);
                monitor.setPackageName(model.getPackageName());
                new MonitorEventReporter().report(monitor);
            }
        }
    }

    private void reportFinished(AdEntry entry) throws Throwable {
        TransmitRequestModel model = SHOWN.remove(entry);
        if (model == null) {
            return;
        }
        model.setDuration((int) ((System.currentTimeMillis() - model.getDisplayTime()) / 1000));
        List<TransmitRequestModel> list = new ArrayList<>();
        list.add(model);
        new ValidateReporter().onLoaded(list);
    }

    /**
     * The materials answer: {"ads":[ad, ...]}, see AdInfo.parse.
     */
    static class MaterialsResponse extends BaseResponse2 {

        final List<AdInfo> ads = new ArrayList<>();

        @Override
        protected void parse(JSONObject res) throws Throwable {
            JSONArray array = res.optJSONArray("ads");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject ad = array.optJSONObject(i);
                if (ad != null) {
                    ads.add(AdInfo.parse(ad));
                }
            }
        }
    }
}
