/*
 * Posts a cached monitor request to the URL stored in the model and removes that row from the
 * monitor cache table once it is done with. report allows one send per row: the retry count is
 * raised and written back to the table before the POST. A later call for the same model therefore
 * finds the limit reached and deletes the row unsent. Success and any failure other than a network
 * timeout delete the row, and a timeout leaves it in place. Every response then reaches
 * onReported, which does nothing here.
 */
package com.dalsaria.euthenia.provider.bll.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.data.local.dao.MonitorCacheDao;
import com.dalsaria.euthenia.provider.dao.impl.AppDatabase;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.MonitorCacheModel;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.MonitorResponse;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.util.NetworkErrorUtils;
import com.dalsaria.euthenia.util.log.Logger;

/**
 * 监测上报的请求
 */
public class MonitorEventReporter implements ResultHandler<MonitorCacheModel> {

    private static final String TAG = MonitorEventReporter.class.getSimpleName();
    /**
     * Trace with 1: a stored count of 0 passes the check, becomes 1 and is sent; a model arriving
     * with 1 is deleted without a request.
     */
    private static final int MAX_RETRY = 1;

    private HttpRequest requester; // Http请求对象
    /**
     * Despite its name, saveToCache removes rows from this table by uuid rather than inserting
     * them.
     */
    private MonitorCacheDao cache;  // 当前监测上报请求在DB中的缓存

    public MonitorEventReporter() {
        requester = new HttpRequest();
        cache = AppDatabase.getInstance().monitorCacheDao();
    }

    @VisibleForTesting
    public MonitorEventReporter(HttpRequest requester) {
        this.requester = requester;
    }

    @Override
    public void report(@NonNull final MonitorCacheModel model) throws Throwable {
        // The count is read with 0 as its argument before the limit is compared.
        int retryCount = model.getRetryCount(0);

        if (retryCount >= MAX_RETRY) {
            saveToCache(model);
            return;
        }

        // The incremented count is persisted before sending, so the attempt is counted even if no
        // callback ever arrives.
        model.setRetryCount(++retryCount);
        storeRecord(model);

        requester.request(model.getMonitor(), new MonitorResponse(), AdExecutor.executor)
                .post()
                .setExecutor(AdExecutor.executor)
                .setCallback(new ResponseCallback<MonitorResponse>() {
                    @Override
                    public void onSuccess(@NonNull MonitorResponse response) throws Throwable {
                        saveToCache(model);
                        onReported(true, response.toString(), model);
                    }

                    @Override
                    public void onFailure(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        // Only a timeout keeps the row. A null throwable or any other error
                        // deletes it.
                        if (throwable == null || !NetworkErrorUtils.isNetworkTimeout(throwable)) {
                            saveToCache(model);
                        }

                        // The message is the throwable's text, or an empty string when there is
                        // none.
                        onReported(false, throwable == null ? "" : throwable.toString(), model);
                    }
                })
                .execute();
    }

    /**
     * No-op hook, called after each success or failure with the outcome and model.
     */
    @Override
    public void onReported(boolean successful, String message, MonitorCacheModel request) throws Throwable {
        // do nothing
    }

    /**
     * 处理缓存的监测上报请求，失败时清空整个缓存
     *
     * @param model 缓存的监测上报请求
     * @return 操作数据库影响到的行数
     * @throws Throwable if an error occurs while accessing the cache
     */
    private int saveToCache(@NonNull MonitorCacheModel model) throws Throwable {
        // Deletes the row matching the model's uuid and returns the affected count. If that
        // throws, it deletes with a null selection to clear the table. It returns 0 when both
        // deletes throw.
        try {
            return cache.delete("uuid = ?", new String[]{model.getUuid()});
        } catch (Throwable e) {
            Logger.error(TAG, e);
            try {
                return cache.delete((String) null, (String[]) null);
            } catch (Throwable ex) {
                Logger.error(TAG, ex);
                AdActionType.record("Delete monitor cache and clear monitor cache failed!");
            }
        }

        return 0;
    }

    /**
     * store record to cache.
     *
     * @param model the model wrapped request data
     * @return the affected rows
     * @throws Throwable if an error occurs while store request data
     */
    private int storeRecord(@NonNull MonitorCacheModel model) throws Throwable {
        // Writes the model back with its new retry count. If the update throws, the row is deleted
        // through saveToCache instead, and 0 is returned.
        try {
            return cache.update(model);
        } catch (Throwable e) {
            Logger.error(TAG, e);
            saveToCache(model);
        }

        return 0;
    }
}
