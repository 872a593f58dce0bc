/*
 * Watcher of the self-update downloads: gets every entry the download store records.
 */
package download.manager.core.watcher;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

public abstract class DownloadWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            onDataChanged((DownloadEntry) data);
        }
    }

    public abstract void onDataChanged(DownloadEntry entry);
}
