/*
 * Shows the error layout and turns its link view into a focusable reload button. onViewCreate
 * binds that view, gives it the unfocused background with light text, swaps to the focused
 * background with dark text while it holds focus, and forwards clicks to onReloadListener when one
 * is set. Built with focus true, the default, onAttach moves focus onto the link view.
 */
package com.dalsaria.launcher.impl.loadstate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.tvlauncher.R;

/**
 * 加载错误的界面
 */
public class ErrorCallback extends Callback {

    FitTextView linkView;
    /**
     * Set only by the constructor; true makes onAttach pull focus to the link view.
     */
    private boolean focusOnShow;

    public ErrorCallback() {
        this(true);
    }

    public ErrorCallback(boolean focus) {
        focusOnShow = focus;
    }

    @Override protected int onCreateView() {
        return R.layout.layout_error;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        linkView = (FitTextView) view.findViewById(R.id.layout_error_lianjie);
        linkView.setBackground(ContextCompat.getDrawable(linkView.getContext(), R.drawable.dialog_edit_name_item_bg_nor));
        linkView.setTextColor(Color.parseColor("#FFF1F1F1"));
        linkView.setOnFocusChangeListener((v, hasFocus) -> {
            linkView.setBackground(ContextCompat.getDrawable(linkView.getContext(), !hasFocus ?
                    R.drawable.dialog_edit_name_item_bg_nor : R.drawable.dialog_edit_name_item_bg_focus));
            linkView.setTextColor(Color.parseColor(!hasFocus ?
                    "#FFF1F1F1" :"#FF333333"));
        });
        linkView.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        if (focusOnShow) {
            // Binds the view here if onViewCreate has not run yet, so linkView is non-null before
            // focus is requested.
            if (linkView == null) {
                onViewCreate(context, view);
            }
            linkView.requestFocus();
            linkView.requestFocusFromTouch();
        }
    }

    /**
     * Always returns true; in this class reload is started only by the link view's click listener.
     */
    @Override protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
