/*
 * The body of an Apache HttpCore request seen as a commons-fileupload upload context: content
 * type, encoding and length from the request's entity, and the entity's stream to parse.
 */
package com.dalsaria.launcher.ui.set.file.core;

import org.apache.commons.fileupload.UploadContext;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.entity.ContentType;

import java.io.IOException;
import java.io.InputStream;

public class HttpCoreRequestContext implements UploadContext {

    private final HttpEntityEnclosingRequest request;

    public HttpCoreRequestContext(HttpRequest request) {
        this.request = (HttpEntityEnclosingRequest) request;
    }

    private HttpEntity entity() {
        return request.getEntity();
    }

    @Override
    public String getCharacterEncoding() {
        ContentType contentType = entity() == null ? null : ContentType.get(entity());
        return contentType == null || contentType.getCharset() == null ? null : contentType.getCharset().name();
    }

    @Override
    public String getContentType() {
        Header header = entity() == null ? null : entity().getContentType();
        if (header == null) {
            header = request.getFirstHeader("Content-Type");
        }
        return header == null ? null : header.getValue();
    }

    @Override
    public int getContentLength() {
        return (int) contentLength();
    }

    @Override
    public long contentLength() {
        return entity() == null ? 0 : entity().getContentLength();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return entity().getContent();
    }
}
