/*
 * A WHERE clause with its "?" arguments, as AbstractDao builds it from an entity's key values.
 */
package com.dalsaria.msg.push.data.db.helper;

public class Selection {

    private final String selection;
    private final String[] selectionArgs;

    public Selection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
