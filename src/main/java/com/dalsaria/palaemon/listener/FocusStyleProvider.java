/*
 * Reports a view's focus scale ratio and focus background configuration.
 */
package com.dalsaria.palaemon.listener;

import com.dalsaria.palaemon.cursor.CursorConfig;

public interface FocusStyleProvider {

    float getOnFocusRatio();

    /**
     * 获取焦点背景配置
     * @return CursorConfig
     */
    CursorConfig getOnFocusBgRes();

}
