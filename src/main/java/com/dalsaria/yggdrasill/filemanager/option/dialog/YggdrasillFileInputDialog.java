/*
 * Text-entry dialog for a file name. The caller sets the title, hint and starting text before
 * calling show, which applies them once the views exist. Confirm shows a toast and stays open when
 * the field is empty; otherwise it passes the text to the listener and dismisses. When the field
 * gains focus the soft keyboard appears, and it hides when focus leaves. The D-pad left and right
 * keys move the cursor within the text instead of moving focus.
 */
package com.dalsaria.yggdrasill.filemanager.option.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;
import com.dalsaria.palaemon.view.DBEditText;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillDialog;
import com.dalsaria.yggdrasill.base.util.ResUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;

public class YggdrasillFileInputDialog extends BaseYggdrasillDialog implements View.OnClickListener, PalaemonFocusListener, PalaemonKeyListener {
    private DBTextView titleTv;
    private DBEditText edt;
    private DBTextView confirmTv, cancelTv;

    private String title, hint;

    private String editContent;

    private YggdrasillFileInputDialogListener listener;

    private InputMethodManager imm;

    public void setOnYggdrasillFileInputDialogListener(YggdrasillFileInputDialogListener listener) {
        this.listener = listener;
    }

    public YggdrasillFileInputDialog(@NonNull Context context) {
        super(context, R.style.FileManagerOptionDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseDefaultBG(false);
        setContentView(R.layout.file_manager_dialog_input);
        // Cached for the focus callback, which checks it for null before use.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
    }

    private void init() {
        titleTv = findViewById(R.id.file_manager_dialog_input_title_tv);
        edt = findViewById(R.id.file_manager_dialog_input_edt);
        confirmTv = findViewById(R.id.file_manager_dialog_confirm_tv);
        cancelTv = findViewById(R.id.file_manager_dialog_cancel_tv);
        edt.setOnPalaemonFocusListener(this);
        confirmTv.setOnPalaemonFocusListener(this);
        cancelTv.setOnPalaemonFocusListener(this);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // Left and right focus targets point back at the field, so horizontal D-pad presses never
        // leave it. Down goes to the confirm button.
        edt.setFocusRightView(edt);
        edt.setFocusLeftView(edt);
        edt.setFocusDownView(confirmTv);
        edt.setOnPalaemonKeyListener(this);
    }

    @Override
    public boolean onPalaemonKeyListener(View v, int keyCode, KeyEvent event) {
        // Only key-down events on an EditText are handled here; returning false leaves the event
        // to default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN || !(v instanceof EditText)) {
            return false;
        }
        EditText edt = (EditText) v;
        String val = edt.getText().toString();
        int position = edt.getSelectionStart();
        // For the text "abc" with the cursor at 3, LEFT moves it to 2, while RIGHT returns false
        // because the cursor is already at the end.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && position > 0) {
            edt.setSelection(position - 1);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && position < val.length()) {
            edt.setSelection(position + 1);
            return true;
        }
        return false;
    }

    public void setTitleAndHint(@NonNull String title, @NonNull String hint) {
        this.title = title;
        this.hint = hint;
    }

    public void setEditContent(@NonNull String content) {
        this.editContent = content;
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first use, so the view fields are only non-null after
        // super.show. Setting text before this call would hit null views.
        super.show();
        // An empty title or hint keeps whatever the layout supplies. Stored values stay applied on
        // later shows.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            edt.setHint(hint);
        }
        if (!TextUtils.isEmpty(editContent)) {
            edt.setText(editContent);
            // When FileUtils reports a file type, the cursor goes before the last dot, e.g.
            // "photo.jpg" puts it at 5 so typing edits the base name. Otherwise the cursor goes to
            // the end of the text.
            if (FileUtils.getFileType(editContent) != FileUtils.FileType.none) {
                int end = editContent.lastIndexOf(".");
                if (end >= 0 && end < editContent.length()) {
                    edt.setSelection(end);
                }
            } else {
                edt.setSelection(editContent.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelTv) {
            dismiss();
        } else if (v == confirmTv) {
            // Empty input keeps the dialog open and only shows a toast.
            if (edt.getText() == null || TextUtils.isEmpty(edt.getText().toString())) {
                showToast(ResUtil.getString(getContext(), R.string.file_manager_file_can_not_be_null));
            } else {
                if (listener != null) {
                    // The text is passed exactly as typed, with no trimming.
                    listener.onConfirmClick(edt.getText().toString());
                }
                dismiss();
            }
        }
    }

    @Override
    public void onPalaemonFocusListener(View v, boolean hasFocus) {
        // Only the edit field drives the keyboard. Hiding uses the decor view's window token, so
        // it works whichever view now holds focus.
        if (hasFocus && v == edt) {
            if (imm != null) {
                imm.showSoftInput(v, 0);
            }
        } else if (!hasFocus && v == edt) {
            {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Receives the confirmed non-empty text.
     */
    public interface YggdrasillFileInputDialogListener {
        void onConfirmClick(String string);
    }
}
