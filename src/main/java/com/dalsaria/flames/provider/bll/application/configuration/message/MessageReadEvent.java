/*
 * Serializable event that carries only a message id, which is final and set once by the
 * constructor.
 */
package com.dalsaria.flames.provider.bll.application.configuration.message;

import java.io.Serializable;

public class MessageReadEvent implements Serializable {
    private final String messageId;

    public MessageReadEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
