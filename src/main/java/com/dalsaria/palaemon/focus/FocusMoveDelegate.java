/*
 * Keeps a focus cursor rectangle in step with keyboard focus in a view tree and reports it to a
 * GlobalFocusChangedListener. setDirectionFromKey must record the DPAD direction before focus
 * moves, because onGlobalFocusChanged hands each new focus straight to applyFocus, which reads it.
 * applyFocus scales the view, either at once or through the delayed FocusScaleRunnable. It then
 * measures the view's window rectangle and, when the view sits in a DB recycler grid, moves that
 * rectangle to where the view will rest once the grid's centring scroll ends. Scroll listeners,
 * grid callbacks and the delayed runnables re-measure later through updateFocusRect, and reach the
 * delegate only through weak references.
 */
package com.dalsaria.palaemon.focus;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.dalsaria.palaemon.animation.AnimationConfig;
import com.dalsaria.palaemon.animation.DelayedScrollListener;
import com.dalsaria.palaemon.animation.OnChildSelectedListener;
import com.dalsaria.palaemon.animation.ScaleAnimationHelper;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.BaseGridView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.palaemon.leanback.VerticalGridView;
import com.dalsaria.palaemon.listener.FocusStyleProvider;

import java.lang.ref.WeakReference;

/**
 * 焦点整体集成控制类
 */

public class FocusMoveDelegate implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final String TAG = FocusMoveDelegate.class.getSimpleName();
    /**
     * Root group that owns the focus observer and runs every posted task; once it is collected,
     * posting and cancelling are skipped.
     */
    private WeakReference<ViewGroup> parentRef;
    /**
     * Copy of the last rectangle passed to onFocusMoved.
     */
    private Rect focusRect;
    private FocusRectCalculator rectCalculator;
    /**
     * When true, applyFocus still scales and updates its bookkeeping but returns before measuring
     * or reporting a rectangle.
     */
    private boolean drawFocusedBgDisabled;
    private boolean scaleBgDisabled;

    /**
     * Last FocusStyleProvider that reached applyFocus; updateFocusRect re-measures this view after
     * scrolls and delayed scaling.
     */
    private View focusedView;
    private GlobalFocusChangedListener focusBackgroundListener;
    /**
     * A View.FOCUS_* value from the last DPAD key-down, or 0 for any other key; it decides which
     * grid axis applyFocus corrects and which scroll ends handleScrollEnd accepts.
     */
    private int direction;
    /**
     * Direction of the previously reported move, used when a left/right move lands while a
     * vertical grid is still settling.
     */
    private int previousDirection;
    /**
     * Last view applyFocus handled; used to ignore repeat focus on the same view, to shrink it in
     * scale mode 1, and to detect the first focus.
     */
    private View previousFocusView;
    private FocusedViewScaleListener focusScaleListener;
    /**
     * At most one pending check exists; each post removes the earlier one first.
     */
    private Runnable scrollCheckTask;
    /**
     * A single reused instance, so removing it before each post leaves only the latest target
     * pending.
     */
    private final FocusScaleRunnable scaleTask;
    /**
     * Scroll distance recorded by gridScrollListener; adjustRectForScroll resets it to 0 once it
     * has used it, so each value is applied at most once.
     */
    private int lastScrollDy;
    private int lastScrollDx;
    /**
     * Grid callbacks are attached here only once, for the first focused provider; later grids get
     * them when applyFocus picks a scrolling grid.
     */
    private boolean gridListenersSet;

    /**
     * From here on, every focus change in the parent's tree reaches onGlobalFocusChanged.
     */
    public FocusMoveDelegate(@NonNull ViewGroup parentView) {
        parentRef = new WeakReference<>(parentView);
        focusRect = new Rect();
        rectCalculator = new FocusRectCalculator();
        scaleTask = new FocusScaleRunnable(this);
        //注册焦点监听
        ViewTreeObserver vto = parentView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalFocusChangeListener(this);
        }
        parentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnGlobalFocusChangeListener(FocusMoveDelegate.this);
                observer.addOnGlobalFocusChangeListener(FocusMoveDelegate.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalFocusChangeListener(FocusMoveDelegate.this);
            }
        });
    }

    //延时 BaseGridView 的滚动态检测
    private void postScrollCheck(@Nullable RecyclerView parent) {
        ViewGroup vg = parentRef.get();
        if (vg != null) {
            vg.removeCallbacks(scrollCheckTask);
            scrollCheckTask = new ScrollCheckRunnable(this, parent);
            vg.postDelayed(scrollCheckTask, 80);
        }
    }

    private void cancelScrollCheck() {
        ViewGroup vg = parentRef.get();
        if (vg != null) {
            vg.removeCallbacks(scrollCheckTask);
            scrollCheckTask = null;
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, final View newFocus) {
        // Any check queued for the old focus is dropped so it cannot re-measure the new view too
        // early.
        cancelScrollCheck();
        // Nothing happens until a listener is set, while a RecyclerView itself holds focus, or
        // when focus returns to the view handled last.
        if (focusBackgroundListener != null
                && !(newFocus instanceof RecyclerView) && newFocus != previousFocusView) {
            applyFocus(newFocus, true, 0);
        }
    }

    /**
     * scrollMore is passed on to adjustRectForScroll. When needCursor is false, the config's
     * cursor flag is switched off only for the onFocusMoved call and then restored.
     */
    private void applyFocus(final View focusView, boolean needCursor, int scrollMore) {
        if (!(focusView instanceof FocusStyleProvider)) return;

        focusedView = focusView;
        setupGridListeners(focusView);

        float ratio = 1f;
        FocusStyleProvider provider = (FocusStyleProvider) focusView;
        CursorConfig config = provider.getOnFocusBgRes();
        // A hidden cursor returns before previousFocusView is updated, so the next move reports
        // the earlier view as the previous one.
        if (config != null && config.getCursorHidden()) return;

        // Mode 1 scales now and mode 2 after 500 ms; any other mode leaves the view unscaled.
        // ratio stays 1 in mode 2, so the rectangle is not scaled here; the delayed task
        // re-measures with the scale later.
        switch (AnimationConfig.getInstance().getScaleMode()) {
            case 1:
                //立即缩放
                ratio = provider.getOnFocusRatio();
                ScaleAnimationHelper.scaleView(focusView, 1f, ratio);
                if (focusScaleListener != null) {
                    focusScaleListener.onFocusScaled(focusView, ratio, AnimationConfig.getInstance().getDuration());
                }
                // The earlier view goes back from its own ratio to 1.
                if (previousFocusView instanceof FocusStyleProvider) {
                    //还原上一个缩放
                    ScaleAnimationHelper.scaleView(previousFocusView, ((FocusStyleProvider) previousFocusView).getOnFocusRatio(), 1f);
                }
                break;
            case 2:
                //延时缩放
                ViewGroup vg = parentRef.get();
                if (vg != null) {
                    // Retargeting makes setTargetView shrink the view the task enlarged before,
                    // right away.
                    vg.removeCallbacks(scaleTask);
                    scaleTask.setTargetView(focusView);
                    vg.postDelayed(scaleTask, 500L);
                }
                break;
        }

        if (drawFocusedBgDisabled) {
            previousFocusView = focusView;
            previousDirection = direction;
            return;
        }
        Rect rect = rectCalculator.getWindowRect(focusView);
        // A view with zero height gets no rectangle. onFirstFocus fires only when no view has been
        // handled before; later zero-height views just become the previous view.
        if (rect.top == rect.bottom) {
            //焦点区域高度为0
            if (focusBackgroundListener != null && previousFocusView == null) {
                //首次获取焦点
                focusBackgroundListener.onFirstFocus(focusView);
            }
            previousFocusView = focusView;
            return;
        }
        BaseGridView verticalGrid = null;
        BaseGridView horizontalGrid = null;
        BaseGridView[] grids;
        Rect rect4VScroll = new Rect();
        // For left/right, if either of the two nearest grid ancestors is a vertical DB grid that
        // is still settling, the rectangle is corrected vertically with previousDirection.
        // adjustRectForScroll's vertical branch reacts only to up/down, so the left/right value
        // would change nothing. Otherwise, if the innermost grid is a horizontal DB grid, it is
        // corrected horizontally with the current direction.
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                grids = findGridParents(focusView);
                int gridScrollDirection = direction;
                if (grids[0] instanceof DBVerticalRecyclerView
                        && grids[0].getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    //RIGHT、LEFT 但是是在纵向滚动
                    verticalGrid = grids[0];
                    gridScrollDirection = previousDirection;
                } else if (grids[1] instanceof DBVerticalRecyclerView
                        && grids[1].getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    //RIGHT、LEFT 但是是在纵向滚动
                    verticalGrid = grids[1];
                    gridScrollDirection = previousDirection;
                } else if (grids[0] instanceof DBHorizontalRecyclerView) {
                    //RIGHT、LEFT 横向滚动
                    horizontalGrid = grids[0];
                    RecyclerView.LayoutManager l = horizontalGrid.getLayoutManager();
                    if (l instanceof GridLayoutManager) {
                        GridLayoutManager manager = (GridLayoutManager) l;
                        manager.setOnChildSelectedListener(gridScrollListener);
                    }
                }
                // The chosen grid's scroll listener is replaced on every such move, so it
                // re-measures when that grid comes to rest.
                BaseGridView scrollGrid = verticalGrid != null ? verticalGrid : horizontalGrid;
                if (scrollGrid != null) {
                    scrollGrid.setOnScrollListener(horizontalScrollListener);
                    scrollGrid.setOnBaseGridViewListener(onBaseGridViewListener);
                    adjustRectForScroll(focusView, scrollGrid,
                            rect, gridScrollDirection, scrollMore);
                }
                break;
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                // For up/down, only the nearest vertical DB grid ancestor is used; it is passed to
                // manager.setOnChildSelectedListener and corrected on its own axis.
                View[] scrollParents = findScrollParents(true, focusView);
                if (scrollParents[0] != null) {
                    verticalGrid = (BaseGridView) scrollParents[0];
                    RecyclerView.LayoutManager l = verticalGrid.getLayoutManager();
                    if (l instanceof GridLayoutManager) {
                        GridLayoutManager manager = (GridLayoutManager) l;
                        manager.setOnChildSelectedListener(gridScrollListener);
                    }
                    verticalGrid.setOnScrollListener(verticalScrollListener);
                    verticalGrid.setOnBaseGridViewListener(onBaseGridViewListener);
                    adjustRectForScroll(focusView, verticalGrid,
                            rect, direction, scrollMore);
                }
                break;
        }

        // ratio differs from 1 only in mode 1 with a provider ratio other than 1; the rectangle
        // then grows about its centre to cover the enlarged view.
        if (ratio != 1f) {
            if (rectCalculator != null) {
                rectCalculator.scaleRect(focusView, rect, ratio);
            }
        }
        focusRect.set(rect);
        // The config belongs to the provider and is changed only for the call. For example, with
        // needCursor false and the flag true, it reads false during onFocusMoved and is true again
        // afterwards.
        if (config != null) {
            boolean enabled = config.getCursorEnabled();
            if (!needCursor) {
                config.setCursorEnabled(false);
            }
            focusBackgroundListener.onFocusMoved(previousFocusView, focusView, config, rect);
            if (!needCursor) {
                config.setCursorEnabled(enabled);
            }
        } else {
            focusBackgroundListener.onFocusMoved(previousFocusView, focusView, null, rect);
        }
        // Updated only after a rectangle has been reported, so the listener always gets the
        // previous view together with the new one.
        previousFocusView = focusView;
        previousDirection = direction;
    }

    private void setupGridListeners(View focusView) {
        if (!gridListenersSet) {
            BaseGridView[] grids = findGridParents(focusView);
            if (grids[0] != null) {
                grids[0].setOnBaseGridViewListener(onBaseGridViewListener);
            }
            if (grids[1] != null) {
                grids[1].setOnBaseGridViewListener(onBaseGridViewListener);
            }
            gridListenersSet = true;
        }
    }

    /**
     * A horizontal scroll ending refreshes the cursor only after a left/right key, and a vertical
     * one only after up/down, so a grid stopping on the other axis does not move the cursor.
     */
    private void handleScrollEnd(BaseGridView grid, boolean horizontal) {
        if (focusedView != null
                && focusBackgroundListener != null
                && grid != null) {
            if (horizontal
                    && (direction != View.FOCUS_LEFT
                    && direction != View.FOCUS_RIGHT)) {
                return;
            }
            if (!horizontal
                    && (direction != View.FOCUS_UP
                    && direction != View.FOCUS_DOWN)
                    ) {
                return;
            }
            updateFocusRect();
        }
    }

    /**
     * Re-measures focusedView in window coordinates and applies its ratio whenever the scale mode
     * isn't 0. focusedView is set only through onGlobalFocusChanged, which needs a listener first.
     */
    private void updateFocusRect() {
        if (focusedView instanceof FocusStyleProvider) {
            Rect updatedRect = rectCalculator.getWindowRect(focusedView);
            if (rectCalculator != null
                    && AnimationConfig.getInstance().getScaleMode() != 0) {
                rectCalculator.scaleRect(focusedView, updatedRect,
                        ((FocusStyleProvider) focusedView).getOnFocusRatio());
            }
            focusBackgroundListener.onFocusRectUpdated(focusedView, updatedRect);
        }
    }

    /**
     * Walks up the parents. The first BaseGridView goes into slot 0 and the walk goes on; the
     * second goes into slot 1 and the walk stops. For an item in a horizontal row inside a
     * vertical list, slot 0 is the row and slot 1 is the list; slots stay null when fewer grids
     * exist.
     */
    private BaseGridView[] findGridParents(View view) {
        BaseGridView[] parents = new BaseGridView[2];
        if (view == null) {
            return parents;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof BaseGridView) {
                if (parents[0] == null) {
                    parents[0] = (BaseGridView) parent;
                    parent = parent.getParent();
                    continue;
                } else if (parents[1] == null) {
                    parents[1] = (BaseGridView) parent;
                }
            } else {
                parent = parent.getParent();
                continue;
            }
            break;
        }
        return parents;
    }

    /**
     * Slot 0 gets the nearest DB grid on the given axis. Slot 1 gets the last view passed on the
     * way up, which is the grid's direct child, or focusView itself when its parent is the grid.
     * For focusView, card, row, grid, slot 1 is the row. The walk stops at the first parent that
     * isn't a View.
     */
    private View[] findScrollParents(boolean vertical, View view) {
        View[] parents = new View[2];
        if (view == null) {
            return parents;
        }
        ViewParent parent = view.getParent();
        parents[1] = view;
        if (vertical) {
            while (parent != null) {
                if (parent instanceof DBVerticalRecyclerView) {
                    parents[0] = (VerticalGridView) parent;
                    break;
                } else if (parent instanceof View) {
                    parents[1] = (View) parent;
                } else {
                    return parents;
                }
                parent = parent.getParent();
            }
        } else {
            while (parent != null) {
                if (parent instanceof DBHorizontalRecyclerView) {
                    parents[0] = (HorizontalGridView) parent;
                    break;
                } else if (parent instanceof View) {
                    parents[1] = (View) parent;
                } else {
                    break;
                }
                parent = parent.getParent();
            }
        }
        return parents;
    }

    /**
     * 获取 RecyclerView 使item 居中的偏移量;
     *
     * @param focusView  焦点
     * @param horizontal RecycleView 是否为横向
     * @return 偏移量
     */
    private int getCenterOffset(View focusView, boolean horizontal) {
        ViewParent parent = focusView.getParent();
        View child = focusView;
        if (horizontal) {
            while (!(parent instanceof HorizontalGridView)) {
                if (parent instanceof View) {
                    child = (View) parent;
                }
                parent = parent.getParent();
            }

        } else {
            while (!(parent instanceof VerticalGridView)) {
                if (parent instanceof View) {
                    child = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        int offset;
        if (child != focusView) {
            Rect r = new Rect();
            ((ViewGroup) child).offsetDescendantRectToMyCoords(focusView, r);
            if (horizontal) {
                int centerleft = (int) ((child.getWidth() - focusView.getWidth()) / 2.0f + 0.5f);
                offset = r.left - centerleft;
            } else {
                int centerTop = (int) ((child.getHeight() - focusView.getHeight()) / 2.0f + 0.5f);
                offset = r.top - centerTop;
            }
        } else {
            offset = 0;
        }
        return offset;
    }

    /**
     * Moves rect to where the focused view will be once the grid scrolls to centre the selection.
     * Centre-bound moves snap to the centred position, or shift by the recorded scroll distance.
     * Near the start or the end, where the grid can scroll only part of the way, the shift is
     * limited by the room left.
     */
    private void adjustRectForScroll(View focusView, BaseGridView grid, Rect rect, int direction, int scrollMore) {
        if (grid.getChildCount() <= 0) {
            return;
        }
        RecyclerView.LayoutManager l = grid.getLayoutManager();
        if (!(l instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) l;
        int lastVisibleIndex = manager.getLastVisibleIndex();
        int firstVisibleIndex = manager.getFirstVisibleIndex();
        int itemCount = grid.getAdapter().getItemCount();
        // When manager.getFocusedPosition() gives -1, the grid's own selected position is used instead.
        int managerPosition = manager.getFocusedPosition();
        int selecPosition = managerPosition;
        if (selecPosition == -1) {
            selecPosition = grid.getSelectedPosition();
        }
        View lastChild = grid.getChildAt(grid.getChildCount() - 1);
        View firstChild = grid.getChildAt(0);
        if (grid instanceof DBHorizontalRecyclerView) {
            // diff is 0 when the list rests at its start. A negative value is how far it has
            // scrolled past the start and can still scroll back; for example, a first child at
            // left -30 with no margin, padding or space gives -30.
            int fml = firstChild.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                    ((ViewGroup.MarginLayoutParams) firstChild.getLayoutParams()).leftMargin : 0;
            int diff = firstChild.getLeft() - fml
                    - grid.getPaddingLeft();
            diff -= ((DBHorizontalRecyclerView) grid).getLeftSpace();
            int offset = getCenterOffset(focusView, true);
            int[] location = new int[2];
            grid.getLocationInWindow(location);
            // Window x of the focused view once its item is centred, with +0.5f rounding. For
            // example, a grid 1000 wide at window x 100 with a 200-wide view and offset 0 gives
            // 400 + 100 = 500.
            int focusLeft = (int) ((grid.getWidth() - focusView.getWidth()) / 2.0f + 0.5f + offset) + location[0];
            // Moving left with the first item visible. For a positive diff the rectangle shifts
            // left by diff. For a negative one it shifts right by the smaller of the remaining
            // scroll and the distance to centre: with diff -30, left 420 and focusLeft 500 it
            // moves 30, to 450.
            if (direction == View.FOCUS_LEFT
                    && firstVisibleIndex == 0
                    && Math.abs(diff) > 0) {
                if (rect.left <= focusLeft) {
                    if (diff > 0) {
                        rect.offset(-diff, 0);
                    } else {
                        rect.offset(Math.min(Math.abs(diff), Math.abs(focusLeft - rect.left)), 0);
                    }
                }
            } else {
                int lml = lastChild.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                        ((ViewGroup.MarginLayoutParams) lastChild.getLayoutParams()).rightMargin : 0;
                // endDiff is how far the last child's trailing edge, with padding, margin and
                // right space, reaches past the grid width; a positive value is the scroll still
                // left.
                int endDiff = lastChild.getRight() + grid.getPaddingRight() + lml;
                endDiff += ((DBHorizontalRecyclerView) grid).getRightSpace();
                endDiff -= grid.getWidth();
                boolean isLastView = lastVisibleIndex == (itemCount - 1) || selecPosition == (itemCount - 1);
                // Moving right at the last item with scroll left, the rectangle shifts left by the
                // smaller of endDiff and the distance to centre.
                if (direction == View.FOCUS_RIGHT
                        && isLastView
                        && endDiff > 0) {
                    if (rect.left >= focusLeft) {
                        rect.offset(-Math.min(Math.abs(endDiff), Math.abs(focusLeft - rect.left)), 0);
                    }
                } else {
                    // The last item shows and the content already fits, so the grid won't scroll
                    // and the measured rectangle stays.
                    boolean lastViewNotReachedEnd = isLastView && endDiff <= 0;
                    if (lastViewNotReachedEnd && direction == View.FOCUS_RIGHT) {
                        return;
                    }
                    // Centre-bound cases: the view has passed the centre while more items lie that
                    // way, the grid still has room at an end, or it is settling towards the move
                    // with room left.
                    if ((direction == View.FOCUS_LEFT
                            && (firstVisibleIndex > 0 && rect.left < focusLeft
                            || firstVisibleIndex == 0 && diff < 0))
                            || (direction == View.FOCUS_RIGHT
                            && (lastVisibleIndex < (itemCount - 1) && rect.left > focusLeft
                            || lastVisibleIndex == (itemCount - 1) && endDiff > 0))
                            || (grid.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                            && direction == View.FOCUS_RIGHT
                            && endDiff > 0
                            && rect.left > focusLeft)
                            || (grid.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                            && direction == View.FOCUS_LEFT
                            && diff < 0
                            && rect.left < focusLeft)) {
                        // The recorded scroll distance is used when applying it doesn't carry the
                        // rectangle past centre. For example, dx 150, left 700 and focusLeft 500
                        // gives 550, which is at least 500, so it shifts by 150 to 550.
                        if (direction == View.FOCUS_RIGHT
                                && lastScrollDx > 0
                                && rect.left - lastScrollDx >= focusLeft
                                || direction == View.FOCUS_LEFT
                                && lastScrollDx < 0
                                && rect.left - lastScrollDx <= focusLeft) {
                            rect.offset(-lastScrollDx, 0);
                            lastScrollDx = 0;
                        } else {
                            // Otherwise the rectangle is placed straight at the centred position
                            // with the view's unscaled width.
                            rect.left = focusLeft;
                            rect.right = rect.left + focusView.getWidth();
                        }
                    }
                }
            }
        } else {
            int fmt = firstChild.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                    ((ViewGroup.MarginLayoutParams) firstChild.getLayoutParams()).topMargin : 0;

            // Vertical counterpart of the horizontal diff: 0 at the top, negative by the scroll
            // that can still be undone.
            int diff = firstChild.getTop() - fmt
                    - grid.getPaddingTop();
            diff -= ((DBVerticalRecyclerView) grid).getTopSpace();
            int offset = getCenterOffset(focusView, false);
            int[] location = new int[2];
            grid.getLocationInWindow(location);
            int focusTop = (int) ((grid.getHeight() - focusView.getHeight()) / 2.0f + offset + 0.5f) + location[1];
            if (direction == View.FOCUS_UP) {
                // Moving up to the first item counts as being at the start even when an earlier
                // index is still reported as first visible.
                firstVisibleIndex = Math.min(firstVisibleIndex, selecPosition);
            }
            if (direction == View.FOCUS_UP
                    && firstVisibleIndex == 0
                    && Math.abs(diff) > 0) {
                // Unlike the horizontal case, a non-negative diff shifts the rectangle wherever it
                // sits.
                if (rect.top <= focusTop || diff >= 0) {
                    if (diff > 0) {
                        rect.offset(0, -diff);
                    } else {
                        rect.offset(0, Math.min(Math.abs(diff), Math.abs(focusTop - rect.top)));
                    }
                }
            } else {
                int lmt = lastChild.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ?
                        ((ViewGroup.MarginLayoutParams) lastChild.getLayoutParams()).bottomMargin : 0;
                int endDiff = lastChild.getBottom() + grid.getPaddingBottom() + lmt;
                endDiff += ((DBVerticalRecyclerView) grid).getBottomSpace();
                endDiff -= grid.getHeight();
                boolean isLastView = lastVisibleIndex == (itemCount - 1) || selecPosition == (itemCount - 1);
                if (direction == View.FOCUS_DOWN
                        && isLastView
                        && Math.abs(endDiff) > 0) {
                    if (rect.top >= focusTop) {
                        // Content that ends above the bottom moves the rectangle down by the gap,
                        // but only when manager.getFocusedPosition() gave a position.
                        if (endDiff < 0 && managerPosition != -1) {
                            rect.offset(0, -endDiff);
                        } else if (endDiff >= 0) {
                            rect.offset(0, -Math.min(Math.abs(endDiff), Math.abs(focusTop - rect.top)));
                        }
                    }
                } else {
                    boolean lastViewNotReachedEnd = isLastView && endDiff <= 0;
                    if (lastViewNotReachedEnd && direction == View.FOCUS_DOWN) {
                        return;
                    }
                    if ((direction == View.FOCUS_UP
                            && (firstVisibleIndex > 0 && rect.top < focusTop
                            || firstVisibleIndex == 0 && diff < 0))
                            || (direction == View.FOCUS_DOWN
                            && (lastVisibleIndex < (itemCount - 1) && rect.top > focusTop
                            || lastVisibleIndex == (itemCount - 1) && endDiff > 0))
                            || (grid.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                            && direction == View.FOCUS_DOWN
                            && endDiff > 0
                            && rect.top > focusTop)
                            || (grid.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                            && direction == View.FOCUS_UP
                            && diff < 0
                            && rect.top < focusTop)) {
                        if (direction == View.FOCUS_DOWN
                                && lastScrollDy > 0
                                && rect.top - lastScrollDy >= focusTop
                                || direction == View.FOCUS_UP
                                && lastScrollDy < 0
                                && rect.top - lastScrollDy <= focusTop) {
                            rect.offset(0, -lastScrollDy);
                            lastScrollDy = 0;
                        } else {
                            rect.top = focusTop;
                            rect.bottom = rect.top + focusView.getHeight();
                        }
                    }
                }
            }
        }
    }

    /**
     * 记录 BaseGridView 选中子项时的滚动距离
     */
    private final OnChildSelectedListener gridScrollListener = new OnChildSelectedListener() {
        @Override
        public void onChildSelected(BaseGridView parent, int dx, int dy) {
            lastScrollDy = dy;
            lastScrollDx = dx;
        }
    };

    /**
     * 横向 BaseGridView 滚动停止后校正游标
     */
    private final RecyclerView.OnScrollListener horizontalScrollListener = new DelayedScrollListener() {
        @Override
        public void onScrollSettled(RecyclerView parent, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && parent instanceof BaseGridView) {
                handleScrollEnd(((BaseGridView) parent), true);
            }
        }
    };

    /**
     * Same as the horizontal listener, but the scroll end counts as vertical.
     */
    private final RecyclerView.OnScrollListener verticalScrollListener = new DelayedScrollListener() {
        @Override
        public void onScrollSettled(RecyclerView parent, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && parent instanceof BaseGridView) {
                handleScrollEnd(((BaseGridView) parent), false);
            }
        }
    };

    /**
     * onScrollStarted schedules an 80 ms idle check on the given grid; onHitTheWall posts a check with no grid, which only
     * replaces the pending one.
     */
    private final BaseGridView.OnBaseGridViewListener onBaseGridViewListener = new BaseGridView.OnBaseGridViewListener() {

        @Override
        public void onScrollStarted(RecyclerView parent) {
            //延时检查滚动状态
            postScrollCheck(parent);
        }

        @Override
        public void onHitTheWall() {
            Log.d(TAG, "onOnBaseGridViewHitTheWall:");
            //上下左右碰壁
            postScrollCheck(null);
        }
    };

    /**
     * Only key-downs change the direction, so it lasts through the key-up. A non-DPAD key sets 0,
     * which makes applyFocus skip the grid correction; it must run before the focus change it
     * describes.
     */
    public void setDirectionFromKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                default:
                    direction = 0;
            }
        }
    }

    /**
     * Drops any pending scroll check so it doesn't run after detach.
     */
    public void onDetachedFromWindow() {
        ViewGroup vg = parentRef.get();
        if (vg != null) {
            vg.removeCallbacks(scrollCheckTask);
        }
    }

    /**
     * 是否屏蔽游标绘制
     *
     * @param disable true:屏蔽
     */
    public void setDrawFocusedBgDisable(boolean disable) {
        drawFocusedBgDisabled = disable;
    }

    /**
     * 设置缩放屏蔽标记
     *
     * @param disable true:屏蔽
     */
    public void setScaleBgDisable(boolean disable) {
        scaleBgDisabled = disable;
    }


    /**
     * Until a listener is set, onGlobalFocusChanged ignores every focus change.
     */
    public void setOnGlobalFocusChangedListener(GlobalFocusChangedListener focusedbackgroundListener) {
        this.focusBackgroundListener = focusedbackgroundListener;
    }

    /**
     * Called only in scale mode 1, with the configured duration.
     */
    public void setOnFocusedViewScaleListener(FocusedViewScaleListener listener) {
        this.focusScaleListener = listener;
    }

    /**
     * onFirstFocus fires for a first focus with zero height, onFocusMoved for each reported move,
     * and onFocusRectUpdated after a re-measure that follows a scroll or a scale.
     */
    public interface GlobalFocusChangedListener {


        /**
         * 焦点更新
         */
        void onFocusRectUpdated(@NonNull View view, @NonNull Rect dstRect);

        /**
         * 首次获取到焦点
         */
        void onFirstFocus(@NonNull View newView);

        /**
         * 焦点移动，更新游标位置
         **/
        void onFocusMoved(@Nullable View previousFocus, @NonNull final View newFocus, @Nullable CursorConfig config, @NonNull Rect targetRect);
    }

    /**
     * Delayed scaling for mode 2. setTargetView shrinks the view the task enlarged last, at once;
     * run enlarges the current target and then re-measures. Both cast to FocusStyleProvider, which
     * holds because applyFocus passes only providers.
     */
    private static class FocusScaleRunnable implements Runnable {

        private WeakReference<View> currentView;
        private WeakReference<View> previousView;
        private WeakReference<FocusMoveDelegate> managerRef;

        FocusScaleRunnable(FocusMoveDelegate manager) {
            managerRef = new WeakReference<>(manager);
        }

        public void setTargetView(View view) {
            currentView = new WeakReference<>(view);
            // The reference is cleared first, so each enlarged view is shrunk only once.
            if (previousView != null) {
                View pv = previousView.get();
                previousView.clear();
                previousView = null;
                if (pv != null) {
                    float ratio = ((FocusStyleProvider) pv).getOnFocusRatio();
                    if (ratio != 1f) {
                        ScaleAnimationHelper.scaleView(pv, ratio, 1f);
                    }
                }
            }
        }

        @Override
        public void run() {
            if (currentView != null) {
                View view = currentView.get();
                if (view != null) {
                    float ratio = ((FocusStyleProvider) view).getOnFocusRatio();
                    ScaleAnimationHelper.scaleView(view, 1f, ratio);
                    // Kept so the next setTargetView can shrink this view.
                    previousView = new WeakReference<>(view);
                }
            }
            // The cursor is re-measured after scaling, since applyFocus reported an unscaled
            // rectangle in this mode.
            FocusMoveDelegate io = managerRef.get();
            if (io != null) {
                io.updateFocusRect();
            }
        }
    }

    public interface FocusedViewScaleListener {
        void onFocusScaled(@NonNull View focusedView, float ratio, int duraiton);
    }

    /**
     * Re-measures only if the grid is idle when the check runs; a grid still moving, or no grid,
     * leaves the cursor as it is.
     */
    private static class ScrollCheckRunnable implements Runnable {
        private WeakReference<FocusMoveDelegate> managerRef;
        private WeakReference<RecyclerView> viewRef;

        ScrollCheckRunnable(FocusMoveDelegate manager, @Nullable RecyclerView parent) {
            managerRef = new WeakReference<>(manager);
            this.viewRef = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            RecyclerView view = viewRef.get();
            if (view != null && view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                FocusMoveDelegate io = managerRef.get();
                if (io == null) {
                    return;
                }
                io.updateFocusRect();
            }
        }
    }
}
