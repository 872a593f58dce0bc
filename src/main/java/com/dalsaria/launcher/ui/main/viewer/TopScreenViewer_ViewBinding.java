/*
 * Connects a TopScreenViewer to its layout: the constructor looks up each view by id inside the
 * source view, casts it to the declared type and stores it straight into the viewer's fields, and
 * unbind later clears them. The menu views come in sets of four per entry (search video, search
 * app, post file, clean, setting, screen and message): a plain background image, a focused
 * background image, a label and a focused label. A clock label, day and week labels, a Lottie
 * animation view for the clean entry and an unread-message image complete the set. The binding can
 * be unbound only once.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

/**
 * Implements Unbinder so the owner can release every bound view through one call.
 */
public class TopScreenViewer_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind relies on the null state to detect a
     * second call.
     */
    private TopScreenViewer target;

    /**
     * Marked for the UI thread because it reads the view hierarchy; every listed id must exist in
     * source and hold a view of the given class, or findRequiredViewAsType throws an
     * IllegalStateException naming the quoted field.
     */
    @UiThread
    public TopScreenViewer_ViewBinding(TopScreenViewer target, View source) {
        this.target = target;
        // The clean entry's focus animation is a Lottie view rather than an image, so its field
        // type differs from the other background fields.
        target.cleanAnimationBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_clean_focus_animation_fiv, "field 'cleanAnimationBgFiv'", FitLottieAnimationView.class);
        // Each menu entry binds four views in the same order: background image, focused background
        // image, label, focused label.
        target.searchVideoBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_video_bg_fiv, "field 'searchVideoBgFiv'", FitImageView.class);
        target.searchVideoFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_video_focus_bg_fiv, "field 'searchVideoFocusBgFiv'", FitImageView.class);
        target.searchVideoFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_video_ftv, "field 'searchVideoFtv'", FitTextView.class);
        target.searchVideoFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_video_focus_ftv, "field 'searchVideoFocusFtv'", FitTextView.class);
        target.searchAppBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_app_bg_fiv, "field 'searchAppBgFiv'", FitImageView.class);
        target.searchAppFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_app_focus_bg_fiv, "field 'searchAppFocusBgFiv'", FitImageView.class);
        target.searchAppFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_app_ftv, "field 'searchAppFtv'", FitTextView.class);
        target.searchAppFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_search_app_focus_ftv, "field 'searchAppFocusFtv'", FitTextView.class);
        target.postFileBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_post_file_bg_fiv, "field 'postFileBgFiv'", FitImageView.class);
        target.postFileFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_post_file_focus_bg_fiv, "field 'postFileFocusBgFiv'", FitImageView.class);
        target.postFileFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_post_file_ftv, "field 'postFileFtv'", FitTextView.class);
        target.postFileFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_post_file_focus_ftv, "field 'postFileFocusFtv'", FitTextView.class);
        target.cleanBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_clean_bg_fiv, "field 'cleanBgFiv'", FitImageView.class);
        target.cleanFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_clean_focus_bg_fiv, "field 'cleanFocusBgFiv'", FitImageView.class);
        target.cleanFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_clean_ftv, "field 'cleanFtv'", FitTextView.class);
        target.cleanFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_clean_focus_ftv, "field 'cleanFocusFtv'", FitTextView.class);
        target.settingBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_setting_bg_fiv, "field 'settingBgFiv'", FitImageView.class);
        target.settingFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_setting_focus_bg_fiv, "field 'settingFocusBgFiv'", FitImageView.class);
        target.settingFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_setting_ftv, "field 'settingFtv'", FitTextView.class);
        target.settingFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_setting_focus_ftv, "field 'settingFocusFtv'", FitTextView.class);
        target.screenBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_screen_bg_fiv, "field 'screenBgFiv'", FitImageView.class);
        target.screenFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_screen_focus_bg_fiv, "field 'screenFocusBgFiv'", FitImageView.class);
        target.screenFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_screen_ftv, "field 'screenFtv'", FitTextView.class);
        target.screenFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_screen_focus_ftv, "field 'screenFocusFtv'", FitTextView.class);
        // Clock, day and week labels share the text view type and use ids with the same
        // dialog_tab_menu prefix.
        target.mTextClock = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_time_clock, "field 'mTextClock'", FitTextView.class);
        target.dayFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_day_ftv, "field 'dayFtv'", FitTextView.class);
        target.weekFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_week_ftv, "field 'weekFtv'", FitTextView.class);
        // The message background uses the id dialog_tab_menu_msg_fiv, without the bg part the
        // other backgrounds have, so a layout rename must keep this exact name.
        target.msgFileBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_msg_fiv, "field 'msgFileBgFiv'", FitImageView.class);
        target.msgFileFocusBgFiv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_msg_focus_bg_fiv, "field 'msgFileFocusBgFiv'", FitImageView.class);
        target.msgFileFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_msg_ftv, "field 'msgFileFtv'", FitTextView.class);
        target.msgFileFocusFtv = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_msg_focus_ftv, "field 'msgFileFocusFtv'", FitTextView.class);
        // The unread-message badge is bound by a bare id without the dialog_tab_menu prefix.
        target.unreadMessage = Utils.findRequiredViewAsType(source, R.id.unreadMessage, "field 'unreadMessage'", FitImageView.class);
    }

    /**
     * CallSuper means a subclass that overrides unbind must still call this one so the fields are
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        TopScreenViewer target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the binding's own reference means this object no longer keeps the viewer
        // reachable.
        this.target = null;

        // Nulling every field releases the viewer's hold on the views, so the layout can be
        // collected even if the viewer lives on; code reading these fields after unbind gets null.
        target.cleanAnimationBgFiv = null;
        target.searchVideoBgFiv = null;
        target.searchVideoFocusBgFiv = null;
        target.searchVideoFtv = null;
        target.searchVideoFocusFtv = null;
        target.searchAppBgFiv = null;
        target.searchAppFocusBgFiv = null;
        target.searchAppFtv = null;
        target.searchAppFocusFtv = null;
        target.postFileBgFiv = null;
        target.postFileFocusBgFiv = null;
        target.postFileFtv = null;
        target.postFileFocusFtv = null;
        target.cleanBgFiv = null;
        target.cleanFocusBgFiv = null;
        target.cleanFtv = null;
        target.cleanFocusFtv = null;
        target.settingBgFiv = null;
        target.settingFocusBgFiv = null;
        target.settingFtv = null;
        target.settingFocusFtv = null;
        target.screenBgFiv = null;
        target.screenFocusBgFiv = null;
        target.screenFtv = null;
        target.screenFocusFtv = null;
        target.mTextClock = null;
        target.dayFtv = null;
        target.weekFtv = null;
        target.msgFileBgFiv = null;
        target.msgFileFocusBgFiv = null;
        target.msgFileFtv = null;
        target.msgFileFocusFtv = null;
        target.unreadMessage = null;
    }
}
