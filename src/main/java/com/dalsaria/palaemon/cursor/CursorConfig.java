/*
 * Carries a focus cursor's geometry: shape, stroke width, corner radius, size and four edge
 * offsets in public fields set by the constructor. It also keeps enabled, position and hidden
 * flags behind accessors.
 */
package com.dalsaria.palaemon.cursor;

import com.dalsaria.palaemon.focus.FocusPaintController.CursorFocusStyle;

public class CursorConfig {

    public CursorFocusStyle shape = CursorFocusStyle.eight;
    public int strokeWidth;//描边宽度
    public int cornerRadius;//圆角
    public int cursorWidth;//光标宽
    public int cursorHeight;//光标高
    /**
     * The four offsets are stored independently, so each edge can be offset by a different amount.
     */
    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;

    /**
     * Defaults to enabled; cursorHidden defaults to false and cursorPosition to 0.
     */
    private boolean cursorEnabled = true;//是否是开启状态
    private int cursorPosition;//光标状态
    private boolean cursorHidden;//光标是否隐藏

    /**
     * Every geometry field is overwritten here, including shape, so the eight default above only
     * applies to a null-free call with that value.
     */
    public CursorConfig(CursorFocusStyle shape, int strokeWidth, int cornerRadius, int cursorWidth, int cursorHeight, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        this.shape = shape;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    public boolean getCursorEnabled() {
        return cursorEnabled;
    }

    public void setCursorEnabled(boolean cursorEnabled) {
        this.cursorEnabled = cursorEnabled;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }

    public boolean getCursorHidden() {
        return this.cursorHidden;
    }
}
