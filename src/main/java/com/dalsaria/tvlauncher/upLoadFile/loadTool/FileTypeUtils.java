/*
 * The MIME type of a file, picked from its name's extension: the kinds the launcher opens (apps,
 * audio, video, pictures, text) from its own table, other extensions from the platform's table,
 * and the catch-all type when nothing is known.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FileTypeUtils {

    private static final String ANY = "*/*";

    private static final FileTypeUtils INSTANCE = new FileTypeUtils();

    private final Map<String, String> types = new HashMap<>();

    private FileTypeUtils() {
        types.put("apk", "application/vnd.android.package-archive");
        for (String ext : new String[]{"mp3", "wav", "aac", "flac", "ogg", "m4a", "wma", "ape", "amr"}) {
            types.put(ext, "audio/*");
        }
        for (String ext : new String[]{"mp4", "mkv", "avi", "ts", "3gp", "mov", "flv", "rmvb", "rm", "wmv",
                "mpg", "mpeg", "m4v", "webm"}) {
            types.put(ext, "video/*");
        }
        for (String ext : new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"}) {
            types.put(ext, "image/*");
        }
        types.put("txt", "text/plain");
    }

    public static FileTypeUtils getInstance() {
        return INSTANCE;
    }

    public String getMIMEType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1 || path.indexOf('/', dot) >= 0) {
            return ANY;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = types.get(ext);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type == null ? ANY : type;
    }
}
