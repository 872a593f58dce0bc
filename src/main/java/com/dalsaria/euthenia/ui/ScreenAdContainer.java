/*
 * Runs a screen-saver ad slot. Each open variant builds a new ImageStyle for the SCREEN_SAVER
 * position, registers this container as its display listener and opens it. Display events from
 * that style are forwarded to an optional outer listener. A finished ad triggers the next load, so
 * ads keep cycling for as long as the context is alive. Once the context is collected or no longer
 * alive, loading stops without an error. Layout and state queries are not supported and throw
 * AdException, so callers may only open the slot and listen to it.
 */
package com.dalsaria.euthenia.ui;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.interactor.request.AdRequestBuilder;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.style.adtype.ImageStyle;
import com.dalsaria.euthenia.util.NullUtil;

import java.lang.ref.WeakReference;

public class ScreenAdContainer implements OnAdDisplayListener, IAdContainer {
    private static final String TAG = ScreenAdContainer.class.getSimpleName();

    @Nullable
    private OnAdDisplayListener listener;
    @Nullable
    private ImageStyle adView;

    /**
     * Held weakly so the container does not keep the host context in memory; after collection
     * getContext returns null and loadAd stops.
     */
    private WeakReference<Context> contextRef;
    /**
     * Taken from the context's canonical class name, which Java reports as null for anonymous or
     * local classes.
     */
    private String containerName;

    public ScreenAdContainer(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        containerName = context.getClass().getCanonicalName();
    }

    @Override
    public void open() {
        loadAd();
    }

    @Override
    public void openedNoRemove() {
        loadAd();
    }

    @Override
    public void open(boolean isReload) {
        loadAd();
    }

    /**
     * Each call replaces adView with a new ImageStyle; this method does not close the previous
     * instance.
     */
    private void loadAd() {
        Context context = getContext();
        if (!NullUtil.isContextAlive(context)) {
            return;
        }
        setAdView(new ImageStyle(context, AdPosition.SCREEN_SAVER, new AdRequestBuilder()));
        // The listener is attached before open so that events raised during open already reach
        // this container and its outer listener.
        adView.setOnAdDisplayListener(this);
        adView.open();
    }

    @Override
    public void close() {
        // The same exception is thrown by setParentView, isDisplaying, isBeforeDisplaying and
        // setAdContainerAlign, so none of these may be used on a screen-saver container.
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void setOnAdDisplayListener(@Nullable OnAdDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setParentView(ViewGroup view) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public boolean isDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public boolean isBeforeDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign align) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    /**
     * The body is empty, so a timeout set here has no effect on this container.
     */
    @Override
    public void setTimeOut(int timeOut){

    }

    @Nullable
    private Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public void setAdView(@Nullable ImageStyle adView) {
        this.adView = adView;
    }

    @Override
    public void onFetch() {
        if (listener != null) {
            listener.onFetch();
        }
    }

    @Override
    @MainThread
    public void onDisplaying() {
        if (listener != null) {
            listener.onDisplaying();
        }
    }

    @Override
    @MainThread
    public void onFailed(Throwable err) {
        if (listener != null) {
            listener.onFailed(err);
        }
    }

    @Override
    @MainThread
    public void onFinished() {
        // The outer listener hears onFinished before the next ad is requested, so it sees the end
        // of one ad before events of the next begin.
        if (listener != null) {
            listener.onFinished();
        }
        // The screen saver keeps cycling: load the next ad once one has finished.
        loadAd();
    }

    @Override
    @MainThread
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    @MainThread
    public void onTerminated() {
        if (listener != null) {
            listener.onTerminated();
        }
    }

    @Override
    @MainThread
    public void onSkipped() {
        if (listener != null) {
            listener.onSkipped();
        }
    }

    @Override
    @MainThread
    public void onTriggered() {
        if (listener != null) {
            listener.onTriggered();
        }
    }
}
