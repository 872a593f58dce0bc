/*
 * Reads and updates Shortcut rows: single lookups by the index column, deletes by folderId, and a
 * bulk rewrite of appAlias for every shortcut of one package.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjie.rapidorm.core.generate.builder.Where;

import java.util.ArrayList;
import java.util.List;

public class ShortcutDao extends BaseDao<Shortcut> implements com.dalsaria.launcher.dal.dao.tables.ShortcutDao {
    public ShortcutDao() {
        super(Shortcut.class);
    }

    @Override
    public Shortcut findById(int index) throws Exception {
        // The int argument is matched against the index column and the first hit is returned.
        Shortcut shortcut = queryBuilder()
                .setWhere(Where.eq("index", index))
                .queryFirst();
        return shortcut;
    }

    @Override
    public void deleteById(Integer id) {
        try {
            // Removes every shortcut whose folderId equals the given id, printing any error.
            deleteBuilder().setWhere(Where.eq("folderId", id)).delete();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void updatePath(String packageName, String appAlias) {
        // Starting from an empty list means a failed query falls through to saving nothing rather
        // than iterating a null.
        List<Shortcut> shortcuts = new ArrayList<>();
        try {
            shortcuts = queryBuilder().setWhere(Where.eq("packageName", packageName)).query();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Every shortcut of the package gets the same alias before the batch is saved; with no
        // matches saveAll receives an empty list.
        for (Shortcut shortcut : shortcuts) {
            shortcut.setAppAlias(appAlias);
        }
        try {
            saveAll(shortcuts);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

}
