/*
 * Holds the TaskListener registered through DownloadManager.register for the download tasks.
 */
package download.lib.base.manager;

public class Downloader {

    private static final Downloader INSTANCE = new Downloader();

    private volatile TaskListener taskListener;

    private Downloader() {
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }
}
