/*
 * Installs a downloaded APK through the system installer (ACTION_VIEW on the file through the
 * app's FileProvider). The install's start, or its failure when no installer answers, is posted
 * as a CarpoEvent; the end comes from the package broadcast (CarpoReceiver).
 */
package com.dalsaria.flames.ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.flames.provider.bll.application.configuration.carpo.CarpoEvent;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventResultType;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.dalsaria.flames.provider.dal.util.ToastUtil;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.Utils;

import java.io.File;

public final class AndroidUtil {

    private AndroidUtil() {
    }

    public static void install(Context context, File file, String packageName, boolean isShowTips) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Utils.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        EventBus.get().post(new CarpoEvent(packageName, EmCarpoEventType.INSTALL, EmCarpoEventResultType.START));
        try {
            context.startActivity(intent);
            if (isShowTips) {
                ToastUtil.toast(context, "正在安装");
            }
        } catch (ActivityNotFoundException e) {
            EventBus.get().post(new CarpoEvent(packageName, EmCarpoEventType.INSTALL, EmCarpoEventResultType.FAILURE, e.getMessage()));
        }
    }
}
