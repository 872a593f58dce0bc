/*
 * A single shared instance, from getInstance, queues each log call onto one background thread.
 * That thread resolves the file through getLogFile, which recreates the file when it is missing or
 * larger than MAX_FILE_SIZE, and appends one UTF-8 line. Any failure is logged through Logger and
 * that line is dropped.
 */
package com.dalsaria.euthenia.filelog;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.core.AppStorage;
import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends timestamped log lines to a file in the app storage directory.
 */
public final class FileLogger {
    private static final String TAG = FileLogger.class.getSimpleName();

    /**
     * 9 * 1024 * 1024 = 9,437,184 bytes; a longer file is deleted and started over, so the log
     * stays near 9 MiB at most.
     */
    private static final int MAX_FILE_SIZE = 9 * 1024 * 1024;
    private static final String LOG_FILE_NAME = ".euthenia.txt";

    private ExecutorService executor;
    private SimpleDateFormat dateFormat;
    @Nullable
    private File logFile;

    private FileLogger() {
        // One worker thread keeps lines in call order and means dateFormat and logFile are only
        // touched by that thread, which matters because SimpleDateFormat is not thread-safe.
        executor = Executors.newSingleThreadExecutor();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    }

    public void log(final String log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken when the task runs, not when log was called. Each line is
                // the timestamp, two spaces, a colon, the message, a space and CRLF.
                String content = dateFormat.format(new Date()) + "  :" + log + " " + "\r\n";
                FileOutputStream os = null;
                try {
                    // Opens in append mode. If getLogFile returned null, the constructor throws
                    // NullPointerException, which the Throwable catch logs.
                    os = new FileOutputStream(getLogFile(), true);
                    os.write(content.getBytes("UTF-8"));
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                } finally {
                    IoUtil.closeQuietly(os);
                }
            }
        });
    }

    private File getLogFile() throws Throwable {
        // The cached file is checked again on every write, so a file that was deleted or has grown
        // too large is replaced before the next append.
        if (logFile == null || !logFile.exists() || logFile.length() > MAX_FILE_SIZE) {
            logFile = createLogFile(AppStorage.getStorageDir().getAbsolutePath(), LOG_FILE_NAME);
        }
        return logFile;
    }

    @Nullable
    private File createLogFile(String path, String name) throws Throwable {
        File dbDir = new File(path);
        if (!dbDir.exists()) {
            if (!dbDir.mkdirs()) {
                return null;
            }
        }

        File dbFile = new File(dbDir, name);
        // length() is 0 for a missing file, so only an existing oversized file is deleted; if the
        // delete fails, this is logged and the large file is kept.
        if (dbFile.length() > MAX_FILE_SIZE) {
            if (!dbFile.delete()) {
                Logger.error(TAG, "dbFile.delete 失败！");
            }
        }

        boolean isExists = dbFile.exists();
        if (!isExists) {
            try {
                isExists = dbFile.createNewFile();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        // Null when the directory could not be made or the file could not be created.
        return isExists ? dbFile : null;
    }

    /**
     * The JVM creates INSTANCE when the holder class is first used, on the first getInstance call,
     * and class initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static FileLogger INSTANCE = new FileLogger();
    }

    public static FileLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
