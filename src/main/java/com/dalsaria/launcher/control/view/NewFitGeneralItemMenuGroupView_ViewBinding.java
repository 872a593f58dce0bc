/*
 * Binds the child views of a NewFitGeneralItemMenuGroupView into its fields by resource id,
 * following ButterKnife's Unbinder contract. The constructor looks up eight required views, each
 * with its expected type. It fails, naming the field, if one is missing or of the wrong class.
 * unbind clears the same fields. One binding object serves one target and can be unbound only
 * once.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.tvlauncher.R;

public class NewFitGeneralItemMenuGroupView_ViewBinding implements Unbinder {
    private NewFitGeneralItemMenuGroupView target;

    @UiThread
    public NewFitGeneralItemMenuGroupView_ViewBinding(NewFitGeneralItemMenuGroupView target, View source) {
        this.target = target;

        target.layoutGeneralReplaceIv = Utils.findRequiredViewAsType(source, R.id.layout_general_replace_iv, "field 'layoutGeneralReplaceIv'", FitImageView.class);
        target.layoutGeneralReplaceText = Utils.findRequiredViewAsType(source, R.id.layout_general_replace_text, "field 'layoutGeneralReplaceText'", FitTextView.class);
        target.layoutGeneralRemoveIv = Utils.findRequiredViewAsType(source, R.id.layout_general_remove_iv, "field 'layoutGeneralRemoveIv'", FitImageView.class);
        target.layoutGeneralRemoveTv = Utils.findRequiredViewAsType(source, R.id.layout_general_remove_tv, "field 'layoutGeneralRemoveTv'", FitTextView.class);
        target.layoutGeneralView = Utils.findRequiredViewAsType(source, R.id.layout_general_view, "field 'layoutGeneralView'", NewFitGeneralItemView.class);
        target.layoutGeneralReplaceLl = Utils.findRequiredViewAsType(source, R.id.layout_general_replace_ll, "field 'layoutGeneralReplaceLl'", FitLinearLayout.class);
        target.layoutGeneralRemoveLl = Utils.findRequiredViewAsType(source, R.id.layout_general_remove_ll, "field 'layoutGeneralRemoveLl'", FitLinearLayout.class);
        target.mIvAppIconBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_app_icon_blur_bg, "field 'mIvAppIconBlurBg'", GonImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is cleared before the fields. A second call therefore hits the null
        // check and throws IllegalStateException instead of passing silently.
        NewFitGeneralItemMenuGroupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the view references, so the target no longer holds on to the
        // inflated hierarchy.
        target.layoutGeneralReplaceIv = null;
        target.layoutGeneralReplaceText = null;
        target.layoutGeneralRemoveIv = null;
        target.layoutGeneralRemoveTv = null;
        target.layoutGeneralView = null;
        target.layoutGeneralReplaceLl = null;
        target.layoutGeneralRemoveLl = null;
        target.mIvAppIconBlurBg = null;
    }
}
