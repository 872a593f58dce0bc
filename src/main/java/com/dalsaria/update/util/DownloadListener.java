package com.dalsaria.update.util;

public class DownloadListener {
    public static String LOG_TAG = "dbUpdate";

    public DownloadListener() {
    }
}
