/*
 * Downloads one entry's file over HTTP on the calling thread, making at most three attempts and
 * choosing the source URL from the entry's attempt counter. run repeats download() until a pause,
 * cancel, completion or null-pointer outcome sets finished, or until entry.trytimes reaches the
 * limit. Each attempt sends a GET, with a Range header when bytes already exist, and writes the
 * body into a memory-mapped region of the destination file. It then checks the file length and, if
 * a digest is set, the MD5. Results go to DownloadCallback and into the shared DownloadEntry,
 * whose isPaused and isCannceled flags can also stop the read loop from outside.
 */
package com.dalsaria.downloader.core;

import download.lib.base.DownloadContext;
import download.lib.base.manager.Downloader;
import download.lib.base.manager.TaskListener;
import download.lib.base.util.StorageUtils;
import com.dalsaria.flames.phrike.util.UrlUtils;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.update.util.DebugLog;
import com.dalsaria.update.util.UpdateStatsReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Downloads a single entry, falling back to alternate URLs on retries.
 */
public class DownloadTask2 implements Runnable {

    private final DownloadCallback callback;
    private DownloadEntry entry;
    private File destFile;
    InputStream inputStream;
    private int rangeStart;
    private DownloadContext downloadContext;
    /**
     * Attempts are numbered by entry.trytimes as 0, 1 and 2; on the last one (maxTryTimes - 1 = 2)
     * failures pause the entry instead of moving on to another attempt.
     */
    private int maxTryTimes = 3;
    /**
     * Set true by pause, cancel, completion, pauseAfterFailure and the NullPointerException
     * handler; while it stays false, run keeps calling download().
     */
    private boolean finished = false;
    /**
     * Kept as a field so the finally block in download() can close it even when mapping or reading
     * throws.
     */
    private FileChannel fileChannel;
    private TaskListener fileListener;

    public DownloadTask2(DownloadEntry entry, DownloadCallback callback, DownloadContext downloadContext) {
        this.downloadContext = downloadContext;
        this.entry = entry;
        this.callback = callback;
        String s = System.currentTimeMillis() + "";
        // The destination is derived from the primary url; download() derives it again if the file
        // has vanished.
        this.destFile = downloadContext.getDownloadFile(entry.url);
    }

    @Override
    public void run() {
        // The listener is read once per run and may be null, so every use below checks it first.
        fileListener = Downloader.getInstance().getTaskListener();
        while (!finished && entry.trytimes < maxTryTimes) {
            logMessage("download start: " + "\n" + "trytimes: " + entry.trytimes + " packnames: " + entry.packName);
            download();
        }
    }

    /**
     * 下载逻辑入口
     */
    private void download() {

        entry.status = DownloadStatus.downloading;
        entry.isCannceled = false;
        entry.isPaused = false;
        BufferedInputStream is = null;
        RandomAccessFile raf = null;
        HttpURLConnection connection = null;
        String tempUrl = null;

        try {
            // With no file on disk there is nothing to resume, so the counters are cleared and the
            // request starts at byte 0.
            if (!destFile.exists()) {
                resetEntry(entry);
                destFile = downloadContext.getDownloadFile(entry.url);
                logMessage("destFile is not exist");
            }
            DebugLog.logDebug("trytimes" + entry.trytimes);
            // Attempt 0 uses url, attempt 1 uses reurl and attempt 2 uses reurl2. When an
            // alternate is used, currentLength is zeroed because partial bytes from another source
            // cannot be resumed. If trytimes is 1 and reurl is empty, connection stays null and
            // the fallback below uses url while keeping currentLength.
            switch (entry.trytimes) {
                case 0:
                    tempUrl = UrlUtils.encodeUrl(entry.url.trim());
                    connection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(entry.reurl)) {
                        tempUrl = UrlUtils.encodeUrl(entry.reurl.trim());
                        connection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                        entry.currentLength = 0;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(entry.reurl2)) {
                        tempUrl = UrlUtils.encodeUrl(entry.reurl2.trim());
                        connection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                        entry.currentLength = 0;
                    }
                    break;
                default:
                    tempUrl = UrlUtils.encodeUrl(entry.url.trim());
                    connection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                    break;
            }
            Log.e("xcccc", "tempUrl:" + tempUrl);
            logMessage("downloadurl: " + tempUrl);

            if (connection == null) {
                tempUrl = UrlUtils.encodeUrl(entry.url.trim());
                connection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
            }
            // Saved so error reports and the checksum listener name the URL that was actually
            // used.
            entry.tempurl = tempUrl;

            rangeStart = entry.currentLength - 1;
            if (entry.totalLength <= 0 || rangeStart < 0) {
                rangeStart = 0;
            } else if (rangeStart > entry.totalLength - 1) {
                rangeStart = 0;
            }
            // Redirects are not followed, so a 3xx response goes to the non-200/206 branch and is
            // counted as a failed attempt. A connect or read timeout of 5 s throws an IOException,
            // which is handled as a retry.
            connection.setDefaultUseCaches(false);
            connection.setUseCaches(false);
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            connection.setRequestProperty("Connection", "close");
            // Identity encoding keeps Content-Length equal to the number of file bytes, which the
            // mapped region below relies on.
            connection.setRequestProperty("Accept-Encoding", "identity");

            // For example, currentLength 1000 sends "bytes=1000-", and the server is expected to
            // answer 206 with the remaining bytes.
            if (entry.currentLength != 0) {
                connection.setRequestProperty("Range", "bytes=" + entry.currentLength + "-");
            }
            DebugLog.logDebug("currentLength:" + entry.currentLength);
            connection.connect();
            int responseCode = connection.getResponseCode();
            String message = connection.getResponseMessage();
            DebugLog.logDebug("responseCode:" + responseCode);
            // Runs chmod 644 on the destination path before any bytes are written; a failure here
            // is ignored.
            grantPermission(destFile.getPath());
            long spaceSize = StorageUtils.getAvailableBytes(downloadContext.getDownloadDir());

            // Applies only when the download directory is inside the app cache dir, and needs free
            // space of twice the body plus 64 MiB. For example, a 10 MiB body needs 84 MiB free.
            // The "space" message is matched by the IOException handler.
            if (downloadContext.getDownloadDir().contains(downloadContext.getContext().getCacheDir().toString())
                    && spaceSize < (connection.getContentLength() * 2 + 64 * 1024 * 1024)) {
                throw new IOException("space");
            }
            if (responseCode == 206 || responseCode == 200) {
                if (responseCode == 302 && entry.trytimes == maxTryTimes - 1 && fileListener != null) {
                    logMessage(entry.packName + " responseCode: " + 302 + " ,still download because of last downloading");
                }
                // totalLength is taken only when it is still unknown; on a resumed 206 the
                // Content-Length covers just the remaining bytes, so it must not overwrite the
                // total.
                if (entry.totalLength == 0) {
                    entry.totalLength = connection.getContentLength();
                }
                int contentLength = connection.getContentLength();
                raf = new RandomAccessFile(this.destFile, "rw");
                fileChannel = raf.getChannel();
                MappedByteBuffer mapBuffer = null;
                // Maps contentLength bytes starting at currentLength, and FileChannel.map grows
                // the file to cover them. For example, resuming at 1000 with 500 bytes left maps
                // bytes 1000–1499. A length of -1 makes map throw IllegalArgumentException, which
                // the generic catch handles.
                mapBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, entry.currentLength, contentLength);

                byte[] buffer = new byte[3072];
                int offset = 0;
                inputStream = connection.getInputStream();
                is = new BufferedInputStream(inputStream);
                // The loop checks the pause and cancel flags before each 3072-byte read, so
                // another thread can stop it mid-stream. Each chunk moves currentLength forward
                // and is reported through onProgress.
                while (!entry.isCannceled && !entry.isPaused
                        && (offset = is.read(buffer, 0, buffer.length)) != -1) {
                    mapBuffer.put(buffer, 0, offset);
                    entry.currentLength += offset;
                    callback.onProgress(entry.currentLength);
                }
                is.close();
                // Verification runs when the byte count reached the total or the stream ended
                // without a pause or cancel.
                if (entry.currentLength == entry.totalLength || (!entry.isPaused && !entry.isCannceled)) {
                    // A size mismatch deletes the file and moves to the next URL while attempts
                    // remain; on the last attempt the entry is paused.
                    if (destFile.length() != entry.totalLength) {
                        if (entry.trytimes < maxTryTimes - 1) {
                            logMessage(entry.packName + " " + "downloading failed: downloading file length is not the same");
                            resetForRetry(entry, destFile);
                        } else {
                            pauseAfterFailure();
                        }
                        UpdateStatsReporter.reportError(downloadContext.getContext(), entry.tempurl, responseCode, message);
                    } else if (!TextUtils.isEmpty(entry.md5v)) {
                        String isOfFileMd5 = computeMd5(destFile);
                        if (!isOfFileMd5.equals(entry.md5v)) {
                            UpdateStatsReporter.reportError(downloadContext.getContext(), entry.url, responseCode, message);
                        }
                        // On attempts 0 and 1 a mismatch retries with a clean file; on the last
                        // one the listener is told before pausing.
                        if (!isOfFileMd5.equals(entry.md5v) && entry.trytimes < maxTryTimes - 1) {
                            logMessage(entry.packName + " " + "downloading failed: md5 is not the same");
                            resetForRetry(entry, destFile);
                        } else if (!isOfFileMd5.equals(entry.md5v)) {
                            logMessage(entry.packName + " " + "downloading failed: md5 is not the same");
                            if (fileListener != null) {
                                fileListener.onChecksumMismatch(entry.tempurl, destFile);
                            }
                            pauseAfterFailure();
                        } else {
                            entry.progress = 100;
                            entry.status = DownloadStatus.completed;
                        }
                    } else {
                        logMessage(entry.packName + " " + "download success: " + "trytimes: " + entry.trytimes + " ");
                        entry.progress = 100;
                        entry.status = DownloadStatus.completed;
                    }
                }

            } else {
                // Any other status, including redirects, is reported, and trytimes is raised so
                // the next loop pass uses the next URL.
                UpdateStatsReporter.reportError(downloadContext.getContext(), entry.tempurl, responseCode, message);
                logMessage(entry.packName + " download connection return " + "responseCode: " + responseCode + " " + "tryTimes: " + entry.trytimes);
                if (entry.trytimes < maxTryTimes - 1) {
                    this.finished = false;
                    entry.trytimes++;
                } else {
                    pauseAfterFailure();
                }
            }
            // The !finished check stops a second onPaused after pauseAfterFailure, which has
            // already called it and set finished.
            if (entry.isPaused && entry.currentLength != entry.totalLength && !this.finished) {
                entry.status = DownloadStatus.paused;
                callback.onPaused();
                this.finished = true;

            } else if (entry.isCannceled) {
                callback.onCancel();
                entry.status = DownloadStatus.cancelled;
                this.finished = true;
            } else if (entry.status == DownloadStatus.completed) {
                logMessage(entry.packName + "downloading" + " finish " + " tryTimes: " + entry.trytimes);
                callback.onComplete();
                this.finished = true;
            }

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            logMessage(entry.packName + " " + "downloading IO Exception: " + e.toString());
            // Storage problems are recognised by the exception text. resetForRetry raises trytimes
            // and the decrement undoes that, so together with the increment below the attempt
            // moves on by exactly one. For example, 0 becomes 1 and 0 again, then 1. The partial
            // file is still deleted.
            if (e.toString().contains("space") || e.toString().contains("No such file")) {
                if(fileListener!= null){
                    fileListener.onStorageError(entry);
                }
                resetForRetry(entry, destFile);
                entry.trytimes--;
            }
            if (entry.trytimes < maxTryTimes - 1) {
                this.finished = false;
                entry.trytimes++;
            } else {
                pauseAfterFailure();
            }
        } catch (NullPointerException e) {
            logMessage(entry.packName + " download Exception: " + e.toString());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            entry.status = DownloadStatus.waiting;
            entry.trytimes = 0;
            this.finished = true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logMessage(entry.packName + " download Exception: " + e.toString());
            if (entry.trytimes < maxTryTimes - 1) {
                this.finished = false;
                resetForRetry(entry, destFile);
                return;
            } else {
                pauseAfterFailure();
            }
        } finally {
            // Close failures are swallowed so the entry bookkeeping below still runs.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (is != null) {
                    is.close();
                }
                if (raf != null) {
                    raf.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
            }
            // A final status resets the counter, so a later run starts again from the primary url.
            if (entry != null) {
                if (entry.status == DownloadStatus.paused
                        || entry.status == DownloadStatus.cancelled) {
                    entry.trytimes = 0;
                }
                if (entry.status == DownloadStatus.completed
                        || entry.status == DownloadStatus.error) {
                    entry.trytimes = 0;
                }
            }
            // Runs after every attempt, so filePath and the file on disk match the status that was
            // just set.
            updateFilePath(destFile);
        }

    }

    /**
     * A cancel clears the counters and deletes the file; an error status deletes the file. Any
     * other status records the absolute path when the file exists, including a paused partial file
     * that can later be resumed.
     */
    private void updateFilePath(File destFile) {
        if (entry.status == DownloadStatus.cancelled) {
            DebugLog.logDebug("refreshData", "file" + destFile.getAbsolutePath());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            if (destFile.exists()) {
                entry.filePath = "";
                destFile.delete();
            }
        } else if (entry.status == DownloadStatus.error) {
            if (destFile.exists()) {
                destFile.delete();
            }
        } else {
            if (destFile.exists()) {
                entry.filePath = destFile.getAbsolutePath();
            }
        }
    }

    /**
     * Unlike resetForRetry, this leaves trytimes and the file on disk untouched.
     */
    private void resetEntry(DownloadEntry entry) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
    }

    /**
     * Starts the next attempt from byte 0: clears the counters, raises trytimes and deletes any
     * partial file, clearing filePath.
     */
    private void resetForRetry(DownloadEntry entry, File destFile) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes++;
        if (destFile.exists()) {
            entry.filePath = "";
            destFile.delete();
        }
        DebugLog.logDebug("切换下载链接：" + entry.url);
    }

    private void logMessage(String msg) {
        // Logging is disabled.
    }

    /**
     * Runs chmod through a separate process and waits for it to exit before destroying it; an
     * IOException from exec is ignored.
     */
    private void grantPermission(final String filePath) {
        try {
            String command = "chmod" + " " + "644" + " " + filePath;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                process.destroy();
            }
        } catch (IOException e) {

        }

    }

    /**
     * Reads the file in 10 KiB chunks, then turns each digest byte into two hex digits, padding
     * with a zero where needed, so 0x0a becomes "0a". It returns "" on any exception.
     */
    private static String computeMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[10 * 1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] digestBytes = digest.digest();
            StringBuffer buf = new StringBuffer();
            for (byte digestByte : digestBytes) {
                int i = digestByte & 0xff;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    buf.append("0");
                }
                buf.append(hex);
            }
            try {
                fis.close();
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return buf.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    /**
     * Setting isPaused makes the check after the transfer skip a second pause, and the finally
     * block later resets trytimes because the status is paused.
     */
    private void pauseAfterFailure() {
        entry.isPaused = true;
        entry.status = DownloadStatus.paused;
        callback.onPaused();
        this.finished = true;
        Log.e("xcccc", "全部失败暂停");
    }


    /**
     * Called on the thread running this task; onProgress receives the running total of bytes, not
     * the size of the last chunk.
     */
    interface DownloadCallback {

        void onPaused();

        void onProgress(int currentLength);

        void onComplete();

        void onCancel();
    }

}
