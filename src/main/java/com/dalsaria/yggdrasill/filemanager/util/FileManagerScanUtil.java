/*
 * Scans a directory tree on a fixed pool of ten threads, sorting file paths into APK, video,
 * picture and music lists and adding them to a shared UsbBean. findDirectory lists one directory,
 * classifies its files through findFile (which asks SdcardUtils.getFileType), hands each
 * subdirectory to the pool as a new task, then pushes its batch into the bean and notifies the
 * listener. scanFindDirectory runs the root level on the calling thread and then polls until the
 * pool is idle. Several pool threads therefore update the same bean and call the listener
 * concurrently.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import com.dalsaria.yggdrasill.filemanager.util.FileUtils.FileType;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileManagerScanUtil {
    /**
     * The pool is static and shared by every scan, and its queue is unbounded, so tasks are
     * rejected (and the discard-oldest policy applies) only after shutdown.
     */
    public static final ThreadPoolExecutor executorService = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Blocks the caller until the whole tree is scanned; because the pool is shared, it also waits
     * for any other scan running at the same time.
     */
    public static void scanFindDirectory(UsbBean bean, final File directory, final IUpdateUsbInfo listener) {
        findDirectory(bean, directory, listener);
        // Wait until all sub-directory scans queued on the pool have finished
        while (true) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
                // Restores the interrupt flag and returns at once, leaving already queued
                // subdirectory tasks running in the background.
                Thread.currentThread().interrupt();
                return;
            }

            // Both checks are needed: a subdirectory task can sit in the queue while no thread is
            // active yet, and a running task can have emptied the queue.
            if (executorService.getActiveCount() == 0 && executorService.getQueue().isEmpty()) {
                return;
            }
        }
    }

    public static void findDirectory(final UsbBean bean, final File directory, final IUpdateUsbInfo listener) {
        if (directory != null) {
            File[] lim = directory.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getAbsolutePath();
                    // Limits depth by counting separator-split parts of the absolute path, e.g.
                    // "/mnt/usb/a" splits into 4 parts (a leading empty one included); anything
                    // over 50 is skipped.
                    return path.split(File.separator).length <= 50;
                }
            });
            // listFiles gives null when the directory can't be read, in which case nothing is
            // added and the listener is not called.
            if (lim != null) {
                final ArrayList apks = new ArrayList();
                final ArrayList videos = new ArrayList();
                final ArrayList pictures = new ArrayList();
                final ArrayList musics = new ArrayList();
                int fileCount = 0;
                for (File aLim : lim) {
                    if (aLim.isFile()) {
                        fileCount++;
                        findFile(aLim, apks, videos, pictures, musics);
                    } else {
                        // Each subdirectory becomes its own task, which fans out again, so the
                        // tree is walked breadth-wise across threads rather than recursively on
                        // one stack.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                findDirectory(bean, aLim, listener);
                            }
                        });
                    }
                }
                // The lists and count hold only this directory's direct files; the bean
                // accumulates the totals across all tasks.
                bean.addApks(apks);
                bean.addVideos(videos);
                bean.addPictures(pictures);
                bean.addMusics(musics);
                bean.increaseFileCount(fileCount);
                if (listener != null) {
                    // Called once per successfully listed directory, on whichever thread scanned
                    // it, so a listener may run on pool threads.
                    listener.updateUsbInfo(bean);
                }
            }
        }
    }

    /**
     * Adds the path to at most one list according to its extension type; files of any other type
     * are ignored.
     */
    public static void findFile(File file, ArrayList<String> apks, ArrayList<String> videos, ArrayList<String> pictures, ArrayList<String> musics) {
        FileType fileType = SdcardUtils.getFileType(file.getAbsolutePath());
        if (fileType == FileType.apk) {
            apks.add(file.getAbsolutePath());
        } else if (fileType == FileType.video) {
            videos.add(file.getAbsolutePath());
        } else if (fileType == FileType.img) {
            pictures.add(file.getAbsolutePath());
        } else if (fileType == FileType.mp3) {
            musics.add(file.getAbsolutePath());
        }
    }

    /**
     * Callback that receives the bean after each directory's batch has been added to it.
     */
    public interface IUpdateUsbInfo {
        void updateUsbInfo(UsbBean bean);
    }
}
