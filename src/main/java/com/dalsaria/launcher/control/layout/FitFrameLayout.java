/*
 * FitFrameLayout adds no behavior of its own: the launcher's name for DBFrameLayout (Gon scaling plus the palaemon
 * focus system). Its three constructors pass their arguments straight through.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBFrameLayout;

public class FitFrameLayout extends DBFrameLayout {

    public FitFrameLayout(Context context) {
        super(context);
    }

    public FitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
