/*
 * Entry point to the download settings of the self-update downloader.
 */
package download.lib.base;

import android.content.Context;

public class DownloadConfig {

    private static DownloadConfig instance;

    private final DownloadContext downloadContext;

    private DownloadConfig(Context context) {
        downloadContext = new DownloadContext(context);
    }

    public static synchronized DownloadConfig get(Context context) {
        if (instance == null) {
            instance = new DownloadConfig(context);
        }
        return instance;
    }

    public DownloadContext getDownloadContext() {
        return downloadContext;
    }
}
