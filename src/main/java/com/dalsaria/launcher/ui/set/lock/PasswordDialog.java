/*
 * Shows a four-digit PIN pad dialog that either sets a password (settingMode true) or checks one.
 * Digit and clear clicks edit enteredPin, and refreshPinViews redraws the four slots and the
 * confirm button's state. The stored password arrives from the presenter through showPassword. In
 * setting mode it only relabels the confirm button; in check mode it is compared with the entered
 * digits, the result is posted on the EventBus, and onVerified runs after the dismiss animation on
 * a match. Callers chain setOnSuccess or setOnVerified before showing.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.PasswordEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.util.FontUtil;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PasswordDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener,
        PasswordContract.Viewer {

    @Inject
    PasswordContract.Presenter presenter;

    @BindView(R.id.dialog_password_root_frl)
    FitRelativeLayout fitRelativeLayout;

    @BindView(R.id.dialog_password_title_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_password_input1_Ftv)    // Pin1
    FitTextView input1Ftv;
    @BindView(R.id.dialog_password_input2_Ftv)    // Pin2
    FitTextView input2Ftv;
    @BindView(R.id.dialog_password_input3_Ftv)    // Pin3
    FitTextView input3Ftv;
    @BindView(R.id.dialog_password_input4_Ftv)    // Pin4
    FitTextView input4Ftv;
    @BindViews({R.id.dialog_password_input1_Ftv, R.id.dialog_password_input2_Ftv, R.id.dialog_password_input3_Ftv, R.id.dialog_password_input4_Ftv})
    List<FitTextView> inputs;

    @BindView(R.id.dialog_password_clear_Ftv)
    FitTextView clearFtv;
    @BindView(R.id.dialog_password_sure_Ftv)
    FitTextView sureFtv;

    @BindView(R.id.dialog_password_num0_Ftv)
    FitTextView num0Ftv;
    @BindView(R.id.dialog_password_num1_Ftv)
    FitTextView num1Ftv;
    @BindView(R.id.dialog_password_num2_Ftv)
    FitTextView num2Ftv;
    @BindView(R.id.dialog_password_num3_Ftv)
    FitTextView num3Ftv;
    @BindView(R.id.dialog_password_num4_Ftv)
    FitTextView num4Ftv;
    @BindView(R.id.dialog_password_num5_Ftv)
    FitTextView num5Ftv;
    @BindView(R.id.dialog_password_num6_Ftv)
    FitTextView num6Ftv;
    @BindView(R.id.dialog_password_num7_Ftv)
    FitTextView num7Ftv;
    @BindView(R.id.dialog_password_num8_Ftv)
    FitTextView num8Ftv;
    @BindView(R.id.dialog_password_num9_Ftv)
    FitTextView num9Ftv;
    @BindViews({R.id.dialog_password_num0_Ftv, R.id.dialog_password_num1_Ftv, R.id.dialog_password_num2_Ftv, R.id.dialog_password_num3_Ftv,
            R.id.dialog_password_num4_Ftv, R.id.dialog_password_num5_Ftv, R.id.dialog_password_num6_Ftv, R.id.dialog_password_num7_Ftv,
            R.id.dialog_password_num8_Ftv, R.id.dialog_password_num9_Ftv})
    List<FitTextView> numts;

    /**
     * Set only by the constructor: true enters a new password, false checks the entered digits
     * against the stored one.
     */
    private boolean settingMode = true;
    /**
     * Digits entered so far, as strings taken from each key's view tag; onClick never lets it grow
     * past four.
     */
    private List<String> enteredPin = new ArrayList<>();
    /**
     * onSuccess runs after a password is saved; onVerified runs only after a successful check.
     */
    private Action onSuccess;
    private Action onVerified;
    /**
     * Set once a check of the entered digits has been requested, so that it is requested only once.
     */
    private boolean verifying = false;

    public PasswordDialog(Context context, boolean settingMode) {
        super(context);
        this.settingMode = settingMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.dialog_password);
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Injection must come before the loadPassword call below, which uses presenter.
        getViewerComponent().inject(this);

        initView();

        if (!settingMode) {
            titleFtv.setText("输入密码");
        } else {
            presenter.loadPassword();
        }

        for(FitTextView ftv : numts) {
            ftv.setTypeface(FontUtil.getInstance().getDinTypeface());
        }

        // Confirm starts disabled, unfocusable and faded, because no digits are entered yet.
        sureFtv.setEnabled(false);
        sureFtv.setFocusable(false);
        sureFtv.setAlpha(0.4f);

    }

    public PasswordDialog setOnSuccess(Action onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public PasswordDialog setOnVerified(Action onVerified) {
        this.onVerified = onVerified;
        return this;
    }

    /**
     * Every key uses this dialog as its click and focus listener; onClick tells the keys apart by
     * identity.
     */
    private void initView() {
        num0Ftv.setOnClickListener(this);
        num1Ftv.setOnClickListener(this);
        num2Ftv.setOnClickListener(this);
        num3Ftv.setOnClickListener(this);
        num4Ftv.setOnClickListener(this);
        num5Ftv.setOnClickListener(this);
        num6Ftv.setOnClickListener(this);
        num7Ftv.setOnClickListener(this);
        num8Ftv.setOnClickListener(this);
        num9Ftv.setOnClickListener(this);

        clearFtv.setOnClickListener(this);
        sureFtv.setOnClickListener(this);

        num0Ftv.setOnFocusChangeListener(this);
        num1Ftv.setOnFocusChangeListener(this);
        num2Ftv.setOnFocusChangeListener(this);
        num3Ftv.setOnFocusChangeListener(this);
        num4Ftv.setOnFocusChangeListener(this);
        num5Ftv.setOnFocusChangeListener(this);
        num6Ftv.setOnFocusChangeListener(this);
        num7Ftv.setOnFocusChangeListener(this);
        num8Ftv.setOnFocusChangeListener(this);
        num9Ftv.setOnFocusChangeListener(this);

        clearFtv.setOnFocusChangeListener(this);
        sureFtv.setOnFocusChangeListener(this);
    }

    // 刷新Pin Views: 背景及显示内容
    private void refreshPinViews() {
        int curPinIndex = enteredPin.size();

        // Clear can take focus only when there is a digit to remove.
        if (curPinIndex == 0) {
            input1Ftv.setBackgroundResource(R.drawable.dialog_password_bg_pin);
            clearFtv.setFocusable(false);
        } else {
            clearFtv.setFocusable(true);
        }
        sureFtv.setFocusable(curPinIndex == 4);

        // Slots below the entered count show their digit. enteredPin.get throws for the rest, and
        // the catch clears them, highlighting only the next slot to fill. Example with two digits:
        // slots 0 and 1 show digits, slot 2 gets the pin background, and slot 3 gets bg_pin_nor.
        for (int i = 0; i < inputs.size(); i++) {
            try {
                inputs.get(i).setBackgroundResource(R.drawable.dialog_password_bg_pin);
                inputs.get(i).setText(enteredPin.get(i));
            } catch (IndexOutOfBoundsException e) {
                if (curPinIndex == i) {
                    inputs.get(i).setBackgroundResource(R.drawable.dialog_password_bg_pin);
                } else {
                    inputs.get(i).setBackgroundResource(R.drawable.bg_pin_nor);
                }
                inputs.get(i).setText("");
            }
        }

        if (curPinIndex < 4) {
            sureFtv.setEnabled(false);
            sureFtv.setFocusable(false);
            sureFtv.setAlpha(0.4f);
        } else {
            sureFtv.setEnabled(true);
            sureFtv.setFocusable(true);
            sureFtv.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm acts only with four digits. Setting mode saves the joined digits and calls
        // onSuccess after the dismiss animation. Check mode reloads the stored password, whose
        // answer arrives in showPassword.
        if (view == sureFtv) {
            if (enteredPin.size() == 4) {
                if (settingMode) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < enteredPin.size(); ++i) {
                        sb.append(enteredPin.get(i));
                    }
                    presenter.savePassword(sb.toString());
                    dismissWithAnimation(new Action() {
                        @Override
                        public void call() {
                            if (null != onSuccess) {
                                onSuccess.call();
                            }
                        }
                    });
                } else if (!verifying) {
                    verifying = true;
                    presenter.loadPassword();
                }
            }
        } else if (view == clearFtv) {
            // Clear drops the last digit; with none entered it returns without refreshing.
            int curPinIndex = enteredPin.size() - 1;
            if (curPinIndex < 0) {
                return;
            }
            enteredPin.remove(curPinIndex);
        } else if (enteredPin.size() <= 3) {
            enteredPin.add(String.valueOf(view.getTag()));
            if (enteredPin.size() == 4 && !settingMode && !verifying) {
                verifying = true;
                presenter.loadPassword();
            }
        }

        // Redraws after every handled click, including ignored digit presses.
        refreshPinViews();
    }

    /**
     * Swaps text colour and background with focus. For confirm, the enabled state, focusability
     * and alpha are reapplied from the digit count, matching refreshPinViews.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        FitTextView ftv = (FitTextView) view;

        ftv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        ftv.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);

        if (view == sureFtv) {
            if (enteredPin.size() < 4) {
                sureFtv.setEnabled(false);
                sureFtv.setFocusable(false);
                ftv.setAlpha(0.4f);
            } else {
                sureFtv.setEnabled(true);
                sureFtv.setFocusable(true);
                ftv.setAlpha(1f);
            }
        }
    }

    @Override
    public void showPassword(String password) {
        if (!settingMode) {
            if (null == password) {
                password = "";
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < enteredPin.size(); ++i) {
                sb.append(enteredPin.get(i));
            }
            final boolean matches = sb.toString().trim().equals(password.trim());
            dismissWithAnimation(new Action() {
                @Override
                public void call() {
                    if (null != onVerified && matches) {
                        onVerified.call();
                    }
                }
            });

            EventBus.getInstance().post(new PasswordEvent(matches));
        } else if (!TextUtil.isEmpty(password)) {
            sureFtv.setText("重置密码");
        }
    }

    @Override
    public void show() {
        super.show();
        // The root layout scales and fades in after the window is shown.
        AnimImpl.scaleFadeIn(fitRelativeLayout);
    }

    @Override
    public void dismiss() {
        // Routes every dismissal through the exit animation.
        dismissWithAnimation(null);
    }

    public void dismissWithAnimation(Action action) {
        // The window is really closed by super.dismiss inside the animation's callback, and action
        // runs after it if one was given.
        AnimImpl.scaleFadeOutConditional(fitRelativeLayout, () -> {
            super.dismiss();
            if (null != action) {
                action.call();
            }
            return false;
        });
    }
}
