/*
 * Shows each map's "name" entry in an item_province row and reports taps through a Consumer, by
 * adapter position. RecyclerView's create and bind calls go to createHolder and bindHolder. The
 * list can be swapped with setItems, but the caller must then notify the adapter itself.
 */
package com.dalsaria.calendar.ui.citypicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.xfunc.function.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class CityAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in; it may be null, and getItemCount then reports 0.
     */
    private ArrayList<HashMap<String, Object>> items;
    Consumer<Integer> itemClickCallback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on holders coming from createHolder, which builds ItemViewHolder.
        bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CityAdapter(ArrayList<HashMap<String, Object>> list, Consumer<Integer> callback) {
        items = list;
        this.itemClickCallback = callback;
    }

    public ArrayList<HashMap<String, Object>> getItems() {
        return items;
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Each item map needs a non-null "name" entry, or toString throws a NullPointerException. The
     * click listener is replaced on every bind and captures the position it was bound with. With
     * no callback set, a click neither reports the position nor requests focus.
     */
    public void bindHolder(final ItemViewHolder holder, final int position) {
        HashMap<String, Object> item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickCallback != null) {
                    itemClickCallback.call(position);
                    holder.itemView.requestFocus();
                }
            }
        });
        holder.nameView.setText(item.get("name").toString());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final XTextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The item_province layout must hold an XTextView with the id item_province_name.
            this.nameView = itemView.findViewById(R.id.item_province_name);


        }
    }
}
