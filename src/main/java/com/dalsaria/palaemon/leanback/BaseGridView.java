/*
 * Base of the palaemon grids: a GonRecyclerView (sizes in design px through setGon*) laid out by
 * the palaemon GridLayoutManager, keeping one selected position. A child taking focus becomes the
 * selection (and is scrolled to the centre by the manager); focus coming into the grid goes to
 * the selected child; the first layout with items selects 0. setSelectedPosition(Smooth) moves
 * the selection, scrolls the item in and focuses it when the grid holds focus. The
 * OnChildViewHolderSelectedListener hears each change of selection; the OnBaseGridViewListener hears
 * onScrollStarted(grid) when a centring scroll starts and onHitTheWall() when a focus search leaves the grid.
 * setOnKeyInterval drops D-pad key-downs that come sooner than the interval after the previous
 * one. Item spacing is an item decoration.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.dalsaria.gonzalez.view.GonRecyclerView;

import java.util.ArrayList;

public abstract class BaseGridView extends GonRecyclerView {

    protected final GridLayoutManager mLayoutManager;

    private int mSelectedPosition = NO_POSITION;
    /**
     * Set when the selected item was not laid out yet; it is focused or centred after the next
     * layout or once the scroll towards it ends.
     */
    private boolean mPendingSelection;
    private OnChildViewHolderSelectedListener mChildViewHolderSelectedListener;
    private OnBaseGridViewListener mBaseGridViewListener;

    private long mKeyInterval;
    private long mLastKeyTime;

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private ItemDecoration mSpacingDecoration;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(this, orientation);
        setLayoutManager(mLayoutManager);
    }

    /**
     * Hook for a subclass's own XML attributes; subclasses call it from their constructors.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * Listener told when the grid starts a centring scroll and when focus search leaves it.
     */
    public interface OnBaseGridViewListener {

        /**
         * A scroll towards the selected child has started.
         */
        void onScrollStarted(RecyclerView parent);

        /**
         * A focus search from inside the grid found nothing in it (the grid hit its wall).
         */
        void onHitTheWall();
    }

    public void setOnBaseGridViewListener(OnBaseGridViewListener listener) {
        mBaseGridViewListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        select(position, false);
    }

    public void setSelectedPositionSmooth(int position) {
        select(position, true);
    }

    /**
     * Each item is one focus area, so the sub-position within the selected item is always 0.
     */
    public int getSelectedSubPosition() {
        return 0;
    }

    public void setOnKeyInterval(long interval) {
        mKeyInterval = interval;
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        updateSpacing();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        updateSpacing();
    }

    void updateSelection(int position) {
        mSelectedPosition = position;
    }

    void dispatchScrollStarted() {
        if (mBaseGridViewListener != null) {
            mBaseGridViewListener.onScrollStarted(this);
        }
    }

    private void changeSelection(int position) {
        if (position == mSelectedPosition) {
            return;
        }
        mSelectedPosition = position;
        if (mChildViewHolderSelectedListener != null) {
            View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
            mChildViewHolderSelectedListener.onChildViewHolderSelected(this,
                    view == null ? null : getChildViewHolder(view), position, 0);
        }
    }

    private void select(int position, boolean smooth) {
        changeSelection(position);
        View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (view != null) {
            mPendingSelection = false;
            focusOrCentre(view, !smooth);
            return;
        }
        mPendingSelection = true;
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }

    private void focusOrCentre(View view, boolean immediate) {
        if (!(hasFocus() && view.requestFocus())) {
            requestChildRectangleOnScreen(view, new Rect(), immediate);
        }
    }

    private void applyPendingSelection(boolean immediate) {
        if (!mPendingSelection || getLayoutManager() == null) {
            return;
        }
        View view = getLayoutManager().findViewByPosition(mSelectedPosition);
        if (view != null) {
            mPendingSelection = false;
            focusOrCentre(view, immediate);
        }
    }

    /**
     * After each layout the selection is kept inside the adapter: 0 once items exist, the last
     * item when the adapter shrank below it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count > 0) {
            if (mSelectedPosition == NO_POSITION) {
                changeSelection(0);
            } else if (mSelectedPosition >= count) {
                changeSelection(count - 1);
            }
        }
        applyPendingSelection(true);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            applyPendingSelection(false);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            changeSelection(position);
        }
    }

    /**
     * Focus coming into the grid lands on the selected child when it can take it.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(mSelectedPosition);
        if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * While focus is outside the grid, only the selected child offers itself to a focus search,
     * so D-pad moves into the grid return to the selection.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (!hasFocus() && getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS && getLayoutManager() != null) {
            View selected = getLayoutManager().findViewByPosition(mSelectedPosition);
            if (selected != null && selected.getVisibility() == VISIBLE) {
                int before = views.size();
                selected.addFocusables(views, direction, focusableMode);
                if (views.size() > before) {
                    return;
                }
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (mBaseGridViewListener != null && (next == null || !isInGrid(next))) {
            mBaseGridViewListener.onHitTheWall();
        }
        return next;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mKeyInterval > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    long now = SystemClock.uptimeMillis();
                    if (now - mLastKeyTime < mKeyInterval) {
                        return true;
                    }
                    mLastKeyTime = now;
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInGrid(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    private void updateSpacing() {
        if (mSpacingDecoration == null) {
            mSpacingDecoration = new ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                    int position = parent.getChildAdapterPosition(view);
                    LayoutManager manager = parent.getLayoutManager();
                    if (position == NO_POSITION || !(manager instanceof LinearLayoutManager)) {
                        return;
                    }
                    int spans = manager instanceof android.support.v7.widget.GridLayoutManager
                            ? ((android.support.v7.widget.GridLayoutManager) manager).getSpanCount() : 1;
                    // line runs along the scroll axis, cell across it
                    int line = position / spans;
                    int cell = position % spans;
                    boolean vertical = ((LinearLayoutManager) manager).getOrientation() == VERTICAL;
                    int column = vertical ? cell : line;
                    int row = vertical ? line : cell;
                    outRect.left = column > 0 ? mHorizontalSpacing : 0;
                    outRect.top = row > 0 ? mVerticalSpacing : 0;
                }
            };
            addItemDecoration(mSpacingDecoration);
        } else {
            invalidateItemDecorations();
        }
    }
}
