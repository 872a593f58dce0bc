/*
 * FitLinearLayout adds no behavior of its own: the launcher's name for DBLinearLayout (Gon scaling plus the palaemon
 * focus system). Its three constructors pass their arguments straight through.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBLinearLayout;

public class FitLinearLayout extends DBLinearLayout {

    public FitLinearLayout(Context context) {
        super(context);
    }

    public FitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
