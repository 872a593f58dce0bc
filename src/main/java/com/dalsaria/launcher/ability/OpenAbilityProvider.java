/*
 * Exposes the ability table through a content provider, with each record scoped to the package
 * that calls it. Insert and update check the values, then stamp them with the caller's package
 * name and either add a row or overwrite the caller's existing one, so each package keeps one
 * record. Query and delete filter by that same caller package and ignore any selection the client
 * passes. The database and the URI mapping are set up in onCreate, and later calls use the
 * database opened there.
 */
package com.dalsaria.launcher.ability;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OpenAbilityProvider extends ContentProvider {
    private static final String TAG = "OpenAbilityProvider";

    /**
     * This is only a default: onCreate replaces it with the host package name plus ".openability"
     * before registering the URI, so clients must use the runtime value.
     */
    public static String AUTHORITY = "com.dalsaria.tvlauncher.openability";

    /**
     * Static and shared by every instance, and filled in by onCreate. A URI that does not match
     * gives NO_MATCH, which getTableName turns into null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final int URI_CODE = 0;
    public static final String _ID = "_id";
    public static final String CONTENT = "content";
    public static final String VERSION = "version";
    public static final String OPT = "opt";
    public static final String TYPE = "type";
    public static final String PACKAGE_NAME = "package_name";

    /**
     * The positions in this array are the cursor indices that queryByPackageName reads, from 0 for
     * _id through 5 for package_name, so reordering it breaks those reads.
     */
    public static final String[] ALL = new String[]{_ID, CONTENT, VERSION, OPT, TYPE, PACKAGE_NAME};

    /**
     * Maps each column to itself. With the strict builder in query, a projection that names
     * anything outside ALL makes the query throw, and query then returns null.
     */
    private static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        for (String column : ALL) {
            PROJECTION_MAP.put(column, column);
        }
    }

    private Gson gson;

    private SQLiteDatabase sqLiteDatabase;
    private OpenAbilityDatabaseOpenHelper openHelper;
    private Context context;

    /**
     * The uri and the client's selection are ignored, and only rows whose package_name equals the
     * caller are removed. It returns the number of rows deleted, or -1 if the delete itself
     * throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            final String caller = getCallingPackage();
            Log.e(TAG, "caller:" + caller);
            count = sqLiteDatabase.delete(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                    PACKAGE_NAME + " = ?",
                    new String[]{caller});
            Log.e(TAG, "count:" + count);

            // Notification errors are caught on their own, so a failed notify still returns the
            // real count instead of falling into the outer -1 path.
            try {
                if (getContext() != null && getContext().getContentResolver() != null) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return count;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return -1;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            final String caller = getCallingPackage();
            Log.e(TAG, "caller:" + caller);
            if (!isValueLegitimate(values)) {
                return null;
            }

            // The existing row decides whether this write is an insert or an update, which keeps
            // at most one row per package.
            final OpenAbilityBean oldBean = queryByPackageName(caller);

            // Any package_name the client sent is overwritten with the caller's name, so a client
            // cannot write a record under another package.
            values.put(PACKAGE_NAME, caller);

            if (oldBean == null) {
                sqLiteDatabase.insert(OpenAbilityDatabaseOpenHelper.TABLE_NAME, null, values);
            } else {
                sqLiteDatabase.update(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                        values,
                        PACKAGE_NAME + " = ?",
                        new String[]{caller});
            }

            try {
                if (getContext() != null && getContext().getContentResolver() != null) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // It returns the request uri, not a row uri. Invalid values or a thrown error return
            // null.
            return uri;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        Log.e(TAG, "OpenAbilityProvider onCreate");
        context = getContext();
        ensureLoaded();

        if (getContext() != null && !TextUtils.isEmpty(getContext().getPackageName())) {
            AUTHORITY = getContext().getPackageName() + ".openability";
        }

        uriMatcher.addURI(AUTHORITY, OpenAbilityDatabaseOpenHelper.TABLE_NAME, URI_CODE);

        return true;
    }

    /**
     * Creates the helper and the writable database lazily and keeps them for later calls. A
     * failure is only printed, so the fields stay null, and the next database call throws inside
     * the caller's own try block.
     */
    private void ensureLoaded() {
        try {
            if (openHelper == null) {
                openHelper = OpenAbilityDatabaseOpenHelper.getInstance(context);
            }
            if (sqLiteDatabase == null) {
                sqLiteDatabase = openHelper.getWritableDatabase();
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            ensureLoaded();
            String tableName = getTableName(uri);

            if (TextUtils.isEmpty(tableName)) {
                Log.w(TAG, "Unsupported URI:" + uri);
                return null;
            }
            final String caller = getCallingPackage();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            builder.setProjectionMap(PROJECTION_MAP);
            builder.setStrict(true);
            builder.appendWhere(PACKAGE_NAME + " = ?");
            return builder.query(sqLiteDatabase, projection, null, new String[]{caller}, null, null, null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            ensureLoaded();

            final String caller = getCallingPackage();
            Log.e(TAG, "caller:" + caller);
            if (!isValueLegitimate(values)) {
                return 0;
            }

            int count;

            final OpenAbilityBean oldBean = queryByPackageName(caller);

            values.put(PACKAGE_NAME, caller);

            if (oldBean == null) {
                sqLiteDatabase.insert(OpenAbilityDatabaseOpenHelper.TABLE_NAME, null, values);
                count = 1;
            } else {
                count = sqLiteDatabase.update(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                        values,
                        PACKAGE_NAME + " = ?",
                        new String[]{caller});
            }

            try {
                if (getContext() != null && getContext().getContentResolver() != null) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            return count;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return -1;
    }

    /**
     * If several rows share the package, moveToLast picks the last one the query returns. An empty
     * result or an error gives null, which the callers treat as "insert".
     */
    private OpenAbilityBean queryByPackageName(String packageName) {
        try {
            ensureLoaded();

            final Cursor cursor = sqLiteDatabase.query(OpenAbilityDatabaseOpenHelper.TABLE_NAME,
                    ALL,
                    PACKAGE_NAME + " = ?",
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
            bean.setContent(cursor.getString(1));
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

    private String getTableName(Uri uri) {
        String tableName;
        switch (uriMatcher.match(uri)) {
            case URI_CODE:
                tableName = OpenAbilityDatabaseOpenHelper.TABLE_NAME;
                break;
            default:
                tableName = null;
                break;
        }

        return tableName;
    }

    /**
     * 判断contentValue是否合法
     */
    private boolean isValueLegitimate(ContentValues values) {

        try {
            final Integer version = values.getAsInteger(VERSION);
            if (version == null || 1 != version) {
                Log.e(TAG, "OpenAbilityBean-VERSION is not ok");
                return false;
            }

            //type
            final Integer type = values.getAsInteger(TYPE);
            if (type == null) {
                Log.e(TAG, "OpenAbilityBean-TYPE is not ok");
                return false;
            } else {
                if (4097 == type
                        || 8193 == type
                        || 8194 == type
                        || 8195 == type
                        || 8196 == type
                        || 12291 == type) {
                } else {
                    Log.e(TAG, "OpenAbilityBean-TYPE is not ok");
                    return false;
                }
            }

            final String content = values.getAsString(CONTENT);
            if (TextUtils.isEmpty(content)) {
                Log.e(TAG, "OpenAbilityBean-CONTENT is not ok");
                return false;
            } else {
                // One Gson instance is created on first use and reused by later checks on this
                // provider.
                if (gson == null) {
                    gson = new Gson();
                }
                // Malformed JSON throws here. Whitespace-only content gives a null Ability, and
                // calling getItems on it throws. Both cases land in the catch and return false.
                final Ability ability = gson.fromJson(content, Ability.class);
                if (ability.getItems() == null || ability.getItems().size() == 0) {
                    Log.e(TAG, "OpenAbilityBean-CONTENT is not ok, items is null");
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }
}
