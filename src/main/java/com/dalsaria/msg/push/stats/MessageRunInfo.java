package com.dalsaria.msg.push.stats;

import java.io.Serializable;

/**
 * 上报的消息信息
 */
public class MessageRunInfo implements Serializable {
    /**
     * 消息ID
     */
    private String msgId;
    /**
     * 消息类型
     */
    private String msgType;
    /**
     * 安装类型
     */
    private String installType;
    private String ctype;


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCtype() {
        return ctype == null ? "" : ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    @Override
    public String toString() {
        return "MessageRunInfo{" +
                "msgid='" + msgId + '\'' +
                ", msgtype='" + msgType + '\'' +
                ", installtype='" + installType + '\'' +
                ", ctype='" + ctype + '\'' +
                '}';
    }
}
