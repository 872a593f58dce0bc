/*
 * The app's distribution channel, read through the channel reader from the application context.
 */
package com.dalsaria.launcher.util;

import com.dalsaria.library.utils.Utils;

public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel() {
        return com.a.a.a.g.getChannel(Utils.getContext());
    }
}
