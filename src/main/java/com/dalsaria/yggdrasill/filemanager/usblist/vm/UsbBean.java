/*
 * Mutable, Serializable record of one storage device: size figures, display resource ids, flags, a
 * file count and four lists of file paths grouped as apk, video, picture and music. The add and
 * increase methods are synchronized on the bean, so concurrent callers that go through them are
 * serialized, while direct field writes take no lock. setUsbBean copies another bean's state into
 * this one in place.
 */
package com.dalsaria.yggdrasill.filemanager.usblist.vm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsbBean implements Serializable  {

    /**
     * A newly created bean starts as existing.
     */
    public boolean isExsit = true;

    public long sizeAvailable;

    public long sizeUsed;

    public long sizeTotal;

    public int fileCount;

    public String name;

    public String path;

    /**
     * Resource ids where 0 means none; UsbListAdapter skips setting the image or background for 0.
     */
    public int iconRes;
    public int diskRes;


    public boolean islocalUsb;

    public boolean isScanningFinish;

    /**
     * Lists start empty rather than null, though setUsbBean can replace them with whatever another
     * bean holds.
     */
    public ArrayList<String> apkFilesPath = new ArrayList<>();
    public ArrayList<String> videoFilesPath = new ArrayList<>();
    public ArrayList<String> pictureFilesPath = new ArrayList<>();
    public ArrayList<String> musicFilesPath = new ArrayList<>();


    /**
     * Copies values, but the four path lists are taken by reference, so later adds through either
     * bean show in both; islocalUsb and isScanningFinish are not copied. A null argument leaves
     * this bean unchanged.
     */
    public void setUsbBean(final UsbBean usbBean) {
        if (usbBean != null) {
            this.isExsit = usbBean.isExsit;
            this.sizeAvailable = usbBean.sizeAvailable;
            this.sizeUsed = usbBean.sizeUsed;
            this.sizeTotal = usbBean.sizeTotal;
            this.fileCount = usbBean.fileCount;
            this.name = usbBean.name;
            this.path = usbBean.path;
            this.iconRes = usbBean.iconRes;
            this.apkFilesPath = usbBean.apkFilesPath;
            this.videoFilesPath = usbBean.videoFilesPath;
            this.pictureFilesPath = usbBean.pictureFilesPath;
            this.musicFilesPath = usbBean.musicFilesPath;
            this.diskRes = usbBean.diskRes;
        }
    }

    /**
     * A null list makes addAll throw NullPointerException; the plural add methods all behave this
     * way.
     */
    public synchronized void addApks(List<String> apkPaths) {
        apkFilesPath.addAll(apkPaths);
    }

    public synchronized void addVideos(List<String> videoPaths) {
        videoFilesPath.addAll(videoPaths);
    }

    public synchronized void addPictures(List<String> picturePaths) {
        pictureFilesPath.addAll(picturePaths);
    }
    public synchronized void addMusics(List<String> musicPaths) {
        musicFilesPath.addAll(musicPaths);
    }

    /**
     * Single-path adds accept null and store it as an element.
     */
    public synchronized void addApk(String apkPath) {
        apkFilesPath.add(apkPath);
    }

    public synchronized void addVideo(String videoPath) {
        videoFilesPath.add(videoPath);
    }

    public synchronized void addPicture(String picturePath) {
        pictureFilesPath.add(picturePath);
    }
    public synchronized void addMusic(String musicPath) {
        musicFilesPath.add(musicPath);
    }


    /**
     * Delegates to increaseFileCount(1); re-entering the bean's own monitor from the nested
     * synchronized call is allowed.
     */
    public synchronized void increaseFileCount() {
        increaseFileCount(1);
    }

    /**
     * There is no bounds check, so a negative inc lowers the count.
     */
    public synchronized void increaseFileCount(int inc) {
        fileCount += inc;
    }


}
