/*
 * A BaseViewerDelegate that shows a modal loading dialog with an animated image and a message. The
 * dialog is built lazily on the first showLoading and kept for reuse; later calls only update the
 * text and restart the animation if it has ended. cancelLoadingDialog cancels both. The dismiss
 * that follows reaches onDismiss, which forwards to dismissCallback when one is set.
 */
package com.dalsaria.calendar.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.util.ResourceUtil;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;

public class LoadingDelegate extends BaseViewerDelegate implements DialogInterface.OnDismissListener {
    private Dialog loadingDialog;
    private XImageView loadingImage;
    private XTextView loadingText;
    private DismissCallback dismissCallback;
    private Animation hyperspaceJumpAnimation;


    public LoadingDelegate(Context context) {
        super(context);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void showLoadingDialog(int rid) {
        showLoading(ResourceUtil.getString(rid));
    }

    public void showLoading(String msg) {
        // With no live context there is nothing to inflate or show, so the call is skipped without
        // error.
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }
        if (loadingDialog == null) {
            //加载等提示
            View dialogLoadingView = LayoutInflater.from(mContextRef.get()).inflate(R.layout.dialog_loading_base, null);
            LinearLayout layoutDialog = (LinearLayout) dialogLoadingView.findViewById(R.id.dialog_view);
            loadingImage = (XImageView) dialogLoadingView.findViewById(R.id.img);
            loadingImage.setGonHeight(150);
            loadingImage.setGonWidth(150);
            loadingText = (XTextView) dialogLoadingView.findViewById(R.id.tipTextView); // 加载文本
            loadingText.setText(msg);
            //  使用ImageView显示动画
            hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContextRef.get(),
                    R.anim.dialog_loading_animation);
            loadingImage.startAnimation(hyperspaceJumpAnimation);
            // The dialog receives only the dialog_view container from the inflated layout, sized
            // to fill the dialog.
            loadingDialog = new Dialog(mContextRef.get(), R.style.loading_dialog);  // 创建自定义样式dialog
            loadingDialog.setContentView(layoutDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(this);
        } else {
            if (hyperspaceJumpAnimation != null) {
                // cancelLoadingDialog leaves the animation ended, so a later show restarts it
                // here; a still-running animation is left alone rather than jumping back to its
                // start.
                if (hyperspaceJumpAnimation.hasEnded()) {
                    loadingImage.startAnimation(hyperspaceJumpAnimation);
                }
                loadingText.setText(msg);
            }
        }
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            // Dialog.cancel also dismisses, which invokes onDismiss through the listener set when
            // the dialog was built.
            loadingDialog.cancel();
        }
        if (hyperspaceJumpAnimation != null) {
            hyperspaceJumpAnimation.cancel();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    interface DismissCallback {
        void onDismissed();
    }
}
