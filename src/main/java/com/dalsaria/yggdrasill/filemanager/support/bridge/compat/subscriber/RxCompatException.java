/*
 * The error the file manager's Rx observers receive: a code (the server's answer code, or -1 for
 * any other failure) and a message fit to show the user.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat.subscriber;

public class RxCompatException extends Exception {

    private final int code;

    public RxCompatException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
