/*
 * Manages Screensaver rows: appending batches, deleting rows that match given entries by their
 * images value, and reading all rows back. Each method catches storage exceptions, prints them,
 * and reports failure through a false result or an empty list instead of throwing.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjie.rapidorm.core.generate.builder.Where;

import java.util.ArrayList;
import java.util.List;

public class ScreensaverDao extends BaseDao<Screensaver> implements com.dalsaria.launcher.dal.dao.tables.ScreensaverDao {

    public ScreensaverDao() {
        super(Screensaver.class);
    }

    @Override
    public boolean appendAll(List<Screensaver> screensaversList) {
        try {
            // Returns false if saveAll throws, true otherwise.
            saveAll(screensaversList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    @Override
    public boolean updateAll(List<Screensaver> oldScreensaversList) {
        try {
            // One delete runs per list entry, each removing every row whose images column equals
            // that entry's images; no rows are inserted here. An exception stops the loop, so rows
            // matched by earlier entries stay deleted while later entries are not processed, and
            // false is returned.
            for (int i = 0; i < oldScreensaversList.size(); i++) {
                deleteBuilder().setWhere(Where.eq("images", oldScreensaversList.get(i).getImages())).delete();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    @Override
    public List<Screensaver> queryScreensavers() {
        List<Screensaver> entityList;
        try {
            // Falls back to an empty list on error.
            entityList = queryAll();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            entityList = new ArrayList<>();
        }
        return entityList;
    }
}
