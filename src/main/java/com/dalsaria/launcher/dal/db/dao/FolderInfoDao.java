package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.wangjie.rapidorm.b.e.a.d;

public class FolderInfoDao extends BaseDao<FolderInfo> implements com.dalsaria.launcher.dal.db.dao.contract.FolderInfoDao {
    public FolderInfoDao() {
        super(FolderInfo.class);
    }

    @Override
    public FolderInfo getByFolderId(Integer folderId) throws Exception {
        FolderInfo folderInfo = queryBuilder()
                .b(d.f("folderId", folderId))
                .ye();
        return folderInfo;
    }

    @Override
    public FolderInfo getByTimeStamp(String timeStamp) throws Exception {
        FolderInfo folderInfo = queryBuilder()
                .b(d.f("timeStamp", timeStamp))
                .ye();
        return folderInfo;
    }

}
