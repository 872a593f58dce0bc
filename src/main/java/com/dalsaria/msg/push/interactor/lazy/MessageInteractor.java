/*
 * Asynchronous contract for storing a MessageBean or checking whether it is stored, with each
 * answer delivered to a Boolean Callback.
 */
package com.dalsaria.msg.push.interactor.lazy;

import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.function.Callback;

public interface MessageInteractor {
    /**
     * 存储
     */
    void save(MessageBean messageBean, Callback<Boolean> callback);
    /**
     * 存在
     */
    void exists(MessageBean messageBean, Callback<Boolean> callback);
}
