/*
 * Starts the ad module at app start. The ad service's app key and secret are settings: the
 * manifest's application meta-data "euthenia_app_key" and "euthenia_app_secret" (empty unless a
 * build fills them in). The ad module checks them itself and stays unavailable without them.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.launcher.util.ConfigUtil;

public final class AdInitializer {

    private AdInitializer() {
    }

    public static void init(Context context) {
        DalsariaAdManager.init(context,
                ConfigUtil.getConfigValue("euthenia_app_key"),
                ConfigUtil.getConfigValue("euthenia_app_secret"));
    }
}
