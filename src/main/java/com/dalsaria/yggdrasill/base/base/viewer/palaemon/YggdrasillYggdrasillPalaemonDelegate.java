/*
 * Lays a DalsariaPalaemonFocusPaintView over a DBRelativeLayout and moves that focus highlight as
 * focus changes inside the root. The constructor adds the paint view hidden, turns off the root's
 * scale background and registers a global focus listener. onFocusMoved either snaps the highlight
 * into place and shows it, or hands it the new rect. Which path it takes depends on
 * firstShowDalsariaFocusPaintView, which showFocusedPaintView sets and onFocusMoved clears.
 * onFirstFocus posts a delayed check that onDetach must cancel.
 */
package com.dalsaria.yggdrasill.base.base.viewer.palaemon;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusMoveDelegate;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.listener.FocusStyleProvider;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;

public class YggdrasillYggdrasillPalaemonDelegate {

    public static final String TAG = YggdrasillYggdrasillPalaemonDelegate.class.getSimpleName();
    private final DBRelativeLayout rootView;
    private final DalsariaPalaemonFocusPaintView mDalsariaFocusPaintView;
    /**
     * When true, the next onFocusMoved snaps the highlight to the new rect and makes it visible
     * instead of only updating the rect; it is cleared right after.
     */
    private boolean firstShowDalsariaFocusPaintView;
    /**
     * Holds the pending check posted by onFirstFocus, so that a later first-focus event or
     * onDetach can cancel it.
     */
    private Runnable pointFocusedViewRunnable;

    public YggdrasillYggdrasillPalaemonDelegate(@NonNull DBRelativeLayout rootView) {
        this.rootView = rootView;
        mDalsariaFocusPaintView = new DalsariaPalaemonFocusPaintView(rootView.getContext());
        // Starts with the rectangle preset; each onFocusMoved replaces it with the config supplied
        // for the newly focused view.
        mDalsariaFocusPaintView.setCurbmp(YggdrasillPalaemonHelper.FOCUSED_RECT);
        // Fills the whole root and starts INVISIBLE; in this class only the first-show branch of
        // onFocusMoved sets it VISIBLE.
        this.rootView.addView(mDalsariaFocusPaintView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mDalsariaFocusPaintView.setVisibility(View.INVISIBLE);

        this.rootView.setScaleBgDisable(true);

        this.rootView.setOnGlobalFocusChangedListner(new FocusMoveDelegate.GlobalFocusChangedListener() {
            @Override
            public void onFocusMoved(View oldFocus, @NonNull View newFocus, CursorConfig curBmp, @NonNull Rect rect) {
                mDalsariaFocusPaintView.setCurbmp(curBmp);
                // Passing the same rect as start and end places the highlight with no slide, both
                // when nothing had focus before and after showFocusedPaintView asked for a
                // re-show.
                if (oldFocus == null || firstShowDalsariaFocusPaintView) {
                    mDalsariaFocusPaintView.animateFocus(rect, rect);
                    mDalsariaFocusPaintView.setVisibility(View.VISIBLE);
                    firstShowDalsariaFocusPaintView = false;
                } else {
                    mDalsariaFocusPaintView.setFocusRect(rect);
                    Log.d(TAG, "toRect:" + rect);
                }
            }

            @Override
            public void onFocusRectUpdated(@NonNull View rv, @NonNull Rect rect) {
                mDalsariaFocusPaintView.animateFocus(null, rect, View.INVISIBLE);
                Log.d(TAG, "onRecyclerViewStopScroll:toRect:" + rect);
            }

            @Override
            public void onFirstFocus(@NonNull View focusedView) {
                Log.d(TAG, "onGetFocusedViewPoint:" + "focusedView:");
                // Drops any earlier pending check, so only the latest first-focus event is acted
                // on.
                mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
                pointFocusedViewRunnable = new Runnable() {
                    @Override
                    public void run() {
                        final View view = YggdrasillYggdrasillPalaemonDelegate.this.rootView.findFocus();
                        // Only views that provide their own focus style are handled; for any other
                        // view the paint view is left unchanged.
                        if (!(view instanceof FocusStyleProvider)) {
                            return;
                        }
                        // Focus may move during the 50 ms delay, so the style and highlight are
                        // applied only if the view reported earlier still holds focus.
                        if (view == focusedView) {
                            mDalsariaFocusPaintView.setCurbmp(((FocusStyleProvider) view).getOnFocusBgRes());
                            showFocusedPaintView(view);
                        }
                    }
                };
                mDalsariaFocusPaintView.postDelayed(pointFocusedViewRunnable, 50);
            }
        });
    }

    public void setBitmapRect(Bitmap mBitmapRect) {
        if (mDalsariaFocusPaintView != null) {
            mDalsariaFocusPaintView.setBitmapRect(mBitmapRect);
        }
    }


    public void setBitmapRound(Bitmap mBitmapRound_28) {
        if (mDalsariaFocusPaintView != null) {
            mDalsariaFocusPaintView.setBitmapRound(mBitmapRound_28);
        }
    }

    /**
     * Passes the root's currently focused descendant, with position and size, to the paint view;
     * if nothing in the root has focus it does nothing.
     */
    public void moveFocused(int position, int size) {
        final View view = rootView.findFocus();
        if (view != null) {
            mDalsariaFocusPaintView.setFocusView(view, position, size);
        }
    }

    public void hideFocusedPaintView() {
        if (mDalsariaFocusPaintView != null) {
            mDalsariaFocusPaintView.hideFocus();
        }
    }

    /**
     * Arms the first-show flag, then hands the root's current focus, which may be null, to the
     * paint view.
     */
    public void showFocusedPaintView(@Nullable View focusedChild) {
        if (mDalsariaFocusPaintView != null) {
            firstShowDalsariaFocusPaintView = true;
            mDalsariaFocusPaintView.setFocusedView(rootView.findFocus());
        }
    }


    public DalsariaPalaemonFocusPaintView getDalsariaFocusPaintView() {
        return mDalsariaFocusPaintView;
    }

    public void addPaintViewChild(DalsariaPalaemonFocusPaintViewChild PaintViewChild) {
        if (mDalsariaFocusPaintView != null) {
            mDalsariaFocusPaintView.addPaintViewChild(PaintViewChild);
        }
    }

    /**
     * Call this when the root goes away, so that a first-focus check still queued on the paint
     * view does not run afterwards.
     */
    public void onDetach() {
        mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
    }
}
