/*
 * Formats the time a file arrived (milliseconds) as "yyyy-MM-dd HH:mm"; empty text when unknown.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadTimeFormatter {

    private static final UploadTimeFormatter INSTANCE = new UploadTimeFormatter();

    private UploadTimeFormatter() {
    }

    public static UploadTimeFormatter getInstance() {
        return INSTANCE;
    }

    public String formatTime(Long time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
