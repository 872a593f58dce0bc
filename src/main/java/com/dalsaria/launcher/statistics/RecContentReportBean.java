/*
 * Event bean for one recommended content item: it adds package, content id, content name and
 * position to the function and action that ClickReportBean holds; reportRecContent builds it with
 * function "rec_content".
 */
package com.dalsaria.launcher.statistics;

public class RecContentReportBean extends ClickReportBean {

    private String package_name;

    private String content_id;

    private String content_name;

    private String content_position;

    public RecContentReportBean(String function, String action, String package_name, String content_id, String content_name, String content_position) {
        super(function, action);
        this.package_name = package_name;
        this.content_id = content_id;
        this.content_name = content_name;
        this.content_position = content_position;
    }
}
