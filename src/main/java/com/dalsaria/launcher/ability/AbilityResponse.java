/*
 * The server's answer listing open-ability content for installed apps: per app its package, the
 * display type, the format version and the content (an Ability).
 */
package com.dalsaria.launcher.ability;

import java.util.List;

public class AbilityResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int type;

        private int version;

        private String packageName;

        private Ability content;

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

        public String getPackageName() {
            return packageName;
        }

        public Ability getContent() {
            return content;
        }
    }
}
