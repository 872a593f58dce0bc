/*
 * Shows a vertical grid in pages of columnCount × rowCount items, snaps to a whole page after each
 * drag, and reports the zero-based page to a registered listener. onScrolled keeps a running
 * scroll offset and, while a drag is in progress, the drag's net movement. When scrolling turns
 * idle, onScrollStateChanged turns both into a page and scrolls there. The page count is
 * recomputed from the adapter's real item count whenever the adapter reports a full change. Touch
 * dispatch also decides when the parent may take over a vertical gesture.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.main.dialog.group.AppGroupList;
import com.dalsaria.xfunc.function.Consumer;
import com.wangjie.seizerecyclerview.SeizeRecyclerAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * @desc : 带指示器的recyclerView
 */
public class IndicatorVerticalGridView extends FitVerticalRecyclerView {

    /**
     * Touch-down coordinates, compared with later move events to tell a vertical drag from a
     * horizontal one.
     */
    private int downX;
    private int downY;
    /**
     * Extra slack beyond the padding when isAtTopWithOverflow checks the first and last child
     * against the visible bounds; both start at 0 and nothing in this class changes them.
     */
    private int bottomOffset = 0;
    private int topOffset = 0;
    //滑动状态:SCROLL_STATE_IDLE-0,SCROLL_STATE_DRAGGING-1,SCROLL_STATE_SETTLING-2
    private int scrollState;
    //当前滑动offset总量
    private float scrollOffset;
    //翻页阈值: 控件高度的三分之一
    private int pageHeight;
    //拖动期间offset的累计变化量
    private float pendingScrollDelta = 0;
    /**
     * Receives the zero-based page index after a snap or after a change in the page count.
     */
    private Consumer<Integer> pageChangeListener;
    //当前页: 从1开始
    private int currentPage = 1;
    //总页数
    private int totalPages = 0;
    //每行数目
    private int columnCount = 3;
    //行数
    private int rowCount = 3;
    public IndicatorVerticalGridView(Context context) {
        this(context, null);
    }

    public IndicatorVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the first child sits at or below the top bound and the last child reaches past the
     * bottom bound, so the list shows its start and has more content below. A missing child counts
     * as edge 0, so an empty list gives false unless the bottom bound is negative.
     */
    private boolean isAtTopWithOverflow(RecyclerView view) {
        final int childCount = view.getChildCount();
        final View topChild = view.getChildAt(0);
        final View bottomChild = view.getChildAt(childCount - 1);
        final int top = topChild == null ? 0 : topChild.getTop();
        final int bottom = bottomChild == null ? 0 : bottomChild.getBottom();
        final int topBound = view.getPaddingTop() - topOffset;
        final int bottomBound = view.getHeight() - view.getPaddingBottom() - bottomOffset;
        if (top >= topBound && bottom > bottomBound) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Claims the gesture for this list from the start, so the parent cannot intercept
                // before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = Math.abs(x - downX);
                int yDiff = Math.abs(y - downY);
                // Only a mostly vertical, downward finger movement counts: dx 2 and dy 10 pass
                // because 10 > 8. The parent may then intercept only when the list is at its top
                // with content overflowing below.
                if (yDiff > 4 * xDiff && y >= downY) {
                    getParent().requestDisallowInterceptTouchEvent(!isAtTopWithOverflow(this));
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setPageChangeListener(Consumer<Integer> l) {
        pageChangeListener = l;
    }

    /**
     * 测量后按高度的三分之一计算翻页阈值
     */
    @Override
    protected void onMeasure(int swidthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(swidthMeasureSpec,heightMeasureSpec);
        // A drag that goes less than this far past a page edge snaps back; a measured height of
        // 900 gives 300.
        pageHeight = getMeasuredHeight() / 3;
    }

    /**
     *  设置adapter并更新行列数
     */
    public void bindAdapter(com.wangjie.seizerecyclerview.SeizeRecyclerAdapter adapter, GridLayoutInfo gridLayoutInfo) {
        // setAdapter may already take the counts from an adapter that implements GridLayoutInfo.
        // The explicit gridLayoutInfo is applied after it, so it wins.
        setAdapter(adapter);
        if(null != gridLayoutInfo) {
            columnCount = gridLayoutInfo.getColumnCount();
            rowCount = gridLayoutInfo.getRowCount();
        }
    }

    public void setAdapter(com.wangjie.seizerecyclerview.SeizeRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        // Only full onChanged notifications recompute pages, because range notifications are
        // no-ops in AdapterDataObserver. totalPages stays 0 until the first onChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                update();
            }
        });
        if(adapter instanceof GridLayoutInfo) {
            GridLayoutInfo gridLayoutInfo = (GridLayoutInfo) adapter;
            columnCount = gridLayoutInfo.getColumnCount();
            rowCount = gridLayoutInfo.getRowCount();
        }
    }

    private void update() {
        int dataNumber = 0; //真实存在的item数目
        // Sums real items across the adapter's delegates, using a BaseAdapter2's list size or an
        // AppGroupList's app count instead of its item count.
        for(int i = 0; i < ((com.wangjie.seizerecyclerview.SeizeRecyclerAdapter)getAdapter()).getSeizeAdapters().size(); i++ ) {
            SeizeAdapter adapterDelegate = (SeizeAdapter<BaseViewHolder>)((com.wangjie.seizerecyclerview.SeizeRecyclerAdapter) getAdapter()).getSeizeAdapters().get(i);
            if(adapterDelegate instanceof BaseAdapter2) {
                BaseAdapter2 baseAdapter = (BaseAdapter2)adapterDelegate;
                dataNumber +=baseAdapter.getList().size();
            } else if (adapterDelegate instanceof AppGroupList) {
                AppGroupList groupList = (AppGroupList) adapterDelegate;
                dataNumber += groupList.countApps();
            } else {
                dataNumber+= adapterDelegate.getItemCount();
            }
        }
        // Rounds up to whole pages: 20 items in a 3×3 grid give ceil(20/9) = 3.
        int newTotal = (int)Math.ceil((double)dataNumber / (double)(columnCount * rowCount));
        if(newTotal != totalPages) {
            // When the page count shrinks while the last page is current, the current page moves
            // to the new last one; going from 3 pages to 2 moves from page 3 to page 2.
            if(newTotal < totalPages) {
                if(currentPage == totalPages) {
                    currentPage = newTotal;
                    smoothScrollToPosition(currentPage -1);
                }
            }
            if(pageChangeListener != null) {
                pageChangeListener.call(currentPage - 1);
            }
            totalPages = newTotal;
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Acts only when a drag moved the content. An idle state reached after a fling or
                // a programmatic scroll, with no drag delta, changes nothing.
                if(pendingScrollDelta != 0) {
                    scrollState = SCROLL_STATE_IDLE;
                    // Dragged back toward the start: the page is the one that contains the offset,
                    // advanced by one if the drag stopped less than a third of a page short of
                    // that page's end. With height 900 and pageHeight 300, offset 1700 gives
                    // ceil(1.89) = 2, and 1800 − 1700 = 100 < 300, so the page becomes 3.
                    if(pendingScrollDelta < 0) {
                        currentPage = (int)Math.ceil(scrollOffset / getHeight());
                        if((currentPage * getHeight() - scrollOffset) < pageHeight) {
                            currentPage += 1;
                        }
                    } else {
                        Log.i("xqy","---------===" + scrollOffset/getHeight());
                        // Dragged forward: the page is at first the next one, clamped to
                        // totalPages; if the offset went less than a third past the previous
                        // page's start, it drops back by one. Height 900 and offset 1000 give 3,
                        // then 1000 − 900 = 100 < 300 makes it 2; offset 1300 stays at 3.
                        currentPage = (int) Math.ceil(scrollOffset / getHeight()) + 1;
                        Log.i("xqy","---------currentPage===" + currentPage);
                        Log.i("xqy","---------totalPage===" + totalPages);
                        if(currentPage > totalPages) {
                            currentPage = totalPages;
                        } else {
                            if((scrollOffset - (currentPage - 2) * getHeight()) < pageHeight) {
                                currentPage -= 1;
                            }
                        }
                    }
                    // Scrolls to adapter position currentPage − 1 and reports the same zero-based
                    // index. Clearing the delta keeps the next idle state from acting until
                    // another drag.
                    smoothScrollToPosition(currentPage - 1);
                    if(pageChangeListener != null) {
                        pageChangeListener.call(currentPage - 1);
                    }
                    pendingScrollDelta = 0;
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = SCROLL_STATE_SETTLING;
                break;
        }
        super.onScrollStateChanged(newState);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The offset counts every scroll, including settling and programmatic ones. The pending
        // delta counts only movement made while dragging.
        scrollOffset += dy;
        if(scrollState == SCROLL_STATE_DRAGGING) {
            pendingScrollDelta += dy;
        }
        super.onScrolled(dx, dy);
    }

    /**
     * Implemented by an adapter, or passed to bindAdapter, to supply the grid's columns per row
     * and rows per page.
     */
    public interface GridLayoutInfo {
        int getColumnCount();
        int getRowCount();
    }
}
