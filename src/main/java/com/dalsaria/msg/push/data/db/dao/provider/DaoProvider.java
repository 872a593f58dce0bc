package com.dalsaria.msg.push.data.db.dao.provider;

import com.dalsaria.msg.push.data.db.dao.MessageDao;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xfunc.lazy.LazyValue;

public class DaoProvider {
    private LazyValue<MessageDao> cachedDao = new LazyValue<>(true, new Supplier<MessageDao>() {
        @Override
        public MessageDao call() {
            return createDao();
        }

        private MessageDao createDao() {
            return new MessageDaoImpl();
        }
    });

    private static class InstanceHolder {
        private static DaoProvider instance = new DaoProvider();
    }

    public static DaoProvider getInstance() {
        return InstanceHolder.instance;
    }

    private DaoProvider() {
    }

    public MessageDao getDao() {
        return cachedDao.get();
    }
}
