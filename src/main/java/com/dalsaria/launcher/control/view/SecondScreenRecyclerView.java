/*
 * A vertical list that passes its pre-IME key handling to the superclass only when the selection
 * is near the end but outside the final group of itemCount % 5 items.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

public class SecondScreenRecyclerView extends DBVerticalRecyclerView {
    public SecondScreenRecyclerView(Context context) {
        super(context);
    }

    public SecondScreenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondScreenRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // With 12 items the tail group has 2 items. Selections 7 to 9 leave 5, 4 and 3 items, so
        // the difference is positive and the key goes to super; 10, 11 and everything below 7
        // return false. When the count divides by 5 the tail is 5, so this always returns false.
        int position = getSelectedPosition();
        int itemCount = getAdapter().getItemCount();
        int modeCount = getAdapter().getItemCount() % 5;
        int remainderCount = itemCount - position;
        if (remainderCount <= 5){
            modeCount = modeCount == 0 ? 5 :modeCount;
            int i = remainderCount - modeCount;
            if (i>0) {
                return super.dispatchKeyEventPreIme(event);
            } else {
                return false;
            }


        }
        return false;
    }
}
