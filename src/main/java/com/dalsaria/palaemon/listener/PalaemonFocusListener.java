/*
 * Callback receiving a view and a boolean telling whether it has focus.
 */
package com.dalsaria.palaemon.listener;

import android.view.View;

public interface PalaemonFocusListener {
    void onPalaemonFocusListener(View view, boolean hasFocus);
}
