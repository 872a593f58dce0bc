/*
 * Wraps an OkHttp request body so that the bytes written while uploading it are reported to the
 * listeners (see ProgressReporter). Type and length are those of the wrapped body.
 */
package com.dalsaria.library.imageLoader.glide.down.body;

import android.os.Handler;

import com.dalsaria.library.imageLoader.glide.down.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    private final Handler handler;
    private final RequestBody delegate;
    private final List<ProgressListener> listeners;
    private final int intervalMs;

    public ProgressRequestBody(Handler handler, RequestBody delegate, List<ProgressListener> listeners, int intervalMs) {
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
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final ProgressReporter reporter = new ProgressReporter(handler, listeners, intervalMs, contentLength());
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                reporter.onBytes(byteCount);
            }
        });
        try {
            delegate.writeTo(countingSink);
            countingSink.flush();
        } catch (IOException e) {
            reporter.onError(e);
            throw e;
        }
        reporter.onFinish();
    }
}
