/*
 * DAO for WxTransmissionInfo rows with only the inherited Dao operations.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;

public interface WxTransmissionInfoDao extends DbDao<WxTransmissionInfo> {
}
