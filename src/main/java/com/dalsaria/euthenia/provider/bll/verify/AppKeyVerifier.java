/*
 * Decides whether a channel and app key pass verification, asking the server when online and
 * relying on a stored offline result otherwise. check first marks that verification has started.
 * Online, it posts a signed request with three-second timeouts and no retry, saves the returned
 * next time and status, maps status 0 to true and 1 to false, and pushes that result to the
 * subscriber. The outcome is kept in static fields shared by all instances and passed to a single
 * static callback when one is set. A failed request counts as not verified.
 */
package com.dalsaria.euthenia.provider.bll.verify;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.database.AppStateChecker;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.SwitchResponse;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;

/**
 * 联网的鉴权接口
 */
public class AppKeyVerifier implements AppKeyChecker {

    private static final String TAG = AppKeyVerifier.class.getSimpleName();

    private HttpRequest requester;
    /**
     * Result of the most recent check across all instances. It is false until a check passes.
     */
    private static boolean verified;
    /**
     * 判断联网是否验证通过的标记
     */
    private static Boolean verifiedFlag = false;
    /**
     * A single shared slot; each setCallback call replaces the previous callback.
     */
    private static VerifyCallback callback = null;

    public static boolean isVerified() {
        return verified;
    }

    /**
     * 鉴权的回调
     */
    public static void setCallback(VerifyCallback callback) {
        AppKeyVerifier.callback = callback;
    }

    /**
     * 判断联网验证是否通过
     */
    public static Boolean getVerifiedFlag() {
        return verifiedFlag;
    }

    /**
     * The only way besides check to change the flag, for example to reset it to false.
     */
    public static void setVerifiedFlag(Boolean flag) {
        AppKeyVerifier.verifiedFlag = flag;
    }

    public AppKeyVerifier() {
        requester = new HttpRequest();
    }

    /**
     * 验证当前appkey是否正确
     *
     * @param subscriber 异步订阅器
     */
    @Override
    public void check(@NonNull String channel, @NonNull String appKey,
                      @NonNull final AsyncSubscriber<Boolean> subscriber) {
        // Set before the online test, so the flag is true on both paths.
        verifiedFlag = true; // 进入服务器鉴权

        if (AppStateChecker.isOnline()) {
            requester.request(ApiUrls.sdkSwitchUrl(), new SwitchResponse())
                    .setNeedSign(true)
                    .setAsync(true)
                    .setRetryEnabled(false)
                    .setConnectTimeout(3000)
                    .setReadTimeout(3000)
                    .addParam("key", 54)
                    .addParam("channel", channel)
                    .addParam("appkey", appKey)
                    .addParam("device_name", Build.MODEL)
                    .post()
                    .setCallback(new ResponseCallback<SwitchResponse>() {
                        @Override
                        public void onSuccess(@NonNull SwitchResponse response) throws Throwable {
                            // The switch time and status are saved before the status is
                            // interpreted, so even unrecognised statuses are stored.
                            Long nextTime = response.getNextTime();
                            int status = response.getStatus();
                            AppStateChecker.saveSwitch(nextTime, status);

                            // For a status other than 0 or 1, the subscriber is not called and
                            // verified keeps its previous value. The callback still receives that
                            // previous value.
                            if (status == 0) {
                                subscriber.onNext(true);
                                verified = true;
                            } else if (status == 1) {
                                subscriber.onNext(false);
                                verified = false;
                            }

                            if (callback != null) {
                                callback.onResult(verified);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                            // Any request failure reports false to both the subscriber and the
                            // callback.
                            subscriber.onNext(false);
                            verified = false;

                            if (callback != null) {
                                callback.onResult(verified);
                            }
                        }
                    })
                    .execute();
        } else {
            // The offline path runs synchronously, so the subscriber and callback are invoked
            // before check returns.
            if (AppStateChecker.isOfflineVerified()) {
                subscriber.onNext(true);
                verified = true;
            } else {
                subscriber.onNext(false);
                verified = false;
            }

            if (callback != null) {
                callback.onResult(verified);
            }
        }
    }
}
