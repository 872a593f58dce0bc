/*
 * Report of the home screen's app row: one entry per slot.
 */
package com.dalsaria.launcher.statistics;

import java.util.List;

public class AppListReportBean {

    private String function = "nav_list";

    private List<ContentList> content_list;

    public void setContentList(List<ContentList> contentList) {
        this.content_list = contentList;
    }

    /**
     * One slot: its position, package, whether it is an app (1) or a folder (0), whether the app is
     * installed (1) or not (0), and its shown name.
     */
    public static class ContentList {

        private int model_id;

        private String model_name;

        private int location;

        private int id;

        private String name;

        public ContentList(int model_id, String model_name, int location, int id, String name) {
            this.model_id = model_id;
            this.model_name = model_name;
            this.location = location;
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return "ContentList{" +
                    "model_id=" + model_id +
                    ", model_name='" + model_name + '\'' +
                    ", location=" + location +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
