/*
 * FitView adds no behavior of its own. Its three constructors forward their arguments unchanged to
 * DBView, including a nullable attribute set.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBView;

public class FitView extends DBView {

    public FitView(Context context) {
        super(context);
    }

    public FitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
