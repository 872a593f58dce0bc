package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.wangjie.rapidorm.b.c.a_2;

public interface FastUploadFileInfoDao extends a_2<FastUploadFileInfo> {
    /**
     * 根据路径删除记录
     *
     * @param path
     */
    void deleteByPath(String path);
}
