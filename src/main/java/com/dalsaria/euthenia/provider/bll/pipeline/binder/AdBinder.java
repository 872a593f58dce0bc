package com.dalsaria.euthenia.provider.bll.pipeline.binder;

/**
 * Told when an ad view has been bound to its ad and is about to show.
 */
public interface AdBinder<V, M> {

    void bind(V view, M entry) throws Throwable;
}
