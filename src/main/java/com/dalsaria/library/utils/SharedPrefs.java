/*
 * One named SharedPreferences file of the app, opened with the library context. Reads return the
 * stored value or a default (null, false, or the given int); each put or remove returns the
 * editor, which the caller applies or commits.
 */
package com.dalsaria.library.utils;

import android.content.SharedPreferences;

public class SharedPrefs {

    private final SharedPreferences preferences;

    public SharedPrefs(String name, int mode) {
        preferences = Utils.getContext().getSharedPreferences(name, mode);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return preferences.edit().putString(key, value);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value);
    }

    public SharedPreferences.Editor remove(String key) {
        return preferences.edit().remove(key);
    }
}
