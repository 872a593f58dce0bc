/*
 * RapidORM-based DAO for FastUploadFileInfo records, adding deletion of the record that matches a
 * file path.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.wangjie.rapidorm.core.dao.BaseDao;

public interface FastUploadFileInfoDao extends BaseDao<FastUploadFileInfo> {
    /**
     * 根据路径删除记录
     *
     * @param path
     */
    void deleteByPath(String path);
}
