/*
 * Asks the user to confirm deleting one folder. OK asks the presenter to delete folderInfo and
 * posts the delete refresh event, and either button closes the dialog. Clicks arrive from keys or
 * from the touch listener, and both go through onClick, which ignores them once dismissal has
 * begun. Focus changes and touch events scale the buttons. The Viewer callbacks do nothing here.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 删除文件夹对话框
 */
public class DeleteSureDialog extends AnimatedDialog implements View.OnClickListener, View.OnFocusChangeListener, EditAppFolderContract.Viewer {
    @Inject
    EditAppFolderContract.Presenter presenter;
    @BindView(R.id.dialog_delete_sure_ok_ftv)
    FitSuperButton sureFiv;
    @BindView(R.id.dialog_delete_sure_cancel_ftv)
    FitSuperButton cancelFtv;
    FolderInfo folderInfo;
    /**
     * Set by dismiss; while it is true onClick returns at once, so a second click cannot delete
     * twice.
     */
    private volatile boolean dismissed = false;

    public DeleteSureDialog(Activity activity, FolderInfo folderInfo) {
        super(activity, R.style.ShowFolderAppDialogTheme);
        this.folderInfo = folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_delete_sure);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        // touchListener is a field initialiser, so it already exists when onCreate runs after
        // construction.
        sureFiv.setOnFocusChangeListener(this);
        sureFiv.setOnTouchListener(touchListener);
        sureFiv.setOnClickListener(this);
        cancelFtv.setOnFocusChangeListener(this);
        cancelFtv.setOnTouchListener(touchListener);
        cancelFtv.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Unlike the create dialog, the start-animation event is posted after the dialog is shown.
        OnDialogAnimatorEvent.postStartAnim();
    }

    @Override
    public void dismiss() {
        dismissed = true;
        // Only the cancel-animation event waits 300 ms; the dialog closes immediately.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300);
        super.dismiss();
    }

    @Override
    public void showFolders(List<FolderInfo> filterAppInfos) {

    }

    @Override
    public void onFolderUpdated(Integer code) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == sureFiv || v == cancelFtv) {
            ViewAnimUtil.scaleView(v, (hasFocus ? 1.09f : 1f));
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than OK just closes the dialog.
        if (dismissed) return;
        if (v == sureFiv) {
            presenter.deleteFolder(folderInfo);
            UpdateRecyclerViewDataEvent.DeleteFolderEvent();
        }
        dismiss();
    }


    /**
     * Records that both buttons were already scaled back, so repeated events of types 0, 1, 7 or 9
     * skip the work until type 10 clears it.
     */
    private boolean focusReset = false;

    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View v, int eventAction) {
            // Type 0 clicks the touched view, then falls through to the reset. Types 0, 1, 7 and 9
            // shrink both buttons once. Type 10 enlarges the touched button and shrinks the other:
            // type 10 on cancel scales cancel to 1.09 and OK to 1.
            switch (eventAction) {
                case 0:
                    onClick(v);
                    // fall through: also reset the focus scale of both buttons
                case 1:
                case 7:
                case 9:
                    if (!focusReset) {
                        focusReset = true;
                        onFocusChange(sureFiv, false);
                        onFocusChange(cancelFtv, false);
                    }
                    break;
                case 10:
                    focusReset = false;
                    onFocusChange(v == sureFiv ? sureFiv : cancelFtv, true);
                    onFocusChange(v == sureFiv ? cancelFtv : sureFiv, false);
                    break;
            }
        }
    });
}
