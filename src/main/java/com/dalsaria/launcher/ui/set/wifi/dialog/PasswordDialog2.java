/*
 * Shows a full-screen Wi-Fi password dialog that checks the typed password and hands the trimmed
 * value to a ConfirmListener. onCreate wires the edit field and the confirm button, and makes the
 * keyboard's Done action move focus to the button. onFocusChange opens the soft keyboard when the
 * field gains focus and closes it when the field loses focus. show and dismiss wrap the platform
 * calls in AnimImpl animations once the layout exists. Call setConfirmListener before the user can
 * press the button, or a valid password goes nowhere.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.utils.KeyboardUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Supplier;

/**
 * 连接WIFI密码dialog
 */
public class PasswordDialog2 extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Receives the password only after onClick's checks pass, so the value is always trimmed and
     * at least 8 characters long.
     */
    public interface ConfirmListener {

        void onConfirmClick(String password);
    }

    private GonEditText editText;
    private FitTextView confirmButton;
    private ConfirmListener confirmListener;
    private GonConstraintLayout passwordLayout;
    /**
     * Fetched in onCreate, the same place the focus listener is registered, so onFocusChange
     * always finds it set.
     */
    private InputMethodManager imm;

    public PasswordDialog2(Context context) {
        super(context, R.style.WifiDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, and every findViewById below depends on it
        // already being set.
        setContentView(R.layout.dialog_wifi_password);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (null != window) {
            // Stretches the dialog window to fill the screen, and skips the sizing when getWindow
            // returns null.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        editText = (GonEditText) findViewById(R.id.dialog_wifi_password_edit_etv);
        editText.setOnFocusChangeListener(this);
        confirmButton = (FitTextView) findViewById(R.id.dialog_wifi_password_confirm_tv);
        confirmButton.setOnClickListener(this);
        confirmButton.setOnFocusChangeListener(this);
        passwordLayout = (GonConstraintLayout) findViewById(R.id.wifi_pppassword_bg);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE); //软键盘的确定按钮
        //设置确定键的动作
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME Done action and a hardware Enter key; event can be null for
                // IME actions, hence the check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(editText);
                    confirmButton.setFocusable(true);
                    confirmButton.requestFocus();
                    confirmButton.requestFocusFromTouch(); //焦点是在密码框，所以当点击完成的时候让焦点到确定按钮
                } else {
                    // Returning false leaves other actions to the default editor handling, while
                    // true below marks the Done or Enter press as consumed.
                    return false;
                }
                return true;
            }
        });
    }


    @Override
    public void show() {
        // passwordLayout is only set in onCreate, which the platform runs during the first
        // super.show, so the first show skips the animation and later shows run super.show from
        // the animation callback.
        if (passwordLayout == null) {
            super.show();
        } else {
            AnimImpl.showAnim(passwordLayout, new Action() {
                @Override
                public void call() {
                    PasswordDialog2.super.show();
                }
            });
        }

    }

    @Override
    public void dismiss() {
        if (passwordLayout == null) {
            super.dismiss();
        } else {
            // The real dismiss runs only inside the callback handed to AnimImpl, and the false it
            // returns goes back to AnimImpl.
            AnimImpl.scaleFadeOutConditional(passwordLayout, new Supplier<Boolean>() {
                @Override
                public Boolean call() {
                    PasswordDialog2.super.dismiss();
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The empty check uses the untrimmed text, so all-space input such as "   " passes it and
        // fails the length check instead: it trims to "", length 0 < 8. Likewise "abcdefg " trims
        // to 7 characters and is rejected.
        if (editText.getText().toString().equals("")) {
            AppCleanNotifier.show("请输入密码");
        } else if (editText.getText().toString().trim().length() < 8) {
            AppCleanNotifier.show("wifi密码不低于8位");
        } else if (null != confirmListener) {
            confirmListener.onConfirmClick(editText.getText().toString().trim());
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.dialog_wifi_password_edit_etv:

                if (hasFocus) {
                    // Because leaving the field closes the keyboard, moving focus to the confirm
                    // button after Done also hides it.
                    imm.showSoftInput(editText, 0);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                break;
            case R.id.dialog_wifi_password_confirm_tv:
                if (hasFocus) {
                    // Swaps the confirm button's text between two fixed colors as it gains or
                    // loses focus; there is no break, but this is the last case.
                    confirmButton.setTextColor(0xFF333333);
                } else {
                    confirmButton.setTextColor(0xFFF1F1F1);
                }
        }

    }
}
