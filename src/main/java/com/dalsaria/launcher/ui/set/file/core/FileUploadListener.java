/*
 * Callbacks for progress, added files and saved files, fed by the upload and remote-app handlers.
 */
package com.dalsaria.launcher.ui.set.file.core;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

public interface FileUploadListener {

    void onProgress(long progress, long speed);

    void onFileAdded(FastUploadFileInfo fileInfo);

    void onFileSaved(FastUploadFileInfo fileInfo);
}
