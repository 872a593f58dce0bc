/*
 * Sends a signed asynchronous GET for an ad event, carrying the ad id and uuid, and stores the
 * reported model in the transmit request table once the server answers. The request and its
 * callback both run on AdExecutor's executor. If the insert throws, the whole table is wiped as a
 * fallback, and a failure of that wipe is recorded as an action. Failed requests are only logged,
 * so nothing is stored for them. reportJump sends a similar signed GET with a jump type and
 * ignores the response body.
 */
package com.dalsaria.euthenia.provider.bll.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.data.local.dao.TransmitRequestDao;
import com.dalsaria.euthenia.provider.dao.impl.AppDatabase;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.TransmitRequestModel;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.BaseResponse2;
import com.dalsaria.euthenia.provider.core.net.http.response.ClickResponse;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.util.log.Logger;

import org.json.JSONObject;

/**
 * 广告上报请求
 */
public class AdEventReporter implements ItemHandler<TransmitRequestModel> {

    private static final String TAG = AdEventReporter.class.getSimpleName();

    /**
     * Built per instance by the no-argument constructor, or injected for tests.
     */
    private HttpRequest requester;
    /**
     * DAO for the transmit request table, taken from the shared AppDatabase instance.
     */
    private TransmitRequestDao cache;

    public AdEventReporter() {
        requester = new HttpRequest();
        cache = AppDatabase.getInstance().transmitRequestDao();
    }

    /**
     * Only the requester is assigned here; cache is not set by this constructor.
     */
    @VisibleForTesting
    public AdEventReporter(HttpRequest requester) {
        this.requester = requester;
    }

    @Override
    public void report(final TransmitRequestModel model) throws Throwable {
        // 开始上报请求
        requester.request(ApiUrls.doClickUrl(), new ClickResponse(), AdExecutor.executor)
                .setAsync(true)
                .setNeedSign(true)
                .addParam("adid", model.getAdId())
                .addParam("uuid", model.getUuid())
                .get()
                .setExecutor(AdExecutor.executor)
                .setCallback(new ResponseCallback<ClickResponse>() {
                    @Override
                    public void onSuccess(@NonNull ClickResponse response) throws Throwable {
                        // A suspicious response is only recorded; the model is still saved below.
                        if (response.isSuspicious(false)) {
                            AdActionType.record("when suspicious!");
                        }

                        // Saving happens only on success, after the suspicion check.
                        saveToCache(model);
                    }

                    @Override
                    public void onFailure(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        // A failure is logged with its code and throwable; the model is not kept.
                        Logger.info(TAG, "onFailed _errorCode:" + errorCode + "\n _throwable" + String.valueOf(throwable));
                    }
                })
                .execute();
    }

    /**
     * 处理缓存中的上报请求，失败时清空整个缓存
     *
     * @param model 广告上报模型对象
     * @return the affected rows
     * @throws Throwable if an error occurs while accessing the cache
     */
    private int saveToCache(@NonNull TransmitRequestModel model) throws Throwable {
        // Returns the insert's affected row count. If the insert throws, it deletes with a null
        // selection to clear every row. It returns 0 only when both the insert and the clear
        // throw.
        try {
            return cache.insert(model);
        } catch (Throwable e) {
            Logger.error(TAG, e);
            try {
                return cache.delete((String) null, (String[]) null);
            } catch (Throwable ex) {
                Logger.error(TAG, ex);
                AdActionType.record("Delete transmit request cache and clear transmit request cache failed!");
            }
        }

        return 0;
    }

    /**
     * Fire-and-forget request: no executor or callback is set, and the anonymous response's parse
     * body is empty, so the reply is discarded.
     */
    public void reportJump(long adId, String uuid, int jumpType) {
        requester.request(ApiUrls.doAppJumpUrl(), new BaseResponse2() {
            @Override
            protected void parse(JSONObject json) throws Throwable {

            }
        }).setAsync(true)
                .setNeedSign(true)
                .addParam("adid", adId)
                .addParam("uuid", uuid)
                .addParam("jumptype", jumpType)
                .get()
                .execute();
    }
}
