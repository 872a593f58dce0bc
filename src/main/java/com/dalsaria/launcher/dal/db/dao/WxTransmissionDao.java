package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;

public class WxTransmissionDao extends BaseDao<WxTransmissionInfo> implements com.dalsaria.launcher.dal.db.dao.contract.WxTransmissionDao {
    public WxTransmissionDao() {
        super(WxTransmissionInfo.class);
    }

}
