/*
 * Stand-in for SeizeRecyclerView's SeizePosition (obfuscated name f): the position of an item
 * inside the sub-adapter that owns it. ym() is that sub-position.
 */
package com.wangjie.seizerecyclerview;

public class f {
    private final int subPosition;

    f(int subPosition) {
        this.subPosition = subPosition;
    }

    public int ym() {
        return subPosition;
    }
}
