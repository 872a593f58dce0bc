package com.dalsaria.euthenia.ui.style.h5;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.receiver.ApkInstaller;
import com.dalsaria.euthenia.util.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK a landing page offers, tells the page of its progress and installs it.
 */
public final class H5Downloader {

    /**
     * Told of the download.
     */
    public interface DownloadObserver {
        void onDownloadStart2();

        void onDownloadProgress(long downloaded);

        void onDownloadError(Throwable ex);
    }

    private static final H5Downloader INSTANCE = new H5Downloader();

    private volatile DownloadObserver observer;
    private volatile boolean released;

    private H5Downloader() {
    }

    public static H5Downloader getInstance() {
        return INSTANCE;
    }

    public void setObserver(DownloadObserver observer) {
        this.observer = observer;
        released = false;
    }

    public void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    DownloadObserver o = observer;
                    if (o != null) {
                        o.onDownloadStart2();
                    }
                    File dir = new File(DalsariaAdManager.getInstance().getApplicationContext().getCacheDir(), "euthenia_h5");
                    dir.mkdirs();
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int query = name.indexOf('?');
                    File file = new File(dir, query >= 0 ? name.substring(0, query) : name);
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    in = conn.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long downloaded = 0;
                    int read;
                    while (!released && (read = in.read(buf)) != -1) {
                        out.write(buf, 0, read);
                        downloaded += read;
                        o = observer;
                        if (o != null) {
                            o.onDownloadProgress(downloaded);
                        }
                    }
                    out.close();
                    if (!released) {
                        ApkInstaller.getInstance().install(file.getAbsolutePath(), null);
                    }
                } catch (Throwable e) {
                    DownloadObserver o = observer;
                    if (o != null) {
                        o.onDownloadError(e);
                    }
                } finally {
                    IoUtil.closeQuietly(in);
                    IoUtil.closeQuietly(out);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * The page is gone: stop telling it and stop a running download.
     */
    public void release() {
        observer = null;
        released = true;
    }
}
