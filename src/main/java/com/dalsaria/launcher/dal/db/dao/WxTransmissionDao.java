/*
 * Provides WxTransmissionInfo storage only through the inherited BaseDao operations, adding no
 * queries of its own.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;

public class WxTransmissionDao extends BaseDao<WxTransmissionInfo> implements com.dalsaria.launcher.dal.dao.tables.WxTransmissionInfoDao {
    public WxTransmissionDao() {
        super(WxTransmissionInfo.class);
    }

}
