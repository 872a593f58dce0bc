/*
 * Pairs a message received over HTTP with an AppDownloadComb for the app it concerns, so both
 * travel as one Serializable value. Both fields are plain references that the setters can replace,
 * and the constructor accepts null for either.
 */
package com.dalsaria.flames.provider.bll.interactor.comb.message;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import java.io.Serializable;

public class MessageDataComb implements Serializable {
    //原始消息体
    private MessageData messageData;
    //应用包状态体
    private AppDownloadComb appDownloadComb;

    public MessageDataComb(MessageData messageData, AppDownloadComb appDownloadComb) {
        this.messageData = messageData;
        this.appDownloadComb = appDownloadComb;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    public AppDownloadComb getAppDownloadComb() {
        return appDownloadComb;
    }

    public void setAppDownloadComb(AppDownloadComb appDownloadComb) {
        this.appDownloadComb = appDownloadComb;
    }
}
