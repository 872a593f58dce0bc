package com.dalsaria.euthenia.util.cache.download;

import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a URL into memory (ad pictures and gifs); null when it fails.
 */
public class HttpDownloader {

    private static final String TAG = HttpDownloader.class.getSimpleName();

    public byte[] download(String address, Map<String, String> headers) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int read;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
            return out.toByteArray();
        } catch (Throwable e) {
            Logger.error(TAG, "download " + address + " failed", e);
            return null;
        } finally {
            IoUtil.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
