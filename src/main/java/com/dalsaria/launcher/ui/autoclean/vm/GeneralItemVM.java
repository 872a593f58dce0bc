/*
 * View model that wraps a GeneralItem with a mutable selected flag, which the view holder toggles
 * and reads to show the item's marker.
 */
package com.dalsaria.launcher.ui.autoclean.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.model.ModelHolder;

public class GeneralItemVM extends ModelHolder<GeneralItem> {

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public GeneralItemVM(@NonNull GeneralItem model) {
        super(model);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
