/*
 * A vertical grid for D-pad focus that adds top and bottom edge spacing through an item
 * decoration, guards D-pad movement, and supports focus blocking, where the grid holds focus
 * itself and hands it to the selected item only when focus is requested. Directional overrides go
 * through a RecyclerFocusDelegate built in init(). On each key press, dispatchKeyEventPreIme asks
 * that delegate first and then swallows vertical moves whose target item is not laid out.
 * numColumns copies the value given to setNumColumns and drives both the decoration's row tests
 * and the key handling.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.RecyclerFocusDelegate;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.VerticalGridView;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonFocusable;
import com.dalsaria.palaemon.scale.ScreenScaler;

public class DBVerticalRecyclerView extends VerticalGridView implements PalaemonFocusable {

    private long onKeyInterval = 0;//按键响应间隔

    /**
     * Both spaces are stored after passing through ScreenScaler.scaleY, so getTopSpace and
     * getBottomSpace return the converted values, not the values given in XML or to the setters.
     */
    private int topSpace;//可以设置默认间距
    private int bottomSpace;//可以设置默认间距
    private ItemDecoration decor;//默认的分割线,实现百分比间距

    /**
     * Copy of the grid's column count, kept because the decoration and the key handling need it;
     * it starts at 1 and changes only through setNumColumns.
     */
    private int numColumns = 1;//网格的列数

    private boolean isBlockFocus = false;//屏蔽内部焦点切换
    private RecyclerFocusDelegate recyclerFocusDelegate;

    /**
     * Passes null attributes and skips initAttributes, so no spacing decoration exists until
     * setTopSpace or setBottomSpace is called.
     */
    public DBVerticalRecyclerView(Context context) {
        super(context, null);
        init();
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttributes(context, attrs);
    }

    private void init() {
        recyclerFocusDelegate = new RecyclerFocusDelegate(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        // Both spaces are read as plain integers that default to 0; when both are 0, nothing is
        // scaled and no decoration is added.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseGridView);
        try {
            topSpace = typedArray.getInt(R.styleable.BaseGridView_pal_space_top, 0);
            bottomSpace = typedArray.getInt(R.styleable.BaseGridView_pal_space_bottom, 0);
        } finally {
            typedArray.recycle();
        }

        if (topSpace != 0 || bottomSpace != 0) {
            topSpace = ScreenScaler.scaleY(topSpace);
            bottomSpace = ScreenScaler.scaleY(bottomSpace);

            addItemDecoration();
        }
    }

    /**
     * Any earlier decoration is removed first, so repeated calls from the setters replace the
     * offsets instead of stacking them.
     */
    public void addItemDecoration() {
        if (decor != null) {
            removeItemDecoration(decor);
        }
        decor = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    // Positions below numColumns form the first row and get the top space; with 3
                    // columns, that is positions 0, 1 and 2.
                    if (itemPosition < numColumns) {
                        //顶部间距
                        outRect.top = topSpace;
                    }
                    // By integer division, (count - 1) / numColumns * numColumns is the first
                    // position of the last row. With 3 columns and 10 items it is 9 / 3 * 3 = 9,
                    // so only position 9 gets the bottom space; with 9 items it is 6, so positions
                    // 6 to 8 do.
                    if (itemPosition >= (adapter.getItemCount() - 1) / numColumns * numColumns) {
                        outRect.bottom = bottomSpace;
                    }
                }
            }
        };
        addItemDecoration(decor);
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public int getTopSpace() {
        return topSpace;
    }

    /**
     * Both setters convert the value with ScreenScaler.scaleY and rebuild the decoration, even
     * when the value is 0.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = ScreenScaler.scaleY(bottomSpace);
        addItemDecoration();
    }

    public void setTopSpace(int topSpace) {
        this.topSpace = ScreenScaler.scaleY(topSpace);
        addItemDecoration();
    }

    /**
     * With blocking on and an adapter set, the call reports success at once. The hand-off to a
     * child runs 5 ms later on a Handler bound to the calling thread's looper, and nothing is
     * posted when no position is selected (-1).
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (isBlockFocus) {
            Adapter adapter = getAdapter();
            if (adapter == null) {
                return super.requestFocus(direction, previouslyFocusedRect);
            }
            final int count = adapter.getItemCount();
            final int selectedPosition = getSelectedPosition();
            if (-1 != selectedPosition) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opening descendants and dropping the grid's own focusability lets the
                        // selected item take focus. The position is read again here, so a
                        // selection changed during the delay is honoured, while the fallback uses
                        // the position captured before posting.
                        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        setFocusable(false);
                        View view = getLayoutManager().findViewByPosition(getSelectedPosition());
                        // An item that is a ViewGroup is asked for focus directly; any other item
                        // is asked only if it is focusable, and otherwise a neighbour is selected.
                        // If no view is laid out at the position, nothing happens.
                        if (view != null && view instanceof ViewGroup) {
                            view.requestFocus();
                        } else if (view != null && view instanceof View) {
                            if (view.isFocusable()) {
                                view.requestFocus();
                            } else {
                                selectAdjacentFocusable(selectedPosition, count);
                            }
                        }
                    }
                }, 5);
            }
            return true;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    /**
     * recyclerView子项的选择位置对其进行焦点切换
     */
    private void selectAdjacentFocusable(final int currentSelectedIndex, final int count) {

        // With one item there is no neighbour. Otherwise the next item is tried, or the previous
        // one when the current item is last, and the neighbour is selected only if it is laid out
        // and focusable. Example with 5 items: index 4 tries 3, and index 2 tries 3.
        if (count == 1) {

        } else {
            if (currentSelectedIndex + 1 != count) {
                View currentFocusChild = getLayoutManager().findViewByPosition(currentSelectedIndex + 1);
                if (currentFocusChild != null && currentFocusChild.isFocusable()) {
                    setSelectedPosition(currentSelectedIndex + 1);
                }
            } else {
                View currentFocusChild = getLayoutManager().findViewByPosition(currentSelectedIndex - 1);
                if (currentFocusChild != null && currentFocusChild.isFocusable()) {
                    setSelectedPosition(currentSelectedIndex - 1);
                }

            }
        }
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        // When a child gains focus while blocking, its adapter position is recorded in the layout
        // manager. The grid then becomes focusable and blocks its descendants, so it holds focus
        // itself the next time focus enters from outside.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            // The cast below requires the layout manager to be this package's GridLayoutManager.
            int childPosition = getLayoutManager().getPosition(child);
            ((GridLayoutManager) getLayoutManager()).updateFocusPosition(childPosition);
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * 重写这里 可以获取当前RecyclerView的列数
     *
     * @param numColumns 列数
     */
    @Override
    public void setNumColumns(int numColumns) {
        // The superclass gets the count first; the local copy then feeds the decoration's row
        // tests and the up/down key checks.
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    public int getNumColumns() {
        return numColumns;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Left and right key events of either action are swallowed while a scroll is settling, so
     * horizontal moves wait until the grid stops.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        //左右在滚动过程中禁止事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (getScrollState() == SCROLL_STATE_SETTLING) {
                return true;// eat 禁止事件向下传递
            }
        }

        // Without an adapter, only the settling check above applies.
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return super.dispatchKeyEventPreIme(event);
        }
        final int count = adapter.getItemCount();
        final int currentSelectedIndex = getSelectedPosition();

        //四个边界协议框架会走
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // On key down, each arrow first asks the focus delegate, and a true answer consumes
            // the key before any other handling.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (up()) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (down()) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (left()) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (right()) return true;
                    break;
            }
        }

        // Moving down from any item but the last targets the item one row lower, clamped to the
        // last item: with 4 columns and 10 items, index 5 goes to 9, and index 7 goes to 11,
        // clamped to 9. If that item is not laid out, the key is consumed and goes no further.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && currentSelectedIndex != count - 1) {
            //向下键不是最后一个item的case
            int nextIndex = currentSelectedIndex + numColumns;
            nextIndex = nextIndex > count - 1 ? count - 1 : nextIndex;
            View currentFocusChild = getLayoutManager().findViewByPosition(nextIndex);
            if (currentFocusChild == null) {
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && currentSelectedIndex != 0) {
            //向上键不是第一个item的case
            int nextIndex = currentSelectedIndex - numColumns;
            // Moving up targets the item one row higher, clamped to 0: with 4 columns, index 2
            // gives -2, clamped to 0. A target that is not laid out also consumes the key.
            nextIndex = nextIndex < 0 ? 0 : nextIndex;
            View currentFocusChild = getLayoutManager().findViewByPosition(nextIndex);
            if (currentFocusChild == null) {
                return true;
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // While blocking, descendants are opened, and each blocking group from the first result up
        // through its ancestors is switched to FOCUS_AFTER_DESCENDANTS. The view returned comes
        // from a second super.focusSearch made after that opening.
        if (isBlockFocus) {
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            View nextFocused = super.focusSearch(focused, direction);
            View v = nextFocused;
            while (v != null) {
                if (v instanceof ViewGroup) {
                    if (((ViewGroup) v).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                        ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
                if (v.getParent() != null && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                } else {
                    break;
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * Turning blocking on makes the grid focusable and blocks its descendants at once; passing
     * false only clears the flag.
     */
    public void setBlockFocus(boolean blockFocus) {
        isBlockFocus = blockFocus;
        if (this.isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public long getOnKeyInterval() {
        return onKeyInterval;
    }

    @Override
    public void setOnKeyInterval(long onKeyInterval) {
        this.onKeyInterval = onKeyInterval;
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {

    }


    /**
     * 焦点阻断 左右上下
     */
    public boolean left() {
        // Each of these returns the delegate's answer unchanged; dispatchKeyEventPreIme uses a
        // true answer to consume the key.
        return recyclerFocusDelegate.left();
    }

    public boolean up() {
        return recyclerFocusDelegate.up();
    }

    public boolean right() {
        return recyclerFocusDelegate.right();
    }

    public boolean down() {
        return recyclerFocusDelegate.down();
    }

    public void setFocusLeftId(@IdRes int viewId) {
        recyclerFocusDelegate.setFocusLeftId(viewId);
    }

    public void setFocusLeftView(View view) {
        recyclerFocusDelegate.setFocusLeftView(view);
    }

    public void setFocusRightId(@IdRes int viewId) {
        recyclerFocusDelegate.setFocusRightId(viewId);
    }

    public void setFocusRightView(View view) {
        recyclerFocusDelegate.setFocusRightView(view);
    }

    public void setFocusUpId(@IdRes int viewId) {
        recyclerFocusDelegate.setFocusUpId(viewId);
    }

    public void setFocusUpView(View view) {
        recyclerFocusDelegate.setFocusUpView(view);
    }

    public void setFocusDownId(@IdRes int viewId) {
        recyclerFocusDelegate.setFocusDownId(viewId);
    }

    public void setFocusDownView(View view) {
        recyclerFocusDelegate.setFocusDownView(view);
    }


    /**
     * Callers of these PalaemonFocusable getters get a ratio of 1 here and a null cursor config
     * from getOnFocusBgRes.
     */
    @Override
    public float getOnFocusRatio() {
        return 1;
    }

    public void setOnFocusRatio(float focusRatio) {

    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return null;
    }

    public void setOnFocusBgRes(CursorConfig onFocusBgRes) {

    }

    /*RecyclerView子项复杂情况下重写的方法*/
    public void setOnRecyclerViewPalaomenListener(RecyclerFocusDelegate.RecyclerPalaemonListener recyclerPalaemonListener) {
        recyclerFocusDelegate.setRecyclerPalaemonListener(recyclerPalaemonListener);
    }
}
