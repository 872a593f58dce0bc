/*
 * Adds launcher-specific viewer behaviour on top of BaseViewerDelegate: one reusable LoadingDialog
 * and toasts shown through AppCleanNotifier, each skipped when checkViewer() fails. An owner can
 * register a DismissListener to learn, by tag, when the loading dialog closes.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.DialogInterface;

import com.dalsaria.launcher.ui.base.presenter.BaseView2;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.launcher.widget.dialog.LoadingDialog;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;

public class ViewerDelegate extends BaseViewerDelegate implements BaseView2 {

    public ViewerDelegate(Context context) {
        super(context);
    }


    /**
     * Created lazily on the first show against the context in mContextRef, then reused for later
     * shows.
     */
    private LoadingDialog loadingDialog;

    private DismissListener dismissListener;

    @Override
    public void showLoadingDialog(int resId) {
        // Resolves the resource to text through ConfigUtil, so the int and String forms end in the
        // same path.
        this.showLoadingDialog(ConfigUtil.getString(resId));
    }

    @Override
    public void showLoadingDialog(String s) {
        // The one-string form always reports an empty tag to the dismiss listener.
        this.showLoadingDialog("", s);
    }

    public void showLoadingDialog(final String tag, String string) {
        if (!this.checkViewer()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.mContextRef.get());
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }

        // The listener is replaced on every call, so a dismissal reports the tag from the most
        // recent show.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(tag);
                }
            }
        });


        this.loadingDialog.show();
    }

    @Override
    public void onViewerDestroy() {
        super.onViewerDestroy();
        // Runs after the base teardown; cancelLoadingDialog returns early if checkViewer() fails
        // at that point.
        this.cancelLoadingDialog();

    }

    @Override
    public void showToast(String text) {
        if (!checkViewer()) {
            return;
        }
        AppCleanNotifier.show(text);
    }


    @Override
    public void cancelLoadingDialog() {
        if (!checkViewer()) {
            return;
        }
        // Dismissing fires the listener set in showLoadingDialog, so the owner's onDismiss
        // receives the tag.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }


    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss(String tag);
    }
}
