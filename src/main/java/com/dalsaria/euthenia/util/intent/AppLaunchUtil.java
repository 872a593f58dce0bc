/*
 * Builds an Intent from a LaunchParams description and dispatches it as an activity start,
 * broadcast or service start. buildIntent sets the target from the package name, an action, a URI
 * or a class name according to targetMode, then adds categories, flags and typed extras. launch
 * chooses the dispatch by launchType and ignores ActivityNotFoundException and SecurityException.
 * launchPackage is a shortcut that opens an app's launcher entry by package name alone.
 */
package com.dalsaria.euthenia.util.intent;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.euthenia.util.PackageUtils;

import java.util.List;

public class AppLaunchUtil {

    /**
     * Target mode 1 with no action makes buildIntent use the package's launch intent; launchType
     * is not set here.
     */
    public static void launchPackage(Context context, String packageName) {
        LaunchParams params = new LaunchParams();
        params.setPackageName(packageName);
        params.setTargetMode(1);
        launch(context, params);
    }

    public static void launch(Context context, LaunchParams params) {
        Intent intent = buildIntent(params);
        if (null == intent) {
            return;
        }

        try {
            // Type 0 starts an activity only if one resolves and adds NEW_TASK, so it works from a
            // non-Activity context; 2 starts with neither check nor flag; 1 broadcasts; 3 starts a
            // service; any other value does nothing.
            switch (params.getLaunchType()) {
                case 0:
                    // 可解析时以新任务启动
                    if (context.getPackageManager().resolveActivity(intent,
                            PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case 1:
                    // 广播
                    context.sendBroadcast(intent);
                    break;
                case 2:
                    // 直接启动
                    context.startActivity(intent);
                    break;
                case 3:
                    // 服务
                    context.startService(intent);
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException | SecurityException ignored) {
        }

    }

    /**
     * Returns null when params is null or the package name is blank, and launch then does nothing;
     * every mode requires a package name, URI mode included.
     */
    private static Intent buildIntent(LaunchParams params) {
        if (params == null) {
            return null;
        }
        String pn = params.getPackageName();
        String[] categories = params.getCategories();
        Integer flags = params.getFlags();
        if (PackageUtils.isBlank(pn)) {
            return null;
        }

        String action = "";
        LaunchParams.Target launchTarget = params.getTarget();
        if (null != launchTarget) {
            action = launchTarget.getAction();
        }

        Intent intent = new Intent();
        if (!PackageUtils.isBlank(action)) {
            intent.setAction(action);
        }

        // Mode 1 without an action swaps in the package's launch intent, or a fresh Intent if
        // there is none; with an action, it keeps the action and just restricts it to the package.
        // Modes 2 and 3 read launchTarget, so params must carry a Target.
        switch (params.getTargetMode()) {
            case 1:
                // 通过包名启动
                if (PackageUtils.isBlank(action)) {
                    // Uses the SDK manager's application context, not the context passed to
                    // launch.
                    intent = DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage(pn);
                    if (intent == null) {
                        intent = new Intent();
                    }
                }
                intent.setPackage(pn);
                break;
            case 2:
                // 通过URI启动
                intent.setData(Uri.parse(launchTarget.getUri()));
                break;
            case 3:
                // 通过类名启动
                String cls = launchTarget.getClassName();
                intent.setComponent(new ComponentName(pn, cls));
                break;
            default:
                break;
        }

        if (categories != null) {
            for (String category : categories) {
                intent.addCategory(category);
            }
        }

        // setFlags replaces every flag, including those from getLaunchIntentForPackage; a null or
        // non-positive value keeps the existing flags, and launch type 0 still adds NEW_TASK
        // afterwards.
        if (null != flags && flags > 0) {
            intent.setFlags(flags);
        }

        // Unknown types are skipped. int and long values are parsed, so non-numeric text throws
        // NumberFormatException out of buildIntent and through launch, which does not catch it;
        // boolean gives false for anything but "true" in any letter case.
        List<LaunchParams.Extra> extras = params.getExtras();
        if (!CollectionUtils.isEmpty(extras)) {
            for (LaunchParams.Extra extra : extras) {
                String type = extra.getType();
                if (PackageUtils.isEqual(type, "string")) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                } else if (PackageUtils.isEqual(type, "int")) {
                    intent.putExtra(extra.getKey(), Integer.parseInt(extra.getValue()));
                } else if (PackageUtils.isEqual(type, "boolean")) {
                    intent.putExtra(extra.getKey(), Boolean.parseBoolean(extra.getValue()));
                } else if (PackageUtils.isEqual(type, "long")) {
                    intent.putExtra(extra.getKey(), Long.valueOf(extra.getValue()));
                } else if (PackageUtils.isEqual(type, "bundle")) {
                    intent.putExtra(extra.getKey(), buildExtrasBundle(extra.getBundleExtras()));
                }
            }
        }
        return intent;
    }

    /**
     * Nested bundles accept only string, int and boolean entries; long and bundle entries here are
     * dropped.
     */
    private static Bundle buildExtrasBundle(List<LaunchParams.Extra> extras) {
        Bundle bundle = new Bundle();
        for (LaunchParams.Extra extra : extras) {
            String type = extra.getType();
            if (PackageUtils.isEqual(type, "string")) {
                bundle.putString(extra.getKey(), extra.getValue());
            } else if (PackageUtils.isEqual(type, "int")) {
                bundle.putInt(extra.getKey(), Integer.parseInt(extra.getValue()));
            } else if (PackageUtils.isEqual(type, "boolean")) {
                bundle.putBoolean(extra.getKey(), Boolean.parseBoolean(extra.getValue()));
            }
        }
        return bundle;
    }
}
