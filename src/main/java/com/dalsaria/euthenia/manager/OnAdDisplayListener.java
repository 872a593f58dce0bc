/*
 * Callbacks for the stages of one ad's display, from fetching and showing to finishing, closing,
 * termination, skipping or a trigger. Every method carries @MainThread, so implementations may
 * touch views directly.
 */
package com.dalsaria.euthenia.manager;

import android.support.annotation.MainThread;

public interface OnAdDisplayListener {

    @MainThread
    void onFetch();


    @MainThread
    void onDisplaying();


    /**
     * e is the cause of the failure.
     */
    @MainThread
    void onFailed(Throwable e);

    /**
     * 资源播放完毕。
     */
    @MainThread
    void onFinished();


    @MainThread
    void onClosed();


    /**
     * 播放资源被终止。
     */
    @MainThread
    void onTerminated();


    /**
     * 播放资源被跳过。
     */
    @MainThread
    void onSkipped();


    @MainThread
    void onTriggered();

}
