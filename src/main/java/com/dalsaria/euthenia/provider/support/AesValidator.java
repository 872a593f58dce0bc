/*
 * Static helpers that make sure the native library is loaded and then ask AESUtil for a validation
 * key or for encrypted text. Both methods catch any Throwable and log it, so a failure shows up as
 * an empty result string instead of an exception.
 */
package com.dalsaria.euthenia.provider.support;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.AESUtil;
import com.dalsaria.euthenia.util.LogUtils2;

/**
 * Aes验证
 */
public final class AesValidator {


    private static final String TAG = AesValidator.class.getSimpleName();

    private AesValidator() {
    }

    /**
     * 获取验证的key
     *
     * @return 验证所需要的key
     */
    public static String getValidateKey() {
        String test = "";
        try {
            // The library is loaded only when the manager reports it is not loaded yet. An
            // UnsatisfiedLinkError from this call is a Throwable, so the catch below handles it
            // too.
            if (!DalsariaAdManager.isLoadLib()) {
                System.loadLibrary("euthenia-lib");
            }

            test = AESUtil.getValidate("dalsaria2016");

        } catch (Throwable e) {
            LogUtils2.logThrowable(TAG, e);
        }
        return test;
    }

    /**
     * 用aes加密字符串。
     *
     * @param text 需要加密的String
     * @return aes加密过的String
     */
    public static String encrypt(String text) {
        String result = "";
        try {
            if (!DalsariaAdManager.isLoadLib()) {
                System.loadLibrary("euthenia-lib");
            }

            String key = AESUtil.getAdValidate("dalsaria2017");
            // A null or empty key skips encryption, reports an error to the presenter, and returns
            // "".
            if (!TextUtils.isEmpty(key)) {
                // A null text throws here; the catch turns that into a return of "".
                byte[] testTextB = text.getBytes("UTF-8");
                result = AESUtil.encrypt(testTextB, key);
            } else {
                DalsariaAdManager.getInstance().getDalsariaAdPresenter()
                        .onError("AESUtil.AdValidate is null!!!");
            }
        } catch (Throwable e) {
            LogUtils2.logThrowable(TAG, e);
            // The following messages tell integrators which setup steps to check.
            LogUtils2.logMessage(TAG, "星河广告SDK，内部代码运行异常，请确认以下几步方案：");
            LogUtils2.logMessage(TAG, "1. 确保已在混淆配置文件中进行了相关配置");
            LogUtils2.logMessage(TAG, "2. 如果您使用的IDE是Eclipse，请确保已复制相关so文件到libs目录下");
            LogUtils2.logMessage(TAG, "具体方案请参阅文档对应的接入指南");
        }
        return result;
    }
}
