/*
 * Persists AppInfo rows through the inherited BaseDao builders, looking them up and removing them
 * by the packageName column.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class AppInfoDao extends BaseDao<AppInfo> implements com.dalsaria.launcher.dal.dao.tables.AppInfoDao {
    public AppInfoDao() {
        super(AppInfo.class);
    }


    /***
     * 根据包名查询app
     *
     * @param packageName 包名
     */
    @Override
    public AppInfo queryByPackageName(String packageName) throws Exception {
        // Returns the first row whose packageName equals the argument, or whatever queryFirst
        // yields when none match; query failures propagate to the caller.
        AppInfo appInfo = queryBuilder()
                .setWhere(Where.eq("packageName", packageName))
                .queryFirst();
        return appInfo;
    }

    @Override
    public void deleteByPackageName(String appName) {
        // Unlike the lookup, a failed delete is only printed, so the caller cannot tell whether
        // any row was removed.
        try {
            deleteBuilder().setWhere(Where.eq("packageName", appName)).delete();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
