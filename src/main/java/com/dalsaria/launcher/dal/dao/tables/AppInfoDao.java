package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.wangjie.rapidorm.core.dao.BaseDao;

public interface AppInfoDao extends BaseDao<AppInfo> {

    /**
     * 根据包名查询应用信息
     *
     * @param pkgName 包名
     * @return 应用信息
     * @throws Exception
     */
    AppInfo queryByPackageName(String pkgName) throws Exception;

    /**
     * 根据包名删除一条应用信息
     * @param packageName
     */
    void deleteByPackageName(String packageName);
}
