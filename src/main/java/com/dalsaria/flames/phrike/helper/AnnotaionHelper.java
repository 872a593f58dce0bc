/*
 * Uses reflection to read the custom table annotations and describe how an entity class maps to a
 * table. getTableInfo builds a TableInfo from getTableName and fillTableColunm, which turns each
 * field carrying @DownloadFieldName into a TableColunm. getTableField uses the same filter but
 * returns the raw Field objects. Only fields declared by the given class are scanned, so inherited
 * fields never appear.
 */
package com.dalsaria.flames.phrike.helper;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.flames.phrike.annotation.DownloadFieldName;
import com.dalsaria.flames.phrike.annotation.DownloadTableName;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class AnnotaionHelper {
    private static final String TAG = AnnotaionHelper.class.getSimpleName();


    /**
     * Any exception from the column scan is swallowed, and the partly filled TableInfo is
     * returned. tableColunmPrimary always has length one, and its slot stays null when no field is
     * marked as id.
     */
    public static TableInfo getTableInfo(Class<?> cls) {

        TableInfo tableInfo = new TableInfo();
        tableInfo.tableName = getTableName(cls);
        tableInfo.tableColunmPrimary = new TableColunm[1];
        tableInfo.tableColunms = new HashSet<>();

        try {
            fillTableColunm(cls, tableInfo);
        } catch (Exception e) {
        }


        return tableInfo;
    }

    /**
     * 填充Tablecolumn
     */
    private static boolean fillTableColunm(Class<?> cls, TableInfo tableInfo) {

        // getDeclaredFields includes private fields but not inherited ones, and returns them in no
        // particular order.
        Field[] fields = cls.getDeclaredFields();


        if (fields != null && fields.length > 0) {

            TableColunm tableColunm;

            for (Field field : fields) {
                DownloadFieldName fieldName = field.getAnnotation(DownloadFieldName.class);

                if (fieldName == null) {
                    continue;
                }

                tableColunm = new TableColunm();

                String realFieldName = fieldName.columnName();


                tableColunm.field = field;
                tableColunm.primaryKey = fieldName.id();

                // When the annotation's columnName is empty, the Java field name is used as the
                // column name instead.
                if (TextUtils.isEmpty(realFieldName)) {
                    realFieldName = field.getName();
                }
                tableColunm.colunmName = realFieldName;

                Log.d(TAG, tableColunm.colunmName);
                tableColunm.fieldType = field.getType();
                tableInfo.tableColunms.add(tableColunm);
                // If several fields are marked as id, the last one scanned takes the single
                // primary slot.
                if (tableColunm.primaryKey) {
                    tableInfo.tableColunmPrimary[0] = tableColunm;
                }
            }
            return true;
        } else {
            Log.e(TAG, "table class is empty");
        }

        return false;
    }

    public static String getTableName(Class<?> cls) {
        String name = null;
        DownloadTableName tableName = cls.getAnnotation(DownloadTableName.class);
        if (tableName != null) {
            name = tableName.tableName();
        }

        if (TextUtils.isEmpty(name)) {
            name = cls.getSimpleName();
        }
        return name;
    }


    public static Set<Field> getTableField(Class<?> cls) {
        Field[] fields = cls.getDeclaredFields();

        Set<Field> fieldSet = new HashSet<>();


        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                DownloadFieldName columnField = field.getAnnotation(DownloadFieldName.class);
                if (columnField != null) {
                    fieldSet.add(field);
                }
            }

        } else {
            Log.e(TAG, "table class is empty");
        }

        return fieldSet;
    }


    public static class TableInfo {
        public Set<TableColunm> tableColunms;
        public TableColunm[] tableColunmPrimary;

        public String tableName;
    }

    /**
     * TableColunm has no equals or hashCode, so the HashSet in TableInfo keeps every instance
     * separately and iterates in no fixed order.
     */
    public static class TableColunm {
        public String colunmName;
        public Field field;
        public Class<?> fieldType;
        public boolean primaryKey;
    }

}
