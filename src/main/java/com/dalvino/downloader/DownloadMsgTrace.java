/*
 * Callback that receives DownloadManager's diagnostic trace messages, including storage free-space
 * reports.
 */
package com.dalvino.downloader;

public interface DownloadMsgTrace{
   void trace(String msg);
}
