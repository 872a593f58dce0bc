/*
 * Decides, for a grid RecyclerView, what a D-pad press does when the selection sits on an edge of
 * the grid. Each key method returns false when the selection is not on that edge. Orientation is
 * fixed at construction from the list type: DBVerticalRecyclerView is read as columns per row,
 * DBHorizontalRecyclerView as rows per column. At an edge, the optional key interceptor gets the
 * Android key code first. If it declines, the inherited handler from PalaemonFocusHelper is tried,
 * and the result tells whether either consumed the key. down also moves focus to the last item
 * when nothing lies directly below in the second-to-last row.
 */
package com.dalsaria.palaemon.focus;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.listener.PalaemonFocusable;

/**
 * 对RecyclerView 焦点 处理
 */
public class RecyclerFocusDelegate extends PalaemonFocusHelper implements PalaemonFocusable {
    private final int ORIENTATION_VERTICAL = 0;
    private final int ORIENTATION_HORIZONTAL = 1;
    /**
     * A RecyclerView of neither DB type keeps the vertical default.
     */
    private int orientation = ORIENTATION_VERTICAL;//默认纵向
    /**
     * selectedPosition, column, rows and itemCount are reread from the list on every key press.
     */
    private int selectedPosition;
    private int column, rows;
    private RecyclerView mRecyclerView;
    private int itemCount;
    /**
     * 上下左右事件 拦截器
     */
    private RecyclerPalaemonListener keyInterceptor;

    public RecyclerFocusDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        if (recyclerView instanceof DBVerticalRecyclerView) {
            orientation = ORIENTATION_VERTICAL;
        } else if (recyclerView instanceof DBHorizontalRecyclerView) {
            orientation = ORIENTATION_HORIZONTAL;
        }
        mRecyclerView = recyclerView;
    }

    /**
     * These focus-target overrides only forward to PalaemonFocusHelper.
     */
    @Override
    public void setFocusLeftId(int leftId) {
        super.setFocusLeftId(leftId);
    }

    @Override
    public void setFocusLeftView(View view) {
        super.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightId(int leftId) {
        super.setFocusRightId(leftId);
    }

    @Override
    public void setFocusRightView(View view) {
        super.setFocusRightView(view);
    }

    @Override
    public void setFocusUpId(int leftId) {
        super.setFocusUpId(leftId);
    }

    @Override
    public void setFocusUpView(View view) {
        super.setFocusUpView(view);
    }

    @Override
    public void setFocusDownId(int leftId) {
        super.setFocusDownId(leftId);
    }

    @Override
    public void setFocusDownView(View view) {
        super.setFocusDownView(view);
    }

    /**
     * Edge test for vertical lists: position % column == 0, so with 4 columns, position 8 is on
     * the left edge. For horizontal lists the first column is position < rows, so with 3 rows,
     * positions 0..2. 21 is KEYCODE_DPAD_LEFT.
     */
    @Override
    public boolean left() {
        boolean intercept = false;
        switch (this.orientation) {
            case ORIENTATION_VERTICAL:
                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                if (selectedPosition % column == 0) {
                    intercept = keyInterceptor != null && keyInterceptor.intercept(21);
                    // Consumed when the interceptor returns true. Otherwise the inherited left()
                    // decides.
                    if (!intercept && !super.left()) {
                        return false;
                    }
                    return true;
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                Log.d("yl", getClass().getName() + "--------left------" + selectedPosition + " " + rows);
                if (selectedPosition < rows) {
                    intercept = keyInterceptor != null && keyInterceptor.intercept(21);
                    if (!intercept && !super.left()) {
                        return false;
                    }
                    return true;
                }
                break;
        }
        // Not on the left edge, so the key is reported as not handled here.
        return false;
    }

    /**
     * Vertical: top row when position < column. Horizontal: top of a column when position % rows
     * == 0, so with 3 rows, positions 0, 3 and 6. 19 is KEYCODE_DPAD_UP.
     */
    @Override
    public boolean up() {
        boolean intercept = false;
        switch (this.orientation) {
            case ORIENTATION_VERTICAL:
                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                if (selectedPosition < column) {
                    intercept = keyInterceptor != null && keyInterceptor.intercept(19);
                    if (!intercept && !super.up()) {
                        return false;
                    }
                    return true;
                }
                break;
            case ORIENTATION_HORIZONTAL:
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                Log.d("yl", getClass().getName() + "-------up-------" + selectedPosition + " " + rows);
                if (selectedPosition % rows == 0) {
                    intercept = keyInterceptor != null && keyInterceptor.intercept(19);
                    if (!intercept && !super.up()) {
                        return false;
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean right() {
        // Without an adapter the item count is unknown, so the inherited right() decides alone.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) return super.right();
        boolean intercept;
        switch (this.orientation) {
            case ORIENTATION_VERTICAL:

                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                // The last column, or the very last item in a partial row. With 4 columns and 10
                // items, position 9 counts even though it sits in column 1. 22 is
                // KEYCODE_DPAD_RIGHT.
                if (selectedPosition % column == column - 1 || selectedPosition == adapter.getItemCount() - 1) {
                    intercept = keyInterceptor != null && keyInterceptor.intercept(22);
                    if (!intercept && !super.right()) {
                        return false;
                    }
                    return true;
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                // Treats the last rows positions as the right edge. With 10 items and 3 rows, that
                // is positions 7 to 9.
                if (adapter != null && selectedPosition >= adapter.getItemCount() - rows) {
                    intercept = keyInterceptor != null && keyInterceptor.intercept(22);
                    if (!intercept && !super.right()) {
                        return false;
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean down() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Without an adapter, down goes straight to the interceptor (20 is KEYCODE_DPAD_DOWN) and
        // then to the inherited down().
        if (adapter == null) {
            boolean intercept = keyInterceptor != null && keyInterceptor.intercept(20);
            return intercept || super.down();
        }
        View targetView;
        switch (this.orientation) {
            case ORIENTATION_VERTICAL:
                selectedPosition = ((DBVerticalRecyclerView) mRecyclerView).getSelectedPosition();
                column = ((DBVerticalRecyclerView) mRecyclerView).getNumColumns();
                itemCount = adapter.getItemCount();
                // currentRow is 1-based, and totalRow rounds up. With 4 columns and 10 items,
                // totalRow is 3, and position 6 is in row 2.
                int currentRow = selectedPosition / column + 1;
                int totalRow = itemCount % column == 0 ? itemCount / column : itemCount / column + 1;
                //倒数第二行且正下方没有条目时，焦点移到最后一个条目
                if (currentRow == totalRow - 1 && itemCount - selectedPosition <= column && column > 1) {
                    // Null when the last item is not laid out; the code then falls through to the
                    // last-row check.
                    targetView = mRecyclerView.getLayoutManager().findViewByPosition(itemCount - 1);
                    if (targetView != null) {
                        View itemView = targetView;
                        // A view under an ancestor with FOCUS_BLOCK_DESCENDANTS cannot take focus.
                        // So every such ancestor up the chain is switched to
                        // FOCUS_AFTER_DESCENDANTS before requestFocus, and the switch stays in
                        // place afterwards.
                        while (itemView != null) {
                            if (itemView instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) itemView;
                                if (viewGroup.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                }
                            }
                            if (itemView.getParent() != null && itemView.getParent() instanceof View) {
                                itemView = (View) itemView.getParent();
                            } else {
                                break;
                            }
                        }
                        targetView.requestFocus();
                        return true;
                    }
                }
                // Already in the last row, so down leaves the grid through the interceptor or the
                // inherited down().
                if (currentRow == totalRow) {
                    boolean intercept = keyInterceptor != null && keyInterceptor.intercept(20);
                    return intercept || super.down();
                }
                break;
            case ORIENTATION_HORIZONTAL:
                selectedPosition = ((DBHorizontalRecyclerView) mRecyclerView).getSelectedPosition();
                rows = ((DBHorizontalRecyclerView) mRecyclerView).getNumRows();
                // Bottom of a column when position % rows == rows - 1. With 3 rows, positions 2, 5
                // and 8.
                if (selectedPosition % rows == rows - 1 || selectedPosition == adapter.getItemCount() - 1) {
                    boolean intercept = keyInterceptor != null && keyInterceptor.intercept(20);
                    return intercept || super.down();
                }
                break;
        }
        // Not on the bottom edge, so the key is not handled here.
        return false;
    }

    /**
     * Gets the first chance at an edge key. Returning true consumes it, and the inherited focus
     * move is skipped.
     */
    public interface RecyclerPalaemonListener {

        /**
         * 上下左右键盘 事件拦截
         *
         * @param keyCode KeyEvent.KEYCODE_DPAD_LEFT 等
         */
        boolean intercept(int keyCode);
    }

    /**
     * Passing null removes the interceptor, so edge keys go straight to the inherited handlers.
     */
    public void setRecyclerPalaemonListener(RecyclerPalaemonListener keyInterceptor) {
        this.keyInterceptor = keyInterceptor;
    }

}
