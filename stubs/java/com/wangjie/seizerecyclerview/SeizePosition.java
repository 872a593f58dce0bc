/*
 * Stand-in for SeizeRecyclerView's SeizePosition: the position of an item inside the sub-adapter
 * that owns it. getSubSourcePosition() is that sub-position (the stand-in has no header or footer
 * rows, so it is also the index into the sub-adapter's data).
 */
package com.wangjie.seizerecyclerview;

public class SeizePosition {
    private final int subPosition;

    SeizePosition(int subPosition) {
        this.subPosition = subPosition;
    }

    public int getSubSourcePosition() {
        return subPosition;
    }
}
