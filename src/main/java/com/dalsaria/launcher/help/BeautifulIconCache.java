/*
 * Keeps one class-wide map of icon entries and loads icon bitmaps from the app's files directory.
 * setBeautyIconMap replaces the map and reports whether any key was added, changed or removed, and
 * getBeautyIconMap returns the stored map. Both lock on the class, so a swap and a read never
 * interleave.
 */
package com.dalsaria.launcher.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.dalsaria.library.utils.DrawableUtil;
import com.dalsaria.xlog.XLog;

import java.io.File;
import java.util.Map;

public class BeautifulIconCache {

    private final static String TAG = BeautifulIconCache.class.getSimpleName();
    private static Map<String, String> beautyIconMap;

    @Nullable
    public static Drawable loadIconDrawable(Context context, String content) {
        // content is a path relative to getFilesDir(); decodeFile yields null for a missing or
        // undecodable file, which becomes a null Drawable.
        final Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getFilesDir(), content).getAbsolutePath());
        return (bitmap == null) ? null : DrawableUtil.toDrawable(bitmap);
    }

    /**
     * 新地址写入缓存,返回是否地址有变化
     */
    synchronized public static boolean setBeautyIconMap(Map<String, String> newBeautyIconMap) {
        boolean hasDiff = false;
        if (beautyIconMap != null && newBeautyIconMap != null) {//新旧集合逐项比较
            for (final Map.Entry<String, String> entry : newBeautyIconMap.entrySet()) {
                final String key = entry.getKey();
                String newValue = entry.getValue();
                final String oldValue = beautyIconMap.get(key);
                // Example: old {a:x} and new {a:y} differ at a, while a key whose value is null in
                // both maps counts as unchanged.
                if ((oldValue == null && newValue != null)//新增
                        || (oldValue != null && !oldValue.equals(newValue))//更改
                ) {
                    XLog.debug(TAG, "setBeautifulIconMap: hasDiff: " + key
                            + ",old:" + oldValue
                            + ",new " + newValue);
                    hasDiff = true;
                    break;
                }
            }
            // Runs only when nothing was added or changed: old keys {a,b} against new keys {a}
            // fail containsAll, so a removed key still counts as a change.
            if (!hasDiff && !newBeautyIconMap.keySet().containsAll(beautyIconMap.keySet())) {//删除
                hasDiff = true;
            }
        } else {
            // A null old map or a null new map always counts as a change, even when both are null.
            hasDiff = true;
        }
        // The caller's map object itself is stored and later handed out by getBeautyIconMap.
        beautyIconMap = newBeautyIconMap;
        return hasDiff;
    }

    synchronized public static Map<String, String> getBeautyIconMap() {
        return beautyIconMap;
    }

}
