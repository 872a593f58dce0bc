package com.dalsaria.euthenia.provider.bll.entry.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.pipeline.binder.AdBinder;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * Makes and fills the view of one ad style. The container calls createView, onViewReady, bind
 * and, when the ad goes away, release. The styles override the step under the name they use:
 * creating (createView/onCreateView), binding (isBindable, onBindView, bindAd or bindView, tried
 * in that order) and releasing (release, onReleaseView, unbindView or bindView(View)).
 * A style that binds later (a video still downloading) calls notifyBound itself.
 * Key presses on the view come to onKey: the right key skips an ad whose container allows it.
 */
public abstract class AdViewBinder<V extends View, M extends AdEntry> implements View.OnKeyListener {

    protected static final String TAG = AdViewBinder.class.getSimpleName();

    /**
     * What the user did on the ad.
     */
    public interface Callback {

        void onCancel();

        void onClose(String reason);

        void onAdClick();

        void onButtonClick();
    }

    protected Callback callback;
    protected AdEntryBinder<V, M> adListener;
    private AdBinder<V, M> listener;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setAdEntryBinder(AdEntryBinder<V, M> adListener) {
        this.adListener = adListener;
    }

    public AdEntryBinder<V, M> getAdEntryBinder() {
        return adListener;
    }

    public void setListener(AdBinder<V, M> listener) {
        this.listener = listener;
    }

    // --- creating ---

    @Nullable
    public View createView(@NonNull Context context) {
        return onCreateView(context);
    }

    @Nullable
    public View onCreateView(@NonNull Context context) {
        return null;
    }

    public void onViewReady(View view) throws Throwable {
    }

    // --- binding ---

    /**
     * Binds the ad to the view; true when the view can show now.
     */
    public boolean bind(V view, M entry) throws Throwable {
        return isBindable(view, entry);
    }

    protected boolean isBindable(V view, M entry) throws Throwable {
        return onBindView(view, entry);
    }

    protected boolean onBindView(View view, AdEntry entry) throws Throwable {
        return bindAd(view, entry);
    }

    protected boolean bindAd(View view, AdEntry entry) throws Throwable {
        return bindView(view, entry);
    }

    protected boolean bindView(View view, AdEntry entry) throws Throwable {
        return false;
    }

    /**
     * The view is bound and may show.
     */
    public void notifyBound(V view, M entry) {
        try {
            if (listener != null) {
                listener.bind(view, entry);
            }
        } catch (Throwable e) {
            if (adListener != null) {
                adListener.onFailed(e);
            }
            return;
        }
        if (adListener != null) {
            adListener.onBound(view, entry);
        }
    }

    // --- releasing ---

    public void release(V view) throws Throwable {
        onReleaseView(view);
    }

    public void onReleaseView(View view) throws Throwable {
        unbindView(view);
    }

    public void unbindView(View view) throws Throwable {
        bindView(view);
    }

    public void bindView(View view) throws Throwable {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && v instanceof AdContainer && ((AdContainer) v).canSkip() && callback != null) {
            callback.onClose("skip");
            return true;
        }
        return false;
    }
}
