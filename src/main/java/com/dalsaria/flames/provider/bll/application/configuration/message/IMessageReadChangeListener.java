package com.dalsaria.flames.provider.bll.application.configuration.message;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

/**
 * Callback told that a message's read state changed, with the new state and the message.
 */
public interface IMessageReadChangeListener {
    void onMessageReadChange(boolean isRead, MessageData data);
}
