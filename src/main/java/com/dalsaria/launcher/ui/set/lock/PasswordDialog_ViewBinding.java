/*
 * Wires PasswordDialog's view fields to the views in its layout, then clears them again. The
 * constructor looks up every view by id under the given source view and assigns it to the dialog,
 * both as single fields and as two ordered lists. unbind detaches the dialog and nulls those same
 * fields. The constructor must run after the layout exists, and unbind may run only once per
 * instance.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class PasswordDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog only between construction and unbind; a null value here marks a binding
     * that is already cleared.
     */
    private PasswordDialog target;

    @UiThread
    public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
        this.target = target;
        target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_title_ftv, "field 'titleFtv'", FitTextView.class);
        target.clearFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_clear_Ftv, "field 'clearFtv'", FitTextView.class);
        target.sureFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_sure_Ftv, "field 'sureFtv'", FitTextView.class);
        target.input1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input1_Ftv, "field 'input1Ftv'", FitTextView.class);
        target.input2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input2_Ftv, "field 'input2Ftv'", FitTextView.class);
        target.input3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input3_Ftv, "field 'input3Ftv'", FitTextView.class);
        target.input4Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input4_Ftv, "field 'input4Ftv'", FitTextView.class);
        target.num0Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num0_Ftv, "field 'num0Ftv'", FitTextView.class);
        target.num1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num1_Ftv, "field 'num1Ftv'", FitTextView.class);
        target.num2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num2_Ftv, "field 'num2Ftv'", FitTextView.class);
        target.num3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num3_Ftv, "field 'num3Ftv'", FitTextView.class);
        target.num4Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num4_Ftv, "field 'num4Ftv'", FitTextView.class);
        target.num5Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num5_Ftv, "field 'num5Ftv'", FitTextView.class);
        target.num6Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num6_Ftv, "field 'num6Ftv'", FitTextView.class);
        target.num7Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num7_Ftv, "field 'num7Ftv'", FitTextView.class);
        target.num8Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num8_Ftv, "field 'num8Ftv'", FitTextView.class);
        target.num9Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num9_Ftv, "field 'num9Ftv'", FitTextView.class);
        target.fitRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_password_root_frl, "field 'fitRelativeLayout'", FitRelativeLayout.class);
        // The list repeats the lookups for input1 to input4, so its entries are the same view
        // objects as input1Ftv to input4Ftv, in that order: index 0 is input1Ftv and index 3 is
        // input4Ftv.
        target.inputs = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.dialog_password_input1_Ftv, "field 'inputs'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_input2_Ftv, "field 'inputs'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_input3_Ftv, "field 'inputs'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_input4_Ftv, "field 'inputs'", FitTextView.class));
        // Entries follow digit order, so index i holds the key for digit i; for example
        // numts.get(7) is the same view as num7Ftv and numts.get(0) is num0Ftv.
        target.numts = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num0_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num1_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num2_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num3_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num4_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num5_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num6_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num7_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num8_Ftv, "field 'numts'", FitTextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_password_num9_Ftv, "field 'numts'", FitTextView.class));
    }

    /**
     * Detaches the dialog and drops every view reference the constructor set, so the dialog keeps
     * no views once it is unbound.
     */
    @CallSuper
    @Override
    public void unbind() {
        PasswordDialog target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleFtv = null;
        target.clearFtv = null;
        target.sureFtv = null;
        target.input1Ftv = null;
        target.input2Ftv = null;
        target.input3Ftv = null;
        target.input4Ftv = null;
        target.num0Ftv = null;
        target.num1Ftv = null;
        target.num2Ftv = null;
        target.num3Ftv = null;
        target.num4Ftv = null;
        target.num5Ftv = null;
        target.num6Ftv = null;
        target.num7Ftv = null;
        target.num8Ftv = null;
        target.num9Ftv = null;
        target.fitRelativeLayout = null;
        // The lists are cleared as well, because their entries are the same views as the single
        // fields above.
        target.inputs = null;
        target.numts = null;
    }
}
