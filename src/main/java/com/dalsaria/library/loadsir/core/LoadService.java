/*
 * Handle returned by LoadSir.register: switches the registered content between its state pages.
 * showSuccess shows the content itself again.
 */
package com.dalsaria.library.loadsir.core;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;

public class LoadService {
    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        loadLayout.showCallback(callbackClass);
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadService setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        loadLayout.setCallBack(callbackClass, transport);
        return this;
    }

    /**
     * The view that now stands where the registered content was; a fragment returns it from
     * onCreateView.
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
