/*
 * Stores string values by key in two places: the app's SharedPreferences file and a per-key
 * properties file in a folder on external storage. saveValue writes to both. getValue reads both
 * and repairs whichever copy is empty, or copies the file value into preferences when they differ.
 * One shared instance also keeps the last exception. Once a file error other than
 * IllegalArgumentException is recorded, the file copy is skipped for the rest of the process and
 * only preferences are used.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 保存相关的数据
 */

public class SaveUtils {
    /**
     * This field is never cleared. An IllegalArgumentException from a rejected device id leaves
     * file access on; any other exception turns it off.
     */
    private Exception exception;
    private SharedPreferences sharedPreferences;
    public Context context;

    private SaveUtils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE);
    }

    private static SaveUtils saveUtils;

    /**
     * The instance is created lazily with no synchronization. The Context from the first call is
     * kept for the life of the process, and Contexts passed later are ignored.
     */
    public static SaveUtils getInstance(Context context) {
        if (saveUtils == null) {
            saveUtils = new SaveUtils(context);
        }

        return saveUtils;
    }

    public void saveValue(String key, String value) {
        // A null device id, or one of 5 characters or fewer, is stored nowhere; the rejection is
        // only recorded in exception.
        if (Config.KEY_DEVICE_ID.equals(key)) {
            if (value == null || value.length() <= 5) {
                exception = new IllegalArgumentException("KEY_DEVICE_ID illegal, deviceId is " + value);
                return;
            }
        }

        saveValueToSp(key, value);
        saveValueToPro(key, value);
    }

    public String getValue(String key) {
        String spValue = sharedPreferences.getString(key, "");
        String proValue = getValueFromPro(key);

        String result;

        // If preferences are empty, the file value wins and is copied into preferences, even when
        // it is also empty. If the file is empty, the preference value is copied to the file. If
        // both are set but differ, the file wins; for example, preferences "abc" and file "xyz"
        // return "xyz" and preferences become "xyz".
        if (TextUtils.isEmpty(spValue)) {
            result = proValue;
            saveValueToSp(key, proValue);
        } else if (TextUtils.isEmpty(proValue)) {
            result = spValue;
            saveValueToPro(key, spValue);
        } else {
            if (!TextUtils.equals(spValue, proValue)) {
                result = proValue;
                saveValueToSp(key, proValue);
            } else {
                result = spValue;
            }
        }

        return result;
    }


    /**
     * 保存到sp
     *
     * @param key  key
     * @param value value
     */
    private void saveValueToSp(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is saved before this method returns.
        editor.commit();
    }

    private String getValueFromPro(String key) {
        if (exception != null && !(exception instanceof IllegalArgumentException)) {
            return "";
        }

        try {
            Properties props = new Properties();
            File propertyFile = new File(getFileName(key));
            if (!propertyFile.exists()) {
                return "";
            }

            // The file path is built from the key, so each key has its own file holding that one
            // property.
            FileInputStream in = new FileInputStream(getFileName(key));
            props.load(in);
            in.close();
            // Gives null when the file exists but does not contain the key.
            return props.getProperty(key);
        } catch (Exception ex) {
            exception = ex;
            LogUtil.e(ex.getMessage());
        }

        return "";
    }

    /**
     * 保存到文件
     *
     * @param value value
     */
    public void saveValueToPro(String key, String value) {
        if (exception != null && !(exception instanceof IllegalArgumentException)) {
            return;
        }

        try {
            Properties props = new Properties();
            // props holds only this key, and the stream opened below truncates the file, so any
            // earlier content is replaced.
            props.setProperty(key, value);
            File propertyFile = new File(getFileName(key));

            // mkdir creates only the last folder, so the storage root must already exist. When the
            // folder already exists, createNewFile is skipped and FileOutputStream creates the
            // file.
            if (!propertyFile.getParentFile().exists()) {
                propertyFile.getParentFile().mkdir();
                propertyFile.createNewFile();
            }

            // clear old id value
            FileOutputStream fout = new FileOutputStream(propertyFile);
            props.store(fout, "");
            fout.close();
        } catch (Exception ex) {
            // After any exception is stored here, later file reads and writes return early.
            exception = ex;
            LogUtil.e(ex.getMessage());
        }
    }

    private String getFileName(String key) {
        return Config.PROPERTY_PATH + key + ".property";
    }

    public Exception getException() {
        return exception;
    }

}
