/*
 * Lets the host app take over a file click in the file manager: return true when the click was
 * handled, false to let the file manager open the file itself.
 */
package com.dalsaria.yggdrasill.filemanager.helper;

import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;

public interface OnFileManagerListener {
    boolean onFileClick(FileBean fileBean);
}
