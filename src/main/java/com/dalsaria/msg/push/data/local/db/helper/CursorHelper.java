package com.dalsaria.msg.push.data.local.db.helper;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.bean.MessageBean;

public final class CursorHelper {
  private CursorHelper() {
  }

  private static final String TAG = CursorHelper.class.getSimpleName();

  public static void closeQuietly(Cursor closeable) {
    try {
      if (closeable != null && !closeable.isClosed()) {
        closeable.close();
      }
    } catch (Throwable e) {
      //no op.
    }
  }

  @Nullable
  public static MessageBean cursorToMessageBean(@Nullable Cursor c) {
    MessageBean messageBean = null;
    if (c == null || c.getCount() <= 0) {

    } else {
      messageBean = new MessageBean();

      int id = c.getColumnIndex("id");
      if (-1 != id) {
        messageBean.setId(c.isNull(id) ? 0L : c.getLong(id));
      }
      int type = c.getColumnIndex("type");
      if (-1 != type) {
        messageBean.setType(c.isNull(type) ? 0 : c.getInt(type));
      }
      int popType = c.getColumnIndex("poptype");
      if (-1 != popType) {
        messageBean.setPopType(c.isNull(popType) ? null : c.getString(popType));
      }
      int packageName = c.getColumnIndex("packname");
      if (-1 != packageName) {
        messageBean.setPackageName(c.isNull(packageName) ? null : c.getString(packageName));
      }
      int downurl = c.getColumnIndex("downurl");
      if (-1 != downurl) {
        messageBean.setDownloadUrl(c.isNull(downurl) ? null : c.getString(downurl));
      }
      int text = c.getColumnIndex("text");
      if (-1 != text) {
        messageBean.setText(c.isNull(text) ? null : c.getString(text));
      }
      int jumpurl = c.getColumnIndex("jumpurl");
      if (-1 != jumpurl) {
        messageBean.setJumpUrl(c.isNull(jumpurl) ? null : c.getString(jumpurl));
      }
      int appinfo = c.getColumnIndex("appinfo");
      if (-1 != appinfo) {
        messageBean.setAppInfo(c.isNull(appinfo) ? null : c.getString(appinfo));
      }
      int appname = c.getColumnIndex("appname");
      if (-1 != appname) {
        messageBean.setAppname(c.isNull(appname) ? null : c.getString(appname));
      }
    }
    return messageBean;
  }
}
