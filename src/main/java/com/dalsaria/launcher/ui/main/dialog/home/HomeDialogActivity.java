/*
 * Hosts one of the two home dialogs in an otherwise empty full-screen activity, so the dialog can
 * be opened from any Context through start. onCreate reads the type extra and builds the dialog in
 * a posted task. If creation throws or yields nothing, the activity finishes. The dialog's dismiss
 * listener finishes the activity, and onDestroy dismisses a dialog still on screen, so the two
 * lifetimes end together.
 */
package com.dalsaria.launcher.ui.main.dialog.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

/**
 * 展示 dialog 的 activity
 */

public class HomeDialogActivity extends FragmentActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity, such as a service or the
     * application context, start this screen; type 1 opens the jump dialog, type 2 the chooser.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HomeDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    Dialog dialog = null;
    private KeyValueStore settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout view = new FrameLayout(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        settings = ZMApplication.instance.getAppComponent().getKeyValueStore();

        // A missing extra falls back to 2, the chooser; any value other than 1 or 2 leaves dialog
        // null, so the activity finishes.
        int type = getIntent().getIntExtra("type", 2);

        // Posted so the dialog is built on a later pass of the main loop, after onCreate has
        // returned and the content view is set.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (type == 1) {
                        dialog = HomeJumpDialog.createJump(HomeDialogActivity.this);
                    } else if (type == 2) {
                        dialog = HomeChooserDialog.createChooser(HomeDialogActivity.this);
                    }
                    if (dialog == null) {
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    finish();
                    return;
                }
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        settings.putValue("IsShowHomeDilog", true);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        settings.putValue("IsShowHomeDilog", false);
                        finish();
                    }
                });
                try {
                    dialog.show();
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still on screen so it does not outlive the activity whose context it
        // was built with.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
