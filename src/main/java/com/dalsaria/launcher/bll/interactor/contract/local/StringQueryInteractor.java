/*
 * Contract that returns single strings as Observables, looked up by key or by code, or given as
 * default and fallback text.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import io.reactivex.Observable;

public interface StringQueryInteractor {

    Observable<String> fetchByKey(String key);

    Observable<String> fetchByCode(String code);

    Observable<String> fetchDefaultText();

    Observable<String> fetchFallbackText();
}
