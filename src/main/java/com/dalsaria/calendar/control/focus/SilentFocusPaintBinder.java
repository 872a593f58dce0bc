/*
 * Draws a focus highlight over a root layout by adding a full-size paint view and driving it from
 * the layout's global focus events. It works like FocusPaintBinder, except that it has no
 * visibility flag and no logging. The first-show pass always makes the highlight visible.
 * onFirstFocus schedules a 50 ms check that applies the focused view's style. onDetach cancels
 * that check.
 */
package com.dalsaria.calendar.control.focus;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.palaemon.focus.FocusMoveDelegate;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.listener.FocusStyleProvider;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;

public class SilentFocusPaintBinder {
    public static final String TAG = SilentFocusPaintBinder.class.getSimpleName();
    private final DalsariaPalaemonFocusPaintView mDalsariaFocusPaintView;
    private final XRelativeLayout rootLayout;
    /**
     * Raised by showFocusedPaintView and lowered by the next onFocusMoved, which then animates and
     * makes the view visible.
     */
    private boolean firstShowDalsariaFocusPaintView;
    /**
     * Holds the latest delayed check, so it can be removed before reposting and on detach.
     */
    private Runnable pointFocusedViewRunnable;

    public SilentFocusPaintBinder(@NonNull final XRelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        mDalsariaFocusPaintView = new DalsariaPalaemonFocusPaintView(rootLayout.getContext());
        mDalsariaFocusPaintView.setCurbmp(FocusStyles.defaultFocusStyle.get());
        // -1, -1 means MATCH_PARENT for width and height, letting the highlight be drawn anywhere
        // over the root. Being added last, it sits above the other children.
        rootLayout.addView(mDalsariaFocusPaintView, new RelativeLayout.LayoutParams(-1, -1));
        // Hidden until the first onFocusMoved pass, after which this binder forces it VISIBLE.
        mDalsariaFocusPaintView.setVisibility(View.INVISIBLE);
        rootLayout.setOnGlobalFocusChangedListner(new FocusMoveDelegate.GlobalFocusChangedListener() {
            @Override
            public void onFocusMoved(View oldFocus, View newFocus, CursorConfig cursorConfig, Rect rect) {
                mDalsariaFocusPaintView.setCurbmp(cursorConfig);
                // A move from a known view, with no first show pending, only shifts the rect. A
                // first focus (oldFocus null) or a pending first show takes the else branch.
                if (oldFocus != null && !firstShowDalsariaFocusPaintView) {
                    mDalsariaFocusPaintView.setFocusRect(rect);
                } else {
                    mDalsariaFocusPaintView.animateFocus(rect, rect);
                    // Always VISIBLE here. Nothing in this class hides it again except
                    // onFocusRectUpdated.
                    mDalsariaFocusPaintView.setVisibility(View.VISIBLE);
                    firstShowDalsariaFocusPaintView = false;
                }
            }

            @Override
            public void onFocusRectUpdated(View lostFoucsView, Rect rect) {
                if (lostFoucsView != null) {
                    // Runs only for a real loss of focus, passing INVISIBLE so the highlight ends
                    // hidden.
                    mDalsariaFocusPaintView.animateFocus(null, rect, View.INVISIBLE);
                }
            }

            @Override
            public void onFirstFocus(final View newFocusView) {
                // Cancels the previous check so that rapid first-focus events leave one pending
                // runnable.
                mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
                // Once focus has settled, apply the focused view's own cursor style
                pointFocusedViewRunnable = new Runnable() {
                    @Override
                    public void run() {
                        View focusedView = rootLayout.findFocus();
                        // Covers both no focus at all (null) and a focused view that cannot supply
                        // a style.
                        if (!(focusedView instanceof FocusStyleProvider)) {
                            return;
                        }

                        // Acts only if focus is still on the view that triggered the check 50 ms
                        // earlier.
                        if (focusedView == newFocusView) {
                            mDalsariaFocusPaintView.setCurbmp(((FocusStyleProvider) focusedView).getOnFocusBgRes());
                            showFocusedPaintView(focusedView);
                        }
                    }
                };
                mDalsariaFocusPaintView.postDelayed(pointFocusedViewRunnable, 50);
            }
        });
    }

    /**
     * Marks a first show and points the paint view at the view currently focused under the root.
     * The argument is not read.
     */
    public void showFocusedPaintView(@Nullable View currentRootChildViewForCallUp) {
        if (mDalsariaFocusPaintView != null) {
            firstShowDalsariaFocusPaintView = true;
            mDalsariaFocusPaintView.setFocusedView(rootLayout.findFocus());
        }
    }

    /**
     * Removes the pending check so it cannot fire after the root is gone.
     */
    public void onDetach() {
        mDalsariaFocusPaintView.removeCallbacks(pointFocusedViewRunnable);
    }
}
