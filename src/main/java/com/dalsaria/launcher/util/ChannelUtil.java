/*
 * The app's distribution channel, read through the channel reader from the application context.
 */
package com.dalsaria.launcher.util;

import com.dalsaria.library.utils.Utils;
import com.meituan.android.walle.WalleChannelReader;

public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel() {
        return WalleChannelReader.getChannel(Utils.getContext());
    }
}
