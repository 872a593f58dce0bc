/*
 * Wraps the GeneralItem whose list entry was clicked, readable and replaceable through its
 * accessors.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;

import java.io.Serializable;

public class AppListItemClickEvent implements Serializable {
    /**
     * Package-private, so classes in this package can read or set it directly without the
     * accessors.
     */
    GeneralItem generalItem;

    public AppListItemClickEvent(GeneralItem generalItem) {
        this.generalItem = generalItem;
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }

    public void setGeneralItem(GeneralItem generalItem) {
        this.generalItem = generalItem;
    }
}
