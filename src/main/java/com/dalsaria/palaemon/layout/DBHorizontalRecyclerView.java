/*
 * Horizontal grid for key-driven focus that adds edge padding, delegated direction handling and an
 * optional focus block to HorizontalGridView. One item decoration pads the first and last columns.
 * Key-down direction presses go to a RecyclerFocusDelegate. With blocking on, the grid itself is
 * focusable and hides its children: requestFocus and focusSearch open them when focus must enter,
 * and requestChildFocus closes them again once a child is focused. numRows is mirrored locally so
 * the decoration and the key checks can step between columns.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.RecyclerFocusDelegate;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonFocusable;
import com.dalsaria.palaemon.scale.ScreenScaler;

/**
 * Title: DBHorizontalRecyclerView
 * Description: 横向水平滚动视图
 */
public class DBHorizontalRecyclerView extends HorizontalGridView implements PalaemonFocusable {

    private RecyclerFocusDelegate mPalaemonFocusRecyclerViewSystemDelegate;

    //阻断系统焦点
    private boolean isBlockFocus = false;
    /**
     * Left and right padding in pixels, already passed through ScreenScaler. The getters return
     * these scaled values, so handing a getter result back to a setter scales it twice.
     */
    private int leftSpace;
    private int rightSpace;
    /**
     * The one installed decoration, kept so it can be removed before a new one is added.
     */
    private RecyclerView.ItemDecoration decor;
    private int numRows = 1;

    public DBHorizontalRecyclerView(Context context) {
        // Only the AttributeSet constructors read XML, so a grid built from code starts without
        // padding or blocking.
        super(context, null);
        init();
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        initAttributes(context, attrs);
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusRecyclerViewSystemDelegate = new RecyclerFocusDelegate(this);
    }

    /**
     * 初始化xml属性
     */
    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        TypedArray paramsTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseGridView);

        try {
            //是否阻断系统焦点
            boolean isBlockFocus = mTypedArray.getBoolean(R.styleable.PalaemonView_pal_focus_block, this.isBlockFocus);

            // Read as plain integers and scaled only below, after both arrays are recycled.
            leftSpace = paramsTypedArray.getInt(R.styleable.BaseGridView_pal_space_left, 0);
            rightSpace = paramsTypedArray.getInt(R.styleable.BaseGridView_pal_space_right, 0);

            setBlockFocus(isBlockFocus);

        } finally {
            mTypedArray.recycle();
            paramsTypedArray.recycle();
        }

        // With both spaces zero, nothing is scaled and no decoration is installed.
        if (leftSpace != 0 || rightSpace != 0) {
            leftSpace = ScreenScaler.scaleUniform(leftSpace);
            rightSpace = ScreenScaler.scaleUniform(rightSpace);
            addItemDecoration();
        }

    }

    private void addItemDecoration() {
        if (decor != null) {
            removeItemDecoration(decor);
        }
        // Reads numRows and the spaces each time offsets are computed. First-column items
        // (position below numRows) get the left space; items from the start of the last column get
        // the right space. Example with numRows 2 and 7 items: positions 0 and 1 get left space,
        // and the last column starts at ((7 - 1) / 2) * 2 = 6, so only position 6 gets right
        // space. With 8 items it also starts at 6 and covers positions 6 and 7.
        decor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();

                if (adapter != null) {
                    // Because this is an if/else, an item in both the first and last column, as
                    // when the item count is at most numRows, gets only the left space.
                    if (adapterPosition < numRows) {
                        outRect.left = leftSpace;
                    } else if (adapterPosition >= ((adapter.getItemCount() - 1) / numRows) * numRows) {
                        outRect.right = rightSpace;
                    }
                }
            }
        };
        addItemDecoration(decor);
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    public void setLeftSpace(int leftSpace) {
        // Each setter scales its argument and rebuilds the decoration, even for zero.
        this.leftSpace = ScreenScaler.scaleUniform(leftSpace);
        addItemDecoration();
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = ScreenScaler.scaleUniform(rightSpace);
        addItemDecoration();
    }

    @Override
    public void setNumRows(int numRows) {
        super.setNumRows(numRows);
        this.numRows = numRows;
    }

    public int getNumRows() {
        return numRows;
    }

    /**
     * Runs before the input method sees the key. Up or down while a scroll is settling is
     * swallowed by the final return true; all other keys go through the checks below.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // 滚动中忽略上下按键
        if ((event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP) || getScrollState() != SCROLL_STATE_SETTLING) {

            Adapter adapter = getAdapter();

            if (adapter != null) {

                int itemCount = adapter.getItemCount();
                int selectedPosition = getSelectedPosition();

                // The same-row neighbour of item p is p plus or minus numRows. A right press is
                // eaten when that neighbour is not laid out or not visible, so focus does not move
                // elsewhere. Example with numRows 2, 8 items and selected 3: 3 < 6, so position 5
                // is checked. At selected 6 the test 6 < 6 fails and nothing is checked.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && selectedPosition < itemCount - numRows) {
                    View view = getLayoutManager().findViewByPosition(selectedPosition + numRows);
                    if (view == null || view.getVisibility() != VISIBLE) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && selectedPosition >= numRows) {
                    // Leftward counterpart, used only outside the first column.
                    View view = getLayoutManager().findViewByPosition(selectedPosition - numRows);
                    if (view == null || view.getVisibility() != VISIBLE) {
                        return true;
                    }
                }
            }
            // A true result from a direction method consumes the key; false lets normal dispatch
            // continue.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (up()) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (down()) {
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (left()) {
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (right()) {
                            return true;
                        }
                        break;
                }
            }

            return super.dispatchKeyEventPreIme(event);
        }
        return true;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The grid drops its own focusability and opens its children so focus lands on the
        // selected item. When that item's view exists it takes focus and super is skipped.
        if (isBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
            if (-1 != getSelectedPosition()) {
                View itemView = getLayoutManager().findViewByPosition(getSelectedPosition());
                if (itemView != null) {
                    itemView.requestFocus();
                    return true;
                }
            }
        }
        // Reached with blocking off, with no selection (-1), or with no view for the selection.
        // With blocking on, the grid is now non-focusable, so only a child can take focus.
        boolean result = super.requestFocus(direction, previouslyFocusedRect);
        return result;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Opens the children, then walks from the found view up to the root, switching any
        // ancestor that blocks descendants to FOCUS_AFTER_DESCENDANTS so nested blocked containers
        // can take focus. The search is then repeated through super, and that second result is
        // returned.
        if (isBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            View foucsView = super.focusSearch(focused, direction);
            if (foucsView != null) {
                View parent = foucsView;
                while (true) {
                    if (parent != null &&
                            parent instanceof ViewGroup) {
                        if (((ViewGroup) parent).getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) {
                            ((ViewGroup) parent).setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                        }
                    }
                    if (parent.getParent() != null && parent.getParent() instanceof View) {
                        parent = (View) parent.getParent();
                    } else {
                        break;
                    }
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Once a child is focused, blocking is restored, so focus that later arrives from outside
        // lands on the grid and is routed through requestFocus to the selected item.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setBlockFocus(boolean blockFocus) {
        // Turning blocking off only clears the flag; focusability and descendant focusability keep
        // their last values.
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }


    @Deprecated
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
    }

    public void requestPalaemonFocus() {
        mPalaemonFocusRecyclerViewSystemDelegate.requestPalaemonFocus();
    }

    /**
     * Direction methods return the delegate's answer; dispatchKeyEventPreIme consumes the key when
     * it is true.
     */
    public boolean left() {
        return mPalaemonFocusRecyclerViewSystemDelegate.left();
    }

    public boolean up() {
        return mPalaemonFocusRecyclerViewSystemDelegate.up();
    }

    public boolean right() {
        return mPalaemonFocusRecyclerViewSystemDelegate.right();
    }

    public boolean down() {
        return mPalaemonFocusRecyclerViewSystemDelegate.down();
    }

    /**
     * Direction focus targets, by id or by view, are stored in the delegate, not on the grid.
     */
    public void setFocusLeftId(int focusLeftId) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusLeftId(focusLeftId);
    }

    public void setFocusLeftView(View focusLeftView) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusLeftView(focusLeftView);
    }

    public void setFocusRightId(int focusRightId) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusRightId(focusRightId);
    }

    public void setFocusRightView(View focusRightView) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusRightView(focusRightView);
    }

    public void setFocusUpId(int focusUpId) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusUpId(focusUpId);
    }

    public void setFocusUpView(View focusUpView) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusUpView(focusUpView);
    }

    public void setFocusDownId(int focusDownId) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusDownId(focusDownId);
    }

    public void setFocusDownView(View focusDownView) {
        mPalaemonFocusRecyclerViewSystemDelegate.setFocusDownView(focusDownView);
    }

    public void setOnFocusRatio(float onFocusRatio) {
        //not support
    }

    /**
     * Always 1.0, whatever setOnFocusRatio received; getOnFocusBgRes always returns null.
     */
    @Override
    public float getOnFocusRatio() {
        return 1.0f;
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        //not support
        return null;
    }

    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        //not support
    }

    public void setOnRecyclerViewPalaomenListener(RecyclerFocusDelegate.RecyclerPalaemonListener registry) {
        mPalaemonFocusRecyclerViewSystemDelegate.setRecyclerPalaemonListener(registry);
    }

}
