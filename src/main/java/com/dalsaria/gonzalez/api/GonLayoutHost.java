/*
 * A view whose size, paddings and margins are given in design pixels and scaled by Gonzalez. The
 * Gon* views implement it; callers that only know a View cast to it to size it.
 */
package com.dalsaria.gonzalez.api;

public interface GonLayoutHost {

    void setGonSize(int gonWidth, int gonHeight);

    void setGonWidth(int gonWidth);

    void setGonHeight(int gonHeight);

    void setGonPaddingLeft(int gonPaddingLeft);

    void setGonPaddingRight(int gonPaddingRight);

    void setGonMarginLeft(int gonMarginLeft);

    void setGonMarginRight(int gonMarginRight);
}
