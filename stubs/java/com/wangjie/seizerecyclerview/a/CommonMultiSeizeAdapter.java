/*
 * Stand-in for SeizeRecyclerView's list sub-adapter (CommonMultiSeizeAdapter): a list of items,
 * a function giving each item its view type (getItemViewType), and one holder owner
 * (ViewHolderOwner) per view type that builds its holders. hasViewHolderOwner(type) tells whether
 * an owner is registered for the type.
 * attachToRecyclerView tells the owners when that RecyclerView leaves the window.
 * The type function and the owners are set under several names the callers use.
 */
package com.wangjie.seizerecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.SeizeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonMultiSeizeAdapter<T> extends SeizeAdapter<com.wangjie.seizerecyclerview.BaseViewHolder> {
    private List<T> list = new ArrayList<>();
    private Func<T, Integer> typeGetter;
    private final SparseArray<ViewHolderOwner> owners = new SparseArray<>();

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getItemViewType(T item) {
        return typeGetter == null ? 0 : typeGetter.call(item);
    }

    public boolean hasViewHolderOwner(int viewType) {
        return owners.get(viewType) != null;
    }

    @Override
    public int getSubItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder createSubViewHolder(ViewGroup parent, int viewType) {
        return owners.get(viewType).createViewHolder(parent);
    }

    public void setItemViewTypeGetter(Func<T, Integer> typeGetter) {
        this.typeGetter = typeGetter;
    }

    public void setTypeGetter(Func<T, Integer> typeGetter) {
        setItemViewTypeGetter(typeGetter);
    }

    public void setItemTypeGetter(Func<T, Integer> typeGetter) {
        setItemViewTypeGetter(typeGetter);
    }

    public void setItemTypeFunc(Func<T, Integer> typeGetter) {
        setItemViewTypeGetter(typeGetter);
    }

    public void setItemTypeMapper(Func<T, Integer> typeGetter) {
        setItemViewTypeGetter(typeGetter);
    }

    public void setViewTypeGetter(Func<T, Integer> typeGetter) {
        setItemViewTypeGetter(typeGetter);
    }

    public void addViewHolderOwner(int viewType, ViewHolderOwner owner) {
        owners.put(viewType, owner);
    }

    public void addViewHolderFactory(int viewType, ViewHolderOwner owner) {
        addViewHolderOwner(viewType, owner);
    }

    public void registerItemType(int viewType, ViewHolderOwner owner) {
        addViewHolderOwner(viewType, owner);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                for (int i = 0; i < owners.size(); i++) {
                    owners.valueAt(i).onParentViewDetachedFromWindow();
                }
            }
        });
    }
}
