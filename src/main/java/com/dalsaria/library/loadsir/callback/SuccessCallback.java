/*
 * The page that stands for the registered content itself: its view is the view (or activity
 * content) given to LoadSir.register, so it inflates nothing. Showing it is showSuccess.
 */
package com.dalsaria.library.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        super(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }
}
