/*
 * Click report of a status-bar button, with the button it came from.
 */
package com.dalsaria.launcher.statistics;

public class StatusBarClickReportBean extends ClickReportBean {

    private String source;

    public StatusBarClickReportBean(String function, String action, String source) {
        super(function, action);
        this.source = source;
    }
}
