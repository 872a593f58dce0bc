/*
 * Shows a download's status as a round widget: a white oval, a centred text and a ProgressView,
 * stacked in that order on one FrameLayout and all sized to the same scaled 156 by 156 box. Each
 * constructor builds the children and registers the view with StatusDispatcher, whose
 * onStatusChanged callbacks then replace the text and move the progress. setMsg makes the same
 * update by a direct call. release unregisters from the dispatcher and drops the child references,
 * so setMsg must not be called after it.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.receiver.StatusDispatcher;
import com.dalsaria.euthenia.receiver.StatusListener;
import com.dalsaria.euthenia.util.ScaleHelper;

/**
 * 目前关于下载进度的界面
 */

public class DownloadProgressView extends FrameLayout implements StatusListener {
    private TextView clickTextView;
    private ProgressView progressBar;
    private View backgroundView;

    public DownloadProgressView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DownloadProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DownloadProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // One params object is shared by all three children, so they overlap exactly: 156 by 156
        // scaled units, inset 12 from the top and left.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScaleHelper.getInstance().scaleWidth(156), ScaleHelper.getInstance().scaleHeight(156));
        params.setMargins(ScaleHelper.getInstance().scaleWidth(12), ScaleHelper.getInstance().scaleHeight(12), 0, 0);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xffffffff);
        backgroundView = new View(getContext());
        backgroundView.setLayoutParams(params);
        backgroundView.setBackgroundDrawable(shape);
        addView(backgroundView);

        clickTextView = new TextView(getContext());
        clickTextView.setText("立即观看\n高清影视");
        clickTextView.setLayoutParams(params);
        clickTextView.setGravity(Gravity.CENTER);
        clickTextView.setTextSize(ScaleHelper.getInstance().scaleFont(28));
        addView(clickTextView);


        progressBar = new ProgressView(getContext());
        // Rotated 180 degrees about the X axis, so whatever ProgressView draws is mirrored top to
        // bottom.
        progressBar.setRotationX(180);
        progressBar.setLayoutParams(params);
        // With a maximum of 100, the progress values passed in later read as percentages from 0 to
        // 100.
        progressBar.setMax(100L);
        progressBar.setCurrent(0L);
        addView(progressBar);
        // Registering here means every instance stays a dispatcher listener until release() is
        // called.
        StatusDispatcher.getInstance().addListener(this);

    }


    public TextView getClickTv() {
        return clickTextView;
    }

    @Override
    public void onStatusChanged(String statusMsg, int progress) {
        Log.d("downloadmsg", "notifyTextView: " + statusMsg);
        clickTextView.setText(statusMsg);
        progressBar.setCurrent(progress);
        invalidate();
    }

    /**
     * 手动释放view引用，移除listener，防止内存泄漏
     */
    public void release() {
        if (clickTextView != null) {
            clickTextView = null;
        }

        if (backgroundView != null) {
            backgroundView = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        StatusDispatcher.getInstance().removeListener(this);
    }

    /**
     * Does the same update as onStatusChanged without calling invalidate(), for callers that set
     * the status directly instead of through StatusDispatcher.
     */
    public void setMsg(String s, int progress) {
        Log.d("downloadmsg", "setMsg: " + s + "---" + progress);

        clickTextView.setText(s);
        progressBar.setCurrent(progress);
    }
}
