package com.dalsaria.euthenia.util.cache.image;

import com.dalsaria.euthenia.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of the ad pictures: one file per entry, named by the entry's hash, in one directory.
 * Past the entry or byte limit the least recently written files go first.
 */
public class DiskCache {

    /**
     * A lookup: the caller sets key (and may offer a buffer in data); a hit fills data and size.
     */
    public static class CurrencySetPresenter {
        public long key;
        public byte[] data;
        public int size;
    }

    private final File dir;
    private final int maxEntries;
    private final long maxBytes;

    public DiskCache(String path, int maxEntries, int maxBytes, boolean reset) throws IOException {
        this.dir = new File(path);
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (reset) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public void put(long key, byte[] data) throws IOException {
        File file = fileOf(key);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            IoUtil.closeQuietly(out);
        }
        trim();
    }

    /**
     * Stores data under a string key (the key's bytes come first in the entry).
     */
    public void put(String key, byte[] data) {
        byte[] keyBytes = CacheKeys.toBytes(key);
        byte[] entry = new byte[keyBytes.length + data.length];
        System.arraycopy(keyBytes, 0, entry, 0, keyBytes.length);
        System.arraycopy(data, 0, entry, keyBytes.length, data.length);
        try {
            synchronized (this) {
                put(CacheKeys.hash(keyBytes), entry);
            }
        } catch (IOException ignored) {
            // a picture that cannot be cached is downloaded again next time
        }
    }

    public boolean get(CurrencySetPresenter request) throws IOException {
        File file = fileOf(request.key);
        if (!file.isFile()) {
            return false;
        }
        int length = (int) file.length();
        byte[] data = request.data != null && request.data.length >= length ? request.data : new byte[length];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < length) {
                int n = in.read(data, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            request.data = data;
            request.size = read;
        } finally {
            IoUtil.closeQuietly(in);
        }
        return true;
    }

    public void flush() {
        // every put is written through
    }

    public void close() {
        // no open files are kept
    }

    private File fileOf(long key) {
        return new File(dir, Long.toHexString(key));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (files.length <= maxEntries && total <= maxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (File file : files) {
            if (count <= maxEntries && total <= maxBytes) {
                break;
            }
            total -= file.length();
            count--;
            file.delete();
        }
    }
}
