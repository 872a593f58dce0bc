/*
 * Stores pushed messages in the database and reports whether one is already stored, running all
 * DAO work on the db thread pool. save first submits a trim that limits how many rows remain, then
 * submits the insert. Results and errors reach the Callback on a pool thread, not on the caller's
 * thread.
 */
package com.dalsaria.msg.push.interactor.lazy;

import com.dalsaria.msg.push.data.interactor.message.base.TaskRunner;
import com.dalsaria.msg.push.data.db.dao.MessageDao;
import com.dalsaria.msg.push.data.db.dao.provider.DaoProvider;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.function.Callback;
import com.dalsaria.msg.push.util.DebugLog;

import java.util.List;

/**
 * 类描述：消息的数据库操作
 *
 */
public class LazyMessageInteractor extends TaskRunner implements MessageInteractor {

    /**
     * The DAO is fetched once, when the interactor is constructed, so DaoProvider must be ready by
     * then.
     */
    private MessageDao messageDao = DaoProvider.getInstance().getDao();

    /**
     * 数据存入数据库
     */
    @Override
    public void save(final MessageBean bean, final Callback<Boolean> callback) {
        // 控制消息数量
        trimOldMessages();
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    messageDao.insert(bean);
                    callback.onResult(true);
                } catch (Throwable e) {
                    DebugLog.e("LazyMessageInteractor", e);
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * 判断消息是否存在
     */
    @Override
    public void exists(final MessageBean bean, final Callback<Boolean> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageBean data = messageDao.findFirst(bean);
                    // A message counts as present only when find returns a row whose id matches
                    // the bean's id; a null result reports false.
                    if (data != null && data.getId() == bean.getId()) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } catch (Throwable e) {
                    DebugLog.e("LazyMessageInteractor", e);
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * 根据消息条数，删除数据库中的数据
     */
    private void trimOldMessages() {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads only rowid and id, largest rowid first, so the rows with the smallest
                    // rowids sit at the end of the list.
                    List<MessageBean> list = messageDao.query(
                            new String[]{"rowid", "id"}, null,
                            null, "rowid desc");
                    int listSize = list.size();
                    if (listSize > 4) {
                        // Deletion starts at index 4, so with 8 rows the rows at indices 4 to 7
                        // are removed and 4 remain, and with exactly 5 rows the oldest is removed. Deleting
                        // by id also removes any other row that shares that id.
                        for (int i = 4; i < listSize; i++) {
                            messageDao.delete("id=?", new String[]{"" + list.get(i).getId()});
                        }
                    }
                } catch (Throwable e) {
                    DebugLog.e("LazyMessageInteractor", e);
                }
            }
        });
    }
}
