/*
 * Serializable wrapper around a single model that must not be null; serializing it succeeds only
 * if the model is serializable too.
 */
package com.dalsaria.launcher.bll.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 对象包装器
 */
public class ModelHolder<T> implements Serializable {

    private T model;

    public ModelHolder(@NonNull T model) {
        this.model = model;
    }

    @NonNull
    public T getModel() {
        return model;
    }
}
