/*
 * A focus-reactive container that puts a background layer beneath its content and changes the
 * background, scale or child alpha when the view gains or loses focus. Setup reads styled
 * attributes for the background resource, focus type, scale factor and four margins. It then adds
 * the background layer as a child and applies the margins to it. The view listens to its own focus
 * changes. onFocusChange first raises the view if asked, then notifies the listener, then applies
 * the effect chosen by focusedType. Setters change only fields, so their new values take effect on
 * the next focus change.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.yggdrasill.filemanager.R;

public class FileManagerFocusedBgItem extends DBRelativeLayout implements View.OnFocusChangeListener {

    public static final String TAG = FileManagerFocusedBgItem.class.getSimpleName();


    /**
     * Drawable shown on focusedRl while focused. It stays 0 when there are no attributes and
     * setBgResourceId is never called.
     */
    private int bgResourceId;
    /**
     * Holds one of the FocusedType numbers. A view built in code keeps 0, which matches no branch
     * in onFocusChange, so only the front-raising and listener steps run until setFocusedType is
     * called.
     */
    private int focusedType;
    /**
     * Target scale for the type_scale animation. It is 1 (no visible change) when built without
     * attributes, and 1.1 when the XML leaves the attribute out.
     */
    private float scaleSize = 1;

    /**
     * Background layer. It is added before any inflated children, so it sits at index 0 and draws
     * beneath them.
     */
    private DBRelativeLayout focusedRl;
    private DBImageView focusedIv;

    private FocusedBgMargin focusedBgMargin;

    public FileManagerFocusedBgItem(Context context) {
        super(context);
        initData(context, null);
    }

    public FileManagerFocusedBgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public FileManagerFocusedBgItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        int focusedLeftMargin = 0;
        int focusedTopMargin = 0;
        int focusedRightMargin = 0;
        int focusedBottomMargin = 0;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FileManagerFocusedBgItem);
            bgResourceId = typedArray.getResourceId(R.styleable.FileManagerFocusedBgItem_fm_bg_resource, 0);
            focusedType = typedArray.getInteger(R.styleable.FileManagerFocusedBgItem_fm_focused_type, FocusedType.type_none.value);
            scaleSize = typedArray.getFloat(R.styleable.FileManagerFocusedBgItem_fm_bg_scale_size, 1.1f);

            // The margins are read as plain integers, not dimensions. They are scaled later in
            // setFocusedMargin.
            focusedLeftMargin = typedArray.getInteger(R.styleable.FileManagerFocusedBgItem_fm_bg_resource_left_margin, 0);
            focusedTopMargin = typedArray.getInteger(R.styleable.FileManagerFocusedBgItem_fm_bg_resource_top_margin, 0);
            focusedRightMargin = typedArray.getInteger(R.styleable.FileManagerFocusedBgItem_fm_bg_resource_right_margin, 0);
            focusedBottomMargin = typedArray.getInteger(R.styleable.FileManagerFocusedBgItem_fm_bg_resource_bottom_margin, 0);
            typedArray.recycle();
        }

        // ViewGroups skip their own drawing by default, and this clears that flag.
        setWillNotDraw(false);
        // The view registers itself, so the v passed to onFocusChange is this view.
        setOnFocusChangeListener(this);
        focusedRl = new DBRelativeLayout(getContext());
        addView(focusedRl);
        // This must run after addView. Adding the child gives focusedRl layout params from this
        // RelativeLayout-based parent; before that, getLayoutParams would have nothing to cast.
        setFocusedMargin(focusedLeftMargin, focusedTopMargin, focusedRightMargin, focusedBottomMargin);
    }

    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public void setFocusedType(FocusedType focusedType) {
        this.focusedType = focusedType.value;
    }


    private OnFileManagerFocusedBgItemListener listener;
    private boolean bringToFrontWhenFocused;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // bringToFront moves v to the end of its parent's child order, so it draws over its
        // siblings, for example while it is scaled up.
        if (hasFocus && bringToFrontWhenFocused) {
            v.bringToFront();
        }
        // The listener hears about the change before the background or animation is updated.
        if (listener != null) {
            listener.onFocusedListener(v, hasFocus);
        }
        if (focusedType == FocusedType.type_scale.value) {
            if (hasFocus) {
                focusedRl.setBackgroundResource(bgResourceId);
                scaleFocusedView(true);
            } else {
                focusedRl.setBackgroundColor(Color.TRANSPARENT);
                scaleFocusedView(false);
            }
        } else if (focusedType == FocusedType.type_alpha.value) {
            if (hasFocus) {
                focusedRl.setBackgroundResource(bgResourceId);
                // Only content children fade. The background layer is skipped, so it keeps full
                // opacity.
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (childAt != focusedRl) {
                        childAt.setAlpha(1);
                    }
                }
            } else {
                // After losing focus, content drops to half opacity. It stays at its initial alpha
                // of 1 until the first focus loss.
                focusedRl.setBackgroundColor(Color.TRANSPARENT);
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (childAt != focusedRl) {
                        childAt.setAlpha(0.5f);
                    }
                }
            }
        } else if (focusedType == FocusedType.type_none.value) {
            if (hasFocus) {
                focusedRl.setBackgroundResource(bgResourceId);
            } else {
                focusedRl.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }


    /**
     * The numbers are what the fm_focused_type attribute is compared against, so XML values must
     * use 1, 2 or 3.
     */
    public enum FocusedType {
        type_none(1),
        type_scale(2),
        type_alpha(3);

        FocusedType(int value) {
            this.value = value;
        }

        private final int value;
    }

    /**
     * Animates this whole view, background layer included, over 80 ms. With scaleSize 1.1 the view
     * grows from 1.0 to 1.1 on focus and returns from 1.1 to 1.0 on loss. The start values are
     * fixed rather than read from the current scale.
     */
    private void scaleFocusedView(boolean hasFocus) {
        if (hasFocus) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, scaleSize);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, scaleSize);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY);
            objectAnimator.setDuration(80);
            objectAnimator.start();
        } else {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", scaleSize, 1);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", scaleSize, 1);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY);
            objectAnimator.setDuration(80);
            objectAnimator.start();
        }
    }

    /**
     * Holds margins in the order left, top, right, bottom at indices 0 to 3, matching the
     * arguments of setFocusedMargin.
     */
    public static class FocusedBgMargin {
        public FocusedBgMargin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
        }

        int[] margin = new int[4];
    }


    /**
     * A null argument is stored but leaves the current margins unchanged.
     */
    public void setFocusedBgMargin(FocusedBgMargin focusedBgMargin) {
        this.focusedBgMargin = focusedBgMargin;
        if (focusedBgMargin != null) {
            setFocusedMargin(focusedBgMargin.margin[0], focusedBgMargin.margin[1], focusedBgMargin.margin[2], focusedBgMargin.margin[3]);
        }
    }

    /**
     * Left and right pass through ScreenScaler.scaleX, and top and bottom through scaleY, before
     * being applied. Setting the params again makes the new margins take effect.
     */
    private void setFocusedMargin(int focusedLeftMargin, int focusedTopMargin, int focusedRightMargin, int focusedBottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusedRl.getLayoutParams();
        layoutParams.setMargins(ScreenScaler.scaleX(focusedLeftMargin),
                ScreenScaler.scaleY(focusedTopMargin), ScreenScaler.scaleX(focusedRightMargin), ScreenScaler.scaleY(focusedBottomMargin));
        focusedRl.setLayoutParams(layoutParams);
    }

    public void setListener(OnFileManagerFocusedBgItemListener listener) {
        this.listener = listener;
    }

    public void setBringToFrontWhenFocused(boolean bringToFrontWhenFocused) {
        this.bringToFrontWhenFocused = bringToFrontWhenFocused;
    }

    public interface OnFileManagerFocusedBgItemListener {
        void onFocusedListener(View view, boolean hasFocus);
    }
}
