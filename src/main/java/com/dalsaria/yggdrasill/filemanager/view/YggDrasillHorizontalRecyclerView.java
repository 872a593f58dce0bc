/*
 * A DBHorizontalRecyclerView subclass that adds no behaviour of its own. Every constructor calls
 * an empty initData, and both overrides pass straight to the superclass.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;

public class YggDrasillHorizontalRecyclerView extends DBHorizontalRecyclerView {
    public YggDrasillHorizontalRecyclerView(Context context) {
        super(context);
        initData();
    }

    public YggDrasillHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public YggDrasillHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * This is empty for now, so construction behaves exactly like the superclass.
     */
    private void initData() {
    }


    /**
     * Only delegates. Removing it would not change behaviour.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Also just passes the child on to the superclass.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }
}
