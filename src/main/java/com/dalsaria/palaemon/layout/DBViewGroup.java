/*
 * Subclass of GonViewGroup whose three constructors each pass their arguments to the matching
 * superclass constructor and then call init(), adding nothing else.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonViewGroup;

public class DBViewGroup extends GonViewGroup {
    public DBViewGroup(Context context) {
        super(context);
        init();
    }

    public DBViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public DBViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

}
