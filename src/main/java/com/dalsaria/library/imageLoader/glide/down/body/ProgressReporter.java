/*
 * Counts the bytes of one transfer and tells the transfer's listeners on the given Handler: a
 * report at most every intervalMs while bytes pass, one final report when the transfer ends, and
 * onProgressError with the transfer's id when it fails. Shared by ProgressRequestBody and
 * ProgressResponseBody.
 */
package com.dalsaria.library.imageLoader.glide.down.body;

import android.os.Handler;
import android.os.SystemClock;

import com.dalsaria.library.imageLoader.glide.down.ProgressListener;

import java.util.List;

final class ProgressReporter {
    private final Handler handler;
    private final List<ProgressListener> listeners;
    private final int intervalMs;
    private final long id = System.nanoTime();
    private final long contentLength;
    private long currentBytes;
    private long lastReportTime;
    private boolean finished;

    ProgressReporter(Handler handler, List<ProgressListener> listeners, int intervalMs, long contentLength) {
        this.handler = handler;
        this.listeners = listeners;
        this.intervalMs = intervalMs;
        this.contentLength = contentLength;
    }

    void onBytes(long count) {
        currentBytes += count;
        if (contentLength > 0 && currentBytes >= contentLength) {
            onFinish();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastReportTime >= intervalMs) {
            lastReportTime = now;
            report(new ProgressInfo(id, currentBytes, contentLength, false));
        }
    }

    void onFinish() {
        if (!finished) {
            finished = true;
            report(new ProgressInfo(id, currentBytes, contentLength, true));
        }
    }

    void onError(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onProgressError(id, e);
                }
            }
        });
    }

    private void report(final ProgressInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onProgress(info);
                }
            }
        });
    }
}
