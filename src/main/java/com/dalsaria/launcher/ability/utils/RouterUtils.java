/*
 * Builds an Android Intent from a RouterInfo and dispatches it as an activity start, a broadcast
 * or a service start. parseRouterInfo is the shared step: it rejects null info or a blank package,
 * applies the action, then the router-type target, categories, flags and typed extras, using
 * getBundle for nested arguments. routerToApp dispatches and only logs failures, while
 * routerToAppForExternalChannel reports a status code and first strips URI grant flags. The
 * package-name overload tries the package's launcher Intent first and falls back to a package-only
 * RouterInfo.
 */
package com.dalsaria.launcher.ability.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.xlog.XLog;
import com.dalvino.bean.AppClassificationThreeLevelBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由到指定位置
 */

public class RouterUtils {
    public static final int CODE_JUMP_SUCCESS = 200; // 跳转成功
    public static final int CODE_JUMP_EXCEPTION = 205;//启动失败！
    /**
     * Returned when parseRouterInfo yields null or the start type is unknown.
     */
    public static final int CODE_ROUTER_INFO_ERROR = 204;//路由信息不对！

    /**
     * 按包名跳转
     */
    public static void routerToApp(Context activity, String packageName) {
        // A blank name skips the launcher lookup; the fallback then gets a blank package,
        // parseRouterInfo returns null and the failure is logged.
        if (!TextUtil.isBlank(packageName)) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                // Starting an activity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(launchIntent);
                } catch (ActivityNotFoundException | SecurityException ex) {
                    XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
                }
                // Returns even when the start threw, so the fallback runs only when the package
                // has no launcher Intent.
                return;
            }
        }
        // Start type stays at 0, so the package-only Intent is started only if resolveActivity
        // finds a match.
        RouterInfo info = new RouterInfo();
        info.setPackageName(packageName);//设置包名
        info.setIntentType(RouterInfo.ROUTER_TYPE_ACTION);//设置跳转模式
        routerToApp(activity, info);//直接跳转
    }


    public static void routerToApp(Context activity, RouterInfo info) {

        // Null here means null info or a blank package name.
        Intent intent = parseRouterInfo(info);
        if (intent != null) {
            try {
                switch (info.getStartType()) {
                    case RouterInfo.START_TYPE_ACTIVITY:
                        // An Intent that resolves to no default activity is dropped without a log
                        // entry.
                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    case RouterInfo.START_TYPE_BROADCAST:
                        activity.sendBroadcast(intent);
                        break;
                    case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:
                        // No resolve check and no NEW_TASK flag here; a missing target surfaces as
                        // ActivityNotFoundException, caught below.
                        activity.startActivity(intent);
                        break;
                    case RouterInfo.START_TYPE_SERVICE:
                        activity.startService(intent);
                        break;
                }

            } catch (ActivityNotFoundException ex) {
                XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
            } catch (SecurityException e) {

            }
        } else {
            XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
        }
    }

    /**
     * Example: a valid package with startType 7 returns 204; an unresolvable activity Intent
     * returns 205; a sent broadcast returns 200 whether or not anything receives it.
     */
    public static int routerToAppForExternalChannel(Context activity, RouterInfo info) {
        int code = CODE_JUMP_EXCEPTION;
        Intent intent = parseRouterInfo(info);
        if (intent != null) {
            // Runs after parseRouterInfo has copied info's flags, so no URI grant flag set through
            // RouterInfo reaches the dispatched Intent.
            clearUriGrantFlags(intent);
            try {
                switch (info.getStartType()) {
                    case RouterInfo.START_TYPE_ACTIVITY:
                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            // Added after the grant flags are cleared, so the mask does not touch
                            // it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            code = CODE_JUMP_SUCCESS;
                        } else {
                            code = CODE_JUMP_EXCEPTION;
                        }
                        break;
                    case RouterInfo.START_TYPE_BROADCAST:
                        activity.sendBroadcast(intent);
                        code = CODE_JUMP_SUCCESS;
                        break;
                    case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:
                        activity.startActivity(intent);
                        code = CODE_JUMP_SUCCESS;
                        break;
                    case RouterInfo.START_TYPE_SERVICE:
                        activity.startService(intent);
                        code = CODE_JUMP_SUCCESS;
                        break;
                    default:
                        code = CODE_ROUTER_INFO_ERROR;
                        break;
                }

            } catch (ActivityNotFoundException ex) {
                code = CODE_JUMP_EXCEPTION;
                XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
            } catch (SecurityException e) {
                code = CODE_JUMP_EXCEPTION;
            }
        } else {
            code = CODE_ROUTER_INFO_ERROR;
            XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
        }
        return code;
    }

    /**
     * 去掉Intent中授予URI访问权限的flags
     */
    private static void clearUriGrantFlags(Intent intent) {
        int grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
        // Example: flags 0x10000001 (new task plus read grant) become 0x10000000.
        intent.setFlags(intent.getFlags() & ~grantFlags);
    }

    /**
     * 转换成Intent
     *
     * @param info RouterInfo
     */
    private static Intent parseRouterInfo(RouterInfo info) {
        if (info == null) {
            return null;
        }
        String packageName = info.getPackageName();
        String[] category = info.getCategory();
        Integer flags = info.getFlags();
        if (TextUtil.isBlank(packageName)) {
            return null;
        }
        // Stays empty when there is no ActionInfo, so no action is set.
        String action = "";
        RouterInfo.ActionInfo actionObject = info.getActionObject();
        if (actionObject == null) {
            action = "";
        } else {
            action = actionObject.getActionString();
        }

        Intent intent = new Intent();

        // The action is applied for every router type, including URI and component.
        if (!TextUtil.isBlank(action)) {
            intent.setAction(action);
        }

        switch (info.getIntentType()) {
            case RouterInfo.ROUTER_TYPE_ACTION:
                if (TextUtil.isBlank(action) && intent == null) {
                    intent = new Intent();
                }
                // Limits resolution to this package; with no action this is the Intent the
                // package-name fallback builds.
                intent.setPackage(packageName);
                break;
            case RouterInfo.ROUTER_TYPE_URI:
                // The URI and component types require an ActionInfo to be set on info.
                intent.setData(Uri.parse(actionObject.getActionUri()));
                intent.setPackage(packageName);
                break;
            case RouterInfo.ROUTER_TYPE_COMPONENT:
                // Component建议使用完整包名+类名
                String componentString = actionObject.getComponentString();
                // The component class name is paired with packageName; per the existing comment,
                // it should be the full class name.
                intent.setComponent(new ComponentName(packageName, componentString));
                break;
            // For any other router type the package is never set, so only the action, categories,
            // flags and args target the Intent.
            default:
                break;
        }

        // 设置category
        if (category != null) {
            for (String str : category) {
                intent.addCategory(str);
            }
        }

        // 设置flags
        if (flags != null && flags > 0) {
            // setFlags overwrites rather than adds, so any flag set earlier on this Intent would
            // be lost.
            intent.setFlags(flags);
        }


        List<RouterInfo.PactData> args = info.getArgs();

        // 设置参数
        if (args != null && args.size() > 0) {
            // Entries apply in list order; a repeated key overwrites the earlier extra.
            for (RouterInfo.PactData pact : args) {
                String valueTypeString = pact.getVtype();
                if (TextUtil.isEquals(valueTypeString, "string")) {
                    intent.putExtra(pact.getKey(), pact.getValue());
                } else if (TextUtil.isEquals(valueTypeString, "int")) {
                    intent.putExtra(pact.getKey(), Integer.parseInt(pact.getValue()));
                } else if (TextUtil.isEquals(valueTypeString, "boolean")) {
                    intent.putExtra(pact.getKey(), Boolean.parseBoolean(pact.getValue()));
                } else if (TextUtil.isEquals(valueTypeString, "long")) {
                    intent.putExtra(pact.getKey(), Long.valueOf(pact.getValue()));
                } else if (TextUtil.isEquals(valueTypeString, "MarketMenuList")) {
                    try {
                        // Initialises JsonUtils before its gson field is read.
                        JsonUtils.init();
                        ArrayList<AppClassificationThreeLevelBean> appClassificationFirstLevelBean = JsonUtils.gson.fromJson(pact.getValue(),
                                new TypeToken<ArrayList<AppClassificationThreeLevelBean>>() {
                                }.getType());
                        intent.putParcelableArrayListExtra(pact.getKey(), appClassificationFirstLevelBean);
                    } catch (Exception e) {
                        // A parse failure skips only this argument; the remaining ones are still
                        // applied.
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                //Bundle
                else if (TextUtil.isEquals(valueTypeString, "bundle")) {
                    // getBundle iterates the list directly, so a bundle entry needs a non-null
                    // bundleValue.
                    Bundle bundle = getBundle(pact.getBundleValue());
                    intent.putExtra(pact.getKey(), bundle);
                }
            }
        }

        return intent;
    }

    /**
     * 将PactData集合转换成Bundle
     *
     * @return 返回Bundle数据
     */

    private static Bundle getBundle(List<RouterInfo.PactData> bundleValue) {
        Bundle bundle = new Bundle();
        // Only string, int and boolean are converted here; other vtypes are skipped.
        for (RouterInfo.PactData pact : bundleValue) {
            String valueTypeString = pact.getVtype();
            if (TextUtil.isEquals(valueTypeString, "string")) {
                bundle.putString(pact.getKey(), pact.getValue());
            } else if (TextUtil.isEquals(valueTypeString, "int")) {
                bundle.putInt(pact.getKey(), Integer.parseInt(pact.getValue()));
            } else if (TextUtil.isEquals(valueTypeString, "boolean")) {
                bundle.putBoolean(pact.getKey(), Boolean.parseBoolean(pact.getValue()));
            }
        }
        return bundle;
    }
}
