/*
 * Looks up single FolderInfo rows by folderId or by timeStamp, letting storage exceptions reach
 * the caller.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class FolderInfoDao extends BaseDao<FolderInfo> implements com.dalsaria.launcher.dal.dao.tables.FolderInfoDao {
    public FolderInfoDao() {
        super(FolderInfo.class);
    }

    @Override
    public FolderInfo queryById(Integer folderId) throws Exception {
        // Only the first match is returned, so if several rows share a folderId the caller sees
        // one of them.
        FolderInfo folderInfo = queryBuilder()
                .setWhere(Where.eq("folderId", folderId))
                .queryFirst();
        return folderInfo;
    }

    @Override
    public FolderInfo queryByName(String timeStamp) throws Exception {
        // The argument is compared with the timeStamp column, and the first matching row is
        // returned.
        FolderInfo folderInfo = queryBuilder()
                .setWhere(Where.eq("timeStamp", timeStamp))
                .queryFirst();
        return folderInfo;
    }

}
