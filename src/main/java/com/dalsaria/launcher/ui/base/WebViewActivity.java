/*
 * Activity that shows one web page in a MyWebView. start puts the URL in the PARAM_URL extra, and
 * onCreate configures the web view and loads that URL. The activity is also the view's callback:
 * it logs progress and errors and ignores titles.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.dalsaria.launcher.widget.webview.MyWebView;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xlog.XLog;

public class WebViewActivity extends BaseActivity2 implements MyWebView.WebViewCallback {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * 展示网页页面
     *
     * @param context 上下文
     * @param url  页面URL
     */
    public static void start(Context context, String url) {
        // The extra key must match the one read in onCreate.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("PARAM_URL", url);
        context.startActivity(intent);
    }

    private MyWebView webView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (MyWebView) findViewById(R.id.web_view);
        // The listener and settings are applied before the first load, so the page runs with
        // JavaScript and DOM storage enabled.
        initWebSettings();

        url = this.getIntent().getStringExtra("PARAM_URL");
        load(url);
    }

    private void initWebSettings() {
        webView.setListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
    }

    private void load(String url) {
        // A null or empty URL shows the load_url_error toast instead of loading.
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.load_url_error);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reportProgress(int progress) {
        XLog.debug(TAG, "onProgressChanged:newProgress:" + progress);
    }

    /**
     * Titles are ignored, so the activity title does not change.
     */
    @Override
    public void reportTitle(String title) {

    }

    /**
     * Errors are only logged, and the web view keeps whatever it shows.
     */
    @Override
    public void reportError() {
        Log.e(TAG, "onReceiveError");
    }
}
