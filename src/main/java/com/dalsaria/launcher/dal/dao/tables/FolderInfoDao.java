/*
 * RapidORM-based DAO for FolderInfo, adding single-row lookups by id and by name.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.wangjie.rapidorm.core.dao.BaseDao;

public interface FolderInfoDao extends BaseDao<FolderInfo> {
    FolderInfo queryById(Integer folderId) throws Exception;

    FolderInfo queryByName(String path) throws Exception;
}
