/*
 * Gives a ViewGroup D-pad focus navigation, with a configurable target for each direction,
 * focus-change and key callbacks, and a focus ratio and cursor config exposed through
 * FocusStyleable. The constructor hooks the group's key and focus listeners and finds the window's
 * decor view, which later resolves target ids. An arrow key press goes first to the key listener,
 * and only if it declines does the matching direction method move focus. A target found by id is
 * preferred over a View set directly. Targets come from XML attributes through initAttributes or
 * from the setters, and either can be set in any order before keys arrive.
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
import com.dalsaria.palaemon.listener.FocusStyleable;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

public class PalaemonFocusHelper implements FocusStyleable {


    public PalaemonFocusHelper(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        mViewGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-up events return false so they fall through to default handling; auto-repeat
                // presses arrive as ACTION_DOWN and move focus again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    boolean b = false;

                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // The external listener gets the key first; the short-circuit || means
                            // left() runs only when the listener returns false or none is set.
                            b = keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, event);
                            b = b || left();
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            b = keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, event);
                            b = b || right();
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            b = keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, event);
                            b = b || up();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            b = keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, event);
                            b = b || down();
                            break;
                        default:
                            if (keyListener != null) {
                                // Non-arrow keys are left entirely to the key listener; with none
                                // set, the event is not consumed.
                                return keyListener.onPalaemonKeyListener(v, event.getKeyCode(), event);
                            }
                            break;
                    }
                    return b;
                }
                return false;

            }
        });
        mViewGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onPalaemonFocusListener(v, hasFocus);
                }
            }
        });
        // mRootView stays null when no Activity wraps the context; then every id target is ignored
        // and only View targets from the setters can take focus.
        Activity activity = getActivity(mViewGroup);
        // The instanceof test also rejects the null that getActivity returns.
        if (activity instanceof Activity) {
            mRootView = activity.getWindow().getDecorView();
        }
    }

    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        this.keyListener = palaemonKeyListener;
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            // Each read keeps the current value as its default, so an absent attribute leaves the
            // id as View.NO_ID or as already set.
            leftFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, leftFocusId);
            rightFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, rightFocusId);
            upFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, upFocusId);
            downFocusId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, downFocusId);
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio, focusRatio);
            // pal_focus_dimen_ratio is read second, so when both attributes are present it
            // overrides pal_focus_ratio.
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, focusRatio);
        } finally {
            typedArray.recycle();
        }
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void requestPalaemonFocus() {
        if (mViewGroup != null) {
            mViewGroup.requestFocus();
        }
    }

    /**
     * The id target wins when it is set and found under the decor view; otherwise leftFocusView is
     * used. Returns true once a focus request is issued, whatever requestFocus returns, so the key
     * is consumed; false lets the key reach normal handling. For example, if leftFocusId names a
     * view no longer in the window, findViewById returns null and leftFocusView is tried instead.
     */
    public boolean left() {
        logFocusState("left", leftFocusView, leftFocusId, mRootView == null ? null : mRootView.findViewById(leftFocusId));
        boolean result = false;
        if (mViewGroup == null || mRootView == null || leftFocusId == -1 || mRootView.findViewById(leftFocusId) == null) {
            if (mViewGroup != null && leftFocusView != null) {
                result = true;
                // Forcing focusable lets a target that was not focusable still take the request.
                leftFocusView.setFocusable(true);
                fixDescendantFocusability(leftFocusView);
                leftFocusView.requestFocus(View.FOCUS_LEFT);
            }
        } else {
            result = true;
            View requestView = mRootView.findViewById(leftFocusId);
            requestView.setFocusable(true);
            //防止请求焦点的节点的上层 ViewGroup 设置了 FOCUS_BLOCK_DESCENDANTS 导致无法得到焦点
            fixDescendantFocusability(requestView);
            requestView.requestFocus(View.FOCUS_LEFT);
        }
        return result;
    }

    /**
     * Same order as left(): id target first, then upFocusView, with FOCUS_UP as the direction
     * hint.
     */
    public boolean up() {
        logFocusState("up", upFocusView, upFocusId, mRootView == null ? null : mRootView.findViewById(upFocusId));
        boolean result = false;
        if (mViewGroup == null || mRootView == null || upFocusId == -1 || mRootView.findViewById(upFocusId) == null) {
            if (mViewGroup != null && upFocusView != null) {
                result = true;
                upFocusView.setFocusable(true);
                fixDescendantFocusability(upFocusView);
                upFocusView.requestFocus(View.FOCUS_UP);
            }
        } else {
            result = true;
            View requestView = mRootView.findViewById(upFocusId);
            requestView.setFocusable(true);
            //防止请求焦点的节点的上层 ViewGroup 设置了 FOCUS_BLOCK_DESCENDANTS 导致无法得到焦点
            fixDescendantFocusability(requestView);
            requestView.requestFocus(View.FOCUS_UP);
        }
        return result;
    }

    /**
     * Same order as left(): id target first, then rightFocusView, with FOCUS_RIGHT as the
     * direction hint.
     */
    public boolean right() {
        logFocusState("right", rightFocusView, rightFocusId, mRootView == null ? null : mRootView.findViewById(rightFocusId));
        boolean result = false;
        if (mViewGroup == null || mRootView == null || rightFocusId == -1 || mRootView.findViewById(rightFocusId) == null) {
            if (mViewGroup != null && rightFocusView != null) {
                result = true;
                rightFocusView.setFocusable(true);
                fixDescendantFocusability(rightFocusView);
                rightFocusView.requestFocus(View.FOCUS_RIGHT);
            }
        } else {
            result = true;
            View requestView = mRootView.findViewById(rightFocusId);
            requestView.setFocusable(true);
            //防止请求焦点的节点的上层 ViewGroup 设置了 FOCUS_BLOCK_DESCENDANTS 导致无法得到焦点
            fixDescendantFocusability(requestView);
            requestView.requestFocus(View.FOCUS_RIGHT);
        }
        return result;
    }


    /**
     * Same order as left(): id target first, then downFocusView, with FOCUS_DOWN as the direction
     * hint.
     */
    public boolean down() {
        logFocusState("down", downFocusView, downFocusId, mRootView == null ? null : mRootView.findViewById(downFocusId));
        boolean result = false;
        if (mViewGroup == null || mRootView == null || downFocusId == -1 || mRootView.findViewById(downFocusId) == null) {
            if (mViewGroup != null && downFocusView != null) {
                result = true;
                downFocusView.setFocusable(true);
                fixDescendantFocusability(downFocusView);
                downFocusView.requestFocus(View.FOCUS_DOWN);
            }
        } else {
            result = true;
            View requestView = mRootView.findViewById(downFocusId);
            requestView.setFocusable(true);
            //防止请求焦点的节点的上层 ViewGroup 设置了 FOCUS_BLOCK_DESCENDANTS 导致无法得到焦点
            fixDescendantFocusability(requestView);
            requestView.requestFocus(View.FOCUS_DOWN);
        }
        return result;
    }


    /**
     * The id is resolved against the decor view on each key press, not here, so a view added to
     * the window later can still be found.
     */
    public void setFocusLeftId(int id) {
        if (mViewGroup != null) {
            this.leftFocusId = id;
        }
    }

    /**
     * This View is used only when the id target is unset or not found at key time.
     */
    public void setFocusLeftView(View focusLeftView) {
        if (mViewGroup != null) {
            this.leftFocusView = focusLeftView;
        }
    }

    public void setFocusRightId(int id) {
        if (mViewGroup != null) {
            this.rightFocusId = id;
        }
    }

    public void setFocusRightView(View focusRightView) {
        if (mViewGroup != null) {
            this.rightFocusView = focusRightView;
        }
    }

    public void setFocusUpId(int id) {
        if (mViewGroup != null) {
            this.upFocusId = id;
        }
    }

    public void setFocusUpView(View focusUpView) {
        if (mViewGroup != null) {
            this.upFocusView = focusUpView;
        }
    }

    public void setFocusDownId(int id) {
        if (mViewGroup != null) {
            this.downFocusId = id;
        }
    }

    public void setFocusDownView(View focusDownView) {
        if (mViewGroup != null) {
            this.downFocusView = focusDownView;
        }
    }

    public void setOnFocusRatio(float focusRatio) {
        this.focusRatio = focusRatio;
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return focusBgRes;
    }

    /**
     * Stored only for FocusStyleable callers; nothing here reads it.
     */
    public void setOnFocusBgRes(CursorConfig focusBgRes) {
        this.focusBgRes = focusBgRes;
    }

    @Override
    public float getOnFocusRatio() {
        return focusRatio;
    }

    private ViewGroup mViewGroup;
    private View mRootView;
    private CursorConfig focusBgRes;
    /**
     * Stays 1 unless XML or setOnFocusRatio supplies a value.
     */
    private float focusRatio = 1f;
    private PalaemonFocusListener focusListener;
    private PalaemonKeyListener keyListener;

    /**
     * View.NO_ID is -1, the value the direction methods compare against to mean no id target.
     */
    private int leftFocusId = View.NO_ID;
    private int upFocusId = View.NO_ID;
    private int rightFocusId = View.NO_ID;
    private int downFocusId = View.NO_ID;

    private View leftFocusView;
    private View upFocusView;
    private View rightFocusView;
    private View downFocusView;


    /**
     * Unwraps ContextWrapper layers until an Activity appears; returns null once the chain reaches
     * a base context that is not a wrapper.
     */
    private Activity getActivity(View view) {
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
     * Logs at debug level on every direction call, including what the id lookup found, to trace
     * why a move did or did not happen.
     */
    private void logFocusState(String action, View actionView, int actionId, View findActionViewById) {
        Log.d("palaemon_focus", getClass().getName() + "------------------\n" +
                "this: " + this + "\n" +
                "action: " + action + "\n" +
                "mViewGroup: " + mViewGroup + "\n" +
                "mRootView: " + mRootView + "\n" +
                "actionView: " + actionView + "\n" +
                "actionId: " + actionId + "\n" +
                "findActionViewById: " + findActionViewById
        );
    }

    /**
     * Walks from the view itself up through each View ancestor, switching any
     * FOCUS_BLOCK_DESCENDANTS group to FOCUS_AFTER_DESCENDANTS so an ancestor cannot keep the
     * target from focus; other settings are left unchanged. The walk stops at the first parent
     * that is not a View.
     */
    private void fixDescendantFocusability(View view) {
        while (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }

            if (view.getParent() != null && view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                break;
            }
        }
    }
}
