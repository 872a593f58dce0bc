/*
 * Ad entry that carries a plain text string alongside the wrapped AdInfo. The text stays null
 * until setText is called, and TextAdView reads it when binding.
 */
package com.dalsaria.euthenia.ui.text;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;

public class TextAdData extends AdEntry<AdInfo> {

    private String text;

    public TextAdData(@NonNull AdInfo adInfo) {
        super(adInfo);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
