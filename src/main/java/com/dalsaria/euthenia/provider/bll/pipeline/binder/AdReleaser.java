package com.dalsaria.euthenia.provider.bll.pipeline.binder;

/**
 * An AdBinder that does nothing when the view is bound: the view's resources are left to the
 * binder's own release.
 */
public class AdReleaser<V, M> implements AdBinder<V, M> {

    @Override
    public void bind(V view, M entry) throws Throwable {
    }
}
