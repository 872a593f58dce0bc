/*
 * Parses a string of the form ident|list into an identifier and an array of App entries, where the
 * list is comma-separated and each entry is a name with an optional :code number. Both
 * constructors parse at once; setWlist clears the array, and getWhiteList rebuilds it lazily from
 * the new list.
 */
package com.dalsaria.launcher.dal.http.pojo;

import android.text.TextUtils;

import com.dalsaria.xlog.XLog;

import java.io.Serializable;

public class SilenceEntity implements Serializable {
    private String ident;
    private String wlist;
    private String wlist2;
    private App[] whitelist;

    public SilenceEntity(String s) {
        // The limit of -1 keeps trailing empty parts, so "a|" gives vs[1] = "" and one App with an
        // empty name; input with no | leaves no vs[1], and reading it throws
        // ArrayIndexOutOfBoundsException.
        String[] vs = s.split("\\|", -1);
        ident = vs[0];
        wlist2 = vs[1];
        String[] list = wlist2.split(",");
        whitelist = new App[list.length];
        for (int i = 0; i < list.length; i++) {
            whitelist[i] = new App(list[i]);
        }
    }

    public SilenceEntity(String ident, String wlist) {
        this.ident = ident;
        wlist2 = wlist;
        String[] list = this.wlist2.split(",");
        whitelist = new App[list.length];
        for (int i = 0; i < list.length; i++) {
            whitelist[i] = new App(list[i]);
        }
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getWlist() {
        return wlist2;
    }

    /**
     * Clearing whitelist makes the next getWhiteList call parse the new value instead of returning
     * the old array.
     */
    public void setWlist(String wlist) {
        this.wlist2 = wlist;
        this.wlist = wlist;
        this.whitelist = null;
    }

    public App[] getWhiteList() {
        // Rebuilds only when the array was cleared and wlist is non-empty, so after setWlist("")
        // or setWlist(null) this returns null.
        if (whitelist == null && !TextUtils.isEmpty(wlist)) {
            String[] list = wlist.split(",");
            whitelist = new App[list.length];
            for (int i = 0; i < list.length; i++) {
                whitelist[i] = new App(list[i]);
            }
        }
        return whitelist;
    }

    @Override
    public String toString() {
        if (wlist2 == null)
            return ident + "|" + wlist;
        else
            return ident + "|" + wlist2;
    }

    public class App {
        public String name;
        public int code;

        /**
         * For "app:12", name is "app" and code is 12; for "app:x", the parse error is logged and
         * code stays 0; "app:" splits to one part, so code stays 0.
         */
        App(String s) {
            if (s.contains(":")) {
                String[] split = s.split(":");
                name = split[0];
                try {
                    if (split.length > 1) {
                        code = Integer.parseInt(split[1]);
                    }
                } catch (Exception e) {
                    XLog.error(SilenceEntity.class.getSimpleName(), e);
                }
            } else {
                name = s;
            }

        }

        @Override
        public String toString() {
            return "App{" +
                    "name='" + name + '\'' +
                    ", code=" + code +
                    '}';
        }
    }
}
