package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

public interface ShortcutDao extends DbDao<Shortcut> {
    /**
     * 根据index找ShortCut
     *
     * @param index
     * @return
     */
    Shortcut findById(int index) throws Exception;

    /**
     * 根据主键id删除对应的记录
     *
     * @param id
     */
    void deleteById(Integer id);

    /**
     * 根据键名和键值更新数据
     *
     * @param fieldName
     * @param fieldValue
     */
    void updatePath(String fieldName, String fieldValue);
}
