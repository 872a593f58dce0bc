/*
 * Contract for checking a channel and app key, with the boolean result delivered through the
 * subscriber.
 */
package com.dalsaria.euthenia.provider.bll.verify;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;

/**
 * 鉴权子类的接口
 */
public interface AppKeyChecker {

    void check(@NonNull String channel, @NonNull String appKey, @NonNull AsyncSubscriber<Boolean> subscriber);
}
