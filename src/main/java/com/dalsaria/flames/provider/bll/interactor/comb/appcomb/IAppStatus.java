/*
 * Declares the two display hooks for an app status: the progress format pattern and the resulting
 * status label.
 */
package com.dalsaria.flames.provider.bll.interactor.comb.appcomb;

public interface IAppStatus {
    String downloadProgressFormat();
    String getAppStatusStr();
}
