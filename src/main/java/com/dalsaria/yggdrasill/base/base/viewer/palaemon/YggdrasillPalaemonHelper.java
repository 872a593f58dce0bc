/*
 * Holds three shared CursorConfig presets that focus-painting code can choose from. Each pairs a
 * CursorFocusStyle and a focus drawable with fixed numeric parameters. The delegate in this
 * package starts its paint view with FOCUSED_RECT.
 */
package com.dalsaria.yggdrasill.base.base.viewer.palaemon;

import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusPaintController.CursorFocusStyle;
import com.dalsaria.yggdrasill.base.R;

public final class YggdrasillPalaemonHelper {

    //矩形
    public static final CursorConfig FOCUSED_RECT = new CursorConfig(CursorFocusStyle.eight,
            R.drawable.yggdrasill_base_bg_mix_focus, 64, 192, 192, 42, 42, 42, 42);
    //圆角矩形
    public static final CursorConfig FOCUSED_ROUND = new CursorConfig(CursorFocusStyle.four,
            R.drawable.yggdrasill_base_half_round_focus, 88, 506, 180, 39, 40, 39, 40);
    //高度是80的圆角矩形
    public static final CursorConfig FOCUSED_ROUND_HEIGHT_EIGHTY = new CursorConfig(CursorFocusStyle.four,
            R.drawable.yggdrasill_base_half_round_eighty_focus, 70, 282, 132, 25, 25, 25, 25);

    /**
     * The private constructor keeps the class from being instantiated, so only the static presets
     * are used.
     */
    private YggdrasillPalaemonHelper() {
    }
}
