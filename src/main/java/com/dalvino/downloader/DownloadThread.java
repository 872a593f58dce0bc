/*
 * Runs one DownloadEntry as a Runnable: run keeps calling download until a final state sets
 * isInterrupt or entry.trytimes reaches TRY_TIMES. Each attempt picks a URL by trytimes and issues
 * an OkHttp GET, resuming with a Range header. It checks free space, then streams the body into
 * destFile through a memory-mapped FileChannel, or through a RandomAccessFile once mapping has
 * failed. Afterwards it checks the length and MD5. Attempts share state through the entry's
 * counters and flags and the fields isInterrupt, isNIOError and startPos, and every attempt ends
 * in refreshData, which saves or deletes the entry through DBController.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.IOExceptionListenManager;
import com.dalvino.downloader.notify.IOExceptionListener;
import com.dalvino.downloader.utilities.Trace;
import com.dalsaria.flames.phrike.util.UrlUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadThread implements Runnable
{
    /**
     * Callbacks run on the thread that runs run(); onDownloadProgressChanged gets the running
     * total entry.currentLength, not the size of the last chunk.
     */
    interface DownloadListener
    {
        void onDownloadProgressChanged(int currentLength);

        void onDownloadPaused();

        void onDownloadCompleted();

        void onDownloadCancelled();
    }

    /**
     * Keys read from the JSON that getDownUrl receives; the "url" value is used only when "code"
     * equals 1.
     */
    private static final String GET_DOWN_URL = "url";
    private static final String GET_DOWN_URL_CODE = "code";
    /**
     * Ends the retry loop in run; only notifyDownloadResult and pauseDownloadInAccident set it to
     * true, and the retry branches set it back to false.
     */
    private boolean isInterrupt = false;
    // 输入缓存大小
    private final static int BUFFER_LENGTH = 1024 * 3;
    /**
     * Attempts are numbered 0 to 3, and trytimes also picks the URL source in doDownloadRequest;
     * checks against TRY_TIMES - 1 make attempt 3 the last one that may retry.
     */
    private final static int TRY_TIMES = 4;
    private Context context;
    private DownloadEntry entry;
    private File destFile;
    private final DownloadListener listener;
    Request request;
    OkHttpClient mClient;
    Response response;
    Request.Builder requestBuilder;

    /**
     * Once set, it stays set for this object, so every later attempt writes through
     * RandomAccessFile instead of a mapped buffer.
     */
    private boolean isNIOError = false;
    /**
     * Lets the first mapping failure cost no attempt: the decrement in download and the increment
     * in resetDownload cancel out, so 0 goes to -1 and back to 0.
     */
    private boolean isNIOErrorFirst = true;

    private IOExceptionListener reportListener;
    private DownloadMsgTrace mDownloadMsgTrace;
    private FileChannel channel;
    /**
     * The resume offset worked out in doDownloadRequest; it is used for the Range header, the seek
     * position and the map position.
     */
    private int startPos;
    /**
     * Taken once at construction and passed with every progress log, so all reports from this
     * thread carry the same key.
     */
    private String longTime;

    public DownloadThread(Context context, DownloadEntry entry, File destFile, DownloadListener listener, DownloadMsgTrace downloadMsgTrace)
    {
        this.context = context;
        this.destFile = destFile;
        this.entry = entry;
        this.listener = listener;
        this.mDownloadMsgTrace = downloadMsgTrace;
        longTime=System.currentTimeMillis()+"";
    }

    @Override
    public void run()
    {
        // May be null; every use below checks it first.
        reportListener = IOExceptionListenManager.getInstance().getListenr();

        // Without a file on disk the saved byte counts mean nothing, so counters and trytimes go
        // back to zero and the download restarts at byte 0 from the primary URL.
        if (destFile == null || !destFile.exists()) {
            resetDownloadState(entry);
        }
        entry.totalTimes = entry.trytimes;
        // With trytimes starting at 0, at most four passes run unless a pass resets trytimes or
        // the NIO refund holds it back.
        while (!isInterrupt && entry.trytimes < TRY_TIMES) {
            traceMessage("download start: trytimes: " + entry.trytimes + " packnames: " + entry.packName);


            download();
        }
    }

    /**
     * One attempt; the entry is marked downloading and saved before any network work, so the
     * stored state shows an active download.
     */
    private void download() {
        entry.status = DownloadStatus.downloading;
        entry.isCannceled = false;
        entry.isPaused = false;
        DBController.getInstance(context).newOrUpdate(entry);

        reportLog(reportListener, "download start " + entry.packName, 3, entry.packName);
        BufferedInputStream bis = null;
        RandomAccessFile raf = null;

        String cachePath, downloadPath = "", cacheLog = "";
        try {
            int responseCode;
            int contentLength;

            // Leaves response null when no usable URL could be built, which the next check turns
            // into an IOException.
            doDownloadRequest(null);

            if (response == null) {
                throw new IOException("response is null");
            }

            responseCode = response.code();

            if (reportListener != null) {
                reportListener.onResponseCode(responseCode, entry.packName);
            }

            // OkHttp reports -1 when the length is unknown; writeFileByNIO then throws, and the
            // write falls back to RandomAccessFile.
            contentLength = (int) response.body().contentLength();

            // Only the File object is rebuilt from the stored path; the file itself is made later
            // when RandomAccessFile opens it in "rw" mode.
            if (destFile == null || !destFile.exists()) {
                destFile = new File(entry.filePath);

                traceMessage("destFile is not exist, now is create " + destFile);
            }

            if (destFile != null)
                downloadPath = destFile.getPath();
            if (TextUtils.isEmpty(downloadPath)) {
                downloadPath = DownloadConfig.getSdcardRoot();
            }
            cachePath = DownloadConfig.getCachePath();

            if (!TextUtils.isEmpty(downloadPath)) {
                // From the log text, space[1] is free bytes and space[0] is total bytes for the
                // path.
                long[] space = DownloadConfig.getCacheSpace(downloadPath);
                cacheLog = "path " + downloadPath + " has free " + space[1] + " total " + space[0] + " apk HttpLength " + contentLength + " cachePath "
                        + cachePath;

                // Applies only under the cache path and asks for twice the body size; for example,
                // 80 MB free against a 50 MB body throws, and the catch pauses because the message
                // contains "space".
                if (downloadPath.contains(cachePath) && (space[1] < (contentLength * 2))) {
                    throw new IOException("space not enough!");
                }
            } else {
                cacheLog = "path " + downloadPath + " has not init free, apk HttpLength " + contentLength + " cachePath " + cachePath + " destFile " + destFile;
                throw new IOException("downloadPath is empty!");
            }


            // Sets mode 644 on the target path before writing, even when the response code is then
            // rejected.
            comm(destFile.getPath());

            // Any code other than 200 or 206 counts as a failed attempt; the fallback client does
            // not follow redirects, so a 3xx lands here too and its Location is logged.
            if (responseCode != HttpURLConnection.HTTP_PARTIAL && responseCode != HttpURLConnection.HTTP_OK) {
                reportLog(reportListener, entry.packName + " download connection return responseCode " + responseCode + " Location " + response.header("Location") + " trytimes: "
                        + entry.trytimes + " " + cacheLog, 2, 0, entry.packName);


                // Moving trytimes on makes the next pass use the next URL source, while
                // currentLength is kept for resuming.
                if (entry.trytimes < (TRY_TIMES - 1)) {
                    isInterrupt = false;
                    entry.trytimes++;
                    entry.totalTimes = entry.trytimes;
                } else {
                    pauseDownloadInAccident();
                }

                notifyDownloadResult();
                return;
            }

            // Set only when no total is stored yet; on a 206 resume contentLength is just the rest
            // of the file, so an existing total must not be overwritten.
            if (entry.totalLength == 0)
                entry.totalLength = contentLength;

            traceMessage(entry.packName + "responseCode " + responseCode + " length: " + contentLength + " " + "entry.totalLength " + entry.totalLength);

            bis = new BufferedInputStream(response.body().byteStream());
            raf = new RandomAccessFile(destFile, "rw");

            // The mapped write comes first; an IOException from mapping or writing marks NIO as
            // failed and carries on through RandomAccessFile with the same stream.
            if (!isNIOError) {
                try {
                    channel = raf.getChannel();
                    writeFileByNIO(channel, bis, contentLength);
                } catch (IOException e) {
                    isNIOError = true;
                    ThrowableExtension.printStackTrace(e);
                    traceMessage(entry.packName + " NIO map IO Exception " + e.getMessage() + ", e.toString() " + e.toString());
                    writeFileByRandomAccessFile(raf, bis, contentLength);
                } finally {
                    channel.close();
                }
            } else {
                traceMessage(entry.packName + " will write with file");
                writeFileByRandomAccessFile(raf, bis, contentLength);
            }

            bis.close();
            raf.close();

            // Sets the entry to completed, resets it for another try or pauses it;
            // notifyDownloadResult then acts on that outcome.
            validDownloadFile(cacheLog);

            notifyDownloadResult();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);

            String msg = e != null ? e.toString() : "";
            if (e != null) {
                reportByMsgContent(e, msg + cacheLog);


                // Messages about space or a missing file pause at once without using another
                // attempt, since retrying would meet the same condition.
                if (msg.contains("space") || msg.contains("No such file")) {
                    if (reportListener != null) {
                        reportListener.onNoMemory(entry);
                    }


                    pauseDownloadInAccident();

                    return;
                }
            }

            if (entry.trytimes < (TRY_TIMES - 1)) {
                isInterrupt = false;

                // After a mapping failure the partial file is deleted and the download restarts
                // from zero; only the first such failure is refunded.
                if (isNIOError) {
                    if (isNIOErrorFirst) {
                        isNIOErrorFirst = false;
                        entry.trytimes--;
                    }

                    resetDownload(entry, destFile);
                } else {
                    // Keeps currentLength, so the next pass resumes with a Range request against
                    // the next URL source.
                    entry.trytimes++;
                    entry.totalTimes = entry.trytimes;
                }
            } else {
                pauseDownloadInAccident();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

            if (e != null) {
                reportLog(reportListener, "download Exception " + e.getMessage() + " " + cacheLog + " , e.toString() " + Trace.getStackTraceString(e), 4, 0, entry.packName);
            }


            if (entry.trytimes < (TRY_TIMES - 1)) {
                isInterrupt = false;

                resetDownload(entry, destFile);
            } else {
                pauseDownloadInAccident();
            }
        } finally {
            // Exceptions while closing are ignored, so the state cleanup and the save below still
            // run.
            if (response != null)
                response.body().close();
            try {
                if (bis != null)
                    bis.close();
                if (raf != null)
                    raf.close();
                if (channel != null)
                    channel.close();
            } catch (Exception e) {
            }
            if (entry != null) {
                // Final states clear trytimes, so a later resume starts again from the primary
                // URL.
                switch (entry.status) {
                    case paused:
                    case cancelled:
                    case error:
                        entry.trytimes = 0;
                        break;
                }
            }

            refreshData(destFile);
        }
    }

    // 根据本次下载结束时的状态通知监听器并结束重试
    private void notifyDownloadResult() {
        // Pause is checked before cancel, and cancel before completion; for a status of
        // downloading with neither flag set nothing changes, isInterrupt stays false and run loops
        // again.
        if (entry.isPaused) {
            entry.status = DownloadStatus.paused;
            if (listener != null) {
                listener.onDownloadPaused();
            }
            isInterrupt = true;
        } else if (entry.isCannceled) {
            if (listener != null) {
                listener.onDownloadCancelled();
            }
            entry.status = DownloadStatus.cancelled;
            isInterrupt = true;
        } else if (entry.status == DownloadStatus.completed) {
            traceMessage(entry.packName + "downloading finish  trytimes: " + entry.trytimes);
            if (listener != null) {
                listener.onDownloadCompleted();
            }
            isInterrupt = true;
        }
    }

    /**
     * The first matching substring picks the error code: 1, 5, 6, 8, 9, 10, 11 or 12, or 13 when
     * nothing matches; order matters when a message holds more than one.
     */
    private void reportByMsgContent(IOException e, String msg) {
        if (msg.contains("SocketTimeoutException")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 1, 0, entry.packName);
        } else if (msg.contains("Socket closed")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 5, 0, entry.packName);
        } else if (msg.contains("unexpected end of")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 6, 0, entry.packName);
        } else if (msg.contains("recvfrom failed")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 8, 0, entry.packName);
        } else if (msg.contains("Unk")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 9, 0, entry.packName);
        } else if (msg.contains("write failed")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 10, 0, entry.packName);
        } else if (msg.contains("space")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 11, 0, entry.packName);
        } else if (msg.contains("Read-only")) {
            reportLog(reportListener, "download IO Exception " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 12, 0, entry.packName);
        } else {
            reportLog(reportListener, "other " + e.getMessage() + " " + msg + ", e.toString() " + Trace.getStackTraceString(e), 13, 0, entry.packName);
        }
    }

    private void validDownloadFile(String tag) {
        // Runs when every counted byte arrived, or when neither paused nor cancelled, so a user
        // pause that stopped early skips the checks.
        if (entry.currentLength == entry.totalLength || (!entry.isPaused && !entry.isCannceled)) {
            // For example, totalLength 1000 against a 998-byte file at trytimes 1 deletes the file
            // and moves to trytimes 2; on the last attempt this check is skipped and the MD5 step
            // decides.
            if (destFile.length() != entry.totalLength && entry.trytimes < (TRY_TIMES - 1)) {
                reportLog(reportListener, entry.packName + " download failed: length is not the same, destFile " + destFile.length() + " totalLength " + entry.totalLength + tag, 3, 0,
                        entry.packName);
                resetDownload(entry, destFile);
            } else if (TextUtils.isEmpty(entry.md5v)) {
                reportLog(reportListener, "download success trytimes: " + entry.trytimes + " " + tag, 1, entry.packName);

                entry.progress = 100.0;
                entry.status = DownloadStatus.completed;

                if (DownloadManager.mInstance != null && DownloadManager.mInstance.webHub != null)
                    DownloadManager.mInstance.webHub.reportDownApp(entry);
            } else {
                // getFileMd5 returns "" on failure, which never equals a non-empty expected hash,
                // so a read error counts as a mismatch.
                String fileMd5 = getFileMd5(destFile);

                if (!fileMd5.equals(entry.md5v)) {
                    reportLog(reportListener, "download filed md5 is not the same, fileMd5 " + fileMd5 + " entry.md5v " + entry.md5v + tag, 7, 0, entry.packName);

                    if (entry.trytimes < (TRY_TIMES - 1)) {
                        resetDownload(entry, destFile);
                    } else {
                        if (reportListener != null) {
                            // On the final mismatch the file and the URL used are handed to the
                            // listener before pausing.
                            reportListener.uploadFile(entry.tempurl, destFile);
                        }
                        pauseDownloadInAccident();
                    }
                } else {
                    reportLog(reportListener, "download success! " + tag, 1, entry.packName);

                    entry.progress = 100.0;
                    entry.status = DownloadStatus.completed;

                    if (DownloadManager.mInstance != null && DownloadManager.mInstance.webHub != null)
                        DownloadManager.mInstance.webHub.reportDownApp(entry);
                }
            }
        }
    }

    /**
     * The url argument only seeds the result: trytimes 1 uses reurl, 2 uses reurl2, 3 asks
     * getDownUrl, and any other value, including 0, uses entry.url.
     */
    private void doDownloadRequest(String url) throws IOException {
        requestBuilder = null;

        switch (entry.trytimes) {
            case 1:
                url = constructRequestBuilder(url, entry.reurl);
                break;
            case 2:
                url = constructRequestBuilder(url, entry.reurl2);
                break;
            case 3:
                String getDownUrl = getDownUrl(entry.url);
                traceMessage("getDownUrl " + getDownUrl);
                if (!TextUtils.isEmpty(getDownUrl)) {
                    url = constructRequestBuilder(url, getDownUrl);
                }
                break;

            default:
                url = constructRequestBuilder(url, entry.url);
                break;
        }
        // An empty or unparseable alternative falls back to the primary URL; if that fails too,
        // response becomes null.
        if (requestBuilder == null) {
            url = constructRequestBuilder(url, entry.url);
        }

        if (requestBuilder == null) {
            response = null;
            traceMessage("requestBuilder is null  downloadurl: " + url);

            return;
        }

        // Remembers the URL actually requested, which validDownloadFile passes to uploadFile.
        entry.tempurl = url;

        // Resumes one byte before the recorded length; for example, currentLength 5000 with
        // totalLength 10000 gives Range bytes=4999-, and currentLength becomes 4999 so counting
        // matches the rewrite.
        startPos = entry.currentLength - 1;
        // With nothing recorded, an unknown total or a length past the total, the request starts
        // at 0 and no Range header is sent.
        if (entry.totalLength <= 0 || startPos < 0) {
            startPos = 0;
        } else {
            if (startPos > entry.totalLength - 1) {
                startPos = 0;
            }
        }
        entry.currentLength = startPos;

        traceMessage(entry.packName + " downloadurl: " + url + " entry.currentLength: " + entry.currentLength + " entry.totalLength " + entry.totalLength + " startPos " + startPos);

        requestBuilder.addHeader("Connection", "close");
        if (entry.currentLength != 0) {
            requestBuilder.addHeader("Range", "bytes=" + startPos + "-");
        }

        // FORCE_NETWORK skips any OkHttp cache, so stale bodies are never written to the file.
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);

        request = requestBuilder.get().build();

        // Uses the shared client when the manager exists; otherwise each attempt builds a client
        // that does not follow redirects or retry on its own, leaving retries to the trytimes
        // loop.
        if (DownloadManager.mInstance != null && DownloadManager.mInstance.client != null) {
            mClient = DownloadManager.mInstance.client;
        } else {
            // 设置okhttp参数
            mClient = new OkHttpClient().newBuilder().followRedirects(false)
                    .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false).build();
        }

        // A blocking call on this thread; its IOExceptions reach the catch blocks in download.
        response = mClient.newCall(request).execute();
    }

    /**
     * 获取下载链接
     */
    private String getDownUrl(String url) {
        // Sends the original URL as parameter s to a lookup service with a POST and an empty body,
        // then reads the UTF-8 reply with a 10 ms pause per chunk. Any failure, or a code other
        // than 1, returns null.
        String encodeUrl = UrlUtils.encodeUrl(("http://api.example/getdownurl/new.php?s" + "=" + url).trim());
        URL strurl = getUrl(encodeUrl);

        if (strurl == null) {
            return null;
        }

        HttpURLConnection httpUrlConnection = null;
        InputStream in = null;
        InputStreamReader isr = null;
        StringWriter responseString = new StringWriter();

        try {
            httpUrlConnection = (HttpURLConnection) strurl.openConnection();

            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setConnectTimeout(7000);
            in = httpUrlConnection.getInputStream();
            isr = new InputStreamReader(in, "UTF-8");

            // 将资料解码
            int len = 0;
            char[] tmp = new char[1024];
            while ((len = isr.read(tmp)) > 0) {
                responseString.write(tmp, 0, len);
                Thread.sleep(10);
            }
            String responseMessage = responseString.getBuffer().toString();

            if (!TextUtils.isEmpty(responseMessage)) {
                JSONObject object = new JSONObject(responseMessage);

                if (1 == object.optInt(GET_DOWN_URL_CODE)) {
                    // optString returns an empty string when the key is missing, which
                    // doDownloadRequest treats like null.
                    return object.optString(GET_DOWN_URL);
                }
            }
        } catch (MalformedURLException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (ProtocolException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                // Closing the reader also closes the stream it wraps, so the stream is closed
                // directly only when the reader was never made.
                if (isr != null) {
                    isr.close();
                } else if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Success is shown by the side effect on requestBuilder, which is set only for a non-empty URL
     * that parses; the returned string is the encoded URL, or the input url when entryurl is
     * empty.
     */
    private String constructRequestBuilder(String url, String entryurl) {
        if (!TextUtils.isEmpty(entryurl)) {
            url = UrlUtils.encodeUrl(entryurl.trim()).trim();

            URL strurl = getUrl(url);

            if (strurl != null) {
                requestBuilder =  new Request.Builder().url(strurl);
            }
        }

        return url;
    }

    /**
     * When the plain parse fails, the URL is rebuilt from the scheme and host found by Uri plus
     * the text after the host; null is returned if that fails too.
     */
    private URL getUrl(String url) {
        URL strurl = null;
        try {
            strurl = new URL(url);
        } catch (MalformedURLException e1) {
            ThrowableExtension.printStackTrace(e1);
            Uri uri = Uri.parse(url);
            url = url.substring(url.indexOf(uri.getHost()) + uri.getHost().length());
            try {
                strurl = new URL(uri.getScheme(), uri.getHost(), url);
            } catch (MalformedURLException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return strurl;
    }

    private void writeFileByRandomAccessFile(RandomAccessFile raf, BufferedInputStream bis, int contentLength) throws IOException {
        if (raf == null || bis == null) {
            return;
        }

        int len = 0;
        byte[] tmps = new byte[BUFFER_LENGTH];

        // Seeks to startPos, but no further than the last existing byte; for a 10000-byte file and
        // startPos 4999 writing resumes at 4999, and an empty file is written from 0.
        if (raf.length() > 0) {
            long tmpPos = raf.length() - 1;

            if (startPos <= tmpPos) {
                tmpPos = startPos;
            }

            traceMessage(entry.packName + " raf seek: " + tmpPos + " raf.length " + raf.length());
            raf.seek(tmpPos);
            traceMessage(entry.packName + " raf seek OK");
        }

        // Stops at the end of the stream or as soon as a pause or cancel flag is set on the entry,
        // and reports progress after every chunk.
        while (!entry.isCannceled && !entry.isPaused) {
            // 读取
            len = bis.read(tmps, 0, BUFFER_LENGTH);

            if (len == -1) { // 已到资料末端
                break;
            }
            // 写入
            raf.write(tmps, 0, len);
            entry.currentLength += len;

            if (listener != null) {
                listener.onDownloadProgressChanged(entry.currentLength);
            }
        }
    }

    /**
     * Maps bytes startPos to startPos + contentLength of the file, which FileChannel.map grows if
     * needed; a negative length throws so that download falls back to RandomAccessFile.
     */
    private void writeFileByNIO(FileChannel fileChannel, BufferedInputStream bis, int contentLength) throws IOException {
        int len;
        byte[] tmps = new byte[BUFFER_LENGTH];
        traceMessage(entry.packName + " map  position " + startPos + " size  " + contentLength);
        if (contentLength < 0) {
            throw new IOException("content length unknown");
        }
        // 使用内存映射写入
        MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_WRITE, startPos, contentLength);
        traceMessage(entry.packName + " map OK");

        while (!entry.isCannceled && !entry.isPaused) {
            // 读取输出
            len = bis.read(tmps, 0, BUFFER_LENGTH);

            if (len == -1) { // 已到资料末端
                break;
            }
            // 写入
            map.put(tmps, 0, len);
            entry.currentLength += len;

            if (listener != null) {
                listener.onDownloadProgressChanged(entry.currentLength);
            }
        }
    }

    /**
     * Pauses without a user request: the entry is flagged, the listener is told and the loop
     * stops; the finally block in download then clears trytimes and saves the entry with the file
     * kept.
     */
    private void pauseDownloadInAccident() {
        entry.isPaused = true;
        entry.status = DownloadStatus.paused;

        if (listener != null) {
            listener.onDownloadPaused();
        }

        isInterrupt = true;
    }

    /**
     * Clears trytimes and leaves the file alone, unlike resetDownload, which counts an attempt and
     * deletes the file.
     */
    private void resetDownloadState(DownloadEntry entry) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes = 0;
        entry.totalLength = 0;
    }

    private void resetDownload(DownloadEntry entry, File file) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes++;

        entry.totalTimes = entry.trytimes;

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Cancelled or error entries lose both their database record and their file; any other state
     * saves the file's absolute path and updates the record.
     */
    private void refreshData(File apkFile) {
        switch (entry.status) {
            case cancelled:
            case error:
                DBController.getInstance(context).delete(entry);
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
                break;
            default:
                if (apkFile != null && apkFile.exists()) {
                    entry.filePath = apkFile.getAbsolutePath();
                }
                DBController.getInstance(context).newOrUpdate(entry);
                break;
        }
    }

    /**
     * Passes code as errCode with downCodevariable 0, whereas most direct calls pass their code
     * first and 0 as errCode.
     */
    private void reportLog(IOExceptionListener reportListener, String log, int code, String pkgName) {
        reportLog(reportListener, log, 0, code, pkgName);
    }

    private void reportLog(IOExceptionListener reportListener, String log, int downCodevariable, int errCode, String pkgName) {
        if (reportListener != null) {
            reportListener.reportProgressLog(longTime, entry, log, downCodevariable, errCode, pkgName);
        }

        traceMessage("download " + pkgName + ": " + log);
    }

    /**
     * Mode 644 lets any user read the file but only its owner write it.
     */
    private void comm(String apkPath) {
        DownloadConfig.run("chmod", "644", apkPath);
    }

    /**
     * Returns a lowercase hex string with two digits per byte, so 0x0a becomes "0a" instead of
     * "a"; any exception gives "".
     */
    private static String getFileMd5(File file) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("md5");

            FileInputStream fis = new FileInputStream(file);
            byte[] bts = new byte[10 * 1024];
            int len;
            while ((len = fis.read(bts)) != -1) {
                msgDigest.update(bts, 0, len);
            }

            // 32位的16进制
            byte[] resultdata = msgDigest.digest();

            StringBuffer sb = new StringBuffer();

            // 遍历摘要字节数组
            for (byte b : resultdata) {
                // 转换成16进制
                int number = b & 0xff;
                String str = Integer.toHexString(number);

                if (str.length() == 1) {
                    sb.append("0");
                }

                sb.append(str);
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
     * Errors from the tracer are caught, so logging can never end a download.
     */
    private void traceMessage(String content) {
        try {
            if (mDownloadMsgTrace != null) {
                mDownloadMsgTrace.trace(content);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
