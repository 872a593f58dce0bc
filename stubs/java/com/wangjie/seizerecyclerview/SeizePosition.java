/*
 * Stand-in for SeizeRecyclerView's SeizePosition: the position of an item
 * inside the sub-adapter that owns it. ym() is that sub-position.
 */
package com.wangjie.seizerecyclerview;

public class SeizePosition {
    private final int subPosition;

    SeizePosition(int subPosition) {
        this.subPosition = subPosition;
    }

    public int ym() {
        return subPosition;
    }
}
