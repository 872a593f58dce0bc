/*
 * Told by a download when the file's md5 does not match after the last try, or when storage is
 * short or missing.
 */
package download.lib.base.manager;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.io.File;

public interface TaskListener {

    void onChecksumMismatch(String url, File file);

    void onStorageError(DownloadEntry entry);
}
