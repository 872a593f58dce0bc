package com.dalsaria.euthenia.ui.align;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;

/**
 * Fills the layer, held to its top (full-screen ads).
 */
public class AdAlignTop<V extends View> implements AdAlignable<V> {

    @Override
    public void align(V view, AdEntry adEntry) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(params);
    }
}
