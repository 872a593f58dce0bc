package com.dalsaria.euthenia.ui;

/**
 * Corner of the screen a floating ad sits in.
 */
public enum AdContainerAlign {
    DEFAULT,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
