package com.dalsaria.euthenia.provider.bll.adstatus;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.AppMaterialsResponse;
import com.dalsaria.euthenia.util.DeviceInfo3;
import com.dalsaria.euthenia.util.log.Logger;

/**
 * Fetches the supplement materials (apps to pull and push) from the ad server.
 */
public class AdStatusInteractor {

    private static final String TAG = AdStatusInteractor.class.getSimpleName();

    public void fetchAdStatus() {
        refreshAdStatus(null);
    }

    /**
     * Fetches the materials; the callback (may be null) is told when the answer or the failure came.
     */
    public void refreshAdStatus(@Nullable final DeviceInfo3.DoneCallback callback) {
        new HttpRequest().request(ApiUrls.replenishMaterialUrl(), new AppMaterialsResponse())
                .setNeedSign(true)
                .get()
                .setCallback(new ResponseCallback<AppMaterialsResponse>() {
                    @Override
                    public void onSuccess(@NonNull AppMaterialsResponse response) throws Throwable {
                        Logger.info(TAG, "materials: " + response.getMaterials());
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, @Nullable Throwable throwable) throws Throwable {
                        Logger.error(TAG, "materials failed: " + message, throwable);
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                })
                .execute();
    }
}
