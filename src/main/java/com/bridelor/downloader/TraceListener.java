/*
 * Callback receiving free-space diagnostic text while a download folder is chosen.
 */
package com.bridelor.downloader;

public interface TraceListener {
    void trace(String message);
}
