/*
 * Key callback receiving the view, the key code and the event, and returning a boolean to its
 * caller.
 */
package com.dalsaria.palaemon.listener;

import android.view.KeyEvent;
import android.view.View;

public interface PalaemonKeyListener {
    boolean onPalaemonKeyListener(View view, int keyCode, KeyEvent event);
}
