/*
 * Two-step welcome dialog that opens with the up image showing. Each key press or tap on the
 * background first swaps the up image for the down image and then dismisses the dialog. Back and
 * outside touches cannot cancel it, and onKeyDown consumes every key.
 */
package com.dalsaria.launcher.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.tvlauncher.R;

public class FirstWelcomeDialog extends BaseDialog implements View.OnClickListener{
    @BindView(R.id.layout_first_welcome_bg)
    View mFirstWelcomBg;

    @BindView(R.id.up)
    FitImageView up;

    @BindView(R.id.down)
    FitImageView down;

    public FirstWelcomeDialog(Context context) {
        this(context, R.style.DialogBaseTheme);
    }

    public FirstWelcomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first so the bound ids exist when ButterKnife.bind looks them up
        // and init uses them.
        setContentView(R.layout.layout_first_welcome);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        // Only up is set visible here; down keeps the visibility given by the layout.
        setViewVisible(up, true);
        mFirstWelcomBg.setOnClickListener(this);
    }

    /**
     * The empty body stops back from dismissing the dialog; the back key is instead stepped
     * through in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Trace: the first press hides up and shows down, and the second hides down and
                // dismisses. If neither image is visible, the press just dismisses.
                if (up.getVisibility() == View.VISIBLE){
                    setViewVisible(up, false);
                    setViewVisible(down, true);
                } else if (down.getVisibility() == View.VISIBLE){
                    setViewVisible(down, false);
                    dismiss();
                }else {
                    dismiss();
                }

                break;
        }
        // Returns true for every key, including those outside the switch, so no key reaches the
        // default dialog handling.
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void setViewVisible(View view, boolean b){
        view.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Same steps as the key handler, except that a tap does nothing when neither image is
        // visible.
        if (up.getVisibility() == View.VISIBLE){
            setViewVisible(down, true);
            setViewVisible(up, false);
        } else if (down.getVisibility() == View.VISIBLE){
            setViewVisible(down, false);
            dismiss();
        }
    }
}
