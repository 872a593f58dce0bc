/*
 * Base for the app's recycler holders. Binding goes through the final onBindViewHolder, which
 * always hands the holder itself to the subclass's bindItem. getView finds child views by id once
 * and then serves them from a per-holder cache. Two listener slots are kept for subclasses to fire
 * item events. ItemActionListener gives no-op defaults, so a listener only overrides the callbacks
 * it needs.
 */
package com.dalsaria.launcher.ui.base.holder;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * description：通用的viewholder
 */

public abstract class BaseViewHolder extends com.wangjie.seizerecyclerview.BaseViewHolder {


    protected ItemEventListener listener;
    protected ItemActionListener onItemListener;
    /**
     * Maps view id to the child view found under itemView. It is filled lazily by getView.
     */
    private final SparseArray<View> viewCache;

    public BaseViewHolder(View view) {
        super(view);
        viewCache = new SparseArray<>();
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Declared final so subclasses cannot skip bindItem. The holder argument is ignored because it
     * is this holder.
     */
    @Override
    public final void onBindViewHolder(com.wangjie.seizerecyclerview.BaseViewHolder holder, SeizePosition item) {
        bindItem(this, item);
    }

    public abstract void bindItem(BaseViewHolder viewHolder, SeizePosition item);

    /**
     * 获取item的子view
     */
    public <T extends View> T getView(int id) {
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        View matchView = viewCache.get(id);
        if (null == matchView) {
            if (null != itemView) {
                matchView = itemView.findViewById(id);
            }
            viewCache.put(id, matchView);
        }
        // Unchecked cast: asking for a type other than the view's real class fails with
        // ClassCastException where the caller assigns the result.
        return (T) matchView;
    }


    /**
     * Fills the protected listener that subclasses read when firing events; passing null clears
     * it.
     */
    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public void setItemActionListener(ItemActionListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    /**
     * item事件监听接口
     */
    public interface ItemEventListener {

        boolean onItemKeyDown(int keyCode);

        void onItemSelected(int position);

        /**
         * 事件：item焦点改变
         */
        void onItemFocusChange(View view, int position);

        /**
         * 事件：item点击
         */
        void onItemClick(View view, int position);
    }


    /**
     * item事件监听接口的空实现
     */
    public static class ItemActionListener implements ItemEventListener {


        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public void onItemFocusChange(View view, int position) {

        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public boolean onItemKeyDown(int keyCode) {
            return false;
        }

        /**
         * 事件：item长按
         */
        public void onItemLongClick(int position) {

        }

        /**
         * 事件：item获得焦点
         */
        public void onItemFocus(int position) {

        }

        /**
         * 事件：item被选中
         */
        public void onItemSelected(View view, int position) {

        }

        /**
         * 事件：在item上按右键，返回是否已处理
         */
        public boolean onMoveRight(int position) {
            return false;
        }
    }
}
