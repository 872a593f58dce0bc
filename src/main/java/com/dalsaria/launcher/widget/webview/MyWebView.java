/*
 * Web view of WebViewActivity that reports its page to a WebViewCallback: the load progress,
 * the page title and load errors. Links open inside the view.
 */
package com.dalsaria.launcher.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsaria.gonzalez.view.GonWebView;

public class MyWebView extends GonWebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(final WebViewCallback callback) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.reportProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                callback.reportTitle(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    callback.reportError();
                }
            }
        });
    }

    public interface WebViewCallback {
        void reportProgress(int progress);

        void reportTitle(String title);

        void reportError();
    }
}
