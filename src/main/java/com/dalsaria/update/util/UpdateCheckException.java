/*
 * Checked exception that ApkInstaller throws and catches after failed provider or permission
 * checks.
 */
package com.dalsaria.update.util;

public class UpdateCheckException extends Exception {
    private int code = -1;

    public UpdateCheckException(String detailMessage) {
        super(detailMessage);
    }
}
