/*
 * Defines and manages the SQLite schema for the ad provider. SQLiteOpenHelper calls onCreate on a
 * fresh database file and onUpgrade when the stored version differs from SCHEMA_VERSION. Both
 * paths build each table's CREATE statement with a StringBuilder and run it through executeSql.
 * Nine tables are created, and an upgrade drops all nine and recreates them, so a version change
 * discards stored rows instead of migrating them; downgrades are accepted without touching the
 * schema.
 */
package com.dalsaria.euthenia.provider.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.util.log.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "EutheniaSQLOpenHelper";

    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade on the next open, which wipes and
     * rebuilds every table listed there.
     */
    private static final int DATABASE_VERSION = 11;
    private static final int SCHEMA_VERSION = DATABASE_VERSION;
    /**
     * This is the file name handed to SQLiteOpenHelper; where the file lives depends on the
     * Context passed to the constructor.
     */
    private static final String DATABASE_NAME = ".D1C593128F43E2D009A968D7C663F774";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A Throwable from any create step skips the remaining steps and is discarded, so later
        // tables in this order are not created in that call. Every statement uses CREATE TABLE IF
        // NOT EXISTS, so running onCreate again skips tables that already exist.
        try {
            createTransmitRequestTable(db);
            createAdvertisementTable(db);
            createAdPlacementTable(db);
            createAdContentTable(db);
            createFreqControlTable(db);
            createMonitorCacheTable(db);
            createMonitorTable(db);
            createAppIconTable(db);
            createPushAppTable(db);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop list must name every table that onCreate builds. A table left off would keep
        // its old schema, because the IF NOT EXISTS create would then skip it.
        try {
            executeSql(db, "DROP TABLE IF EXISTS ad_placement");
            executeSql(db, "DROP TABLE IF EXISTS advertisement");
            executeSql(db, "DROP TABLE IF EXISTS ad_content");
            executeSql(db, "DROP TABLE IF EXISTS freq_control");
            executeSql(db, "DROP TABLE IF EXISTS monitor");
            executeSql(db, "DROP TABLE IF EXISTS monitor_cache");
            executeSql(db, "DROP TABLE IF EXISTS transmit_request");
            executeSql(db, "DROP TABLE IF EXISTS app_icon");
            executeSql(db, "DROP TABLE IF EXISTS push_app");
        } catch (Throwable e) {
        }

        // Runs even when a drop failed, because the catch above only silences the error.
        onCreate(db);
    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws when the file's version is
     * higher than the requested one. The database therefore opens with its existing tables
     * unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createAdPlacementTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("ad_placement"));
        sb.append("\n(\n");
        // A column declared long gets NUMERIC affinity in SQLite, since the type name contains
        // none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB. Such a primary key is not a
        // rowid alias, unlike the integer key of push_app.
        sb.append("placement_id long PRIMARY KEY NOT NULL, \n");
        sb.append("adid long, \n");
        sb.append("from_package_name text, \n");
        sb.append("freq_scope integer, \n");
        sb.append("p_time long, \n");
        sb.append("time_stamp long, \n");
        // scope_package_name and ad_key both reject NULL, so every insert into ad_placement must
        // supply them.
        sb.append("scope_package_name text NOT NULL, \n");
        sb.append("ad_sign text , \n");
        sb.append("app_icon_switch integer, \n");
        sb.append("ad_key text NOT NULL \n");
        sb.append(")");
        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "adplacement");
    }

    private void createAdvertisementTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("advertisement"));
        sb.append("\n(\n");
        sb.append("adid long PRIMARY KEY, \n");
        sb.append("ad_type integer, \n");
        sb.append("settlement text, \n");
        sb.append("seconds integer, \n");
        sb.append("open_date long, \n");        //投放时间
        sb.append("close_date long, \n");
        sb.append("clickable integer, \n");
        sb.append("click_params text, \n");
        sb.append("is_fullscreen integer, \n");
        sb.append("is_show_ad integer, \n");
        sb.append("ad_from integer, \n");
        sb.append("skip_time long, \n");            //跳过时间
        sb.append("url text, \n");
        sb.append("ad_position integer\n");
        sb.append(")");


        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "advertisment");
    }

    private void createAdContentTable(SQLiteDatabase db) throws Throwable {

        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("ad_content"));
        sb.append("\n(\n");
        sb.append("uuid text PRIMARY KEY NOT NULL, \n");        //素材id
        sb.append("adid long, \n");
        sb.append("ad_media_url text, \n");
        sb.append("md5 text, \n");
        sb.append("file_md5 text, \n");
        sb.append("materialbyte integer, \n");
        sb.append("convermd5 text, \n");
        sb.append("closetime long, \n");
        sb.append("converurl text, \n");
        sb.append("m3u8url text, \n");
        sb.append("ad_type integer\n");
        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "adcontent");
    }

    private void createFreqControlTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("freq_control"));
        sb.append("\n(\n");
        sb.append("adid long NOT NULL, \n");
        sb.append("scope_package_name text NOT NULL, \n");
        sb.append("freq_scope integer, \n");
        sb.append("daily_freq integer, \n");
        sb.append("daily_freq_count integer, \n");
        sb.append("daily_freq_time long, \n");
        sb.append("total_freq integer, \n");
        sb.append("total_freq_count integer, \n");
        // The composite key allows one row per pair of adid and scope_package_name. The preceding
        // column line ends in a comma, so the constraint clause can follow directly.
        sb.append(primaryKeyConstraint("adid", "scope_package_name"));
        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "freqcontrol");
    }

    private void createMonitorTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("monitor"));
        sb.append("\n(\n");
        // uuid is the key that MonitorDaoImpl puts on insert and matches on delete.
        sb.append("uuid text PRIMARY KEY NOT NULL, \n");
        sb.append("placement_id long, \n");
        sb.append("ad_id long, \n");
        sb.append("click_url text, \n");
        sb.append("view_url text\n");

        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "freqcontrol");
    }

    private void createTransmitRequestTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("transmit_request"));
        sb.append("\n(\n");
        // Column order here need not follow the order in which TransmitRequestDaoImpl puts values,
        // because ContentValues are matched by name.
        sb.append("uuid text PRIMARY KEY NOT NULL, \n");
        sb.append("placement_id long, \n");
        sb.append("display_time long, \n");
        sb.append("duration integer, \n");
        sb.append("ad_from integer, \n");
        sb.append("freq_type integer, \n");
        sb.append("daily_freq integer, \n");
        sb.append("total_freq integer, \n");
        sb.append("ad_position integer, \n");
        sb.append("retry_count integer, \n");
        sb.append("ad_id long, \n");
        sb.append("ad_key text, \n");
        sb.append("app_version text, \n");
        sb.append("package_name text, \n");
        sb.append("ad_sign text, \n");
        sb.append("is_triggered integer, \n");
        sb.append("close_date long, \n");

        sb.append("result_url text \n");

        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "freqcontrol");
    }

    private void createMonitorCacheTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("monitor_cache"));
        sb.append("\n(\n");
        sb.append("uuid text PRIMARY KEY NOT NULL, \n");
        sb.append("placement_id long, \n");
        sb.append("monitor text, \n");
        sb.append("retry_count integer, \n");
        sb.append("package_name text\n");
        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "freqcontrol");
    }

    private void createAppIconTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("app_icon"));
        sb.append("\n(\n");
        sb.append("from_package_name text PRIMARY KEY NOT NULL, \n");
        sb.append("app_icon_url text, \n");
        sb.append("app_icon_md5 text\n");
        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "freqcontrol");
    }

    private void createPushAppTable(SQLiteDatabase db) throws Throwable {
        StringBuilder sb = new StringBuilder();
        sb.append(createTableStatement("push_app"));
        sb.append("\n(\n");
        // An integer PRIMARY KEY column aliases SQLite's rowid, so apid values must be unique
        // integers.
        sb.append("apid integer PRIMARY KEY NOT NULL, \n");
        sb.append("app_package text, \n");
        sb.append("app_md5 text, \n");
        sb.append("opendate long, \n");
        sb.append("closedate long \n");
        sb.append(")");

        executeSql(db, sb.toString());
        Logger.info("sgwdatabase", "pushapp");
    }

    /**
     * Declaring throws Throwable forces every create and drop caller into a try block. The
     * statement is passed straight to execSQL, which runs it without returning rows.
     */
    private void executeSql(SQLiteDatabase db, String sql) throws Throwable {
        db.execSQL(sql);
    }

    /**
     * IF NOT EXISTS makes every create repeatable, so onCreate can run again after a partial
     * failure or after the drops in onUpgrade.
     */
    private String createTableStatement(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName;
    }

    /**
     * Builds a named PRIMARY KEY clause from the given columns, joining them with underscores for
     * the constraint name and with commas for the column list; isFirst suppresses the separator
     * before the first name. For adid and scope_package_name it yields CONSTRAINT
     * adid_scope_package_name_pk PRIMARY KEY (adid, scope_package_name) followed by a newline.
     */
    private String primaryKeyConstraint(@NonNull String... PrimaryColumns) throws Throwable {
        boolean isFirst = true;
        StringBuilder pks = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (String pkColumnName : PrimaryColumns) {
            if (isFirst) {
                isFirst = false;
            } else {
                pks.append('_');
                names.append(", ");
            }
            pks.append(pkColumnName);
            names.append(pkColumnName);
        }

        return " CONSTRAINT " + pks + "_pk PRIMARY KEY (" + names + ")\n";
    }

}
