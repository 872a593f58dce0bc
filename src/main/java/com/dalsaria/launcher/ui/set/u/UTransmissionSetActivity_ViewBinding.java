/*
 * Binds the activity's four view fields by id from its root view when constructed, and unbind
 * clears those fields again, which is allowed only once.
 */
package com.dalsaria.launcher.ui.set.u;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class UTransmissionSetActivity_ViewBinding implements Unbinder {
    private UTransmissionSetActivity activity;

    @UiThread
    public UTransmissionSetActivity_ViewBinding(UTransmissionSetActivity activity, View view) {
        this.activity = activity;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // type, so a layout change surfaces at bind time.
        activity.layoutUTransmissionOk = Utils.findRequiredViewAsType(view, R.id.layout_u_transmission_ok, "field 'layoutUTransmissionOk'", FitLinearLayout.class);
        activity.layoutUTransmissionBack = Utils.findRequiredViewAsType(view, R.id.layout_u_transmission_back, "field 'layoutUTransmissionBack'", FitLinearLayout.class);
        // This id comes from a different R class than the other three, matching the activity's
        // @BindView.
        activity.fitTextView = Utils.findRequiredViewAsType(view, com.dalsaria.xlog.R.id.text, "field 'fitTextView'", FitTextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", FitVerticalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UTransmissionSetActivity target = activity;
        // A second unbind throws because activity is set to null on the next line after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.layoutUTransmissionOk = null;
        target.layoutUTransmissionBack = null;
        target.fitTextView = null;
        target.recyclerView = null;
    }
}
