package com.dalsaria.flames.ui.util;

interface OnReadMessageListener {
    /**
     * when message read finish
     * @param message
     */
    void onMessageReadFinish(final String message);
}
