/*
 * Keeps a process-wide static set of mounted storage paths and rebroadcasts each change to other
 * receivers. On a mount or checking broadcast it adds a path, preferring the full path from
 * SdcardUtils.getAllSDPath that contains the broadcast path; on removal, unmount or eject it
 * removes the same way and also drops that path's UsbBean from the settings config. A rebroadcast
 * carrying the whole set and the changed path goes out only when the set actually changed, so
 * repeated broadcasts for one device give one notification. Nothing is tracked when the settings
 * config reports local storage only.
 */
package com.dalsaria.yggdrasill.filemanager.usblist.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class FileManagerUsbReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance and every reader of the class share one set for as long
     * as the class stays loaded.
     */
    public static final Set<String> usbList = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (YggdrasillFileManagerSettingsConfig.getInstance().isHasLocalUsbOnly()) {
            return;
        }

        if (intent.getData() == null) {
            return;
        }

        String path = intent.getData().getPath();
        // Broadcasts with no action or no usable path are dropped, since both branches below match
        // on the path.
        if (intent.getAction() == null || path == null || path.length() <= 0) {
            return;
        }


        String action = intent.getAction();
        // Checking and mounted both count as an insert; the set turns the second of such a pair
        // into a no-op.
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED) || action.equals(Intent.ACTION_MEDIA_CHECKING)) {

            //添加当前动态变化的U盘数据到 全局Set集合中
            boolean isAddSuccess = false;
            HashSet<String> allSDPath = SdcardUtils.getAllSDPath(context);
            String usbPath = null;

            for (String usbPathInSet : allSDPath) {
                // Matches by substring, taking the first SD path that contains the broadcast path;
                // HashSet iteration order is unspecified, so with several containing paths the
                // chosen one is not fixed.
                if (usbPathInSet != null && usbPathInSet.contains(path)) {
                    usbPath = usbPathInSet;
                    // add returns false for a path already present; isAddSuccess then stays false
                    // and the fallback below is skipped, since a matching path was found.
                    isAddSuccess = usbList.add(usbPath);
                    break;
                }
            }
            //如果在所有SD路径中找不到对应的usb路径，则使用广播中的路径加入到全局Set集合中
            if ( usbPath == null && !path.endsWith("/null")) {
                isAddSuccess = usbList.add(path);
                usbPath = path;
            }

            // usbPath is non-null here because one of the two adds succeeded.
            if ( isAddSuccess) {
                //通知所有注册了的Activity插入U盘广播 (no removedPath: an insert is not a removal)
                sendBroadcast(context, null);
            }


        } else if (action.equals(Intent.ACTION_MEDIA_REMOVED) ||
                action.equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
                action.equals(Intent.ACTION_MEDIA_EJECT)) {


            //移除当前动态变化的U盘数据到 全局Set集合中
            if( usbList.size() > 0) {
                // Runs only when something is tracked; with an empty set a removal broadcast is
                // ignored.
                boolean isRemoveSuccess = false;
                HashSet<String> allSDPath = SdcardUtils.getAllSDPath(context);
                String usbPath = "";

                for (String usbPathInSet : allSDPath) {
                    if (usbPathInSet != null && usbPathInSet.contains(path)) {
                        usbPath = usbPathInSet;
                        isRemoveSuccess = usbList.remove(usbPath);
                        break;
                    }
                }
                //如果在所有SD路径中移除不到对应的usb路径，则从全局Set集合中移除广播中的路径
                if (!isRemoveSuccess) {
                    // Used when no SD path matched or the matched one was not in the set; the
                    // notification then reports the raw broadcast path.
                    usbPath = path;
                    isRemoveSuccess = usbList.remove(path);
                }

                // Only an actual removal clears the config entry and notifies.
                if (isRemoveSuccess) {
                    //通知所有注册了的Activity删除U盘广播
                    removeUsbNotify(context, usbPath);
                }

            }

        }

    }

    /**
     * The config entry is removed before the broadcast is sent.
     */
    private void removeUsbNotify(Context context, String usbPath) {
        YggdrasillFileManagerSettingsConfig.getInstance().removeUsbBean(usbPath);
        sendBroadcast(context, usbPath);
    }

    /**
     * Sends a broadcast with a fixed action string; it carries the removed path on removal (null
     * on insert), under the extra key removedPath, together with the full set as a Serializable
     * extra.
     */
    private void sendBroadcast(Context context,String removedPath){
        //通知所有注册了的Activity U盘变化广播
        final String IDENTIFIER = "com.dalsaria.libfilemanager.UsbChangeReceiver";
        Intent usbIntent = new Intent(IDENTIFIER);
        usbIntent.putExtra("usbList", (Serializable) usbList);
        usbIntent.putExtra("removedPath", removedPath);
        context.sendBroadcast(usbIntent);
    }
}
