/*
 * Stores FastUploadFileInfo rows and removes them by exact filePath match, printing rather than
 * throwing any storage error.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class FastUploadFileInfoDao extends BaseDao<FastUploadFileInfo> implements com.dalsaria.launcher.dal.dao.tables.FastUploadFileInfoDao {

    public FastUploadFileInfoDao() {
        super(FastUploadFileInfo.class);
    }

    /**
     * 删除指定文件路径的记录
     */
    @Override
    public void deleteByPath(String filePath) {
        // Every row with an equal filePath is deleted; an exception is printed and not rethrown.
        try {
            deleteBuilder().setWhere(Where.eq("filePath", filePath)).delete();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
