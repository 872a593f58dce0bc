/*
 * Reads and writes download records through OrmDBHelper2 with plain SQLite and reflection.
 * addOrUpdateDownloadEntry turns each described field of an object into a text column and replaces
 * the row. queryDownloadByPrimaryKey reads one row by primary key and converts the text back into
 * field values. Both take the column list from getDownloadEntryFields and open and close the
 * database around every call.
 */
package com.dalsaria.flames.phrike.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalsaria.flames.phrike.exception.PhrikeException;
import com.dalsaria.flames.phrike.helper.AnnotaionHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DbController2 {
    private final OrmDBHelper2 ormDBHelper2;
    /**
     * Created by the first getInstance call with that call's context; contexts passed later are
     * ignored.
     */
    private static DbController2 dbController2;

    private DbController2(Context context) {
        this.ormDBHelper2 = new OrmDBHelper2(context);
    }

    public static DbController2 getInstance(Context context) {
        if (dbController2 == null) {
            dbController2 = new DbController2(context);
        }
        return dbController2;
    }

    /**
     * Each field is stored as its String.valueOf text, or as SQL NULL when the field is null; a
     * field that cannot be read is skipped and the rest are still written.
     */
    public <T> void addOrUpdateDownloadEntry(T entry) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = ormDBHelper2.getWritableDatabase();
            AnnotaionHelper.TableInfo tableInfo = ormDBHelper2.getDownloadEntryFields(entry.getClass());
            ContentValues contentValues = new ContentValues();
            for (AnnotaionHelper.TableColunm tableColunm : tableInfo.tableColunms) {
                try {
                    tableColunm.field.setAccessible(true);
                    Object fieldValue = tableColunm.field.get(entry);
                    String value = fieldValue == null ? null : String.valueOf(fieldValue);
                    contentValues.put(tableColunm.colunmName, value);
                    Log.d(TAG, tableColunm.colunmName + ":" + value);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // replace removes any row with the same primary key before inserting, so this both
            // adds and overwrites.
            sqLiteDatabase.replace(tableInfo.tableName, null, contentValues);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(TAG, "err", e);
        } finally {
            // Closed after each call, so the next call reopens the database through the helper.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
    }


    /**
     * Returns a new instance filled from the first row whose first primary-key column equals
     * downloadUrl, or null when no row matches or an error other than PhrikeException occurs.
     */
    public <T> T queryDownloadByPrimaryKey(Class<T> clazz, String downloadUrl) {
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = ormDBHelper2.getWritableDatabase();
            AnnotaionHelper.TableInfo tableInfo = ormDBHelper2.getDownloadEntryFields(clazz);
            cursor = sqLiteDatabase.rawQuery("select * from " + tableInfo.tableName + " where " + tableInfo.tableColunmPrimary[0].colunmName + " = ?", new String[]{downloadUrl});
            if (cursor != null && cursor.moveToNext()) {
                // clazz needs an accessible no-argument constructor because newInstance is used.
                T downEntity = clazz.newInstance();
                for (AnnotaionHelper.TableColunm tableColunm : tableInfo.tableColunms) {
                    int index = cursor.getColumnIndex(tableColunm.colunmName);
                    // Columns absent from the result keep the new instance's default values.
                    if (index >= 0) {
                        String value = cursor.getString(index);
                        // A stored NULL becomes null only in object-typed fields; a primitive
                        // field falls through to parsing, where Boolean.valueOf(null) gives false.
                        if (value == null && !tableColunm.fieldType.isPrimitive()) {
                            tableColunm.field.set(downEntity, null);
                        } else if (tableColunm.fieldType == String.class) {
                            tableColunm.field.set(downEntity, value);
                        } else if (tableColunm.fieldType == Boolean.class || tableColunm.fieldType == boolean.class) {
                            tableColunm.field.set(downEntity, Boolean.valueOf(value));
                        } else if (tableColunm.fieldType == Long.class || tableColunm.fieldType == long.class) {
                            // Text written by addOrUpdateDownloadEntry is parsed back, e.g. a long
                            // saved as "1024" is read with Long.valueOf("1024").
                            tableColunm.field.set(downEntity, Long.valueOf(value));
                        } else if (tableColunm.fieldType == Integer.class || tableColunm.fieldType == int.class) {
                            tableColunm.field.set(downEntity, Integer.valueOf(value));
                        } else {
                            throw new PhrikeException("unsupport field type " + tableColunm.fieldType.getName() + " in " + clazz.getSimpleName());
                        }
                    }
                }
                return downEntity;
            }
        } catch (PhrikeException e) {
            // Rethrown so that an unsupported field type reaches the caller instead of ending in
            // null.
            throw e;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(TAG, "err", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return null;
    }

    public static final String TAG = DbController2.class.getSimpleName();

}
