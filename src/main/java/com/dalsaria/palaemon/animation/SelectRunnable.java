/*
 * Runnable that marks a DBTextView as selected when run, doing nothing if the view has been
 * collected.
 */
package com.dalsaria.palaemon.animation;

import com.dalsaria.palaemon.view.DBTextView;

import java.lang.ref.WeakReference;

/**
 * 将view设为选中状态
 */

public class SelectRunnable implements Runnable {

    private WeakReference<DBTextView> viewRef;

    public SelectRunnable(WeakReference<DBTextView> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        DBTextView view = viewRef.get();
        // The weak reference may be cleared by the time a posted run happens.
        if (view != null) {
            view.setSelected(true);
        }
    }

}
