package com.dalsaria.mimir.api.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Opens the file manager's USB info activity and passes the given string under the "usb_bean_path"
 * extra. newMarketIntent supplies the base intent with the default category, the new-task flag and
 * the file manager package.
 */
public final class MimirFileManagerJumpUtil {

    public static void startFileManagerInfoActivity(Context context, String packageMessage) {
        try {
            Intent intent = newMarketIntent();
            intent.putExtra("usb_bean_path", packageMessage);
            intent.setAction("mimir.action.activity.file.manager.usb.info");
            context.startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @NonNull
    private static Intent newMarketIntent() {
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        // The new-task flag lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dalsaria.mimir.filemanager");
        return intent;
    }

}
