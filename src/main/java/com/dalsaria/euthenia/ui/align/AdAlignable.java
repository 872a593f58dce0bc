package com.dalsaria.euthenia.ui.align;

import android.view.View;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;

/**
 * Places an ad view in the container's layer (sets its RelativeLayout parameters).
 */
public interface AdAlignable<V extends View> {

    void align(V view, AdEntry adEntry);
}
