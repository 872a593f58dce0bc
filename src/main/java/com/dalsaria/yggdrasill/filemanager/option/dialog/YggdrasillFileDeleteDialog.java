/*
 * Dialog that asks the user to confirm a delete. It inflates its layout on create and routes both
 * buttons to its own onClick. That method reports either the confirm or the cancel choice to an
 * optional listener, then dismisses the dialog in both cases.
 */
package com.dalsaria.yggdrasill.filemanager.option.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillDialog;
import com.dalsaria.yggdrasill.filemanager.R;

public class YggdrasillFileDeleteDialog extends BaseYggdrasillDialog implements View.OnClickListener {


    private DBTextView cancelBtn, suerBtn;

    private OnYggdrasillFillDeleteListener listener;


    public YggdrasillFileDeleteDialog(@NonNull Context context) {
        // Without an explicit theme, the dialog uses the file-manager option dialog style.
        this(context, R.style.FileManagerOptionDialog);
    }


    public YggdrasillFileDeleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_dialog_option_delete);
        // The buttons are looked up after setContentView, because until then the dialog holds no
        // views to find.
        suerBtn = findViewById(R.id.file_manager_dialog_option_delete_sure_btn);
        cancelBtn = findViewById(R.id.file_manager_dialog_option_delete_cancel_btn);
        suerBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the fields set in onCreate.
        if (v == suerBtn) {
            if (listener != null) {
                listener.onPositiveBtnClick();
            }
            dismiss();
        } else if (v == cancelBtn) {
            if (listener != null) {
                listener.onNegativeBtnClick();
            }
            dismiss();
        }
    }


    public void setOnYggdrasillFillDeleteListener(OnYggdrasillFillDeleteListener onYggdrasillFillDeleteListener) {
        this.listener = onYggdrasillFillDeleteListener;
    }

    /**
     * Callbacks for the confirm and cancel buttons; neither one needs to dismiss the dialog.
     */
    public interface OnYggdrasillFillDeleteListener {

        void onPositiveBtnClick();

        void onNegativeBtnClick();

    }
}
