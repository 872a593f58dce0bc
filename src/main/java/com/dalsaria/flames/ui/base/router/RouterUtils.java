/*
 * Converts a RouterInfo into an Intent and fires it. routerToApp first calls parseRouterInfo,
 * which builds the intent from the package, the target for the intent type, categories, flags and
 * typed extras, with getBundle handling one level of nested extras. routerToApp then starts an
 * activity or sends a broadcast according to startType. A null result from parsing only logs an
 * error and starts nothing.
 */
package com.dalsaria.flames.ui.base.router;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.dal.util.LogUtils;

import java.util.List;

public class RouterUtils {
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_BUNDLE = "bundle";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_INT = "int";

    public static void routerToApp(Context context, RouterInfo routerInfo) {
        Intent intent = parseRouterInfo(routerInfo);
        if (intent == null) {
            LogUtils.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
            return;
        }
        try {
            // Any startType other than the three constants starts nothing and reports nothing.
            switch (routerInfo.getStartType()) {
                case RouterInfo.START_TYPE_ACTIVITY:
                    // resolveActivity with MATCH_DEFAULT_ONLY checks that some activity accepts
                    // the intent, so a missing target is skipped quietly instead of throwing.
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        // Added after parseRouterInfo has applied any custom flags, so it survives
                        // their replacement; Android needs it to start an activity from a
                        // non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case RouterInfo.START_TYPE_BROADCAST:
                    context.sendBroadcast(intent);
                    break;
                case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:
                    // Starts without the resolve check or the NEW_TASK flag, so a missing target
                    // throws ActivityNotFoundException, which is caught and logged below.
                    context.startActivity(intent);
                    break;
            }
        } catch (ActivityNotFoundException e) {
            LogUtils.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
        } catch (SecurityException e) {
        }
    }

    /**
     * Returns null when routerInfo is null or has no package name; otherwise it always returns an
     * intent.
     */
    private static Intent parseRouterInfo(RouterInfo routerInfo) {

        if (routerInfo == null)
            return null;

        String packageName = routerInfo.getPackageName();
        String[] category = routerInfo.getCategory();
        Integer flags = routerInfo.getFlags();

        if (TextUtils.isEmpty(packageName))
            return null;
        RouterInfo.ActionInfo actionObject = routerInfo.getActionObject();
        String action = actionObject != null ? actionObject.getActionString() : null;

        Intent intent = new Intent();
        // The action is set before the type switch, so a component or URI intent can still carry
        // one.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        switch (routerInfo.getIntentType()) {
            case RouterInfo.ROUTER_TYPE_ACTION:
                // With no action, the package's launch intent is used, and if the package has none
                // a blank intent remains; setPackage then limits the result to that package either
                // way.
                if (TextUtils.isEmpty(action)) {
                    intent = ProviderApplication.getInstance().getApplication().getPackageManager()
                            .getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        intent = new Intent();
                    }
                }
                intent.setPackage(packageName);
                break;
            case RouterInfo.ROUTER_TYPE_COMPONENT:
                String componentString = actionObject.getComponentString();
                ComponentName componentName = new ComponentName(packageName, componentString);
                intent.setComponent(componentName);
                break;
            case RouterInfo.ROUTER_TYPE_URI:
                String actionUri = actionObject.getActionUri();
                intent.setData(Uri.parse(actionUri));
                break;
        }
        if (category != null) {
            for (String cate: category) {
                intent.addCategory(cate);
            }
        }
        // Null, zero or a negative value is ignored; any positive value overwrites all flags,
        // including those copied from a launch intent.
        if (flags != null && flags > 0) {
            intent.setFlags(flags);
        }
        List<RouterInfo.PactData> args = routerInfo.getArgs();
        if (args != null && !args.isEmpty()){
            for (RouterInfo.PactData pactData: args) {
                String vType = pactData.getVtype();
                // Entries with an empty vtype are skipped here; an unmatched vtype falls through
                // the switch and is skipped too, since matching is exact and case-sensitive.
                if (TextUtils.isEmpty(vType))
                    continue;
                switch (vType){
                    case TYPE_BOOLEAN:
                        // parseBoolean gives true only for the text true in any letter case, so
                        // "yes" or null becomes false.
                        intent.putExtra(pactData.getKey(), Boolean.parseBoolean(pactData.getValue()));
                        break;
                    case TYPE_INT:
                        // The value must be a decimal int; otherwise NumberFormatException
                        // propagates out of parseRouterInfo and routerToApp.
                        intent.putExtra(pactData.getKey(), Integer.parseInt(pactData.getValue()));
                        break;
                    case TYPE_LONG:
                        intent.putExtra(pactData.getKey(), Long.valueOf(pactData.getValue()));
                        break;
                    case TYPE_STRING:
                        intent.putExtra(pactData.getKey(), pactData.getValue());
                        break;
                    case TYPE_BUNDLE:
                        // The entry's own value is not used here; its bundleValue list is
                        // converted by getBundle.
                        intent.putExtra(pactData.getKey(), getBundle(pactData.getBundleValue()));
                        break;
                }
            }
        }
        return intent;
    }

    /**
     * Builds a flat Bundle from the same typed entries as the top level, except that bundle-typed
     * entries match no case and are skipped, so nesting stops at one level.
     */
    private static Bundle getBundle(List<RouterInfo.PactData> bundleInfo){
        Bundle bundle = new Bundle();
        for (RouterInfo.PactData pactData : bundleInfo) {
            String vType = pactData.getVtype();
            if (TextUtils.isEmpty(vType))
                continue;
            switch (vType){
                case TYPE_BOOLEAN:
                    bundle.putBoolean(pactData.getKey(), Boolean.parseBoolean(pactData.getValue()));
                    break;
                case TYPE_INT:
                    bundle.putInt(pactData.getKey(), Integer.parseInt(pactData.getValue()));
                    break;
                case TYPE_LONG:
                    bundle.putLong(pactData.getKey(), Long.parseLong(pactData.getValue()));
                    break;
                case TYPE_STRING:
                    bundle.putString(pactData.getKey(), pactData.getValue());
                    break;
            }
        }
        return bundle;
    }
}
