/*
 * Acts as a key-value store over GlobalPreference rows: values are written with insert-or-replace,
 * read back by key and deleted by key, with every storage exception passed to the caller.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class GlobalPreferenceDao extends BaseDao<GlobalPreference> implements com.dalsaria.launcher.dal.dao.tables.GlobalPreferenceDao {
    public GlobalPreferenceDao() {
        super(GlobalPreference.class);
    }

    @Override
    public void saveKeyValue(String key, String value) throws Exception {
        // A fresh entity is built on each call, so any existing row for the key is handled by
        // insertOrReplace rather than read and modified here.
        GlobalPreference globalPreference = new GlobalPreference();
        globalPreference.setKey(key);
        globalPreference.setValue(value);
        insertOrReplace(globalPreference);
    }

    @Override
    public GlobalPreference findByKey(String key) throws Exception {
        // Yields the first row with that key, or whatever queryFirst returns when the key was
        // never saved.
        GlobalPreference globalPreference = queryBuilder()
                .setWhere(Where.eq("key", key))
                .queryFirst();
        return globalPreference;
    }

    @Override
    public void deleteByKey(String key) throws Exception {
        deleteBuilder()
                .setWhere(Where.eq("key", key))
                .delete();
    }
}
