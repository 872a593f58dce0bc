/*
 * Base class for ListView adapters that recycles row views through a holder kept in each view's
 * tag, and that wraps a list supplied by the caller with mutation helpers that refresh the list
 * widget. getView calls onCreateConvertView and onCreateHolder only when no recycled view is
 * passed in, then calls onBindHolder for every position. The list reference is shared with the
 * caller, and each mutator returns silently when it is null.
 */
package com.dalsaria.yggdrasill.filemanager.option.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;


public abstract class BaseListAdapter<T0, T1 extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    protected List<T0> datas;

    public BaseListAdapter(Context context, List<T0> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T1 holder;
        // A new row gets its holder stored as the view's tag, so a recycled row can skip the view
        // lookups.
        if (convertView == null) {
            convertView = onCreateConvertView(parent, getItemViewType(position));
            holder = onCreateHolder(convertView);
            convertView.setTag(holder);
        } else {
            // This cast holds because every convertView handed back to this adapter was created in
            // the branch above.
            holder = (T1) convertView.getTag();
        }
        onBindHolder(holder, position);
        return convertView;
    }


    @Override
    public T0 getItem(int position) {
        // A null list yields null, but an out-of-range position on a real list throws from
        // List.get.
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    public void removeAll() {
        if (datas == null) {
            return;
        }
        datas.clear();
        notifyDataSetChanged();
    }


    public void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (datas == null || position >= datas.size()) {
            return;
        }
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(T0 t0) {
        if (datas == null) {
            return;
        }
        datas.size();
        datas.add(t0);
        notifyDataSetChanged();
    }


    public void addAll(List<T0> datas) {
        if (this.datas == null || datas == null) {
            return;
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    public void addItem(int position, T0 t0) {
        if (datas == null || t0 == null) {
            return;
        }
        datas.add(position, t0);
        notifyDataSetChanged();
    }

    public void resetData(List<T0> datas) {
        if (this.datas == null || datas == null) {
            return;
        }
        // Passing the adapter's own list only triggers a refresh; clearing it first would also
        // empty the source and leave nothing to copy.
        if (this.datas != datas) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    protected abstract T1 onCreateHolder(View itemView);

    protected abstract View onCreateConvertView(ViewGroup parent, int viewType);


    protected abstract void onBindHolder(T1 holder, int position);


    public List<T0> getDatas() {
        return datas;
    }


    /**
     * Base holder that keeps the root view of one row; subclasses add their child views.
     */
    public class ViewHolder {
        View itemView;

        protected ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
