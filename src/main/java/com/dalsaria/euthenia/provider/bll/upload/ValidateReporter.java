/*
 * Uploads a batch of transmit request records to a result URL taken from the first record. On
 * success it stores the batch in the transmit request table and deletes the stats rows the server
 * names. onLoaded turns each record into a ten-field JSON object and sends them all as one array
 * parameter. It also sends an AES-encrypted validation string from the first record, using a
 * signed GET on AdExecutor's executor. Both outcomes notify the optional ReportListener and then
 * build a new ad request for the first record's sequence, unless a suspicious response or an
 * exception on the success path ends that path early. failCount lives on the instance and stops
 * further uploads after repeated failures.
 */
package com.dalsaria.euthenia.provider.bll.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.bll.interactor.request.AdRequestBuilder;
import com.dalsaria.euthenia.provider.data.local.dao.StatsDao;
import com.dalsaria.euthenia.provider.data.local.dao.TransmitRequestDao;
import com.dalsaria.euthenia.provider.dao.impl.AppDatabase;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.TransmitRequestModel;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.support.AesValidator;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.DeleteResponse;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 检验上报
 */
public class ValidateReporter implements ListHandler<TransmitRequestModel> {

    private static final String TAG = ValidateReporter.class.getSimpleName();

    private HttpRequest requester;
    /**
     * Receives the whole batch after a successful, non-suspicious upload.
     */
    private TransmitRequestDao cache;
    /**
     * Stats rows whose ids the server returns are deleted here.
     */
    private StatsDao statsStore;

    /**
     * Raised on each failed response and not reset in this class. Trace: 0 fails to 1 and the next
     * batch is still sent; at 2, onLoaded returns before sending.
     */
    private int failCount = 0;

    /**
     * Optional; it is notified before any other handling of a response.
     */
    private ReportListener listener;

    public ValidateReporter() {
        requester = new HttpRequest();
        cache = AppDatabase.getInstance().transmitRequestDao();
        statsStore = AppDatabase.getInstance().statsDao();
    }

    @VisibleForTesting
    public ValidateReporter(HttpRequest requester) {
        this.requester = requester;
    }

    @Override
    public void onLoaded(@Nullable final List<TransmitRequestModel> list) throws Throwable {
        // A null or empty list sends nothing and leaves failCount untouched.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // 构造上报的JSONArray对象
        final JSONArray array = new JSONArray();
        // One JSON object per record, in list order.
        for (TransmitRequestModel model : list) {
            JSONObject json = new JSONObject();

            json.put("uuid", model.getUuid());
            json.put("adid", model.getAdId());
            json.put("displaytime", model.getDisplayTime());
            // The triggered flag is read with 0 as its argument.
            json.put("istriggered", model.getTriggered(0));
            json.put("duration", model.getDuration());
            json.put("adfrom", model.getAdFrom());
            json.put("dailyfreq", model.getDailyFreq());
            json.put("totalfreq", model.getTotalFreq());
            json.put("freqtype", model.getFreqType());
            json.put("adsign", model.getAdSign());

            array.put(json);
        }

        // Only the first record supplies the result URL, the validation source and the sequence
        // for the whole batch.
        final TransmitRequestModel first = list.get(0);
        // 失败次数过多时不再上报
        if (failCount > 1) return;
        // Captured before the request so both callbacks build the follow-up with the same
        // sequence.
        final Integer sequence = first.getSequence();
        requester.request(ApiUrls.transmitResultUrl(first.getResultUrl()), new DeleteResponse(), AdExecutor.executor)
                .setNeedSign(true)
                .setAsync(true)
                .addParam("advalidate", AesValidator.encrypt(first.getValidateSource()))
                .addArrayParam("adids", array)
                .get()
                .setExecutor(AdExecutor.executor)
                .setCallback(new ResponseCallback<DeleteResponse>() {
                    @Override
                    public void onSuccess(@NonNull DeleteResponse response) throws Throwable {
                        // The listener fires before the suspicion check, so it is told of every
                        // successful response.
                        if (listener != null)
                            listener.onResponse();

                        try {
                            // A suspicious response returns early: nothing is stored, no stats are
                            // deleted and no follow-up request is built.
                            if (response.isSuspicious(false)) {
                                AdActionType.record("when suspicious!");
                                return;
                            }

                            Logger.info(TAG, response.getMessage());
                            // The batch is saved, then the listed stats are deleted, then the next
                            // request is built. An exception at any step prints its trace and
                            // skips the steps after it.
                            saveToCache(list);
                            statsStore.delete(response.getDeleteIds());
                            new AdRequestBuilder().build(sequence);
                        } catch (Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        if (listener != null)
                            listener.onError();

                        // A failure counts toward the limit and still builds the follow-up
                        // request.
                        failCount++;
                        new AdRequestBuilder().build(sequence);
                    }
                })
                .execute();
    }

    /**
     * 处理缓存中的结果数据，失败时清空整个缓存
     *
     * @return 数据库影响到的行数
     * @throws Throwable if an error occurs while accessing the cache
     */
    private int saveToCache(@NonNull List<TransmitRequestModel> list) throws Throwable {
        // Returns the batch insert's affected row count. If it throws, it deletes with a null
        // selection to clear the table. It returns 0 when both throw.
        try {
            return cache.insertAll(list);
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
     * Passing null removes the listener, and both callbacks then skip notification.
     */
    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public interface ReportListener {
        void onResponse();

        void onError();
    }
}
