package com.dalsaria.euthenia.ui.align;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;

/**
 * Keeps the view at its own size, centred in the layer.
 */
public class AdAlignCenter<V extends View> implements AdAlignable<V> {

    @Override
    public void align(V view, AdEntry adEntry) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }
}
