/*
 * The focus-frame margins (design pixels, left/top/right/bottom) the file-manager items give their
 * FileManagerFocusedBgItem: negative, so the frame stands out around the item.
 */
package com.dalsaria.yggdrasill.filemanager.helper;

import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem.FocusedBgMargin;

public final class FileManagerFocusedBgHelper {

    /**
     * Disk tiles and the tiles of the disk info screen.
     */
    public static final FocusedBgMargin FOCUSED_MARGIN_DEFAULT = new FocusedBgMargin(-24, -24, -24, -24);

    /**
     * Rows of the file, installer and music lists.
     */
    public static final FocusedBgMargin FOCUSED_MARGIN_APK = new FocusedBgMargin(-16, -16, -16, -16);

    /**
     * Cells of the video and picture grid.
     */
    public static final FocusedBgMargin FOCUSED_MARGIN_VIDEO = new FocusedBgMargin(-20, -20, -20, -20);

    private FileManagerFocusedBgHelper() {
    }
}
