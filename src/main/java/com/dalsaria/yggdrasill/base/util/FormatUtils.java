/*
 * Turns raw values into display text: epoch milliseconds into a year-month-day string, and a
 * file's length into a size scaled to B, KB, MB or GB with two decimals. The singleton keeps both
 * formatters as instance fields, so all callers share them. The date formatter is built on the
 * first time call, and the number formatter is rebuilt on each size call.
 */
package com.dalsaria.yggdrasill.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    private SimpleDateFormat format = null;

    private static FormatUtils instance = null;
    private DecimalFormat df;

    /**
     * Takes the class lock on every call, so the first caller creates the one instance and later
     * callers get that same one.
     */
    public static FormatUtils getInstance() {

        synchronized (FormatUtils.class) {
            if (instance == null) {
                instance = new FormatUtils();
            }
        }
        return instance;
    }


    public String getTimeFormat(long time) {
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date date = new Date(time);
        return format.format(date);
    }

    public String getFormatedFileSize(File file) {
        // A missing file gives a size of 0, which prints as "0B".
        long fileS = getFileSize(file);
        return FormatFileSize(fileS);
    }

    private long getFileSize(File file) {
        FileInputStream fis = null;
        long size = 0;
        try {
            if (file.exists()) {
                size = file.length();
                fis = new FileInputStream(file);
            }
        } catch (Exception e) {

        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }

        }
        return size;
    }

    /**
     * Picks the largest unit the size reaches, dividing by 1024 per step. 1536 bytes is below
     * 1048576, so it becomes 1536 / 1024 = 1.5 and prints "1.50KB". Every size from 1073741824 up
     * stays in GB.
     */
    private String FormatFileSize(long fileS) {
        df = new DecimalFormat("#.00");
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }
}
