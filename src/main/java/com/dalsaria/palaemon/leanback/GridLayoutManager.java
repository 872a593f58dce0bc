/*
 * Layout manager of the palaemon grids: the support GridLayoutManager (spans are the columns of a
 * VerticalGridView, the rows of a HorizontalGridView) that scrolls a child taking focus to the
 * centre of its grid. Near the start or the end the scroll stops where the first or last item
 * reaches the padding. Every such request tells the OnChildSelectedListener the
 * scroll distance (dx, dy), and a scroll that starts tells the grid's BaseGridView.OnBaseGridViewListener
 * onScrollStarted(grid). The selected position itself is kept by the grid.
 */
package com.dalsaria.palaemon.leanback;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.palaemon.animation.OnChildSelectedListener;

public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    private final BaseGridView mGrid;
    private OnChildSelectedListener mChildSelectedListener;

    GridLayoutManager(BaseGridView grid, int orientation) {
        super(grid.getContext(), 1, orientation, false);
        mGrid = grid;
    }

    /**
     * Sets the listener told the scroll distance each time a child is brought to the centre; a
     * later call replaces it.
     */
    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        mChildSelectedListener = listener;
    }

    /**
     * Adapter position of the first laid-out child, or NO_POSITION when there is none.
     */
    public int getFirstVisibleIndex() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(0));
    }

    /**
     * Adapter position of the last laid-out child, or NO_POSITION when there is none.
     */
    public int getLastVisibleIndex() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(getChildCount() - 1));
    }

    /**
     * Adapter position of the child that holds focus inside the grid, or NO_POSITION when focus
     * is elsewhere.
     */
    public int getFocusedPosition() {
        View focused = getFocusedChild();
        return focused == null ? RecyclerView.NO_POSITION : getPosition(focused);
    }

    /**
     * Records position as the grid's selection, without scrolling or telling its listener.
     */
    public void updateFocusPosition(int position) {
        mGrid.updateSelection(position);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        int dx = 0;
        int dy = 0;
        if (getOrientation() == HORIZONTAL) {
            dx = getCentreDistance(child, true);
        } else {
            dy = getCentreDistance(child, false);
        }
        if (mChildSelectedListener != null) {
            mChildSelectedListener.onChildSelected(mGrid, dx, dy);
        }
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
        mGrid.dispatchScrollStarted();
        return true;
    }

    /**
     * Scroll that puts child in the middle of the grid (with +0.5 rounding), limited so the first
     * item does not leave the start padding and the last item does not leave the end padding
     * when they are laid out.
     */
    private int getCentreDistance(View child, boolean horizontal) {
        int delta;
        if (horizontal) {
            delta = child.getLeft() - (int) ((getWidth() - child.getWidth()) / 2.0f + 0.5f);
        } else {
            delta = child.getTop() - (int) ((getHeight() - child.getHeight()) / 2.0f + 0.5f);
        }
        View first = findViewByPosition(0);
        if (delta < 0 && first != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
            int room = horizontal
                    ? getDecoratedLeft(first) - lp.leftMargin - getPaddingLeft()
                    : getDecoratedTop(first) - lp.topMargin - getPaddingTop();
            delta = Math.max(delta, Math.min(0, room));
        }
        View last = findViewByPosition(getItemCount() - 1);
        if (delta > 0 && last != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) last.getLayoutParams();
            int room = horizontal
                    ? getDecoratedRight(last) + lp.rightMargin + getPaddingRight() - getWidth()
                    : getDecoratedBottom(last) + lp.bottomMargin + getPaddingBottom() - getHeight();
            delta = Math.min(delta, Math.max(0, room));
        }
        return delta;
    }
}
