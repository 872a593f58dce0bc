/*
 * Turns raw touch events on a view into higher-level actions reported through
 * OnBeautyTouchLisener. ACTION_DOWN posts a LongPressRunnable for 500 ms; a release within that
 * time cancels it and posts a ClickRunnable for 300 ms, which reports a tap only if no second
 * press intervened. A later release reports where the finger lifted and whether the extended-press
 * stage had fired. The runnables run later on the view's message queue and share this object's
 * fields (clickCount, longPressStartTime, longClickThreeMuch), so each gesture's outcome depends
 * on the order in which they and the touch events arrive.
 */
package com.dalsaria.launcher.help;

import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class BeautyTouchListener implements View.OnTouchListener {

    private static final int LONG_PRESS_DELAY = 500;//长按间隔

    private static final int TOUCH_LONG = 1;//长按
    private static final int TOUCH_MOVE = 2;//移动

    //手指抬起的状态
    private static final int TOUCH_CLICK_INSIDE = 4;//长按超时后在view的内部抬起
    private static final int TOUCH_MOVE_INSIDE = 5;//手指移动到view的内部并且抬起了
    private static final int TOUCH_MOVE_OUT = 6;//手指移动到view的外部并且抬起了

    private static final int TOUCH_UP = 7;//手指抬起
    private static final int ACTION_DOWN = 10;//手指按下

    private static final int TOUCH_SIDE = 0;//点击
    private static final int TOUCH_OUT = 3;//长按超时后在view的外部抬起
    private static final int LONG_CLICK = 8;//触摸结束
    private static final int ACTION_CLICK = 9;//长按超时


    /**
     * touchInside and touchOutside are always set together with opposite values, except that
     * resetState clears both.
     */
    private boolean touchOutside = false;//手指在view外面
    private boolean touchInside = false;//手指在view里面
    private boolean longClickThreeMuch = false;//长按是否超过threeMuchDelay

    private long downTime;//开始点击的时间
    private int downX;//点击的X
    private int downY;//点击的Y
    private int rawX;//点击的X
    private int rawY;//点击的Y
    private float pressX;//手指在屏幕上的x坐标
    private float pressY;//手指在屏幕上的y坐标

    private BeautyTouchListener.OnBeautyTouchLisener listener;

    private boolean moveNotified = false;//是否已经发了MOVE事件

    /**
     * Presses in the current tap sequence: a down adds one; a move, a fired long press or a
     * finished ClickRunnable sets it to 0; a tap is reported only when it is exactly 1.
     */
    private int clickCount = 0;

    /**
     * 长按开始的时间
     */
    private long longPressStartTime = -1;
    private BeautyTouchListener.LongPressRunnable longPressRunnable;
    private BeautyTouchListener.ThreeMuchRunnable threeMuchRunnable;
    private BeautyTouchListener.ClickRunnable clickRunnable;

    /**
     * Read only by LongPressRunnable; while it is 0 no ThreeMuchRunnable is scheduled, so
     * longClickThreeMuch stays false.
     */
    private long threeMuchDelay;//长按后再次触发的延迟,为0时不触发

    public BeautyTouchListener() {
        super();
    }

    public BeautyTouchListener(OnBeautyTouchLisener lisener) {
        super();
        listener = lisener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        rawY = (int) motionEvent.getRawY();
        rawX = (int) motionEvent.getRawX();
        switch (motionEvent.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchAction(view, ACTION_DOWN);
                }
                moveNotified = false;
                pressX = motionEvent.getRawX();
                pressY = motionEvent.getRawY();
                // Raw, screen-relative coordinates are compared with the view's on-screen
                // rectangle, so the test holds wherever the view sits.
                if (isInside(view, pressX, pressY)) {
                    touchInside = true;
                    touchOutside = false;
                } else {
                    touchInside = false;
                    touchOutside = true;
                }
                Log.i("SHF", "SHF--onTouch---> ACTION_DOWN");
                downX = (int) motionEvent.getRawX();
                downY = (int) motionEvent.getRawY();
                downTime = Calendar.getInstance().getTimeInMillis();
                // Cleared so that a ThreeMuchRunnable still queued from an earlier gesture finds
                // -1 and does nothing before this gesture's long press fires.
                longPressStartTime = -1;

                // A second down within the 300 ms click window raises the count to 2 and removes
                // the pending ClickRunnable; the next ClickRunnable then sees 2, so a double tap
                // reports no TOUCH_SIDE.
                clickCount++;
                if (clickRunnable != null) {
                    view.removeCallbacks(clickRunnable);
                }
                longPressRunnable = new BeautyTouchListener.LongPressRunnable(view);
                // If no release or cancel removes it within 500 ms, LongPressRunnable reports
                // TOUCH_LONG.
                view.postDelayed(longPressRunnable, LONG_PRESS_DELAY);
                break;
            //手指抬起
            case MotionEvent.ACTION_UP:
                Log.i("SHF", "onTouch: ACTION_UP");
                // Wall-clock gap since the down, and exactly 500 ms still counts as short.
                // Example: a down at t and an up at t+320 take this branch.
                if ((Calendar.getInstance().getTimeInMillis() - downTime) <= LONG_PRESS_DELAY) {
                    Log.i("SHF", "onTouch: 取消长按事件  触发click");
                    view.removeCallbacks(longPressRunnable);
                    longPressRunnable = null;
                    clickRunnable = new BeautyTouchListener.ClickRunnable(view);
                    // After a move set the count to 0, a release inside the view restores it to 1
                    // so the tap still counts; a release outside leaves 0 and no tap is reported.
                    if (isInside(view, motionEvent.getRawX(), motionEvent.getRawY()) && clickCount == 0) {
                        clickCount = 1;
                    }
                    view.postDelayed(clickRunnable, 300);
                } else {//触发 长按
                    Log.i("SHF", "onTouch: 长按抬起");

                    if (threeMuchRunnable != null) {
                        view.removeCallbacks(longPressRunnable);
                    }

                    // Long release: the listener gets TOUCH_UP, then exactly one of the four
                    // results below, chosen by where the finger lifted and whether ACTION_CLICK
                    // already fired. Each returns early, so LONG_CLICK and resetState run only
                    // after a short press.
                    if (listener != null)
                        listener.onTouchAction(view, TOUCH_UP);//手指抬起

                    if (isInside(view, motionEvent.getRawX(), motionEvent.getRawY())) {
                        touchInside = true;
                        touchOutside = false;
                    } else {
                        touchInside = false;
                        touchOutside = true;
                    }
                    Log.i("SHF", "onTouch: TOUCH_UP--touchInSide--" + touchInside + "---" + "longClickThreeMuch-" + longClickThreeMuch);
                    if (touchOutside && longClickThreeMuch) {
                        if (listener != null)
                            listener.onTouchAction(view, TOUCH_OUT);
                        return true;
                    } else if (touchOutside && !longClickThreeMuch) {
                        if (listener != null)
                            listener.onTouchAction(view, TOUCH_MOVE_OUT);
                        return true;
                    } else if (touchInside && longClickThreeMuch) {
                        if (listener != null)
                            listener.onTouchAction(view, TOUCH_CLICK_INSIDE);
                        return true;
                    } else if (touchInside && !longClickThreeMuch) {
                        if (listener != null)
                            listener.onTouchAction(view, TOUCH_MOVE_INSIDE);
                        return true;
                    }
                }
                // Reached only from the short-press branch, so LONG_CLICK arrives here before the
                // tap, which comes 300 ms later from ClickRunnable.
                if (listener != null)
                    listener.onTouchAction(view, LONG_CLICK);
                resetState();
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the pending long press and extended press and resets state, but
                // leaves any posted ClickRunnable in place.
                view.removeCallbacks(longPressRunnable);
                longPressRunnable = null;
                view.removeCallbacks(threeMuchRunnable);
                resetState();
                break;

            //手指移动
            case MotionEvent.ACTION_MOVE:
                if (isInside(view, motionEvent.getRawX(), motionEvent.getRawY())) {
                    touchInside = true;
                    touchOutside = false;
                } else {
                    touchInside = false;
                    touchOutside = true;
                }
                //长按超时，并且在外面，发送TOUCH_MOVE
                if (longClickThreeMuch && touchOutside && !moveNotified && listener != null) {
                    listener.onTouchAction(view, TOUCH_MOVE);
                    moveNotified = true;
                }
                // Any move zeroes the tap count, and only a short release inside the view can
                // bring it back to 1.
                clickCount = 0;
        }

        return true;
    }


    /**
     * Clears the per-gesture flags only; clickCount and any posted runnables are left as they are.
     */
    private void resetState() {
        touchOutside = false;
        touchInside = false;
        longClickThreeMuch = false;
        longPressStartTime = -1;
        moveNotified = false;
    }


    /**
     * Fires 500 ms after a down unless a short release or a cancel removes it, and holds the view
     * only through a weak reference.
     */
    private class LongPressRunnable implements Runnable {

        private WeakReference<View> viewRef;

        public LongPressRunnable(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (listener != null) {
                if (threeMuchDelay > 0) {
                    threeMuchRunnable = new BeautyTouchListener.ThreeMuchRunnable(viewRef.get());
                    viewRef.get().postDelayed(threeMuchRunnable, threeMuchDelay);
                }
                listener.onTouchAction(viewRef.get(), TOUCH_LONG);
                // Recording the start time is what later lets ThreeMuchRunnable act.
                longPressStartTime = Calendar.getInstance().getTimeInMillis();
            }
            // Zeroing the count means this press cannot also be reported as a tap.
            clickCount = 0;
        }

    }

    private class ClickRunnable implements Runnable {

        private WeakReference<View> weakReference;

        public ClickRunnable(View view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Runs 300 ms after a short release; only a single uninterrupted press yields
            // TOUCH_SIDE, and the count is zeroed either way so the next sequence starts at 0.
            if (clickCount == 1 && listener != null) {
                listener.onTouchAction(weakReference.get(), TOUCH_SIDE);
            }
            clickCount = 0;
        }
    }

    private class ThreeMuchRunnable implements Runnable {

        private WeakReference<View> weakReference;

        public ThreeMuchRunnable(View view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Acts only if a long press fired and no new down or reset has cleared the start time;
            // setting the flag switches the release results to TOUCH_OUT or TOUCH_CLICK_INSIDE.
            if (longPressStartTime != -1) {
                longClickThreeMuch = true;
                listener.onTouchAction(weakReference.get(), ACTION_CLICK);
            }
        }
    }


    /**
     * 判断坐标是否在view的内部
     *
     * @param view 要判断的view
     * @param x    x坐标
     * @param y    y坐标
     * @return 是否在内部
     */
    private boolean isInside(View view, float x, float y) {
        if (view == null)
            return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        Rect rect = new Rect(left, top, right, bottom);//view 边界的矩形

        // Rect.contains includes the left and top edges but excludes the right and bottom: for a
        // view at (100, 200) sized 50 by 40, (149, 239) is inside and (150, 210) is not.
        return rect.contains((int) x, (int) y);
    }


    /**
     * 动作回调
     */
    public interface OnBeautyTouchLisener {


        /**
         * 动作
         */
        @IntDef({TOUCH_SIDE, TOUCH_OUT, TOUCH_MOVE, TOUCH_CLICK_INSIDE, TOUCH_MOVE_INSIDE, TOUCH_MOVE_OUT, TOUCH_UP, LONG_CLICK, ACTION_CLICK, ACTION_DOWN})
        @interface onTouchType {
        }


        /**
         * 动作回调
         *
         * @param v    触发动作的View
         * @param type 动作类型
         */
        void onTouchAction(View v, @BeautyTouchListener.OnBeautyTouchLisener.onTouchType int type);
    }
}
