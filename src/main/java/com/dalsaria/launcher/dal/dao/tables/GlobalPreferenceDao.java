/*
 * Key-value preference storage over GlobalPreference rows: find, delete and save each address a
 * row by its string key.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;

public interface GlobalPreferenceDao extends DbDao<GlobalPreference> {
    /**
     * 通过key查询GlobalPreference
     *
     * @param key
     * @return
     * @throws Exception
     */
    GlobalPreference findByKey(String key) throws Exception;

    /**
     * 通过key删除GlobalPreference
     *
     * @param key
     * @throws Exception
     */
    void deleteByKey(String key) throws Exception;

    /**
     * Stores value under key, for later reading through findByKey.
     */
    void saveKeyValue(String key, String value) throws Exception;
}
