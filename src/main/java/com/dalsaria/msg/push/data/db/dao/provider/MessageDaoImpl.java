package com.dalsaria.msg.push.data.db.dao.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.data.db.dao.AbstractDao;
import com.dalsaria.msg.push.data.db.dao.MessageDao;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.data.local.db.helper.CursorHelper;

public class MessageDaoImpl extends AbstractDao<MessageBean> implements MessageDao {


    @NonNull
    @Override
    protected ContentValues toContentValues(MessageBean messageBean) {
        return entityToValues(messageBean);
    }

    @Nullable
    @Override
    protected ContentValues toKeyValues(MessageBean messageBean) {
        return entityToKeyValues(messageBean);
    }

    @Override
    protected MessageBean parseFromCursor(Cursor cursor) {
        return cursorToEntity(cursor);
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "messages";
    }

    @NonNull
    protected ContentValues entityToValues(MessageBean messageBean) {
        ContentValues values = new ContentValues();
        values.put("id", messageBean.getId());
        values.put("type", messageBean.getType());
        values.put("poptype", messageBean.getPopType());
        values.put("packname", messageBean.getPackageName());
        values.put("downurl", messageBean.getDownloadUrl());
        values.put("text", messageBean.getText());
        values.put("jumpurl", messageBean.getJumpUrl());
        values.put("appinfo", messageBean.getAppInfo());
        values.put("appname", messageBean.getAppnameOrDefault("000"));
        return values;
    }

    @Nullable
    protected ContentValues entityToKeyValues(MessageBean messageBean) {
        ContentValues values = new ContentValues();
        values.put("id", messageBean.getId());
        return values;
    }

    protected MessageBean cursorToEntity(Cursor cursor) {
        return CursorHelper.cursorToMessageBean(cursor);
    }


}
