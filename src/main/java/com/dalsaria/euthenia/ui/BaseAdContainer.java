package com.dalsaria.euthenia.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdEntryBinder;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;
import com.dalsaria.euthenia.ui.align.AdAlignLayout;
import com.dalsaria.euthenia.ui.holder.AdViewHolder;
import com.dalsaria.euthenia.ui.style.image.ImageAdEntity;
import com.dalsaria.euthenia.util.log.Logger;

import java.lang.ref.WeakReference;

/**
 * The ad container of one position: open() fetches the position's ad through the AdConfig,
 * lets the style holder chosen in onBeforeShow prepare it (loader), make and bind its view
 * (binder) and place it (alignable) in a full-size layer over the activity (or in the parent view
 * given). The ad shows for its seconds (or until its video ends), then goes away; the display
 * listener hears every step. A style that has not bound its view within the time-out fails.
 */
public class BaseAdContainer<V extends View, M extends AdEntry<AdInfo>> implements IAdContainer {

    private static final String TAG = BaseAdContainer.class.getSimpleName();
    private static final int DEFAULT_SECONDS = 5;

    private final WeakReference<Context> contextRef;
    private final AdPosition adPosition;
    private final AdConfig adConfig;
    private AdViewHolder<V, ?, M, ?> holder;
    private OnAdDisplayListener listener;
    private ViewGroup parentView;
    private AdContainerAlign align = AdContainerAlign.DEFAULT;
    private int timeOut = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean displaying;
    private boolean beforeDisplaying;
    private boolean removeOnFinish = true;
    private RelativeLayout layer;
    private Runnable ending;
    private Runnable closer;

    public BaseAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig,
                           @NonNull AdViewHolder<V, ?, M, ?> holder) {
        this.contextRef = new WeakReference<>(context);
        this.adPosition = adPosition;
        this.adConfig = adConfig;
        this.holder = holder;
    }

    /**
     * Called with the fetched ad before it is prepared (the styles choose their holder here).
     */
    protected void onBeforeShow(@NonNull AdInfo adInfo) throws Throwable {
        AdInfo2 detail = adInfo.getDetail();
        if (detail == null) {
            throw new AdException("ad " + adInfo.getAdId() + " has no detail");
        }
    }

    public void bindFactory(AdViewHolder<V, ?, M, ?> holder) {
        this.holder = holder;
    }

    @Override
    public void open() {
        open(false);
    }

    @Override
    public void open(boolean isReload) {
        removeOnFinish = true;
        load();
    }

    @Override
    public void openedNoRemove() {
        removeOnFinish = false;
        load();
    }

    private void load() {
        if (beforeDisplaying || displaying) {
            return;
        }
        beforeDisplaying = true;
        if (adPosition == AdPosition.SPLASH || adPosition == AdPosition.AD_EXIT) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(true);
        }
        if (listener != null) {
            listener.onFetch();
        }
        adConfig.loadAd(adPosition, new AsyncSubscriber<AdInfo>() {
            @Override
            protected void doNext(final AdInfo adInfo) {
                AdExecutor.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        onAdFetched(adInfo);
                    }
                });
            }

            @Override
            protected void doError(final Throwable error) {
                AdExecutor.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        fail(error);
                    }
                });
            }
        });
    }

    private void onAdFetched(AdInfo adInfo) {
        try {
            onBeforeShow(adInfo);
            prepare(holder, adInfo);
        } catch (Throwable e) {
            fail(e);
        }
    }

    private <XV extends V, XM extends M> void prepare(final AdViewHolder<V, XV, M, XM> holder, AdInfo adInfo) {
        holder.getPresenter().load(adInfo, new AsyncSubscriber<XM>() {
            @Override
            protected void doNext(XM entry) {
                try {
                    bind(holder, entry);
                } catch (Throwable e) {
                    fail(e);
                }
            }

            @Override
            protected void doError(Throwable error) {
                fail(error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <XV extends V, XM extends M> void bind(final AdViewHolder<V, XV, M, XM> holder, final XM entry) throws Throwable {
        Context context = contextRef.get();
        if (context == null) {
            throw new AdException("the container's context is gone");
        }
        final AdViewBinder<XV, XM> binder = holder.getEntry();
        View created = binder.createView(context);
        if (created == null) {
            throw new AdException("the style made no view");
        }
        final XV view = (XV) created;
        binder.onViewReady(view);
        binder.setAdEntryBinder(new AdEntryBinder<XV, XM>() {
            @Override
            public void onBound(XV boundView, XM boundEntry) {
                display(holder, boundView, boundEntry);
            }

            @Override
            public void onFailed(Throwable error) {
                end(holder, view, entry);
                fail(error);
            }

            @Override
            public void onFinished(String reason) {
                Logger.info(TAG, "finished: " + reason);
                end(holder, view, entry);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        binder.setCallback(new AdViewBinder.Callback() {
            @Override
            public void onCancel() {
                end(holder, view, entry);
                if (listener != null) {
                    listener.onTerminated();
                }
            }

            @Override
            public void onClose(String reason) {
                end(holder, view, entry);
                if (listener != null) {
                    if ("skip".equals(reason)) {
                        listener.onSkipped();
                    }
                    listener.onClosed();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onTriggered();
                }
            }

            @Override
            public void onButtonClick() {
                if (listener != null) {
                    listener.onTriggered();
                }
            }
        });
        view.setOnKeyListener(binder);
        if (binder.bind(view, entry)) {
            binder.notifyBound(view, entry);
        } else {
            // the style binds later (a video still downloading) or not at all
            ending = new Runnable() {
                @Override
                public void run() {
                    end(holder, view, entry);
                    fail(new AdException("the ad was not ready within " + timeOut + " ms"));
                }
            };
            handler.postDelayed(ending, timeOut);
        }
    }

    private <XV extends V, XM extends M> void display(final AdViewHolder<V, XV, M, XM> holder, final XV view, final XM entry) {
        if (displaying) {
            return;
        }
        cancelEnding();
        if (view.getParent() == null) {
            ViewGroup parent = parentView != null ? parentView : activityContent();
            if (parent == null) {
                end(holder, view, entry);
                fail(new AdException("no window to show the ad in"));
                return;
            }
            layer = new RelativeLayout(view.getContext());
            layer.setBackgroundColor(Color.TRANSPARENT);
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (holder.getAdView() instanceof AdAlignLayout) {
                ((AdAlignLayout<?>) holder.getAdView()).setAlignment(align);
            }
            holder.getAdView().align(view, entry);
            layer.addView(view);
        }
        view.setFocusable(true);
        view.requestFocus();
        beforeDisplaying = false;
        displaying = true;
        adConfig.requestAd(entry, false);
        closer = new Runnable() {
            @Override
            public void run() {
                end(holder, view, entry);
                if (listener != null) {
                    listener.onClosed();
                }
            }
        };
        if (listener != null) {
            listener.onDisplaying();
        }
        int seconds = showSeconds(entry);
        if (seconds > 0) {
            ending = new Runnable() {
                @Override
                public void run() {
                    end(holder, view, entry);
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            };
            handler.postDelayed(ending, seconds * 1000L);
        }
    }

    /**
     * Seconds a picture ad shows; 0 for a video, which ends when it has played.
     */
    private int showSeconds(M entry) {
        if (entry instanceof ImageAdEntity && ((ImageAdEntity) entry).getShowSeconds() > 0) {
            return ((ImageAdEntity) entry).getShowSeconds();
        }
        AdInfo2 detail = entry.getAdInfo().getDetail();
        if (detail != null && detail.getContents() != null && !detail.getContents().isEmpty()
                && detail.getContents().get(0).getVideoUrl() != null) {
            return 0;
        }
        return detail == null ? DEFAULT_SECONDS : detail.getTotalSeconds(DEFAULT_SECONDS);
    }

    private <XV extends V, XM extends M> void end(AdViewHolder<V, XV, M, XM> holder, XV view, XM entry) {
        cancelEnding();
        closer = null;
        boolean wasDisplaying = displaying;
        displaying = false;
        beforeDisplaying = false;
        if (adPosition == AdPosition.SPLASH || adPosition == AdPosition.AD_EXIT) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        if (wasDisplaying) {
            adConfig.requestAd(entry, true);
        }
        if (!removeOnFinish && wasDisplaying) {
            return;
        }
        try {
            holder.getEntry().release(view);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
        if (layer != null) {
            layer.removeAllViews();
            if (layer.getParent() instanceof ViewGroup) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            layer = null;
        }
        holder.getPresenter().release(entry);
    }

    private void cancelEnding() {
        if (ending != null) {
            handler.removeCallbacks(ending);
            ending = null;
        }
    }

    private void fail(Throwable error) {
        Logger.error(TAG, "ad of " + adPosition + " failed", error);
        cancelEnding();
        displaying = false;
        beforeDisplaying = false;
        if (adPosition == AdPosition.SPLASH || adPosition == AdPosition.AD_EXIT) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    private ViewGroup activityContent() {
        Context context = contextRef.get();
        Activity activity = context instanceof Activity ? (Activity) context : DalsariaAdManager.getInstance().getActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @Override
    public void close() {
        if (closer != null) {
            closer.run();
        }
    }

    @Override
    public void setOnAdDisplayListener(OnAdDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean isDisplaying() {
        return displaying;
    }

    @Override
    public boolean isBeforeDisplaying() {
        return beforeDisplaying;
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign align) {
        this.align = align == null ? AdContainerAlign.DEFAULT : align;
    }

    @Override
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
