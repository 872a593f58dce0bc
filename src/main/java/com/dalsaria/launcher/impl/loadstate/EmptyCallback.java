/*
 * Supplies the empty-state layout as this load-state callback's view, with no extra setup.
 */
package com.dalsaria.launcher.impl.loadstate;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.tvlauncher.R;

public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
