/*
 * Asks for a dialog, chosen by type. SHOW_FOLDER events carry a FolderInfo and an animation flag,
 * while SHOW_SITE_EDIT events carry an index. The static send helpers build the matching event and
 * post it on the EventBus singleton.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

/**
 * 命令弹窗
 */

public class ShowDialogEvent implements Serializable {
    public static final int SHOW_FOLDER = 1;
    public static final int SHOW_SITE_EDIT = 2;
    public int type;
    public FolderInfo folderInfo;
    public int index;

    public boolean showAnim;

    /**
     * Leaves folderInfo null, index 0 and showAnim false, so receivers must read only the fields
     * their type uses.
     */
    public ShowDialogEvent(int type) {
        this.type = type;
    }

    public ShowDialogEvent(int type, FolderInfo folderInfo, boolean showAnim) {
        this.type = type;
        this.folderInfo = folderInfo;
        this.showAnim =showAnim;
    }

    /**
     * Leaves folderInfo null and showAnim false.
     */
    public ShowDialogEvent(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public static void sendShowFolder(FolderInfo folderInfo, boolean showAnim) {
        EventBus.getInstance().post(new ShowDialogEvent(SHOW_FOLDER, folderInfo, showAnim));
    }

    /**
     * The id argument is stored in index, since there is no separate id field; for example, id 3
     * arrives as index 3 with type 2.
     */
    public static void sendShowSiteEditDialog(int id) {
        EventBus.getInstance().post(new ShowDialogEvent(SHOW_SITE_EDIT, id));
    }
}
