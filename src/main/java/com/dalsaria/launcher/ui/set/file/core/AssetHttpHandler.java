/*
 * Serves files bundled in the app's assets over HTTP for any path the server does not route
 * elsewhere. handle turns the request URI into an asset path through resolveAssetPath, which also
 * stores the matching type in the contentType field, then streams the asset with that type, so the
 * two calls must stay in that order.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.app.Application;
import android.content.res.AssetManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * 资源文件处理
 */
public class AssetHttpHandler implements HttpRequestHandler {

    private String contentType;
    private Application application;

    public AssetHttpHandler(Application application) {
        this.application = application;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) {
        try {
            String uri = request.getRequestLine().getUri();
            String resourcePath = resolveAssetPath(uri);
            AssetManager assetManager = application.getAssets();
            InputStream inputStream = assetManager.open(resourcePath);
            InputStreamEntity entity = new InputStreamEntity(inputStream, inputStream.available());
            entity.setContentType(contentType);
            response.setEntity(entity);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // AssetManager.open reports a missing asset with FileNotFoundException, which becomes
            // 404; any other failure, such as a read error, becomes 500.
            response.setStatusCode(e instanceof FileNotFoundException
                    ? HttpStatus.SC_NOT_FOUND : HttpStatus.SC_INTERNAL_SERVER_ERROR);
        }
    }

    private String resolveAssetPath(String uri) {
        int length = uri.length();
        // Examples: "/wap" gives wap/index.html, and any one-character URI such as "/" gives
        // html/index.html, both as text/html.
        if (uri.equals("/wap")) {
            contentType = "text/html";
            uri = "wap/index.html";
        } else if (length == 1) {
            contentType = "text/html";
            uri = "html/index.html";
        } else {
            if (length > 0 && uri.charAt(0) == '/') {
                uri = uri.substring(1);
            }

            // Checks run in this order on a substring match, so "/a.json" is typed text/javascript
            // because it contains ".js", and names with no known extension fall back to text/html.
            if (uri.contains(".css")) {
                contentType = "text/css";
            } else if (uri.contains(".png")) {
                contentType = "image/png";
            } else if (uri.contains(".js")) {
                contentType = "text/javascript";
            } else {
                contentType = "text/html";
            }
            // Paths containing "wap" are kept as they are; others go under html/, so "/css/a.css"
            // becomes html/css/a.css.
            uri = uri.contains("wap") ? uri : ("html/" + uri);
        }
        return uri;
    }

}
