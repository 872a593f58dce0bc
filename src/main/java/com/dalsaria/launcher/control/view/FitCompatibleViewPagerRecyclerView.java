/*
 * Turns a vertically scrolling grid into pages that snap into place after a drag. update() counts
 * the items and divides by columns × rows to get pageCount. onScrolled() adds up the scroll
 * distance, and onScrollStateChanged() picks the page to snap to once scrolling goes idle, then
 * reports it. currentPage is 1-based, but pageChangeListener receives currentPage - 1, and
 * smoothScrollToPosition an item of that page. Touch dispatch keeps the parent from taking
 * gestures unless a downward vertical drag happens while isAtContentEdge() holds. update() casts getAdapter() to SeizeRecyclerAdapter, so the adapter
 * must come through setAdapter(SeizeRecyclerAdapter).
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.main.dialog.group.AppGroupList;
import com.dalsaria.xfunc.function.Consumer;
import com.wangjie.seizerecyclerview.SeizeRecyclerAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizeAdapter;

public class FitCompatibleViewPagerRecyclerView extends FitVerticalRecyclerView {

    private int pageCount;
    /**
     * 1-based index of the current page; it starts at 1.
     */
    private int currentPage;
    /**
     * Sum of dy received only while dragging. Its sign after the drag picks the snap direction,
     * and zero means no snap; it is reset to 0 after each snap.
     */
    private float scrollOffsetAccum;
    /**
     * One third of the measured height; a page boundary nearer than this decides which way the
     * snap goes.
     */
    private int pageHeightThreshold;
    /**
     * Sum of every dy seen, including settling and snap scrolls, so it tracks the vertical offset
     * from the start; it is never reset.
     */
    private float totalScrollY;
    /**
     * Last state from onScrollStateChanged, read by onScrolled so that only drag distance goes
     * into scrollOffsetAccum.
     */
    private int scrollState;
    /**
     * Items per row and rows per page; 3 × 5 gives 15 items a page unless a GridSizeProvider
     * adapter overrides them.
     */
    private int columnCount = 3;
    private int rowCount = 5;
    /**
     * Subtracted from the padded edges in isAtContentEdge; no method of this class changes them
     * from 0.
     */
    private int extraBottomPadding = 0;
    private int extraTopPadding = 0;
    /**
     * Touch-down position, used to measure the direction of a later move.
     */
    private int downX;
    private int downY;
    /**
     * Receives the zero-based page after a snap or after a change in page count.
     */
    private Consumer<Integer> pageChangeListener;
    /**
     * Observer registered by setAdapter and the adapter it is registered on.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    private RecyclerView.Adapter observedAdapter;

    public FitCompatibleViewPagerRecyclerView(Context context) {
        this(context, null);
    }

    public FitCompatibleViewPagerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitCompatibleViewPagerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollOffsetAccum = 0;
        currentPage = 1;
        totalScrollY = 0;
        pageCount = 0;
    }

    /**
     * Returns false without calling super, so pre-IME key events are not dispatched to this view
     * or its children.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        return false;
    }

    /**
     * True when the first child's top is at or below the padded top and the last child's bottom
     * extends past the padded bottom, i.e. the content is at its top with more below. With no
     * children, getChildAt returns null and both edges read 0, so the result is false for any
     * non-negative bottom limit. Example: height 600, no padding, first top 0 and last bottom 720
     * give 0 >= 0 and 720 > 600, so true.
     */
    private boolean isAtContentEdge(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();

        final View firstView = recyclerView.getChildAt(0);
        final View lastView = recyclerView.getChildAt(count - 1);

        int first = firstView == null ? 0 : firstView.getTop();
        int last = lastView == null ? 0 : lastView.getBottom();

        int rvTop = recyclerView.getPaddingTop() - extraTopPadding;
        int rvBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom() - extraBottomPadding;

        return first >= rvTop && last > rvBottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            // On DOWN the parent is blocked from intercepting, so by default this view gets the
            // whole gesture.
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int deltaX = Math.abs(x - downX);
                final int deltaY = Math.abs(y - downY);
                // Only a mostly vertical downward move counts: dx 10 and dy 50 pass because 50 >
                // 40. If the content is at its top edge the parent may intercept again; otherwise
                // it stays blocked.
                if (deltaY > deltaX * 4 && y >= downY) {
                    getParent().requestDisallowInterceptTouchEvent(!isAtContentEdge(this));
                }

                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Recomputed on every measure, so a size change also updates the snap distance; a height
        // of 900 gives 300.
        pageHeightThreshold = getMeasuredHeight() / 3;
    }

    public void setAdapter(com.wangjie.seizerecyclerview.SeizeRecyclerAdapter adapter) {
        if (observedAdapter != null && dataObserver != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        // Only the full onChanged() notification triggers update(); item-range notifications leave
        // pageCount as it was.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                update();
            }
        };
        adapter.registerAdapterDataObserver(dataObserver);
        observedAdapter = adapter;
        // The grid size is read once, here; an adapter without GridSizeProvider keeps the current
        // values.
        if (adapter instanceof GridSizeProvider) {
            columnCount = ((GridSizeProvider) adapter).getColumnCount();
            rowCount = ((GridSizeProvider) adapter).getRowCount();
        }
    }


    /**
     * Recomputes pageCount from the total item count across the entries of the adapter's getSeizeAdapters(). It
     * counts the list size for BaseAdapter2, countApps() for AppGroupList and getItemCount() for
     * any other entry.
     */
    private void update() {
        int count = 0;

        for (int i = 0; i < ((com.wangjie.seizerecyclerview.SeizeRecyclerAdapter) getAdapter()).getSeizeAdapters().size(); i++) {
            SeizeAdapter<BaseViewHolder> adapter = ((com.wangjie.seizerecyclerview.SeizeRecyclerAdapter) getAdapter()).getSeizeAdapters().get(i);
            if (adapter instanceof BaseAdapter2) {
                count += ((BaseAdapter2) adapter).getList().size();
            } else if (adapter instanceof AppGroupList) {
                int appCount = ((AppGroupList) adapter).countApps();
                count += appCount;
            } else {
                count += adapter.getItemCount();
            }
        }
        // Rounds up so that a partial page counts: 32 items on a 3 × 5 grid gives ceil(32 / 15) =
        // 3 pages.
        int temp = (int) Math.ceil((double) count / (columnCount * rowCount));
        if (temp != pageCount) {
            // If pages shrink while the last page is shown, the view moves to the new last page.
            // For example, on page 3 of 3 of a 3 × 5 grid, dropping to 2 pages sets currentPage
            // to 2 and scrolls up to position 15, the first item of page 2.
            if (temp < pageCount) {
                if (currentPage == pageCount) {
                    currentPage = Math.max(temp, 1);
                    smoothScrollToPosition((currentPage - 1) * columnCount * rowCount);
                }
            }
            // The listener is told about any change in page count, even when currentPage did not
            // move.
            if (pageChangeListener != null) {
                pageChangeListener.call(currentPage - 1);
            }
            pageCount = temp;
        }
    }

    /**
     * {@link RecyclerView.OnScrollListener}
     *
     * @param state new scroll state: {@link RecyclerView#SCROLL_STATE_IDLE}, {@link RecyclerView#SCROLL_STATE_DRAGGING}
     *              or {@link RecyclerView#SCROLL_STATE_SETTLING}
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // A zero drag sum means the idle state did not follow a drag that moved, so no
                // page is chosen. This also keeps the snap scroll itself from triggering another
                // snap.
                if (scrollOffsetAccum != 0) {
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;
                    // Negative sum: the view was scrolled toward the top. With height 900 and
                    // threshold 300, a totalScrollY of 1650 gives ceil(1.83) = 2, and 2 × 900 −
                    // 1650 = 150 < 300, so it returns to page 3; a totalScrollY of 1000 stays on
                    // page 2 because 1800 − 1000 = 800.
                    if (scrollOffsetAccum < 0) {
                        //根据当前总移动距离计算page
                        currentPage = (int) Math.ceil((double) (totalScrollY / (float) getHeight()));
                        if (currentPage * getHeight() - totalScrollY < pageHeightThreshold) {
                            currentPage++;
                        }
                    } else {
                        //实际屏幕向上移动了
                        currentPage = (((int) Math.ceil((double) ((totalScrollY / getHeight()))))) + 1;
                        //如果page已经最后一页了 就不要再++啦
                        if (currentPage > pageCount) {
                            currentPage = pageCount;
                        } else {
                            // Positive sum: the candidate is the page after the one at
                            // totalScrollY, capped at pageCount, and it steps back when less than
                            // a third of a page was passed. With height 900, a totalScrollY of
                            // 1000 gives 2 + 1 = 3, and 1000 − 900 = 100 < 300, so page 2; a
                            // totalScrollY of 1300 keeps page 3.
                            if (totalScrollY - (currentPage - 2) * getHeight() < pageHeightThreshold) {
                                currentPage--;
                            }
                        }
                    }
                    // Scrolls up to the first item of the chosen page or down to its last item,
                    // so the page lines up with the view, and reports the zero-based page.
                    int firstOfPage = (currentPage - 1) * columnCount * rowCount;
                    smoothScrollToPosition(scrollOffsetAccum < 0 ? firstOfPage
                            : Math.min(firstOfPage + columnCount * rowCount, getAdapter().getItemCount()) - 1);
                    if (pageChangeListener != null) {
                        pageChangeListener.call(currentPage - 1);
                    }
                    // Clearing the sum means the next idle state without a drag leaves the page
                    // unchanged.
                    scrollOffsetAccum = 0;
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
        }
    }


    /**
     * {@link RecyclerView.OnScrollListener}
     *
     * @param dx amount of horizontal scroll.
     * @param dy amount of vertical scroll.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        totalScrollY += dy;
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            //仅仅统计拖动时候的累计移动偏移
            scrollOffsetAccum += dy;
        }
        super.onScrolled(dx, dy);
    }

    /**
     * Lets an adapter supply its own row and column counts; setAdapter reads them once.
     */
    public interface GridSizeProvider {

        /**
         * 获取行数
         */
        int getRowCount();

        /**
         * 获取列数
         */
        int getColumnCount();
    }


}
