/*
 * Reports one message lookup or its error; both methods are marked to run on the main thread, and
 * onResult's bean may be null.
 */
package com.dalsaria.msg.push.interactor.callback;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.bean.MessageBean;

public interface MessageCallback {
    @MainThread
    void onResult(@Nullable MessageBean bean);

    @MainThread
    void onError(Throwable throwable);
}
