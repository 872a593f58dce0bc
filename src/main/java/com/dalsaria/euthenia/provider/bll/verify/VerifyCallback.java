package com.dalsaria.euthenia.provider.bll.verify;

/**
 * Told of the result of the app-key check.
 */
public interface VerifyCallback {

    void onResult(boolean verified);
}
