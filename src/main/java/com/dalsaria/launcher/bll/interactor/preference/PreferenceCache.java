package com.dalsaria.launcher.bll.interactor.preference;

import android.support.v4.util.ArrayMap;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.dalsaria.library.support.text.TextUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import javax.inject.Inject;

/**
 * Reads global preference values by looking in an in-memory map first and falling back to the
 * GlobalPreferenceDao lookup by key; evict drops an entry from the map only.
 */
public class PreferenceCache extends BaseInteractor {

    @Inject
    GlobalPreferenceDao globalPreferenceDao;
    private ArrayMap<String, String> valueCache;

    /**
     * The map is created before injection, and injection through the AppManager component must
     * succeed before getPreference can reach the DAO.
     */
    public PreferenceCache() {
        valueCache = new ArrayMap<>();
        getComponent().inject(this);
    }

    public String getPreference(String prefName) {
        String str = valueCache.get(prefName);
        if (TextUtil.isEmpty(str)) {
            try {
                GlobalPreference preference = globalPreferenceDao.findByKey(prefName);
                if (preference != null) {
                    str = preference.getValue();
                }
            } catch (Exception e) {
                // Lookup failures are printed and swallowed, so the method then returns the cached
                // value, which may be null.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return str;
    }

    public void evict(String key) {
        valueCache.remove(key);
    }

}
