/*
 * One page from the message server: the message list and the market app (dalviNo) that type-4
 * messages open. It is also cached as JSON in the preferences for the detail screen.
 */
package com.dalsaria.flames.provider.dal.net.http.entity.message;

import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;

import java.io.Serializable;
import java.util.List;

public class ALLMessagePageData implements Serializable {

    private List<MessageData> messageList;
    private DalviNo dalviNo;

    public List<MessageData> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageData> messageList) {
        this.messageList = messageList;
    }

    public DalviNo getDalviNo() {
        return dalviNo;
    }
}
