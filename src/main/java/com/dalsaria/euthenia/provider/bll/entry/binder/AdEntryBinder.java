package com.dalsaria.euthenia.provider.bll.entry.binder;

/**
 * The ad container's side of a binder: the view is bound and may show, showing failed, or the
 * ad has played to its end.
 */
public interface AdEntryBinder<V, M> {

    void onBound(V view, M entry);

    void onFailed(Throwable error);

    void onFinished(String reason);
}
