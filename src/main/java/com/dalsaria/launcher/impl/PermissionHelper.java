/*
 * Wraps PermissionUtils so that callers can request runtime permissions and supply only the
 * callbacks they need. The public overloads each fill in one more default and pass down: the
 * storage shortcuts supply the storage group, a missing denied callback becomes null, and the
 * default settings action tries to open the app details screen and shows a toast if that fails.
 * Every path ends in the PermissionRequest overload, which shows a rationale dialog when the
 * library asks for one and, after a permanent denial, a dialog whose OK button runs the settings
 * action.
 */
package com.dalsaria.launcher.impl;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xfunc.function.Action;

import java.util.List;

/**
 * @描述 申请权限工具类
 */
public class PermissionHelper {

    /**
     * 请求存储权限
     */
    public static void requestStoragePermission(Context context, GrantedCallback grantedCallback) {
        requestPermissions(context, grantedCallback, Manifest.permission_group.STORAGE);
    }

    /**
     * 请求存储权限
     */
    public static void requestStoragePermission(Context context, GrantedCallback grantedCallback, DeniedCallback deniedCallback) {
        requestPermissions(context, grantedCallback, deniedCallback, Manifest.permission_group.STORAGE);
    }

    /**
     * No denied callback is set, so a denial only triggers the settings dialog path, and only for
     * a permanent denial.
     */
    public static void requestPermissions(Context context, GrantedCallback grantedCallback, String... permissions) {
        requestPermissions(context, grantedCallback, null, permissions);
    }

    public static void requestPermissions(final Context context, final GrantedCallback grantedCallback,
                                          DeniedCallback deniedCallback, String... permissions) {
        requestPermissions(context, grantedCallback, deniedCallback, new Action() {
            @Override
            public void call() {
                if(! AppUtils.openAppDetailsSettings()){
                    AppCleanNotifier.show("您的设备暂不支持打开应用详情设置！");
                }
            }
        }, permissions);
    }

    public static void requestPermissions(final Context context, final GrantedCallback grantedCallback,
                                          final DeniedCallback deniedCallback, Action openAppAction, String... permissions) {
        // Only the two callbacks and the settings action are filled here; settingsHint and
        // permissionName stay null, so the dialogs show their default texts.
        PermissionRequest defaultPermissionRequest = new PermissionRequest().
                setDeniedCallback(deniedCallback).setGrantedCallback(grantedCallback);
        defaultPermissionRequest.onDeniedAction = openAppAction;

        requestPermissions(context,defaultPermissionRequest,permissions);
    }

    public static void requestPermissions(final Context context, final PermissionRequest request, String... permissions) {

        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest response) {
                        // The dialog title inserts permissionName when it is non-empty and nothing
                        // otherwise. Cancel passes false and OK passes true to response.again,
                        // which tells the library whether to ask again.
                        new BaseDialogImpl.DialogParams()
                                .setTitle("正在申请" + (TextUtils.isEmpty(request.permissionName)
                                        ? "" : request.permissionName) + "权限!")
                                .setSubtitle("请同意授权，否则该功能不能正常使用！")
                                .setCancelListener(new Action() {
                                    @Override
                                    public void call() {
                                        response.again(false);
                                    }
                                })
                                .setOkListener(new Action() {
                                    @Override
                                    public void call() {
                                        response.again(true);
                                    }
                                })
                                .create(context)
                                .show();
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (request.grantedCallback != null) {
                            request.grantedCallback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                  List<String> permissionsDenied) {
                        // The settings dialog appears only when at least one permission was denied
                        // forever and a settings action exists; the title falls back to a default
                        // when settingsHint is empty.
                        if (!permissionsDeniedForever.isEmpty() && request!=null && request.onDeniedAction!=null){
                            new BaseDialogImpl.DialogParams()
                                    .setTitle(TextUtils.isEmpty(request.settingsHint)
                                            ?"请前往设置中重新设置!":request.settingsHint)
                                    .setOkListener(request.onDeniedAction)
                                    .create(context)
                                    .show();
                        }
                        // The denied callback runs on every denial, whether or not the settings
                        // dialog was shown, and does not wait for that dialog.
                        if (request!=null && request.deniedCallback != null) {
                            request.deniedCallback.onDenied();
                        }
                    }
                })
                .request();
    }

    /**
     * A mutable bundle read by requestPermissions; settingsHint, permissionName and onDeniedAction
     * have no setters and are assigned directly, and any null field falls back to a default text
     * or skips its step.
     */
    public static class PermissionRequest{
        public String settingsHint;
        public String permissionName;
        public Action onDeniedAction;
        public GrantedCallback grantedCallback;
        public DeniedCallback deniedCallback;

        public PermissionRequest setGrantedCallback(GrantedCallback grantedCallback){
            this.grantedCallback = grantedCallback;
            return this;
        }

        public PermissionRequest setDeniedCallback(DeniedCallback deniedCallback){
            this.deniedCallback = deniedCallback;
            return this;
        }
    }

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied();
    }

}
