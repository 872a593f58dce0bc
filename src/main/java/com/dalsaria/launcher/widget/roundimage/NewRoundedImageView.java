/*
 * NewRoundedImageView adds no behavior of its own: the name the item views and dialogs use for
 * RoundedImageView. Its three constructors pass their arguments straight through.
 */
package com.dalsaria.launcher.widget.roundimage;

import android.content.Context;
import android.util.AttributeSet;

public class NewRoundedImageView extends RoundedImageView {

    public NewRoundedImageView(Context context) {
        super(context);
    }

    public NewRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
