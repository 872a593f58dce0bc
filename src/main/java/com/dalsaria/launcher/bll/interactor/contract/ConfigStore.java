/*
 * Contract that resolves a key and exposes the system info SharedPrefs.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.library.utils.SharedPrefs;

public interface ConfigStore {
    String resolveKey(String key);

    SharedPrefs getSystemInfo();
}
