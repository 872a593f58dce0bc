/*
 * Screen that plays a looping cleaning animation while the presenter cleans in the background,
 * then shows the result and closes itself. onAttachedToWindow sets up and starts the animation,
 * then calls presenter.startClean. The presenter later calls showResult, which stores the message
 * and, 3000 ms later, sets animationDone. The next animation repeat after that shows the message,
 * if there is one, and finishes the activity. The screen therefore stays up at least 3 seconds
 * after the result arrives and closes on a loop boundary.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;

import javax.inject.Inject;

public class CleanActivity extends BaseActivity2 implements CleanContract.Viewer {

    @Inject
    CleanContract.Presenter presenter;
    /**
     * Written only by the delayed task posted in showResult; the repeat listener checks it to
     * decide when to close.
     */
    boolean animationDone;
    /**
     * Null when cleaning failed, in which case no toast is shown before closing.
     */
    private String resultMessage;

    @BindView(R.id.clean_animation_fiv)
    FitLottieAnimationView fitLottieAnimationView;
    public static void start(Context context) {
        context.startActivity(new Intent(context, CleanActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
    }

    /**
     * The animation is set up and started before presenter.startClean, so it is already looping
     * when the result arrives.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        fitLottieAnimationView.setImageAssetsFolder("images/");
        fitLottieAnimationView.setAnimation("aotoclear.json");
        // -1 is the infinite repeat count for Android animators, so onAnimationRepeat keeps firing
        // until the listener finishes the screen.
        fitLottieAnimationView.setRepeatCount(-1);
        fitLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (animationDone) {
                    if (!TextUtils.isEmpty(resultMessage)) {
                        showToast(resultMessage);
                    }
                    fitLottieAnimationView.cancelAnimation();
                    //退出清理页
                    finish();
                }
            }
        });
        fitLottieAnimationView.playAnimation();
        //开始清理
        presenter.startClean();
    }

    @Override
    protected void onDestroy() {
        fitLottieAnimationView.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public void showResult(String message) {
        // message may be null when the presenter hit an error; the 3000 ms delay keeps the
        // animation visible before the repeat listener may close the screen.
        resultMessage = message;

        fitLottieAnimationView.postDelayed(
                //清理完成结束动画
                () -> animationDone = true
        ,3000);
    }
}
