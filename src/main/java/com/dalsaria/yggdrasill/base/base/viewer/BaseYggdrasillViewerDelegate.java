/*
 * Viewer delegate that supplies the loading dialog: a themed Dialog with an animated image and a
 * text line, built lazily on the first showLoadingDialog and reused afterwards.
 * cancelLoadingDialog cancels both the dialog and its animation, and the resulting dismiss reaches
 * an optional DismissListener through onDismiss.
 */
package com.dalsaria.yggdrasill.base.base.viewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.R;

public class BaseYggdrasillViewerDelegate extends BaseViewerDelegate implements DialogInterface.OnDismissListener {

    private Dialog loadingDialog;
    private DBImageView mSpaceshipImage;
    private Animation hyperspaceJumpAnimation;
    private DBTextView tipTextView;


    private DismissListener onBaseViewerDelegateListener;

    public BaseYggdrasillViewerDelegate(Context context) {
        super(context);
    }

    @Override
    public void showLoadingDialog(String loadingText) {
        // checkViewer is inherited from BaseViewerDelegate; when it fails the call is ignored
        // entirely.
        if (!checkViewer()) {
            return;
        }

        if (loadingDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(mContextRef.get());
            View v = inflater.inflate(R.layout.yggdrasill_dialog_loading_base, null);
            LinearLayout dialogView = v.findViewById(R.id.dialog_view);
            mSpaceshipImage = v.findViewById(R.id.img);
            mSpaceshipImage.setGonHeight(150);
            mSpaceshipImage.setGonWidth(150);
            tipTextView = v.findViewById(R.id.tipTextView);
            tipTextView.setText(loadingText);
            hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContextRef.get(), R.anim.yggdrasill_base_dialog_loading_animation);
            mSpaceshipImage.startAnimation(hyperspaceJumpAnimation);

            // Built once and kept, so the image size, style and listener set here apply to every
            // later show.
            loadingDialog = new Dialog(mContextRef.get(), R.style.yggdrasill_base_loading_dialog);
            loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            loadingDialog.setCanceledOnTouchOutside(false);
            // Registering this delegate lets cancelLoadingDialog and any other dismissal reach
            // onDismiss.
            loadingDialog.setOnDismissListener(this);
        } else {
            // Reuse path, e.g. show "Loading", cancel, then show "Saving": cancel left the
            // animation ended, so it restarts and the text is replaced; both steps sit inside the
            // null check on the animation.
            if (hyperspaceJumpAnimation != null) {
                if (hyperspaceJumpAnimation.hasEnded()) {
                    mSpaceshipImage.startAnimation(hyperspaceJumpAnimation);
                }
                tipTextView.setText(loadingText);
            }
        }

        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (!checkViewer()) {
            return;
        }

        if (loadingDialog != null) {
            // Dialog.cancel dismisses it, which in turn calls onDismiss below.
            loadingDialog.cancel();
        }
        if (hyperspaceJumpAnimation != null) {
            // Cancelling marks the animation ended, which is what lets the next showLoadingDialog
            // restart it.
            hyperspaceJumpAnimation.cancel();
        }
    }

    public void setOnBaseViewerDelegateListener(DismissListener onBaseViewerDelegateListener) {
        this.onBaseViewerDelegateListener = onBaseViewerDelegateListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (onBaseViewerDelegateListener != null) {
            onBaseViewerDelegateListener.onDismissed();
        }
    }

    /**
     * Package-private, so only classes in this package can implement it and register through
     * setOnBaseViewerDelegateListener.
     */
    interface DismissListener {
        void onDismissed();
    }
}
