/*
 * Serves a flat item list to the seize adapter one page at a time. The adapter's item count is the
 * number of pages, not the number of items. A page is a subList view of the live list, not a copy.
 */
package com.dalsaria.launcher.ui.base.adapter;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter2<T> extends com.wangjie.seizerecyclerview.BaseSeizeAdapter {

    private List<T> list;
    private SparseArray<Object> tags;
    private int pageSize;

    public BaseAdapter2() {
        this(3);
    }

    public BaseAdapter2(int pageSize) {
        tags = new SparseArray<>();
        list = new ArrayList<>();
        this.pageSize = pageSize;
    }

    public List<T> getList() {
        return list;
    }

    public void addItems(List<T> list) {
        this.list.addAll(list);
    }

    public void setList(List<T> list) {
        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            // Stores the caller's list itself, so later edits the caller makes to that list change
            // this adapter's contents. A null argument gets a fresh empty list instead.
            this.list = list;
        }
    }

    public void appendItems(List<T> list) {
        this.list.addAll(list);
    }

    public void clear() {
        list.clear();
    }

    /**
     * 获取第page页的数据，最后一页可能不足pageSize
     */
    public List<T> getPage(int page) {
        // Example with 7 items and pageSize 3: page 2 is subList(6, 7), one item. With 6 items,
        // page 2 is an empty list. A page whose start is past the list size makes subList throw.
        return list.subList(pageSize * page, pageSize * (page + 1) > list.size() ? list.size() : pageSize * (page + 1));
    }

    /**
     * 总页数
     */
    @Override
    public int getSourceItemCount() {
        // Rounds up to a whole page: 7 items at pageSize 3 give 2 + 1 = 3 pages, 6 items give 2,
        // and an empty list gives 0.
        return list.size() / pageSize + (list.size() % pageSize > 0 ? 1 : 0);
    }

    public int getPageSize() {
        return pageSize;
    }

    public SparseArray<Object> getTags() {
        return tags;
    }
}
