/*
 * Holds the parts of a query (columns, selection with its bind arguments, and ordering) so they
 * can be passed as one value. The arrays are stored by reference.
 */
package com.dalsaria.euthenia.provider.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class QueryParams {

    private String[] columns;

    private String selection;
    private String[] selectionArgs;

    private String orderBy;

    /**
     * This constructor leaves selection and selectionArgs null, and no setters exist for them, so
     * getSelection then returns null despite its annotation.
     */
    public QueryParams() {

    }

    public QueryParams(@NonNull String selection, @NonNull String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Nullable
    public String[] getColumns() {
        return columns;
    }

    public void setColumns(@Nullable String[] columns) {
        this.columns = columns;
    }

    @NonNull
    public String getSelection() {
        return selection;
    }

    @NonNull
    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
