/*
 * A selectable style item for a list: it inflates its own layout, binds a check image and a label
 * through ButterKnife, and shows one WallpaperTitleBean passed to setItem. Clicks come from two
 * places: a key press of DPAD center or Enter in onKey, or a touch-down in the
 * BeautyTouchListener. Both hand the view to the Consumer set by setClickListener. Focus and touch
 * handling both end in onFocusChange, which only toggles the label's selected state. The bean is
 * kept as the view's tag and the list position in a field, for callers to read back.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 风格选择适应View
 */

public class FitSelectTypeView extends FitFrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private static final String TAG = FitSelectTypeView.class.getSimpleName();

    @BindView(R.id.img_check)
    FitImageView mCheckImage;
    @BindView(R.id.tv_type)
    FitTextView mTypeTv;
    private Consumer<View> clickCallback;
    private int position;

    public FitSelectTypeView(Context context) {
        this(context, null);
    }

    public FitSelectTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // View.inflate with a root attaches the layout to this view and returns that root, so view
        // is this view itself. The cast and sizing sit in the try, so a failed cast only prints a
        // stack trace and binding still runs.
        View view = inflate(getContext(), R.layout.layout_fit_select_type, FitSelectTypeView.this);
        try {
            GonLayoutHost layoutHost = (GonLayoutHost) view;
            // A freshly constructed view has no layout params yet, so it gets WRAP_CONTENT ones;
            // params already set are kept.
            if (this.getLayoutParams() == null) {
                LinearLayout.LayoutParams scaleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(scaleParams);
            }
            layoutHost.setGonSize(254, 220);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Binding must follow the inflate, since it looks up img_check and tv_type among the
        // children just added.
        ButterKnife.bind(FitSelectTypeView.this);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_set_item_background_color_bg3));
        this.setOnFocusChangeListener(this);
        this.setOnKeyListener(new ClickListenerWrapper(this));
        // touchListener is built by a field initializer, and field initializers run before the
        // constructor body calls init, so it already exists here.
        this.setOnTouchListener(touchListener);
    }

    /**
     * title must not be null. Only an isSelect value equal to "sp_iv_switch_open" marks the check
     * image selected; null or any other value clears it, since TextUtils.equals accepts null.
     */
    public void setItem(int position,WallpaperTitleBean title) {
        this.position = position;
        this.setTag(title);
        mTypeTv.setText(title.getTitle());
        if (TextUtils.equals(title.getIsSelect(), "sp_iv_switch_open")) {
            mCheckImage.setSelected(true);
        }else {
            mCheckImage.setSelected(false);
        }
    }

    public int getPosition(){
        return this.position;
    }

    /**
     * Guards the touch handler so the label's selected state is cleared only once, until a hover
     * exit sets it again and re-arms the guard.
     */
    private boolean focusHandled = false;
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View v, int action) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_HOVER_ENTER:
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    focusHandled = false;
                    onFocusChange(v, true);
                    break;
                // A press fires the click callback at once, before any release, and then clears
                // the highlight once like the up case.
                case MotionEvent.ACTION_DOWN:
                    if (clickCallback != null) {
                        clickCallback.call(v);
                    }
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
            }

        }


    });


    /**
     * Only the label reacts to focus; the check image keeps the state given by setItem.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mTypeTv.setSelected(hasFocus);
    }

    public FitSelectTypeView setClickListener(Consumer<View> callback) {
        clickCallback = callback;
        return this;
    }

    /**
     * Only the down event of DPAD center or Enter counts. It is consumed even without a callback,
     * so the key stops here, while up events and other keys return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (clickCallback != null) {
                    clickCallback.call(v);

                }
                return true;
            }

        }
        return false;
    }

}
