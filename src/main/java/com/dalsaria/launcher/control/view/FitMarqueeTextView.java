/*
 * Single-line text view whose text scrolls as a marquee that repeats without end. init() runs
 * after each constructor's superclass call to set the ellipsize mode, single line and a repeat
 * limit of -1.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class FitMarqueeTextView extends FitTextView {
    public FitMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public FitMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Always reporting focus lets TextView run the marquee whether or not the view actually holds
     * focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
