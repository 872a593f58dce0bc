package com.dalsaria.msg.push.data.db.dao;

import com.dalsaria.msg.push.bean.MessageBean;

public interface MessageDao extends GenericDao<MessageBean> {
}
