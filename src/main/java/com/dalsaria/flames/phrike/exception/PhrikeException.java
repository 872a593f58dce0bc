/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.dalsaria.flames.phrike.exception;

public class PhrikeException extends RuntimeException {
    public PhrikeException(String msg) {
        super(msg);
    }
}
