/*
 * Callback through which EventLogger hands each message string to its registered observers.
 */
package com.dalsaria.msg.push.notify;

public interface MessageListener {
    /**
     * 回调的消息
     *
     * @param message 消息内容
     */
    void onMessage(String message);
}
