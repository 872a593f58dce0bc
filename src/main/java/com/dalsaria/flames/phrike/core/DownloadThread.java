/*
 * Downloads one DownloadEntry into a local file as a Runnable, making up to three attempts across
 * the entry's url1, url2 and url3 addresses. run() calls download() repeatedly. Each call opens an
 * HTTP GET, resuming with a Range header from the saved byte count, and streams the body into the
 * file through a memory-mapped channel, or through a RandomAccessFile if that fails. It then
 * checks the file length and, if one is given, the MD5 before marking the entry completed. The
 * entry is shared state: its isPaused and isCancelled flags stop the write loops, and every
 * attempt saves it through DBController and reports to the two listeners.
 */
package com.dalsaria.flames.phrike.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.phrike.util.UrlUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class DownloadThread implements Runnable {
    /**
     * Callbacks to the owner of this task; onDownloadProgressChanged receives the running byte
     * count (entry.currentLength), not a percentage.
     */
    interface DownloadListener {
        void onDownloadProgressChanged(int val);

        void onDownloadPaused();

        void onDownloadCompleted();

        void onDownloadCancelled();
    }

    private DownloadEntry entry;
    private File destFile;                                      //downloading target file
    private boolean isInterrupt = false;                       //stops the retry loop in run()
    private Context context;
    private int startPos;                                       //start download position
    /**
     * Attempt limit: run() loops while entry.tryTimes is below 3, and the last attempt is the one
     * where entry.tryTimes equals tryTimes - 1, that is 2.
     */
    private int tryTimes = 3;
    /**
     * Held as a field so the finally block in download() can close it; each attempt opens it from
     * that attempt's RandomAccessFile.
     */
    private FileChannel channel;                                // for On nio transfer the file
    private DownloadListener listener;
    private PhrikeListener phrikeListener;
    private String longTime;                                    //start time in Long

    public DownloadThread(Context context, DownloadEntry entry, File destFile,
                   DownloadListener listener, PhrikeListener phrikeListener) {
        this.context = context;
        this.destFile = destFile;
        this.entry = entry;
        this.listener = listener;
        this.phrikeListener = phrikeListener;
        longTime = System.currentTimeMillis() + "";
    }

    @Override
    public void run() {
        if (null != phrikeListener) {
            entry.status = DownloadStatus.start;
            phrikeListener.onPhrikeStart(entry);
        }
        // A missing target file means there is nothing to resume, so counters, status and tryTimes
        // are zeroed before the first attempt.
        if (destFile == null || !destFile.exists()) {
            resetDownloadState(entry);
        }
        // Each pass is one attempt; download() ends it either by setting isInterrupt (completed,
        // paused or cancelled) or by raising entry.tryTimes.
        while (!isInterrupt && entry.tryTimes < tryTimes) {
            traceMessage(entry, "download start: " +
                    "\ntryTimes: " + entry.tryTimes + " packnames: " + entry.packName);
            Log.d("DownloadThread", "startDownloading-----connecting---download-" + System.currentTimeMillis());
            download();
        }
    }

    /**
     * One attempt; its outcome is left in entry.status, entry.tryTimes and isInterrupt for run()
     * to act on, and every path ends in refreshData.
     */
    private void download() {

        HttpURLConnection uc = null;
        BufferedInputStream bis = null;
        int streamLength = -1;

        RandomAccessFile randomAccessFile = null;
        String url = "";
        try {
            if (null != phrikeListener) {
                entry.status = DownloadStatus.connecting;
                phrikeListener.onPhrikeConnect(entry);
            }
            /** 断点标志恢复 */
            entry.isCancelled = false;
            entry.isPaused = false;

            // Saves the connecting status and the cleared flags before any network work.
            DBController.getInstance().newOrUpdate(entry);
        /* 设置下载文件存放的默认目录 */
            if (destFile == null || !destFile.exists()) {
                destFile = DownloadManager.getInstance().getDownloadFile(entry.id, entry.url1);
                traceMessage(entry, "destFile is not exist, now is create " + destFile);
            }

            // The attempt number selects the address: 0 uses url1, 1 uses url2, 2 uses url3,
            // anything else url1. An empty url2 or url3 leaves uc null, which the check below
            // turns into a url1 connection; for example, tryTimes 1 with no url2 fetches url1
            // again.
            switch (entry.tryTimes) {
                case 0:
                    url = UrlUtils.encodeUrl(entry.url1.trim());
                    uc = (HttpURLConnection) new URL(url.trim()).openConnection();
                    Log.d("DownloadThread", "startDownloading-----connecting---download-url1：" + entry.url1 + System.currentTimeMillis());

                    break;
                case 1:
                    if (!TextUtils.isEmpty(entry.url2)) {
                        url = UrlUtils.encodeUrl(entry.url2.trim());
                        uc = (HttpURLConnection) new URL(url.trim()).openConnection();
                    } else {
                        url = null;
                    }
                    Log.d("DownloadThread", "startDownloading-----connecting---download-url2：" + entry.url2 + System.currentTimeMillis());
                    break;
                case 2:
                    if (!TextUtils.isEmpty(entry.url3)) {
                        url = UrlUtils.encodeUrl(entry.url3.trim());
                        uc = (HttpURLConnection) new URL(url.trim()).openConnection();
                    } else {
                        url = null;
                    }
                    Log.d("DownloadThread", "startDownloading-----connecting---download-url3：" + entry.url3 + System.currentTimeMillis());
                    break;
                default:
                    url = UrlUtils.encodeUrl(entry.url1.trim());
                    uc = (HttpURLConnection) new URL(url.trim()).openConnection();
                    Log.d("DownloadThread", "startDownloading-----connecting---download-url1d：" + entry.url1 + System.currentTimeMillis());
                    break;
            }

            traceMessage(entry, "downloadurl: " + url + "　filePath: " + (destFile != null ? destFile.getAbsolutePath() : entry.filePath));
            if (uc == null) {
                url = UrlUtils.encodeUrl(entry.url1.trim());
                uc = (HttpURLConnection) new URL(url.trim()).openConnection();
            }
            // tempUrl records the address actually used for this attempt.
            entry.tempUrl = url;
            // Resumes one byte before the saved count, so the last stored byte is fetched again.
            // Example: currentLength 1000 and totalLength 5000 give startPos 999 and Range
            // bytes=999-, and currentLength drops to 999 so that byte is counted once. An unknown
            // total, a zero count (which gives -1) or a count past the end restarts at 0.
            startPos = entry.currentLength - 1;
            if ((!(entry.totalLength > 0)) || startPos < 0 || (startPos > entry.totalLength - 1)) {
                startPos = 0;
            }
            entry.currentLength = startPos;
            // From offset 0 no Range header is sent, so a fresh download is a plain GET.
            if (startPos != 0) {
                uc.setRequestProperty("Range", "bytes=" + startPos + "-");
            }
            uc.setDefaultUseCaches(false);
            uc.setUseCaches(false);
            uc.setDoOutput(false);
            uc.setDoInput(true);
            // Redirects are not followed, so a 3xx reply goes to the non-success branch below and
            // counts as a failed attempt.
            uc.setInstanceFollowRedirects(false);
            uc.setRequestMethod("GET");
            uc.setConnectTimeout(5000);
            uc.setReadTimeout(5000);
            // identity asks the server not to compress the body, so Content-Length matches the
            // bytes written to disk.
            uc.setRequestProperty("Accept-Encoding", "identity");

            uc.connect();

            final int code = uc.getResponseCode();
            // getContentLength returns -1 when the server sends no length; writeFileByNIO rejects
            // that value, and the RandomAccessFile path is used instead.
            streamLength = uc.getContentLength();
            // Sets the target path to mode 644 (owner read-write, others read-only) through
            // DownloadConfig.run.
            comm(destFile.getPath());

            long[] chchSpace = DownloadConfig.getCacheSpace(DownloadConfig.getSdcardRoot());
            // Element 1 of the returned array is used as free bytes. The "space" message thrown
            // below is matched in the IOException handler, which calls onPhrikeNoSpace.
            long freeSpace = chchSpace[1];
            //当手机内部空间不足streamLength的两倍时，不下载
            if (DownloadConfig.getSdcardRoot().contains(context.getCacheDir().toString())) {
                if (freeSpace < streamLength * 2) {
                    throw new IOException("space");
                }
            }
            Log.d("DownloadThread", "startDownloading-----connecting-success--download-code:" + code + System.currentTimeMillis());
            // Only 200 and 206 are accepted; any other code goes to the retry-or-pause branch.
            if (code == HttpURLConnection.HTTP_PARTIAL
                    || code == HttpURLConnection.HTTP_OK) {
                Log.d("DownloadThread", "startDownloading-----connecting-success--download-" + System.currentTimeMillis());
                if (code == HttpURLConnection.HTTP_MOVED_TEMP && entry.tryTimes == tryTimes - 1) {
                    traceMessage(entry, entry.packName
                            + " responseCode: 302 ,still download because of last downloading");
                }
                entry.status = DownloadStatus.downloading;
                // When resuming, the stored total is kept, because a 206 reply's Content-Length
                // covers only the remaining bytes; a fresh download takes the stream length.
                if (entry.totalLength == 0) {
                    entry.totalLength = streamLength;
                }
                bis = new BufferedInputStream(uc.getInputStream());
                randomAccessFile = new RandomAccessFile(destFile, "rw");
                channel = randomAccessFile.getChannel();
                // Memory-mapped writing is tried first. If it throws an IOException (including for
                // an unknown length), that is reported and writing continues through the
                // RandomAccessFile path at startPos with the same input stream.
                try {

                    writeFileByNIO(channel, bis, startPos, streamLength);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    //### IO exception for trace
                    if (null != phrikeListener) {
                        phrikeListener.onPhrikeIOException(entry, e);
                    }
                    traceMessage(entry, entry.packName + " NIO map IO Exception " + e.getMessage() + ", e.toString() " + e.toString());
                    //### copy file by BufferedInputStream
                    writeFileByRandomAccessFile(randomAccessFile, bis, startPos);
                }

                // Validation runs when the byte count reached the total, or when the write loop
                // ended without a pause or cancel, meaning the stream reached end of input.
                if (entry.currentLength == entry.totalLength || (!entry.isPaused && !entry.isCancelled)) {
                    /** 下载异常，从0开始下载 */
                    if (destFile.length() != entry.totalLength && entry.tryTimes < tryTimes - 1) {
                        traceMessage(entry, entry.packName + " downloading failed: "
                                + "downloading file length is not the same: " + "\ndestFileLength: " + destFile.length() + "\nstreamLength: " + entry.totalLength);
                        resetDownload(entry, destFile);
                    } else if (destFile.length() != entry.totalLength) {
                        traceMessage(entry, entry.packName + " downloading failed: "
                                + "downloading file length is not the same on the last try");
                        resetDownload(entry, destFile);
                        pauseDownloadInAccident();
                    } else {
                        /** 校验md5, 相同则下载完成，不相同则从0开始下载 */
                        if (TextUtils.isEmpty(entry.md5v)) {
                            traceMessage(entry, entry.packName + " download success: tryTimes: " + entry.tryTimes + " ");
                            entry.progress = 100.0;
                            entry.status = DownloadStatus.completed;
                        } else {
                            // getFileMd5 yields 32 lowercase hex digits, or an empty string if
                            // hashing fails. The comparison is exact, so md5v must be in the same
                            // lowercase form.
                            if (!getFileMd5(destFile).equals(entry.md5v)) {
                                traceMessage(entry, entry.packName + " downloading failed: "
                                        + "md5 is not the same");
                                if (entry.tryTimes < tryTimes - 1) {
                                    resetDownload(entry, destFile);
                                } else {
                                    resetDownload(entry, destFile);
                                    pauseDownloadInAccident();
                                }
                            } else {
                                entry.progress = 100.0;
                                entry.status = DownloadStatus.completed;
                            }
                        }
                    }
                }
            } else {
                traceMessage(entry, entry.packName + " download connection return responseCode: " + code
                        + " tryTimes: " + entry.tryTimes);

                // A retry raises tryTimes, which also moves the next attempt to the next address;
                // the last attempt pauses instead.
                if (entry.tryTimes < tryTimes - 1) {
                    isInterrupt = false;
                    entry.tryTimes++;
                } else {
                    pauseDownloadInAccident();
                }
            }
            // Sets the attempt's final state. An incomplete pause, a cancel (refreshData then
            // deletes the file) or a completion each sets isInterrupt so that run() stops.
            if (entry.isPaused && entry.currentLength != entry.totalLength) {
                entry.status = DownloadStatus.paused;
                refreshData(destFile);
                isInterrupt = true;
                listener.onDownloadPaused();
            } else if (entry.isCancelled) {
                entry.status = DownloadStatus.cancelled;
                refreshData(destFile);
                isInterrupt = true;
                listener.onDownloadCancelled();
            } else if (entry.status == DownloadStatus.completed) {
                traceMessage(entry, entry.packName + "downloading finish  tryTimes: " + entry.tryTimes);
                refreshData(destFile);
                isInterrupt = true;
                listener.onDownloadCompleted();
            }

        } catch (IOException e) {
            // All I/O failures land here, including the free-space "space" exception and malformed
            // URLs.
            Log.d("DownloadThread", "startDownloading-----connecting-success--download-" + System.currentTimeMillis(), e);

            ThrowableExtension.printStackTrace(e);
            if (null != phrikeListener) {
                //### IO exception for trace
                phrikeListener.onPhrikeIOException(entry, e);
            }
            if (e != null) {
                traceMessage(entry, entry.packName + " downloading IO Exception: " + e.toString());
                // For a space or missing-file error the partial file is dropped. resetDownload
                // raises tryTimes and the decrement undoes that, so with the increment below the
                // attempt counts once: tryTimes 0 becomes 1, then 0, then 1.
                if (e.toString().contains("space") || e.toString().contains("No such file")) {

                    if (null != phrikeListener) {
                        phrikeListener.onPhrikeNoSpace(entry);
                    }

                    resetDownload(entry, destFile);
                    entry.tryTimes--;
                }
            }
            // Retries while attempts remain; otherwise pauses the entry and stops run().
            if (entry.tryTimes < tryTimes - 1) {
                isInterrupt = false;
                entry.tryTimes++;
            } else {
                pauseDownloadInAccident();
            }

        } catch (Exception e) {
            // Any other exception restarts from zero through resetDownload, which also raises
            // tryTimes. One example is a BufferOverflowException when the body is longer than the
            // mapped region.
            Log.d("DownloadThread", "startDownloading-----connecting-success--download-", e);

            if (null != phrikeListener) {
                phrikeListener.onPhrikeException(entry, e);
            }
            if (e != null) {
                traceMessage(entry, entry.packName + " download Exception: " + e.toString());
            }
            if (entry.tryTimes < tryTimes - 1) {
                isInterrupt = false;
                resetDownload(entry, destFile);
            } else {
                pauseDownloadInAccident();
            }

        } finally {
            // Closes the connection and streams for every outcome; close errors are ignored so
            // they cannot replace the attempt's result.
            if (uc != null) {
                uc.disconnect();
            }

            try {
                if (bis != null) {
                    bis.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception e) {
            }

            // Terminal statuses zero tryTimes before saving, so a later run begins again at url1
            // with a full set of attempts. The paused, cancelled and completed paths here also set
            // isInterrupt, so run() still stops.
            if (entry != null
                    && (entry.status == DownloadStatus.paused
                    || entry.status == DownloadStatus.cancelled
                    || entry.status == DownloadStatus.completed
                    || entry.status == DownloadStatus.error)) {
                entry.tryTimes = 0;
                refreshData(destFile);
            } else {
                // Non-terminal attempts keep tryTimes, so the next pass of run() uses the next
                // address.
                refreshData(destFile);
            }
        }
    }


    /**
     * Seeks to pos and copies 3072-byte chunks until end of stream, or until isCancelled or
     * isPaused is set, adding each chunk to currentLength and reporting it. Returns without
     * writing if either argument is null.
     */
    private void writeFileByRandomAccessFile(RandomAccessFile randomAccessFile, BufferedInputStream bis, int pos) throws IOException {
        if (randomAccessFile == null || bis == null) {
            return;
        }
        byte[] buffer = new byte[3072];
        int offset = 0;
        randomAccessFile.seek(pos);
        while (!entry.isCancelled && !entry.isPaused
                && (offset = bis.read(buffer, 0, 3072)) != -1) {
            randomAccessFile.write(buffer, 0, offset);
            entry.currentLength = entry.currentLength + offset;
            listener.onDownloadProgressChanged(entry.currentLength);
        }
    }

    /**
     * Maps the file region from pos for totalLength bytes and copies chunks into it. It uses the
     * same stop conditions and progress reporting as writeFileByRandomAccessFile. A negative
     * length is rejected before mapping.
     */
    private void writeFileByNIO(FileChannel channel, BufferedInputStream bis, int pos, int totalLength) throws IOException {
        Log.d("DownloadThread", "startDownloading-----connecting-success--writeFileByNIO1" + "-" + System.currentTimeMillis());
        int offset;
        byte[] buffer = new byte[3072];
        if (totalLength < 0) {
            throw new IOException("content length unknown");
        }
        final MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_WRITE, pos, totalLength);
        Log.d("DownloadThread", "startDownloading-----connecting-success--writeFileByNIO1" + "-" + System.currentTimeMillis());

        while (!entry.isCancelled && !entry.isPaused
                && (offset = bis.read(buffer, 0, 3072)) != -1) {
            buf.put(buffer, 0, offset);
            entry.currentLength = entry.currentLength + offset;

            listener.onDownloadProgressChanged(entry.currentLength);
        }
    }

    /* 异常退出，暂停下载 */
    private void pauseDownloadInAccident() {
        // Ends retrying after an unrecoverable attempt: sets the pause flag and status, notifies
        // the listener and stops run()'s loop.
        entry.isPaused = true;
        entry.status = DownloadStatus.paused;
        listener.onDownloadPaused();
        isInterrupt = true;

    }

    /* 初始化下载信息 */
    private void resetDownloadState(DownloadEntry entry) {
        // Unlike resetDownload, this zeroes tryTimes and leaves the file alone; run() uses it when
        // there is no file to resume.
        entry.progress = 0.0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.tryTimes = 0;
    }

    /* 出错，重置下载文件后重试下载 */
    private void resetDownload(DownloadEntry entry, File destFile) {
        // Also raises tryTimes, so a caller that wants to keep the count, such as the IOException
        // handler, must undo that. currentLength 0 makes the next attempt start without a Range
        // header.
        entry.progress = 0.0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.tryTimes++;
        if (destFile.exists()) {
            entry.filePath = "";
            destFile.delete();

        }
    }

    /**
     * Records an attempt's outcome. Cancelled entries lose their progress and file; error entries
     * are removed from the database along with the file; all other entries store the file's
     * absolute path and are saved.
     */
    private void refreshData(File destFile) {
        if (entry.status == DownloadStatus.cancelled) {
            entry.progress = 0.0;
            entry.currentLength = 0;
            entry.totalLength = 0;

            if (destFile.exists()) {
                entry.filePath = "";
                destFile.delete();
            }

        } else if (entry.status == DownloadStatus.error) {
            DBController.getInstance().delete(entry);
            if (destFile.exists()) {
                destFile.delete();
            }
        } else {

            if (destFile.exists()) {
                entry.filePath = destFile.getAbsolutePath();
            }
            DBController.getInstance().newOrUpdate(entry);
        }
    }

    private void comm(String comm) {
        DownloadConfig.run("chmod", "644", comm);
    }

    /**
     * Hashes the file in 10 KB reads and writes each digest byte as two lowercase hex digits,
     * padding with 0 (a byte of 10 becomes 0a). Any failure returns an empty string.
     */
    private static String getFileMd5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            FileInputStream fis = new FileInputStream(file);
            byte[] dataBytes = new byte[1024 * 10];
            int nread = 0;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                String temp = Integer.toHexString(0xff & mdbytes[i]);
                if (temp.length() == 1) {
                    sb.append("0");
                }
                sb.append(temp);
            }
            try {
                fis.close();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return sb.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return "";
    }

    /**
     * Forwards the message to the PhrikeListener if one is set; exceptions from the listener are
     * printed and swallowed so tracing cannot abort a download.
     */
    private void traceMessage(DownloadEntry entry, String message) {
        try {
            if (null != phrikeListener) {
                phrikeListener.onPhrikeTrace(entry, message);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
