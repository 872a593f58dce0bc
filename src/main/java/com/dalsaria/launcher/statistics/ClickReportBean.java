/*
 * Report of a click (or show) on a home-screen element: the element's function and the action.
 */
package com.dalsaria.launcher.statistics;

public class ClickReportBean implements ActionReportBean {

    private String function;

    private String action;

    public ClickReportBean(String function, String action) {
        this.function = function;
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
