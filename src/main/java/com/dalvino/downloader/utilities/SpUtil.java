/*
 * Stores the channel and two download switches in the private "dalsariaDownlader" preferences of
 * DownloadConfig.context. Every method writes nothing and returns null while that context is null,
 * so it must be set first. Writes use apply(), which saves asynchronously.
 */
package com.dalvino.downloader.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvino.downloader.DownloadConfig;

public class SpUtil {


    public static void saveChanel(String chanel){
        if(DownloadConfig.context!=null){
            getSharedPreferences().edit().putString("chanel", chanel).apply();
        }
    }
    public static String getChanel(){
        String chanel = null;
        if(DownloadConfig.context!=null){
            chanel = getSharedPreferences().getString("chanel", null);
        }
        return chanel;
    }


    public static void saveAutoCloseService(Boolean autoClose) {
        // A null flag is ignored rather than stored, which leaves any earlier value in place.
        if (DownloadConfig.context != null && autoClose != null) {
            getSharedPreferences().edit().putBoolean("auto_close_service", autoClose).apply();
        }
    }

    public static Boolean isAutoCloseService() {
        Boolean autoClose = null;
        if (DownloadConfig.context != null) {
            // An unset flag reads as true; null means the context was unset, not that the flag is
            // false.
            autoClose = getSharedPreferences().getBoolean("auto_close_service", true);
        }
        return autoClose;
    }


    public static void saveRecoverDownloadWhenStart(Boolean recoverDownloadWhenStart) {
        if (DownloadConfig.context != null && recoverDownloadWhenStart != null) {
            getSharedPreferences().edit().putBoolean("recover_download_when_start", recoverDownloadWhenStart).apply();
        }
    }

    public static Boolean isRecoverDownloadWhenStart() {
        Boolean recoverDownloadWhenStart = null;
        if (DownloadConfig.context != null) {
            // Follows the same rule: it defaults to true and is null only when there is no
            // context.
            recoverDownloadWhenStart = getSharedPreferences().getBoolean("recover_download_when_start", true);
        }
        return recoverDownloadWhenStart;
    }

    /**
     * Only called after the null check on DownloadConfig.context.
     */
    private static SharedPreferences getSharedPreferences() {
        return DownloadConfig.context.getSharedPreferences("dalsariaDownlader", Context.MODE_PRIVATE);
    }
}
