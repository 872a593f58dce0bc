/*
 * Interface with no methods, bound for injection by EmptyStoreProvider.
 */
package com.dalsaria.launcher.bll.interactor.contract;

public interface EmptyStore {
}
