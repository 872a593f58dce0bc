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
        FolderInfo folderInfo = queryBuilder()
                .b(Where.f("folderId", folderId))
                .ye();
        return folderInfo;
    }

    @Override
    public FolderInfo queryByName(String timeStamp) throws Exception {
        FolderInfo folderInfo = queryBuilder()
                .b(Where.f("timeStamp", timeStamp))
                .ye();
        return folderInfo;
    }

}
