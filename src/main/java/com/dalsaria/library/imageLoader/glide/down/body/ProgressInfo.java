/*
 * One progress report of a tracked transfer: the transfer's id, how many bytes have passed out of
 * the content length, and whether the transfer has ended. The percent is -1 while the length is
 * unknown.
 */
package com.dalsaria.library.imageLoader.glide.down.body;

public class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    ProgressInfo(long id, long currentBytes, long contentLength, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    public int getPercent() {
        if (contentLength <= 0) {
            return -1;
        }
        return (int) (currentBytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
