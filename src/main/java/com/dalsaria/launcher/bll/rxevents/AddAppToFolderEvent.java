/*
 * Carries the FolderInfo an app is being added to, plus a flag for whether the source is the
 * desktop. Both fields can be changed through setters after construction.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import java.io.Serializable;

public class AddAppToFolderEvent implements Serializable {
    private FolderInfo folderInfo;
    private boolean isSourceDesktop;

    /**
     * Leaves isSourceDesktop at its default of false, which matches calling the two-argument
     * constructor with false.
     */
    public AddAppToFolderEvent(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public AddAppToFolderEvent(FolderInfo folderInfo, boolean isSourceDesktop) {
        this.folderInfo = folderInfo;
        this.isSourceDesktop = isSourceDesktop;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public boolean isSourceDesktop() {
        return isSourceDesktop;
    }

    public void setSourceDesktop(boolean sourceDesktop) {
        isSourceDesktop = sourceDesktop;
    }
}
