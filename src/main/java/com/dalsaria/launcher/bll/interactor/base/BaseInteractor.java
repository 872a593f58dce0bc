/*
 * Base for interactors that offers a transformer turning failed business responses into stream
 * errors, access to the app-wide component, and wrappers that run a call or action lazily as an
 * Observable, reporting any Throwable through onError.
 */
package com.dalsaria.launcher.bll.interactor.base;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.component.InteractorComponent;
import com.dalsaria.launcher.dal.http.response.BaseHttpResponse;
import com.dalsaria.xfunc.function.ThrowingAction;
import com.dalsaria.xfunc.function.ThrowingSupplier;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.TimeUnit;

/**
 * 所有Interactor的基类
 */
public class BaseInteractor {
    /**
     * 判断业务码是否合法，如果不合法，则抛出异常
     *
     * @return 当且仅当正常情况下才发射消息
     */
    public static <T extends BaseHttpResponse> ObservableTransformer<T, T> bizSucceedTransformer() {
        // A response is passed on only when isBizSucceed(false) holds; otherwise throwing
        // toCompatException inside map ends the stream with that error.
        return upstream -> upstream.map(response -> {
            if (response.isBizSucceed(false)) {
                return response;
            }
            throw response.toCompatException();
        });
    }

    public InteractorComponent getComponent() {
        return AppManager.getInstance().getComponent();
    }

    public <T> Observable<T> callWithTimeout(ThrowingSupplier<T> callable) {
        // The supplier runs anew on each subscription, and with no value within 30 seconds the
        // stream fails with a timeout.
        return Observable.defer(() -> {
            try {
                return Observable.just(callable.call());
            } catch (Throwable throwable) {
                return Observable.error(throwable);
            }
        }).timeout(30L, TimeUnit.SECONDS);
    }


    /**
     * The lock covers only building the Observable; the action runs later, on subscription, and
     * success completes with no items.
     */
    public synchronized Observable<Void> runSafely(ThrowingAction action) {
        return Observable.defer(() -> {
            try {
                action.call();
                return Observable.empty();
            } catch (Throwable throwable) {
                return Observable.error(throwable);
            }
        });
    }

}
