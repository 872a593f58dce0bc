/*
 * Report bean for one navigation content item: it inherits model, location and item fields from
 * AppListReportBean.ContentList and adds a function fixed at "nav_content" plus an action that
 * DataReportUploader.report reads through ActionReportBean.
 */
package com.dalsaria.launcher.statistics;

public class NavContentReportBean extends AppListReportBean.ContentList implements ActionReportBean {

    /**
     * Has no setter, so every instance carries "nav_content".
     */
    private String function = "nav_content";

    private String action;

    public NavContentReportBean(String action, int model_id, String model_name, int location, int id, String name) {
        super(model_id, model_name, location, id, name);
        this.action = action;
    }
    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "NavContentReportBean{" + super.toString() +
                "\nfunction='" + function + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
