/*
 * Base presenter that takes its dependency component from the application singleton and sends
 * event calls to the analytics helper. Stat labels are ignored.
 */
package com.dalsaria.launcher.ui.base.presenter;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.AnalyticsHelper;
import com.dalsaria.launcher.inject.provider.InjectComponent;

public class BasePresenter extends BasePresenterSupport implements BaseView {

    protected InjectComponent getComponent() {
        // Reads the static application instance, so it must be set before any presenter asks for
        // its component.
        return ZMApplication.instance.getLauncherComponent();
    }

    protected InjectComponent getPresenterComponent() {
        // A separate hook, so a subclass can supply another component while getComponent keeps the
        // shared one.
        return getComponent();
    }

    @Override
    public void onStatLabel(String label) {

    }

    @Override
    public void onEvent(Context context, String actionId) {
        AnalyticsHelper.recordEvent(context, actionId, true);
    }

}
