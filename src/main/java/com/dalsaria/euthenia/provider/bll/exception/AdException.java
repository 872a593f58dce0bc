package com.dalsaria.euthenia.provider.bll.exception;

/**
 * Error of the ad module: a failed check, a failed request or an ad that cannot be shown.
 * The code is the HTTP-like status the request layer reports (-1 when none).
 */
public class AdException extends RuntimeException {

    private int code = -1;

    public AdException(String message) {
        super(message);
    }

    public AdException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return code;
    }
}
