/*
 * Shows a landing page in a full-screen WebView over a translucent scrim, sized to a 1280x720 or
 * 1920x1080 area centered in a 1920x1080 design space. The static launch methods set the
 * resolution flag and start the activity. onCreate builds the layout first, because initWebView
 * configures the WebView that createContentLayout creates, and then loads the URL from the intent
 * extra. A loading indicator from H5Launcher covers the page until progress reaches 100 or the
 * page finishes. Downloads started by the page either open an already-installed app named by the
 * .apk file or go to H5Downloader, whose progress callbacks drive a bottom bar and a percentage
 * label; Back is held for the first five seconds while loading, and Home closes the page.
 */
package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.receiver.HomeKeyWatcher;
import com.dalsaria.euthenia.util.ScaleHelper;
import com.dalsaria.euthenia.util.LogUtils2;

import java.io.InputStream;
import java.util.List;

public class H5Activity extends Activity implements H5Downloader.DownloadObserver {

    public static final String EXTRA_URL = "target_url";
    private static final String TAG = H5Activity.class.getSimpleName();
    /**
     * Semi-transparent black that fills the screen behind and around the centered page area.
     */
    private static final int SCRIM_COLOR = 0x80000000;
    //标准规格
    public static final int LOW_RES_WIDTH = 1280;
    /**
     * With LOW_RES_WIDTH, the page size in design pixels for standard launches; H5Launcher also
     * uses both to size its loading container.
     */
    public static final int LOW_RES_HEIGHT = 720;
    /**
     * Length in milliseconds, counted from onCreate, of the window in which Back is swallowed
     * while the page is still loading.
     */
    private static final int BACK_BLOCK_MS = 5000;
    // 是否是高清规格
    private static boolean highResolution = false;

    //布局规格
    private int layoutWidth = LOW_RES_WIDTH;
    private int layoutHeight = LOW_RES_HEIGHT;
    /**
     * Top-left corner of the page area in design pixels, set by updateLayoutSize to center it:
     * 320,180 for 1280x720 and 0,0 for 1920x1080.
     */
    private int offsetX;
    private int offsetY;


    /**
     * Makes reportError send at most one error per activity instance.
     */
    private boolean pageErrorReported = false;

    private WebView webView;
    /**
     * Last WebView progress from 0 to 100; null until the first progress callback, and onKeyDown
     * then treats the page as not loading.
     */
    private Integer loadProgress;
    private ImageView backTipView;
    private long createTime;
    private TextView progressText;
    private H5ProgressView progressView;
    /**
     * Last download fraction shown, from 0 to 1 with two decimals, used to skip repeated UI
     * updates.
     */
    private float lastProgress;
    /**
     * Content length of the current download, held as a float so the progress ratio is not integer
     * division; zero turns progress updates off.
     */
    private float totalBytes;
    private HomeKeyWatcher homeReceiver;

    /**
     * Sets the static flag before starting, because onCreate reads it through updateLayoutSize;
     * the flag from the most recent launch applies to the next activity that is created.
     */
    public static void launchStandard(String url) {
        highResolution = false;
        startWithUrl(url);
    }

    public static void launchHighRes(String url) {
        highResolution = true;
        startWithUrl(url);
    }

    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    private static void startWithUrl(String url) {
        Context ctx = DalsariaAdManager.getInstance().getApplicationContext();
        Intent i = new Intent(ctx, H5Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(H5Activity.EXTRA_URL, url);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title and fullscreen settings come before setContentView, because
        // requestWindowFeature must precede adding content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Start of the Back-blocking window that onKeyDown checks.
        createTime = System.currentTimeMillis();
        // Must run before initWebView, which uses the WebView created here.
        setContentView(createContentLayout());
        H5Preloader.getInstance().attach(this);
        initWebView();
        if (webView != null) {
            webView.setSoundEffectsEnabled(false);
            loadTargetUrl();
        }
        initHomeReceiver();
    }

    /**
     * Centers the page area in a 1920x1080 design space. For the standard size, offsetX = (1920 -
     * 1280) / 2 = 320 and offsetY = (1080 - 720) / 2 = 180; for high resolution both offsets are
     * 0.
     */
    private void updateLayoutSize() {
        if (highResolution) {
            layoutWidth = 1920;
            layoutHeight = 1080;
        } else {
            layoutWidth = LOW_RES_WIDTH;
            layoutHeight = LOW_RES_HEIGHT;
        }
        offsetX = (1920 - layoutWidth) / 2;
        offsetY = (1080 - layoutHeight) / 2;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the downloader singleton, destroys the WebView and unregisters the Home-key
        // receiver registered in onCreate.
        H5Downloader.getInstance().release();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (null != homeReceiver) {
            homeReceiver.unregister();
        }
    }

    private void loadTargetUrl() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        // Loads the URL the launcher passed in EXTRA_URL.
        webView.loadUrl(url);
    }

    /**
     * Only the first load error per activity reaches the presenter; later errors from either
     * onReceivedError overload are dropped.
     */
    private void reportError(String errMsg) {
        if (!pageErrorReported) {
            DalsariaAdManager.getInstance().getDalsariaAdPresenter().onH5Error(errMsg);
            pageErrorReported = true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setFocusable(true);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setSupportZoom(true); //支持缩放
        settings.setJavaScriptEnabled(true);
        // Every load bypasses the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true); // default
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSaveFormData(true);

        // 页面回调封装类
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loadProgress = newProgress;
                // At 100 the page is revealed: click sounds, turned off in onCreate, are switched
                // back on, the loading indicator is hidden, and the WebView and back tip become
                // visible.
                if (newProgress == 100) {
                    webView.setSoundEffectsEnabled(true);
                    H5Launcher.getInstance().hideLoading();
                    webView.setVisibility(View.VISIBLE);
                    backTipView.setVisibility(View.VISIBLE);
                }
            }
        });

        // 页面回调封装类
        webView.setWebViewClient(new WebViewClient() {

            // The older error overload and the request-based one both go to reportError, so the
            // once-only guard covers both.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                reportError(description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                reportError(error.toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Also hides the loading indicator and shows the page, but not the back tip;
            // hideLoading does nothing if it already ran.
            @Override
            public void onPageFinished(WebView view, String url) {
                H5Launcher.getInstance().hideLoading();
                webView.setVisibility(View.VISIBLE);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Takes the last path segment and, if it contains .apk, treats the text before it
                // as a package name: for .../files/foo.bar.apk the name is foo.bar. An installed
                // package is launched if it has a launcher intent, and the page closes without
                // downloading; otherwise the length is kept for progress and H5Downloader fetches
                // the URL.
                String[] nameArray = url.split("/");
                if (nameArray.length > 0) {
                    String name = nameArray[nameArray.length - 1];
                    int apkIndex = name.indexOf(".apk");
                    if (apkIndex >= 0) {
                        String packageName = name.substring(0, apkIndex);
                        if (isPackageInstalled(packageName)) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                            if (launchIntent != null) {
                                startActivity(launchIntent);
                            }
                            closeActivity();
                            return;
                        }
                    }
                }
                totalBytes = contentLength;
                H5Downloader.getInstance().download(url);
            }
        });
        // Registers this activity for the downloader's progress and error callbacks.
        H5Downloader.getInstance().setObserver(this);
    }

    /**
     * Scans every installed package for an exact name match.
     */
    private boolean isPackageInstalled(String packagename) {
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (packagename.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }


    @SuppressLint("RtlHardcoded")
    private RelativeLayout createContentLayout() {
        // Computes the size and offsets first, because every child below is placed with them.
        updateLayoutSize();
        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rl.setBackgroundColor(SCRIM_COLOR);
        // The loading indicator is added first; the WebView starts invisible, so it does not cover
        // the indicator until it is revealed.
        H5Launcher.getInstance().showLoading(rl, highResolution);
        webView = new WebView(this);
        webView.setLayoutParams(ScaleHelper.getInstance().createLayoutParams(offsetX, offsetY, layoutWidth, layoutHeight));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(View.INVISIBLE);
        rl.addView(webView);
        addBackTip(rl);

        progressView = new H5ProgressView(this);
        progressView.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        // An 8-pixel bar along the bottom edge of the page area; for the standard size it sits at
        // y = 180 + 720 - 8 = 892 and is 1280 wide.
        progressView.setLayoutParams(ScaleHelper.getInstance().createLayoutParams(offsetX, offsetY + layoutHeight - 8, layoutWidth, 8));
        rl.addView(progressView);

        progressText = new TextView(this);
        // A 90x40 label centered above the bar; for the standard size it sits at x = 320 + (1280 -
        // 90) / 2 = 915 and y = 180 + 720 - 58 = 842. The later setGravity(CENTER) replaces LEFT.
        progressText.setLayoutParams(ScaleHelper.getInstance().createLayoutParams(offsetX + ((layoutWidth - 90) / 2), offsetY + layoutHeight - 58, 90, 40));
        progressText.setGravity(Gravity.LEFT);
        progressText.setTextColor(Color.parseColor("#FFFFFFFF"));
        progressText.setTextSize(ScaleHelper.getInstance().scaleFont(30));
        progressText.setGravity(Gravity.CENTER);
        progressText.setText("0%");
        rl.addView(progressText);
        // Both progress views stay hidden until the first download progress update.
        progressText.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        return rl;
    }

    /**
     * backTipView is always created, but it is added to the layout only when the asset decodes;
     * otherwise it stays detached, and later visibility changes show nothing.
     */
    private void addBackTip(RelativeLayout rl) {
        if (backTipView == null) {
            backTipView = new ImageView(this);
        }

        Drawable drawable = null;
        InputStream backTipStream = null;
        try {
            backTipStream = getAssets().open("db_backtip.png");
            drawable = Drawable.createFromStream(backTipStream, "db_backtip.png");
        } catch (Throwable e) {
            LogUtils2.error("", e);
        } finally {
            IoUtil.closeQuietly(backTipStream);
        }
        if (drawable != null) {
            backTipView.setImageDrawable(drawable);
            startPulse(backTipView);
            // Placed at fixed design coordinates 1600,810 in the 1920x1080 space, not relative to
            // the page area, so it reaches 1900,1010 near the bottom-right corner in both sizes.
            backTipView.setLayoutParams(ScaleHelper.getInstance().createLayoutParams(1600, 810, 300, 200));
            backTipView.setAlpha(0.7f);
            // Hidden until page progress reaches 100.
            backTipView.setVisibility(View.GONE);
            rl.addView(backTipView);
        }
    }

    /**
     * Pulses between 70% and full size around its center, 800 ms each way, reversing without end.
     */
    private void startPulse(ImageView imageView) {
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        ScaleAnimation animation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(interpolator);
        animation.setDuration(800L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when all of these hold: less than 5000 ms since onCreate, a
            // progress value has arrived, and that value is below 100. At 3 s with progress 40
            // Back does nothing; at 6 s it goes through.
            if (System.currentTimeMillis() - createTime < BACK_BLOCK_MS) {//屏蔽有效时间
                if (loadProgress != null) {
                    if (loadProgress < 100) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHomeReceiver() {
        // Home closes the page and the recent-apps key is ignored; the receiver is unregistered in
        // onDestroy.
        homeReceiver = new HomeKeyWatcher(this);
        homeReceiver.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomeKey() {
                closeActivity();
            }

            @Override
            public void onRecentApps() {
            }
        });
        homeReceiver.register();
    }

    @Override
    public void onDownloadStart2() {

    }

    @Override
    public void onDownloadProgress(final long downloaded) {
        // Skips updates when the recorded content length is zero.
        if (totalBytes != 0) {
            runOnUiThread(new Runnable() {
                @SuppressLint("")
                @Override
                public void run() {
                    // Rounds the fraction to two decimals: 512 of 2048 bytes gives
                    // Math.round(25.0) / 100 = 0.25, shown as 25%. An unchanged value returns
                    // early, so the UI changes at most once per whole percent.
                    float round = Math.round((downloaded / totalBytes) * 100) / 100f;

                    if (java.lang.Math.abs(round - lastProgress) < 1.0E-6) {
                        return;
                    }
                    progressText.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    progressText.setText((int) (round * 100) + "%");
                    lastProgress = round;
                    progressView.setCurrentProgress(lastProgress);
                }
            });
        }
    }

    @Override
    public void onDownloadError(Throwable ex) {
        LogUtils2.info(TAG, this.toString());
    }

}
