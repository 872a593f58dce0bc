/*
 * Shows the loading layout with a Lottie animation that loops without end while the view is
 * attached. onViewCreate loads the animation file and sets infinite repeat, onAttach starts it
 * after binding the view if needed, and onDetach stops it only while it is running.
 */
package com.dalsaria.launcher.impl.loadstate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.tvlauncher.R;

public class LoadingCallback extends Callback {

    FitLottieAnimationView fitLottieAnimationView;

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        fitLottieAnimationView = (FitLottieAnimationView) view.findViewById(R.id.dialog_loading_view);
        fitLottieAnimationView.setAnimation("loading.json");
        fitLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        // Guards against attach arriving before onViewCreate, which would leave the field null at
        // start.
        if (fitLottieAnimationView == null) {
            onViewCreate(context, view);
        }
        fitLottieAnimationView.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach with no earlier attach or view creation.
        if (fitLottieAnimationView != null && fitLottieAnimationView.isAnimating()) {
            fitLottieAnimationView.stop();
        }
    }
}
