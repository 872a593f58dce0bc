/*
 * Adds D-pad focus routing to a single view. The constructor installs key and focus listeners and
 * finds the hosting activity's decor view. On each key-down that passes a time throttle, the user
 * key listener gets the first chance to handle it. Otherwise left, up, right or down moves focus
 * to an explicit target, given by a resource id looked up under the decor view or by a direct View
 * reference. The focus ratio and cursor config are exposed through FocusStyleGroup.
 */
package com.dalsaria.palaemon.focus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

public class FocusSystem implements FocusStyleGroup {

    private View mView;//操作的view
    /**
     * The activity window's decor view, used for id lookups; it stays null when the view's context
     * chain has no Activity, which disables every id-based target.
     */
    private View mRootView;//根布局


    private PalaemonFocusListener focusListener;
    private PalaemonKeyListener keyListener;


    /**
     * Time in ms of the last key-down that was accepted; rejected presses do not update it, so
     * holding a key does not extend the window.
     */
    private long lastKeyTime;
    /**
     * Minimum gap in ms between accepted key-downs. At 300, presses at 1000 and 1200 leave the
     * second consumed, and one at 1350 passes. At 0 nothing is throttled.
     */
    private int interactKeyDuration;

    //左移
    private int leftFocusId = -1;
    private View leftFocusView;

    //上移
    private int upFocusId = -1;
    private View upFocusView;

    //右移
    private int rightFocusId = -1;
    private View rightFocusView;

    //下移
    private int downFocusId = -1;
    private View downFocusView;

    /**
     * Starts at 1 and may be replaced by XML attributes or setOnFocusRatio.
     */
    private float focusRatio = 1;
    private CursorConfig focusBgRes;


    public FocusSystem(View view) {
        mView = view;

        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("PalaemonFocusViewSystem", "keyEvent.getKeyCode():" + v + ":" + event.getKeyCode() + ":" + event.getAction());
                // Only key-down is handled; key-up always falls through to false so the system
                // still sees it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A throttled press returns true, which consumes it so the framework does not
                    // move focus on its own either.
                    if (currentTimeMillis - lastKeyTime < interactKeyDuration) {
                        return true;
                    }
                    lastKeyTime = currentTimeMillis;

                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            // Short-circuit order: when the key listener returns true, down() is
                            // never called. When neither handles the key, break leads to false,
                            // letting default focus search run.
                            if ((keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, event)) || down()) {
                                return true;
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            if ((keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, event)) || up()) {
                                return true;
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            if ((keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, event)) || left()) {
                                return true;
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            if ((keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, event)) || right()) {
                                return true;
                            }
                            break;
                        }
                        // For non-D-pad keys the listener's answer is returned as is; with no
                        // listener the key is not consumed.
                        default: {
                            if (keyListener != null) {
                                return keyListener.onPalaemonKeyListener(v, event.getKeyCode(), event);
                            }
                            break;
                        }
                    }
                }

                return false;
            }
        });

        // Replaces any focus listener already on the view and forwards every change to the
        // Palaemon listener when one is set.
        mView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onPalaemonFocusListener(view, hasFocus);
                }
            }
        });

        // Resolved once at construction, so the view must already carry its activity context; the
        // root view is never looked up again.
        Context context = findActivity(mView);
        if (context instanceof Activity) {
            mRootView = ((Activity) context).getWindow().getDecorView();
        }
    }

    /**
     * Reads optional XML overrides, each defaulting to the current field value so absent
     * attributes leave it unchanged.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            leftFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, leftFocusId);
            rightFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, rightFocusId);
            upFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, upFocusId);
            downFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, downFocusId);
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio, focusRatio);
            // Read after pal_focus_ratio, so when both are set this one wins.
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, focusRatio);
        } finally {
            // In finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }
    }

    public void setInteractKeyDuration(int interactKeyDuration) {
        this.interactKeyDuration = interactKeyDuration;
    }

    /**
     * Ancestors that block descendant focus are opened first; otherwise requestFocus would fail
     * under a FOCUS_BLOCK_DESCENDANTS parent.
     */
    public void requestPalaemonFocus() {
        if (mView != null) {
            fixDescendantFocusability(mView);
            mView.setFocusable(true);
            mView.requestFocus();
        }
    }

    /**
     * The id target is tried before the view target, and it counts only if it resolves under the
     * root view. True is returned once focus was requested, whatever requestFocus itself reported,
     * which makes the key handler consume the press.
     */
    public boolean left() {
        logAction("left", leftFocusView, leftFocusId, mRootView != null ? mRootView.findViewById(leftFocusId) : null);
        if (mView != null && mRootView != null && leftFocusId != -1 && mRootView.findViewById(leftFocusId) != null) {
            View view = mRootView.findViewById(leftFocusId);
            view.setFocusable(true);
            fixDescendantFocusability(view);
            view.requestFocus(View.FOCUS_LEFT);
            return true;
        } else if (mView != null && leftFocusView != null) {
            leftFocusView.setFocusable(true);
            fixDescendantFocusability(leftFocusView);
            leftFocusView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        return false;
    }

    /**
     * Same precedence as left: a resolvable id first, then upFocusView.
     */
    public boolean up() {
        logAction("up", upFocusView, upFocusId, mRootView != null ? mRootView.findViewById(upFocusId) : null);
        if (mView != null && mRootView != null && upFocusId != -1 && mRootView.findViewById(upFocusId) != null) {
            View view = mRootView.findViewById(upFocusId);
            view.setFocusable(true);
            fixDescendantFocusability(view);
            view.requestFocus(View.FOCUS_UP);
            return true;
        } else if (mView != null && upFocusView != null) {
            upFocusView.setFocusable(true);
            fixDescendantFocusability(upFocusView);
            upFocusView.requestFocus(View.FOCUS_UP);
            return true;
        }
        return false;
    }

    /**
     * Same precedence as left: a resolvable id first, then rightFocusView.
     */
    public boolean right() {
        logAction("right", rightFocusView, rightFocusId, mRootView != null ? mRootView.findViewById(rightFocusId) : null);
        if (mView != null && mRootView != null && rightFocusId != -1 && mRootView.findViewById(rightFocusId) != null) {
            View view = mRootView.findViewById(rightFocusId);
            view.setFocusable(true);
            fixDescendantFocusability(view);
            view.requestFocus(View.FOCUS_RIGHT);
            return true;
        } else if (mView != null && rightFocusView != null) {
            rightFocusView.setFocusable(true);
            fixDescendantFocusability(rightFocusView);
            rightFocusView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }
        return false;
    }

    /**
     * Same precedence: a resolvable id target first, then downFocusView.
     */
    public boolean down() {
        logAction("down", downFocusView, downFocusId, mRootView != null ? mRootView.findViewById(downFocusId) : null);
        if (mView != null && mRootView != null && downFocusId != 0 && mRootView.findViewById(downFocusId) != null) {
            View view = mRootView.findViewById(downFocusId);
            view.setFocusable(true);
            fixDescendantFocusability(view);
            view.requestFocus(View.FOCUS_DOWN);
            return true;
        } else if (mView != null && downFocusView != null) {
            downFocusView.setFocusable(true);
            fixDescendantFocusability(downFocusView);
            downFocusView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        return false;
    }

    /**
     * Pass -1 to drop the id target so leftFocusView is used instead.
     */
    public void setFocusLeftId(int viewId) {
        if (mView != null) {
            this.leftFocusId = viewId;
        }
    }

    public void setFocusLeftView(View view) {
        if (mView != null) {
            this.leftFocusView = view;
        }
    }

    public void setFocusRightId(int viewId) {
        if (mView != null) {
            this.rightFocusId = viewId;
        }
    }

    public void setFocusRightView(View view) {
        if (mView != null) {
            this.rightFocusView = view;
        }
    }

    public void setFocusUpId(int viewId) {
        if (mView != null) {
            this.upFocusId = viewId;
        }
    }

    public void setFocusUpView(View view) {
        if (mView != null) {
            this.upFocusView = view;
        }
    }

    public void setFocusDownId(int viewId) {
        if (mView != null) {
            this.downFocusId = viewId;
        }
    }

    public void setFocusDownView(View view) {
        if (mView != null) {
            this.downFocusView = view;
        }
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Overrides any ratio read from XML.
     */
    public void setOnFocusRatio(float ratio) {
        this.focusRatio = ratio;
    }

    /**
     * Null until setOnFocusBgRes is called.
     */
    @Override
    public CursorConfig getOnFocusBgRes() {
        return focusBgRes;
    }

    public void setOnFocusBgRes(CursorConfig focusBgRes) {
        this.focusBgRes = focusBgRes;
    }

    @Override
    public float getOnFocusRatio() {
        return focusRatio;
    }

    /**
     * findActivity
     *
     * @param view view
     * @return 当前的activity
     */
    private Activity findActivity(View view) {
        // Unwraps nested ContextWrappers until an Activity is found; an application context or any
        // non-wrapper context ends the walk with null.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * focusView1 is the directly set target, and focusView is what the id resolved to, or null.
     */
    private void logAction(String action, View focusView1, int actionId, View focusView) {
        Log.d("palaemon_focus", this.getClass().getName() + "------------------\nthis: " + this + "\naction: " + action + "\nmView: " + mView + "\nmRootView: " + mRootView + "\nactionView: " + focusView1 + "\nactionId: " + actionId + "\nfindActionViewById: " + focusView);
    }

    /**
     * 向上解除父布局对子view焦点的屏蔽
     */
    private void fixDescendantFocusability(View mView) {
        // Walks from the view up through every View parent, switching FOCUS_BLOCK_DESCENDANTS to
        // FOCUS_AFTER_DESCENDANTS. The change is permanent, and the walk stops at the first parent
        // that is not a View.
        View temp = mView;
        while (temp != null) {
            if (temp instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) temp;
                // Groups already set to BEFORE or AFTER descendants are left as they are.
                if (viewGroup.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            if (temp.getParent() != null && temp.getParent() instanceof View) {
                temp = (View) temp.getParent();
            } else {
                break;
            }
        }

    }
}
