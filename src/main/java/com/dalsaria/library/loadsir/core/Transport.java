/*
 * A change to make on a state page's view, run by LoadService.setCallBack with the page's view.
 */
package com.dalsaria.library.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
