/*
 * Misuse of the download manager (not initialised, operated too fast, task clash).
 */
package com.dalvino.downloader.exception;

public class DalsariaDownloaderException extends RuntimeException {

    public DalsariaDownloaderException(String message) {
        super(message);
    }
}
