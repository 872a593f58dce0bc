/*
 * Receives progress updates for a tracked transfer, and errors identified by a long id.
 */
package com.dalsaria.library.imageLoader.glide.down;

import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

public interface ProgressListener {
    /** 进度回调 */
    void onProgress(ProgressInfo progressInfo);

    /** 错误回调 */
    void onProgressError(long id, Exception e);
}
