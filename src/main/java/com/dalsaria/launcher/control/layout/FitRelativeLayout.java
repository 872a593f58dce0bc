/*
 * FitRelativeLayout adds no behavior of its own: the launcher's name for DBRelativeLayout (Gon scaling plus the palaemon
 * focus system). Its three constructors pass their arguments straight through.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBRelativeLayout;

public class FitRelativeLayout extends DBRelativeLayout {

    public FitRelativeLayout(Context context) {
        super(context);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
