/*
 * FitConstraintLayout adds no behavior of its own: the launcher's name for DBConstraintLayout (Gon scaling plus the palaemon
 * focus system). Its three constructors pass their arguments straight through.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.launcher.control.base.DBConstraintLayout;

public class FitConstraintLayout extends DBConstraintLayout {

    public FitConstraintLayout(Context context) {
        super(context);
    }

    public FitConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
