/*
 * Subclass of GonFrameLayout that only forwards the three standard view constructors and adds no
 * behaviour.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonFrameLayout;

/**
 * Deprecated, so code referring to it gets deprecation warnings when compiled.
 */
@Deprecated
public class XFrameLayout extends GonFrameLayout {
    public XFrameLayout(@NonNull Context context) {
        super(context);
    }

    public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
