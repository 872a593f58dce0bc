/*
 * Screen scaler of the Gon* views: sizes are written in design pixels of a 1920x1080 screen and
 * scaled to the real screen read from the DisplayMetrics given to init. Until init runs the screen
 * is taken to be the design size, so values pass through unchanged.
 */
package com.dalsaria.gonzalez;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class Gonzalez {
    private static final int DESIGN_WIDTH = 1920;
    private static final int DESIGN_HEIGHT = 1080;

    private static final Gonzalez INSTANCE = new Gonzalez();

    private volatile int screenWidth = DESIGN_WIDTH;
    private volatile int screenHeight = DESIGN_HEIGHT;

    private Gonzalez() {
    }

    public static Gonzalez getInstance() {
        return INSTANCE;
    }

    /**
     * 读取屏幕宽高；测量高度为672时按720处理，为1008时按1080处理（与palaemon ScreenScaler一致）
     */
    public void init(DisplayMetrics metrics) {
        int height = metrics.heightPixels;
        if (height == 672) {
            height = 720;
        } else if (height == 1008) {
            height = 1080;
        }
        screenWidth = metrics.widthPixels;
        screenHeight = height;
    }

    public int scaleX(int value) {
        return value * screenWidth / DESIGN_WIDTH;
    }

    public int scaleY(int value) {
        return value * screenHeight / DESIGN_HEIGHT;
    }

    /**
     * Text size in design pixels to real pixels, scaled with the screen height.
     */
    public float scaleTextSize(float value) {
        return value * screenHeight / DESIGN_HEIGHT;
    }

    /**
     * Sets the text size of the view, given in design pixels.
     */
    public void setTextSize(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(size));
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
