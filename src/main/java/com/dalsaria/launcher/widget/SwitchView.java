/*
 * On/off switch of the setting items: a rounded track with a round knob, on the right and
 * coloured when opened. setOpened only shows a state; performSwitch sets it and tells the
 * OnStateChangedListener.
 */
package com.dalsaria.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonView;

public class SwitchView extends GonView {
    private static final int COLOR_ON = Color.parseColor("#FF2FB44B");
    private static final int COLOR_OFF = Color.parseColor("#FF7A7A7A");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * Sets the state and reports it to the listener.
     */
    public void performSwitch(boolean opened) {
        setOpened(opened);
        if (listener != null) {
            if (opened) {
                listener.onSwitchedOn(this);
            } else {
                listener.onSwitchedOff(this);
            }
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobX = opened ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius * 0.8f, paint);
    }

    public interface OnStateChangedListener {
        void onSwitchedOn(SwitchView view);

        void onSwitchedOff(SwitchView view);
    }
}
