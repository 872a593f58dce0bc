/*
 * Holds a list of icon entries, each pairing a packname string with a longicon string; the setters
 * return the receiver, so calls can be chained.
 */
package com.dalsaria.launcher.dal.http.pojo;

import java.util.List;

public class BeautifulIconsBean {

    /**
     * Stays null until setList is called, so callers of getList must handle null as well as an
     * empty list.
     */
    List<BeautifulIcon> list;

    public List<BeautifulIcon> getList() {
        return list;
    }

    public BeautifulIconsBean setList(List<BeautifulIcon> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        return "BeautifulIconBean{" +
                "list=" + list +
                '}';
    }

    public static class BeautifulIcon {
        /**
         * Both fields are public and also have getters and setters, so they can be changed either
         * way.
         */
        public  String packname;
        public  String longicon;

        public String getPackname() {
            return packname;
        }

        public BeautifulIcon setPackname(String packname) {
            this.packname = packname;
            return this;
        }

        public String getLongicon() {
            return longicon;
        }

        public BeautifulIcon setLongicon(String longicon) {
            this.longicon = longicon;
            return this;
        }

        @Override
        public String toString() {
            return "BeautifulIconBean{" +
                    "packname='" + packname + '\'' +
                    ", longicon='" + longicon + '\'' +
                    '}';
        }
    }
}
