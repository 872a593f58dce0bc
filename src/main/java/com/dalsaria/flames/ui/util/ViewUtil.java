/*
 * Small view helpers: resizing views that implement GonLayoutHost, and changing visibility only
 * when the state differs. The sizing calls skip views of other types, and all helpers skip null.
 */
package com.dalsaria.flames.ui.util;

import android.view.View;

import com.dalsaria.gonzalez.api.GonLayoutHost;

public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setGonHeight(View view, int h) {
        if (!(view instanceof GonLayoutHost)) return;
        // Focusability is cleared only if it was set and is restored right after the resize, so a
        // non-focusable view is left as it was; the other two setters follow the same pattern.
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((GonLayoutHost) view).setGonHeight(h);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    public static void setGonWidth(View view, int w) {
        if (!(view instanceof GonLayoutHost)) return;
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((GonLayoutHost) view).setGonWidth(w);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    public static void setGonSize(View view, int w, int h) {
        // Sets both dimensions through one host call instead of two.
        if (!(view instanceof GonLayoutHost)) return;
        boolean focusable = view.isFocusable();
        if (focusable) {
            view.setFocusable(false);
        }
        ((GonLayoutHost) view).setGonSize(w, h);
        if (focusable) {
            view.setFocusable(true);
        }
    }

    /**
     * 此方法用于view处于不可见，需要显示的地方
     * 描述：封装一个控制view的显示或者隐藏接口，便于统一维护；如果view本身已经可见了，不需要在此处反复设置
     */
    public static void showView(View v) {
        if (v == null) return;

        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 此方法用于已经可见，需要隐藏的地方
     * 描述：封装一个控制view的显示或者隐藏接口，便于统一维护；如果view本身已经隐藏了，不需要在此处反复设置
     */
    public static void hideView(View v) {
        if (v == null) return;
        // GONE also removes the view from layout, unlike INVISIBLE below.
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 此方法用于已经可见，需要隐藏的地方
     * 描述：封装一个控制view的显示或者隐藏接口，便于统一维护；如果view本身已经隐藏了，不需要在此处反复设置
     */
    public static void invisibleView(View v) {
        if (v == null) return;
        // INVISIBLE hides the view but keeps the space it takes in layout.
        if (v.getVisibility() != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

}
