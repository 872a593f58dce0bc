/*
 * Singleton that holds the loading indicator shown while a landing page loads, and the entry point
 * that opens a URL in H5Activity at the chosen size. init must run before showLoading, because it
 * supplies the application context and a fresh H5LoadingView. hideLoading drops that view, so each
 * later showLoading needs init to run again. H5Activity calls showLoading while it builds its
 * layout and hideLoading once the page is ready.
 */
package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.ScaleHelper;

import java.io.InputStream;

public class H5Launcher {

    private static final String TAG = H5Launcher.class.getSimpleName();
    private Context context;
    private H5LoadingView loadingView;
    private RelativeLayout container;

    /**
     * The holder class delays creating the instance until getInstance is first called, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static H5Launcher INSTANCE = new H5Launcher();
    }

    public static H5Launcher getInstance() {
        return H5Launcher.InstanceHolder.INSTANCE;
    }

    public H5Launcher init() {
        this.context = DalsariaAdManager.getInstance().getApplicationContext();
        this.loadingView = new H5LoadingView(context);
        return this;
    }

    /**
     * 打开落地页
     */
    public void openUrl(String url, boolean highResolution) {
        // Null or empty URLs are ignored and nothing is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (highResolution) {
            H5Activity.launchHighRes(url);
        } else {
            H5Activity.launchStandard(url);
        }
    }

    /**
     * 显示加载等待框
     */
    void showLoading(ViewGroup parent, boolean highRes) {
        // A centered container matching the page area (1920x1080 or 1280x720 design pixels,
        // scaled) holds a centered 200x200 loading image.
        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp;
        if (highRes) {
            lp = new RelativeLayout.LayoutParams(
                    ScaleHelper.getInstance().scaleWidth(1920),
                    ScaleHelper.getInstance().scaleHeight(1080));
        } else {
            lp = new RelativeLayout.LayoutParams(
                    ScaleHelper.getInstance().scaleWidth(H5Activity.LOW_RES_WIDTH),
                    ScaleHelper.getInstance().scaleHeight(H5Activity.LOW_RES_HEIGHT));
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(lp);
        parent.addView(container);
        lp = new RelativeLayout.LayoutParams(
                ScaleHelper.getInstance().scaleWidth(200),
                ScaleHelper.getInstance().scaleHeight(200));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        InputStream loadingStream = null;
        // An unreadable asset is ignored; the view is still added and started, just without a
        // background.
        try {
            loadingStream = context.getAssets().open("db_loading.png");
            loadingView.setBackgroundDrawable(Drawable.createFromStream(loadingStream, "db_loading.png"));
        } catch (Throwable e) {
        } finally {
            IoUtil.closeQuietly(loadingStream);
        }

        loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
        loadingView.setLayoutParams(lp);
        container.addView(loadingView);
        loadingView.startLoading();
    }

    /**
     * 隐藏加载等待框
     */
    void hideLoading() {
        // The null check makes a second call do nothing, as when both progress 100 and
        // onPageFinished arrive.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            loadingView.stopLoading();
            loadingView = null;
        }
    }
}
