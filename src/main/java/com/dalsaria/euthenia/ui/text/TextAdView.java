/*
 * Binds a TextAdData to a plain TextView. createView makes the TextView, bindView casts the view
 * and entry and sets the text, and onViewReady passes the view to a hook that does nothing by
 * default. Subclasses can override createTextView, bindText or onTextViewReady to change the view
 * or how it is filled.
 */
package com.dalsaria.euthenia.ui.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;

public class TextAdView extends AdViewBinder {

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createTextView(context);
    }

    @Override
    public void onViewReady(View view) throws Throwable {
        onTextViewReady((TextView) view);
    }

    @Override
    protected boolean bindView(View view, AdEntry adEntry) throws Throwable {
        // Both casts throw ClassCastException if the binder is given another view type or entry
        // type.
        return bindText(((TextView) view), (TextAdData) adEntry);
    }


    @Nullable
    public TextView createTextView(@NonNull Context context) {
        return new TextView(context);
    }


    protected boolean bindText(TextView textView, TextAdData textAdData) throws Throwable {
        String text = textAdData.getText();
        textView.setText(text);
        // Returns true whatever the text is; a null text leaves the TextView empty.
        return true;
    }


    public void onTextViewReady(TextView textView) throws Throwable {

    }
}
