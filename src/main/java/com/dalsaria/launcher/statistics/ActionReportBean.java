/*
 * A report bean that names its own action, sent along with its JSON content.
 */
package com.dalsaria.launcher.statistics;

public interface ActionReportBean {
    String getAction();
}
