/*
 * Stand-in for Anko's View.backgroundColor (org.jetbrains.anko): setting it sets the view's
 * background colour; reading it gives the colour of a plain colour background (0 otherwise).
 */
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
