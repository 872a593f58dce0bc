/*
 * Shows a dialog whose TopScreenViewer slides down from above on show and slides back up on
 * dismiss. The real dismissal waits until the exit animation ends. show and animateOut post start
 * and cancel events through OnDialogAnimatorEvent, so listeners elsewhere can follow the
 * animation. The topScreenViewer field is filled by ButterKnife.bind in onCreate and is the target
 * of both animators.
 */
package com.dalsaria.launcher.ui.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.tvlauncher.R;

/**
 * 顶部屏幕 Tab 菜单的 Dialog。
 */

public class TabMenuDialog extends BaseDialog {

    @BindView(R.id.dialog_tab_menu_bg)
    TopScreenViewer topScreenViewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tab_menu);
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView so the layout's views exist when topScreenViewer is
        // looked up.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initView();
    }

    private void animateIn() {
        // translationY goes from the scaled -1080 offset to the scaled 80 and then to 0, so within
        // 300 ms the viewer drops in from above, overshoots downward and settles at its layout
        // position.
        ObjectAnimator topScreenAnimator = ObjectAnimator.ofFloat(topScreenViewer, "translationY", Gonzalez.getInstance().scaleY(-1080),
                Gonzalez.getInstance().scaleY(80), 0);
        topScreenAnimator.setDuration(300);
        topScreenAnimator.start();
    }

    private void initView() {
        // Starts the viewer's clock and event subscriptions.
        topScreenViewer.call();
    }

    @Override
    public void show() {
        super.show();
        OnDialogAnimatorEvent.postStartAnim();
        if (topScreenViewer != null) {
            topScreenViewer.requestFocus();
        }
        animateIn();
    }

    @Override
    public void dismiss() {
        animateOut();
    }

    private void animateOut() {
        AnimatorSet topScreenAnimator = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(topScreenViewer, "translationY", 0, Gonzalez.getInstance().scaleY(-1080));
        // The set's duration applies to its single child animator, which moves from 0 to the
        // scaled -1080 offset.
        topScreenAnimator.setDuration(300);
        topScreenAnimator.play(animator);
        topScreenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (topScreenViewer != null) {
                    OnDialogAnimatorEvent.postCancelAnim();
                    // Posting to the view's queue runs the real dismiss after the animator
                    // callback has returned rather than inside it.
                    topScreenViewer.post(TabMenuDialog.super::dismiss);
                }
            }
        });
        topScreenAnimator.start();
    }

    public TabMenuDialog(Context context) {
        super(context);
    }

}
