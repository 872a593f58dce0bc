/*
 * Contract to install, uninstall or launch an app by package name, each call taking an Android
 * Context.
 */
package com.dalsaria.flames.provider.bll.application.configuration.carpo;

import android.content.Context;

public interface IInstaller {
    void install(Context context, String appPath, String packageName, boolean isFirstInstall);
    void uninstall(Context context, String fileSrcPath, String packageName, boolean isMove2Folder);
    void run(Context context, String packageName);
}
