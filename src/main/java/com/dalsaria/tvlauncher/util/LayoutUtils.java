/*
 * Builds RelativeLayout parameters from design-space coordinates, scaling position and size
 * through ScreenScaler and placing the view by its left and top margins.
 */
package com.dalsaria.tvlauncher.util;

import android.widget.RelativeLayout;

import com.dalsaria.palaemon.scale.ScreenScaler;

public class LayoutUtils {

    public static RelativeLayout.LayoutParams createLayoutParams(int left, int top, int width, int height) {
        return createLayoutParamsWithFlag(left, top, width, height, false);
    }

    // A size of -1 means wrap content and -2 means match parent
    public static RelativeLayout.LayoutParams createLayoutParamsWithFlag(int left, int top, int width, int height, boolean useScaleHeight) {
        // These sentinels are the reverse of the platform constants, where MATCH_PARENT is -1 and
        // WRAP_CONTENT is -2, so passing a platform constant selects the other mode. With
        // useScaleHeight both sizes use scaleUniform instead of scaleX and scaleY.
        left = ScreenScaler.scaleX(left);
        top = ScreenScaler.scaleY(top);
        width = width == -1 ? RelativeLayout.LayoutParams.WRAP_CONTENT : width == -2 ? RelativeLayout.LayoutParams.MATCH_PARENT : useScaleHeight ? ScreenScaler.scaleUniform(width) : ScreenScaler.scaleX(width);
        height = (height == -1) ? RelativeLayout.LayoutParams.WRAP_CONTENT : (height == -2) ? RelativeLayout.LayoutParams.MATCH_PARENT : useScaleHeight ? ScreenScaler.scaleUniform(height) : ScreenScaler.scaleY(height);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
        // Right and bottom margins are always 0.
        p.setMargins(left, top, 0, 0);
        return p;
    }
}
