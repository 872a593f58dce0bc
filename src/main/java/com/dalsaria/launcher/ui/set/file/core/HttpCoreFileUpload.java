/*
 * commons-fileupload front end for requests of the Apache HttpCore server: FileUploadHandler asks
 * it whether a request is a multipart POST and parses the request through HttpCoreRequestContext.
 */
package com.dalsaria.launcher.ui.set.file.core;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUpload;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import java.util.Locale;

public class HttpCoreFileUpload extends FileUpload {

    public HttpCoreFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    /**
     * True for a POST that carries a body whose content type starts with "multipart/".
     */
    public static boolean isMultipartContent(HttpRequest request) {
        String method = request.getRequestLine().getMethod();
        if (!"post".equals(method.toLowerCase(Locale.ENGLISH))) {
            return false;
        }
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return false;
        }
        String contentType = new HttpCoreRequestContext((HttpEntityEnclosingRequest) request).getContentType();
        return contentType != null && contentType.toLowerCase(Locale.ENGLISH).startsWith(MULTIPART);
    }
}
