/*
 * Declares the process-start messaging contract: register a receiver for a broadcast action,
 * handle a received message, and send one for a package.
 */
package com.dalsaria.mimir.api.notify;

/**
 * Process 启动的消息通信
 */

public interface ProcessStartI {

    void registerProcessStartReceiver(String broadcastAction);

    void onReceiveProcessStartMessage(String param);

    void sendProcessStartMessage(String packageName);
}
