package com.dalsaria.launcher.ui.base.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每个item对应列表中的一条数据。
 * 子类创建holder；选择事件可通过setAppListPresenter另外转发给一个监听者。
 */
public abstract class BaseListAdapter<T> extends com.wangjie.seizerecyclerview.BaseSeizeAdapter {

    private List<T> list = new ArrayList<>();

    /**
     * 额外的选择事件监听
     */
    protected AppListPresenter selectListener;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = null == list ? new ArrayList<T>() : list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getSourceItemCount() {
        return list.size();
    }

    public void setAppListPresenter(AppListPresenter selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * item选择事件的监听接口
     */
    public interface AppListPresenter {
        void onItemClick(View view, int position);
    }
}
