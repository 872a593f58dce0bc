/*
 * The body of a statistics upload: the message bean, sent as the "message" parameter.
 */
package com.dalsaria.launcher.statistics;

public class DBDataReportTotalBean {

    private DBDataReportMessageBean message;

    public DBDataReportMessageBean getMessage() {
        return message;
    }

    public void setMessage(DBDataReportMessageBean message) {
        this.message = message;
    }
}
