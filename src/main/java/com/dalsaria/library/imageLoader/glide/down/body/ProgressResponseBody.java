/*
 * Wraps an OkHttp response body so that the bytes read from it while downloading are reported to
 * the listeners (see ProgressReporter); the end of the stream is the final report. Type and length
 * are those of the wrapped body.
 */
package com.dalsaria.library.imageLoader.glide.down.body;

import android.os.Handler;

import com.dalsaria.library.imageLoader.glide.down.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    private final Handler handler;
    private final ResponseBody delegate;
    private final List<ProgressListener> listeners;
    private final int intervalMs;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(Handler handler, ResponseBody delegate, List<ProgressListener> listeners, int intervalMs) {
        this.handler = handler;
        this.delegate = delegate;
        this.listeners = listeners;
        this.intervalMs = intervalMs;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            final ProgressReporter reporter = new ProgressReporter(handler, listeners, intervalMs, contentLength());
            bufferedSource = Okio.buffer(new ForwardingSource(delegate.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        reporter.onError(e);
                        throw e;
                    }
                    if (read == -1) {
                        reporter.onFinish();
                    } else {
                        reporter.onBytes(read);
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
