/*
 * Backs the chooser grid with a list of maps, each holding an icon drawable under icon and a label
 * under name. The list is kept by reference, not copied, so changes the caller makes show up on
 * the next getView.
 */
package com.dalsaria.launcher.ui.main.dialog.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"ViewHolder", "InflateParams"})
public class HomeAppAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, Object>> items;

    public HomeAppAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // Positions double as ids, since the rows carry no stable key.
        return index;
    }

    // A recycled view reuses the holder stored in its tag, so findViewById runs only once per
    // inflated row. Every map needs a non-null name entry, since toString is called on it.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        View ret = null;
        if (convertView == null) {
            h = new ViewHolder();
            ret = mInflater.inflate(R.layout.item_main_temp, null);
            h.icon = (ImageView) ret.findViewById(R.id.img);
            h.label = (TextView) ret.findViewById(com.dalsaria.xlog.R.id.text);
            ret.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
            ret = convertView;
        }
        h.icon.setImageDrawable((Drawable) this.items.get(position).get("icon"));
        h.label.setText(this.items.get(position).get("name").toString());
        return ret;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
