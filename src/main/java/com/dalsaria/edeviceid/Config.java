/*
 * Constants shared by the package: keys under which SaveUtils stores the UUID, device id and
 * expiry, the preferences file name, the external-storage folder that holds one property file per
 * key, network timeouts in milliseconds, and the report URL built from HOST.
 */
package com.dalsaria.edeviceid;

import android.os.Environment;

/**
 *  配置
 */

public class Config {

    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_DEVICE = "deviceid";
    public static final String COLUMN_EXPIRE = "expiredate";

    public static final String KEY_UUID = "KEY_UUID";
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    public static final String KEY_EXPIRE_DATE = "KEY_EXPIRE_DATE";


    // sp配置名字
    public static final String SP_NAME = "DEVICE_ID";
    /**
     * Evaluated once, when Config is first loaded; SaveUtils appends the key and ".property" to
     * this folder to get each file path.
     */
    public static final String PROPERTY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.deviceid/";
    public static final String TABLE_NAME = "device_table";

    public static final String DEVICE_ID_PATH = "deviceinfo";
    public static final int CONNECT_TIMEOUT = 20 * 1000;
    public static final int READ_TIMEOUT = 20 * 1000;

    public static final String HOST = "deviceid-api.example";
    public static final String BACKUP = "deviceid-backup.example";

    public static final String GET_DEVICE_ID = "http://" + HOST + "/index/dbid";

}
