/*
 * A full-screen dialog where the user types a new name for an app, which is then passed to an
 * injected presenter. The Builder supplies the AppInfo and attaches itself to the dialog. onCreate
 * injects the presenter and wires the views. The confirm button stays disabled and dimmed while
 * the field is empty. Clicking it renames and then dismisses 500 ms later. Dismissal closes the
 * window at once and posts the shared animation-cancel event 300 ms later, while show clears a
 * pending cancel and posts the start event.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.KeyboardUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;

import javax.inject.Inject;

public class RenameAppDialog extends AnimatedDialog implements View.OnClickListener, View.OnFocusChangeListener, RenameAppContract.Viewer {

    private static final String TAG = RenameAppDialog.class.getSimpleName();
    private InputMethodManager imm;
    private EditText nameEditText;
    private FitSuperButton sureButton;
    private AppInfo appInfo;
    private Builder builder;


    @Inject
    RenameAppContract.Presenter presenter;
    /**
     * Starts true and is only ever set to true in this class, so dismiss() always goes through
     * cancelAnimLater.
     */
    private boolean animDismissPending = true;


    /**
     * Reachable only through Builder.create, which fixes the theme and supplies the AppInfo that
     * initView later reads.
     */
    private RenameAppDialog(Activity activity, AppInfo appInfo) {
        this(activity, R.style.ShowFolderAppDialogTheme);
        this.appInfo = appInfo;

    }

    private RenameAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onClick(View view) {
        // The text is trimmed, so whitespace-only input enables the button but keeps the old name.
        // For example "   " is non-empty for onTextChanged, yet trims to "", so renameApp saves
        // the AppInfo unchanged.
        if (view.getId() == R.id.dialog_rename_sure_xtv) {
            String s = nameEditText.getText().toString().trim();
            if (builder != null) {
                if (!s.isEmpty()) {
                    appInfo.setAppName(s);
                }
                if (presenter != null) {
                    presenter.renameApp(appInfo);
                }
            }
            // The dialog closes 500 ms after the click whether or not a rename was sent.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RenameAppDialog.this.dismiss();
                }
            }, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_edit_name);
        super.onCreate(savedInstanceState);

        // The presenter is injected here, after the layout is set. onClick still checks it for
        // null before use.
        getViewerComponent().inject(this);

        Window window = getWindow();
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        if (window != null) window.setLayout(-1, -1);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    @Override
    public void onBackPressed() {
        // The default back handling ends in dismiss(), so setting the flag first routes it through
        // the delayed animation cancel.
        animDismissPending = true;
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Either branch closes the window, because cancelAnimLater calls super.dismiss itself. The
        // flag only decides whether the cancel event is also posted.
        if (animDismissPending) {
            cancelAnimLater();
        } else super.dismiss();
    }

    @Override
    public void show() {
        MainHandler.removeCallbacks(cancelAnimRunnable);
        OnDialogAnimatorEvent.postStartAnim();
        super.show();
    }

    private void initView() {
        nameEditText = (EditText) findViewById(R.id.dialog_rename_app_name);
        sureButton = (FitSuperButton) findViewById(R.id.dialog_rename_sure_xtv);

        // The field starts empty (only a hint is shown), so the button starts in the same
        // disabled, unfocusable, 20%-opaque state that onTextChanged uses for empty text.
        sureButton.setEnabled(false);
        sureButton.setFocusable(false);
        sureButton.setClickable(false);
        sureButton.setAlpha(0.2f);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text left-aligns the field so the hint reads from the start. Any typed
                // character centres the text and fully enables the button.
                if (TextUtils.isEmpty(s)) {
                    sureButton.setEnabled(false);
                    sureButton.setFocusable(false);
                    sureButton.setClickable(false);
                    sureButton.setAlpha(0.2f);
                    nameEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else  {
                    sureButton.setAlpha(1f);
                    sureButton.setFocusable(true);
                    sureButton.setClickable(true);
                    sureButton.setEnabled(true);
                    nameEditText.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: " + s.toString());
            }
        });
        // The hint shows the stored name, or falls back to the label looked up by package name
        // when the stored name is empty.
        String hint = appInfo.getAppname();
        if (TextUtils.isEmpty(hint)) {
            hint = AppUtils.getAppName(appInfo.getPackageName());
        }
        nameEditText.setHint(hint);

        sureButton.setOnClickListener(this);
        sureButton.setOnFocusChangeListener(this);

        nameEditText.setOnFocusChangeListener(this);
        // Focusing the field first makes onFocusChange open the soft keyboard.
        nameEditText.requestFocus();
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME Done action and a hardware Enter key. The keyboard is
                // always hidden and the event is consumed, but focus moves to the confirm button
                // only when the trimmed text is non-empty.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(nameEditText);
                    if (!TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                        sureButton.setFocusable(true);
                        sureButton.requestFocus();
                        sureButton.requestFocusFromTouch();
                    }
                    return true;

                }
                return false;
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is hidden on every focus change of either view. It is shown again only when
        // the name field gains focus.
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);

        if (v == nameEditText && hasFocus) {
            imm.showSoftInput(nameEditText, 0);
        } else if (v == sureButton) {
            // The confirm button grows to 109% while focused and returns to 100% when focus
            // leaves.
            ViewAnimUtil.scaleView(v, hasFocus ? 1.09f : 1.0f);
        }
    }

    /**
     * Closes the window immediately and posts the animation-cancel event 300 ms later on the main
     * handler.
     */
    private void cancelAnimLater() {
        super.dismiss();
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300);
    }

    /**
     * In onClick, a null builder skips the rename entirely. Builder.create always sets it.
     */
    public void setBuilder(@NonNull Builder builder) {
        this.builder = builder;
    }

    /**
     * setAppInfo must be called with a non-null value before create, because initView dereferences
     * appInfo when the dialog is created.
     */
    public static class Builder {
        private AppInfo appInfo;

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public RenameAppDialog create(Activity activity) {
            RenameAppDialog dialog = new RenameAppDialog(activity, appInfo);
            dialog.setBuilder(this);
            return dialog;
        }
    }
}
