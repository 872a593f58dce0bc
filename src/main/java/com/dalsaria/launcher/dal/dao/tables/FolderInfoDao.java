package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.wangjie.rapidorm.b.c.a_2;

public interface FolderInfoDao extends a_2<FolderInfo> {
    FolderInfo queryById(Integer folderId) throws Exception;

    FolderInfo queryByName(String path) throws Exception;
}
