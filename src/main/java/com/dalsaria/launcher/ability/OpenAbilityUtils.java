/*
 * Works on the ability table directly through the shared helper, without the provider's caller
 * scoping or value checks. It reads, deletes and upserts records by package name, trimming long
 * item lists on read. It also opens one item of an app's ability list through its scheme or its
 * router info, then reports the click.
 */
package com.dalsaria.launcher.ability;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.launcher.ability.utils.RouterInfo;
import com.dalsaria.launcher.ability.utils.RouterUtils;
import com.dalsaria.launcher.bll.rxevents.NormalEvent;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class OpenAbilityUtils {
    private static final String TAG = "OpenAbilityUtils";

    /**
     * Returns the last row for the package, or null. When the stored content has more than 20
     * items, it keeps only the first 6. For example, with 25 items, indices 24 down to 6 are
     * removed, leaving indices 0 to 5. The content is then re-serialized.
     */
    public static OpenAbilityBean queryByPackageName(Context context, String packageName) {
        try {
            final Gson gson = new Gson();

            final OpenAbilityDatabaseOpenHelper openHelper = OpenAbilityDatabaseOpenHelper.getInstance(context);
            SQLiteDatabase readableDatabase = openHelper.getReadableDatabase();
            final Cursor cursor = readableDatabase.query(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                    OpenAbilityProvider.ALL,
                    OpenAbilityProvider.PACKAGE_NAME + " = ?",
                    new String[]{packageName},
                    null,
                    null,
                    null
            );

            if (cursor == null || cursor.getCount() == 0 || !cursor.moveToLast()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }

            final OpenAbilityBean bean = new OpenAbilityBean();
            bean.setId(cursor.getInt(0));
            try {
                String content = cursor.getString(1);
                // The raw content is set before parsing, so if the JSON is malformed the bean
                // still carries the unparsed string.
                bean.setContent(cursor.getString(1));

                Ability ability = gson.fromJson(content, Ability.class);
                if (ability != null && ability.getItems() != null && ability.getItems().size() > 20) {
                    Log.e(TAG, "ability.getItems().size():" + ability.getItems().size());
                    for (int i = ability.getItems().size() - 1; i >= 6; i--) {
                        ability.getItems().remove(i);
                    }

                    Log.e(TAG, "removed ability.getItems().size():" + ability.getItems().size());
                }

                bean.setContent(gson.toJson(ability));
            } catch (JsonSyntaxException e) {
                ThrowableExtension.printStackTrace(e);
            }
            bean.setVersion(cursor.getInt(2));
            bean.setOpt(cursor.getString(3));
            bean.setType(cursor.getInt(4));
            bean.setPackageName(cursor.getString(5));
            cursor.close();
            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns the number of rows deleted. An error also returns 0, so a failure looks the same as
     * "nothing to delete".
     */
    public static int deleteByPackageName(Context context, String packageName) {
        try {
            final OpenAbilityDatabaseOpenHelper openHelper = OpenAbilityDatabaseOpenHelper.getInstance(context);
            SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
            return writableDatabase.delete(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                    OpenAbilityProvider.PACKAGE_NAME + " = ?",
                    new String[]{packageName}
            );
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Upserts by package name and returns 1 once the insert or update runs, or 0 for a null bean,
     * an empty package name or a thrown error. The opt column is not written, so an update leaves
     * the old opt in place.
     */
    public static int insertOrReplace(Context context, OpenAbilityBean bean) {
        try {
            if (bean == null || TextUtils.isEmpty(bean.getPackageName())) {
                return 0;
            }

            // Only whether a row exists matters here. The item trimming done by queryByPackageName
            // does not affect what gets written.
            final OpenAbilityBean oldBean = queryByPackageName(context, bean.getPackageName());

            final ContentValues values = new ContentValues();
            values.put(OpenAbilityProvider.CONTENT, bean.getContent());
            values.put(OpenAbilityProvider.VERSION, bean.getVersion());
            values.put(OpenAbilityProvider.TYPE, bean.getType());
            values.put(OpenAbilityProvider.PACKAGE_NAME, bean.getPackageName());


            final OpenAbilityDatabaseOpenHelper openHelper = OpenAbilityDatabaseOpenHelper.getInstance(context);
            SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
            if (oldBean == null) {
                writableDatabase.insert(OpenAbilityDatabaseOpenHelper.TABLE_NAME, null, values);
            } else {
                writableDatabase.update(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                        values,
                        OpenAbilityProvider.PACKAGE_NAME + " = ?",
                        new String[]{bean.getPackageName()});
            }
            return 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }

    /**
     * The checks run in order: package name, context, whether the app is installed, then the jump
     * config. If the app is missing, a NormalEvent(1, package) is posted on the bus instead of
     * launching. Early-return paths give false without a toast. Only a thrown error, such as a
     * failed startActivity, shows the toast.
     */
    public static boolean sendOpenAbilityIntent(Context context, String packageName, Ability.Item item, int index) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                Log.e(TAG, "packageName isEmpty");
                return false;
            }

            if (context == null) {
                Log.e(TAG, "context == null");
                return false;
            }

            if (!AppUtils.isAppInstalled(packageName)) {
                EventBus.getInstance().post(new NormalEvent(1, packageName));
                return false;
            }

            if (item == null
                    || item.getJumpConfig() == null) {
                Log.e(TAG, "JumpConfig isEmpty");
                return false;
            }

            // A non-empty scheme wins: it becomes a VIEW intent limited to the target package.
            // Router info is used only when there is no scheme.
            if (!TextUtils.isEmpty(item.getJumpConfig().getScheme())) {
                Log.e(TAG, "open:" + packageName + " with:" + item.getJumpConfig().getScheme());
                String DTUri = item.getJumpConfig().getScheme();
                Intent DTIntent = new Intent("android.intent.action.VIEW", Uri.parse(DTUri));
                DTIntent.setPackage(packageName);
                context.startActivity(DTIntent);
            } else {
                Log.e(TAG, "open:" + packageName + " with:routerInfo");
                RouterInfo extraInfo = item.getJumpConfig().getRouterInfo();
                if (extraInfo == null) {
                    Log.e(TAG, "routerInfo isEmpty");
                    return false;
                }
                RouterUtils.routerToApp(context, extraInfo);
            }

            try {
                Gson gson = new Gson();
                // The position is reported as 1-based, so index 0 is sent as "1". A reporting
                // failure is caught here so that the launch still returns true.
                DataReportUploader.getInstance().reportRecContent(packageName, "",
                        item.getTitle() == null ? "" : item.getTitle(),
                        String.valueOf(index + 1),
                        "click",
                        gson.toJson(item));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return true;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

        Toast.makeText(context, R.string.open_ability_check_first, Toast.LENGTH_SHORT)
                .show();

        return false;
    }
}
