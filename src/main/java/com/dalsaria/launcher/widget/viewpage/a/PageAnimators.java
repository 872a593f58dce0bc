/*
 * Page switch animations of the screensaver: each entry builds, for the page view given, the
 * animators that bring it in (a fade, a slide up, a zoom in).
 */
package com.dalsaria.launcher.widget.viewpage.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalsaria.xfunc.function.Function;

import java.util.ArrayList;
import java.util.List;

public class PageAnimators {

    private PageAnimators() {
    }

    public static List<Function<View, Animator[]>> getPageAnimators() {
        List<Function<View, Animator[]>> animators = new ArrayList<>();
        animators.add(view -> new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)});
        animators.add(view -> new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f)});
        animators.add(view -> new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f)});
        return animators;
    }
}
