/*
 * Combines an app's install state, looked up from package name and code at construction, with its
 * download entry and install flags, and reduces them to one EmAppStatusType plus an optional
 * progress string for display. Each setter that changes an input (entry, installing,
 * install-waiting) reruns callAppStatusChanged. That method first branches on appStatus and, when
 * no install flag applies, hands off to callAppDownloadStatus to map the entry's download status.
 * getAppStatusStr then prefers the progress string over the enum's text, so a caller sees a
 * percentage while downloading and the status label otherwise.
 */
package com.dalsaria.flames.provider.bll.interactor.comb.appcomb;

import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.provider.dal.util.AppStatusUtil;

import java.io.Serializable;

public class AppDownloadComb implements Serializable {

    /**
     * Set in the constructor from AppStatusUtil and read first by callAppStatusChanged; an unknown
     * value leaves emAppStatusType untouched.
     */
    public AppStatus appStatus = AppStatus.unknown;
    DownloadEntry appEntity;
    /**
     * Starts as IDEL and stays there when appStatus is unknown, or when the download path is taken
     * before any entry has been set.
     */
    EmAppStatusType emAppStatusType = EmAppStatusType.IDEL;

    private String packageName;
    private int appCode;

    boolean isInstalling;
    private boolean isInstallWaiting;
    /**
     * Unlike isInstalling and isInstallWaiting, it has no setter in this class, so writing it does
     * not by itself recompute emAppStatusType.
     */
    boolean isUninstalling;

    /**
     * Transient, so it is not serialized; only the downloading state sets it, and the one-argument
     * setEmAppStatusType clears it.
     */
    private transient String downloadProgressStr;

    /**
     * appStatus must be resolved before callAppStatusChanged runs. At that point appEntity is null
     * and every flag is false, so installed yields INSTALLED_RUN and the other states leave IDEL.
     */
    public AppDownloadComb(String packageName, int appCode) {
        appStatus = AppStatusUtil.getAppStatus(packageName, appCode);
        this.packageName = packageName;
        this.appCode = appCode;
        callAppStatusChanged();
    }

    public DownloadEntry getAppEntity() {
        return appEntity;
    }

    /**
     * 设置下载实体
     *
     * @param appEntity appEntity
     */
    public void setAppEntity(DownloadEntry appEntity) {
        // Replacing the entry recomputes the status; a null entry keeps the previous
        // emAppStatusType on the download path because callAppDownloadStatus returns early.
        this.appEntity = appEntity;
        callAppStatusChanged();
    }

    /**
     * 安装中
     *
     * @param installing installing
     */
    public void setInstalling(boolean installing) {
        isInstalling = installing;
        callAppStatusChanged();
    }

    public void setInstallWaiting(boolean installWaiting) {
        this.isInstallWaiting = installWaiting;
        callAppStatusChanged();
    }

    /**
     * Clearing the progress string makes getAppStatusStr fall back to the enum text, so a
     * percentage from an earlier downloading state is not shown with a new status.
     */
    public void setEmAppStatusType(EmAppStatusType emAppStatusType) {
        this.emAppStatusType = emAppStatusType;
        this.downloadProgressStr = null;
    }

    public void setEmAppStatusType(EmAppStatusType emAppStatusType, String downloadProgressStr) {
        this.emAppStatusType = emAppStatusType;
        this.downloadProgressStr = downloadProgressStr;
    }

    public String getAppStatusStr() {
        return downloadProgressStr != null ? downloadProgressStr : emAppStatusType.text;
    }

    public EmAppStatusType getEmAppStatusType() {
        return emAppStatusType;
    }

    /**
     * For update, the flags are checked in the order installing, install-waiting, uninstalling,
     * and only when none is set does the download entry decide. installed looks only at
     * uninstalling, and notInstalled ignores it. Example: update with both isInstalling and
     * isUninstalling true shows INSTALLING.
     */
    private void callAppStatusChanged() {
        switch (appStatus) {
            case update:
                if (isInstalling) {
                    setEmAppStatusType(EmAppStatusType.INSTALLING);
                } else if (isInstallWaiting) {
                    setEmAppStatusType(EmAppStatusType.INSTALL_WAITING);
                } else if (this.isUninstalling) {
                    setEmAppStatusType(EmAppStatusType.UNINSTALLING);
                } else {
                    callAppDownloadStatus(appEntity);
                }
                break;
            case installed:
                if (isUninstalling) {
                    setEmAppStatusType(EmAppStatusType.UNINSTALLING);
                } else {
                    setEmAppStatusType(EmAppStatusType.INSTALLED_RUN);
                }
                break;
            case notInstalled:
                if (isInstalling) {
                    setEmAppStatusType(EmAppStatusType.INSTALLING);
                } else if (isInstallWaiting) {
                    setEmAppStatusType(EmAppStatusType.INSTALL_WAITING);
                } else {
                    callAppDownloadStatus(appEntity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the entry's download status one to one, except idle, which reads as INSTALLED_UPDATE
     * when an update is pending and DOWNLOAD_IDEL otherwise; a null entry returns without changing
     * the current status.
     */
    private void callAppDownloadStatus(DownloadEntry appEntity) {
        if (appEntity == null) {
            return;
        }
        switch (appEntity.status) {
            case idle:
                if (appStatus == AppStatus.update) {
                    setEmAppStatusType(EmAppStatusType.INSTALLED_UPDATE);
                } else {
                    setEmAppStatusType(EmAppStatusType.DOWNLOAD_IDEL);
                }
                break;
            case waiting:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_WAITING);
                break;
            case start:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_START);
                break;
            case connecting:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_CONNECTING);
                break;
            case downloading:
                // Example: progress 42.5 goes through "%.2f%s" with "%" as the second argument and
                // gives "42.50%".
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_DOWNLOADING, String.format(downloadProgressFormat(), appEntity.progress, "%"));
                break;
            case paused:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_PAUSED);
                break;
            case pauseding:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_PAUSING);
                break;
            case resumed:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_RESUMED);
                break;
            case cancelled:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_CANCELLED);
                break;
            case completed:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_COMPLETED);
                break;
            case error:
                setEmAppStatusType(EmAppStatusType.DOWNLOAD_ERROR);
                break;
            default:
                setEmAppStatusType(EmAppStatusType.UNKNOW);
                break;
        }
    }

    /**
     * The second %s receives a literal percent sign passed as an argument instead of an escaped
     * percent in the pattern.
     */
    public String downloadProgressFormat() {
        return "%.2f%s";
    }

    public int getDownloadProgress() {
        // The cast truncates toward zero, so 42.99 reports 42; with no entry the result is 0.
        return appEntity == null ? 0 : (int) appEntity.progress;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Changing the package name or the code does not re-query appStatus or recompute the display
     * status.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    @Override
    public String toString() {
        return "AppDownloadComb{" +
                "appEntity=" + appEntity +
                ", emAppStatusType=" + emAppStatusType +
                '}';
    }

    /**
     * Only notInstalled, update and installed drive callAppStatusChanged; unknown falls to its
     * default branch.
     */
    public enum AppStatus {
        // 应用状态
        notInstalled, update, installed, unknown
    }
}
