/*
 * Receives multipart file uploads, saves each file part into a storage directory and tells
 * registered listeners about progress and saved files. handle checks the request, resolves the
 * directory and calls uploadFiles, which parses the body with a disk-backed item factory and
 * passes each non-form part to saveFile. Listeners live in a static list shared by every instance,
 * so the fresh instance created per upload as the progress listener still reaches them. update
 * throttles progress events for large bodies, and saveFile writes each file on its own thread.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.util.Log;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.dal.path.StorageLocation;
import com.dalsaria.launcher.util.FileUtils;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileSizeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class FileUploadHandler implements ProgressListener, HttpRequestHandler {

    private long lastUpdateTime;
    private long lastUploadedBytes;
    /**
     * Guarded by the class lock in every access; addListener refuses duplicates.
     */
    private static ArrayList<FileUploadListener> listeners = new ArrayList<>();

    public static void addListener(FileUploadListener listener) {
        synchronized (FileUploadHandler.class) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    public static void removeListener(FileUploadListener listener) {
        synchronized (FileUploadHandler.class) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Carries no members or retention, so it restricts nothing; the accepted codes are 1 (added),
     * 2 (progress) and 3 (saved), matching the cases below, and any other code is ignored.
     */
    public @interface IType {
    }

    private void notifyListeners(@IType int type, long curr_1, long total, FastUploadFileInfo fileInfo) {
        ArrayList<FileUploadListener> snapshot;
        synchronized (FileUploadHandler.class) {
            // Iterating a copy lets a callback add or remove listeners without a
            // ConcurrentModificationException and keeps the lock out of listener code.
            snapshot = new ArrayList<>(listeners);
        }
        for (FileUploadListener listener : snapshot) {
            switch (type) {
                case 1:
                    listener.onFileAdded(fileInfo);
                    break;
                case 2:
                    // For type 2 the two numbers carry percent and speed, not current and total
                    // bytes.
                    listener.onProgress(curr_1, total);
                    break;
                case 3:
                    listener.onFileSaved(fileInfo);
                    break;
            }
        }
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        if (!HttpCoreFileUpload.isMultipartContent(request)) {
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            return;
        }
        File uploadDir = AppManager.getInstance().getComponent().getStorageInteractor().getDir(StorageLocation.FILE_FAST_URL, true); // 获取接收文件的目录
        Log.d("FileUploadHandler", "uploadDir.isDirectory():" + uploadDir.isDirectory());
        if (uploadDir.isDirectory()) { // 文件目录存在的情况
            // 200 is set before parsing and replaced by 400 if parsing fails; files are written
            // later on their own threads, so an "ok" reply does not mean they are on disk yet.
            response.setStatusCode(HttpStatus.SC_OK);
            try {
                uploadFiles(request, uploadDir); // 上传
                response.setEntity(new StringEntity("ok", "UTF-8"));
            } catch (Exception e) {
                response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
            }
        } else { // 文件目录不存在
            response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
        }
    }

    /**
     * Parts up to UPLOADCHUNKSIZE (1 MiB) stay in memory and larger ones spill to temporary files
     * in targetDir; a parse failure propagates to handle as 400.
     */
    private void uploadFiles(HttpRequest request, final File targetDir) throws Exception {
        // 解析请求
        DiskFileItemFactory factory = new DiskFileItemFactory(UPLOADCHUNKSIZE, targetDir);
        HttpCoreFileUpload upload = new HttpCoreFileUpload(factory);
        // A new instance gives each upload its own lastUpdateTime and lastUploadedBytes, both
        // starting at zero.
        upload.setProgressListener(new FileUploadHandler());
        for (FileItem item : upload.parseRequest(new HttpCoreRequestContext(request))) {
            if (!item.isFormField()) { // 表单域项不保存
                saveFile(item, targetDir);
            }
        }
    }

    private void saveFile(final FileItem fileItem, final File targetDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 只保留文件名本身，避免写到目录之外
                String fileName = new File(fileItem.getName()).getName();
                File targetFile = new File(targetDir, fileName);
                // On a clash, tries name(1).ext through name(99).ext, so a.txt taken and a(1).txt
                // free gives a(1).txt; with no extension no dot is added, and the loop stops at
                // (99).
                if (targetFile.exists()) {
                    String name = FileUtils.getInstance().getFileNameNoEx(fileName);
                    String suffixName = FileUtils.getInstance().getExtensionName(fileName);
                    int i = 1;
                    while (i < 100) {
                        targetFile = new File(targetDir, name + "(" + i + ")" + (suffixName != null ? ("." + suffixName) : ""));
                        if (!targetFile.exists()) {
                            break;
                        }
                        i++;
                    }
                }
                try {
                    fileItem.write(targetFile);
                    FastUploadFileInfo fileInfo = new FastUploadFileInfo();
                    fileInfo.setFilePath(targetFile.getAbsolutePath());
                    fileInfo.setTime(targetFile.lastModified());
                    fileInfo.setfType(FileUtils.getInstance().getFileType(targetFile));
                    fileInfo.setName(targetFile.getName());
                    fileInfo.setSize(FileSizeUtil.getInstance().getFormatedFileSize(targetFile));
                    // Only a successful write notifies listeners; a failed write is only logged.
                    notifyListeners(3, 0, 0, fileInfo);
                } catch (Exception e) {
                    Log.e("FileUploadHandler", "save file failed: " + targetFile.getAbsolutePath(), e);
                }
            }
        }).start();
    }


    private static final int UPLOADCHUNKSIZE = 1024 * 1024;
    private static final long PERUPLOADCHUNKSIZE = 3 * 1024 * 1024;//3M

    @Override
    public void update(long pBytesRead, long pContentLength, int pItems) {
        // Bodies of 3 MiB (3145728 bytes) or less send no progress events at all.
        if (pContentLength > PERUPLOADCHUNKSIZE) {
            if (pBytesRead == pContentLength) {
                notifyListeners(2, 100, 0, null);
            } else {
                long currentTime = System.currentTimeMillis();
                if (lastUpdateTime == 0) {
                    lastUpdateTime = currentTime;

                    // Multiplying by 100 before dividing keeps the percent in integer math:
                    // 1000000 of 4000000 bytes gives 25, where dividing first would give 0.
                    notifyListeners(2, 100 * pBytesRead / pContentLength, 0, null);
                    lastUploadedBytes = pBytesRead;
                } else {
                    long difTime = currentTime - lastUpdateTime;
                    if (difTime >= 500) {// 每500ms更新一次
                        // Speed is bytes per millisecond since the last event, so 500000 more
                        // bytes over 500 ms gives 1000.
                        long speed = (pBytesRead - lastUploadedBytes) / difTime;

                        notifyListeners(2, 100 * pBytesRead / pContentLength, speed, null);

                        lastUploadedBytes = pBytesRead;
                        lastUpdateTime = currentTime;
                    }

                }
            }
        }


    }
}
