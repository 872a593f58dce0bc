/*
 * A configurable row for a settings screen: a background image, an icon, a title and an
 * explanation, plus an optional right-hand part chosen by an integer view type read from XML. Type
 * 0 inflates a text with an arrow, type 1 an option text between two arrows, type 3 nothing, and
 * any other value a SwitchView. Attributes are read once in init, and behaviour is then supplied
 * through a Builder passed to setBuild, which holds the click, focus, switch-state and option
 * callbacks that the key, touch and switch listeners consult. Focus changes restyle margins,
 * padding, background and the selected state of every child through applyFocusState.
 */
package com.dalsaria.launcher.control.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.widget.SwitchView;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class FitSettingItemFrameView extends FitRelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {


    /**
     * Root of the inflated stub; it stays null for type 3, and every use checks for that.
     */
    @Nullable
    FitLinearLayout contentLayout;

    /**
     * These are filled only for the matching view type in init and stay null otherwise: switchTv
     * and switchArrow for type 0, the option views for type 1, and switchView for the switch type.
     */
    TextView switchTv;
    TextView optionTv;
    SwitchView switchView;
    FitImageView switchArrow;
    FitImageView optionLeftArrow;
    FitImageView optionRightArrow;
    /**
     * Margins in design units. normalMarginLeft is used unfocused and focusMarginLeft focused,
     * both for the icon's left margin and for the content layout's right margin.
     */
    private int normalMarginLeft;
    private int focusMarginLeft;

    @BindView(R.id.layout_fit_settiing_item_general_iv)
    FitImageView mGeneralTextView;
    @BindView(R.id.layout_fit_settiing_item_title_tv)
    TextView mTitleTv;
    @BindView(R.id.layout_fit_settiing_item_explain_tv)
    TextView mExplainTv;
    @BindView(R.id.layout_fit_settiing_item_general_bg_iv)
    FitImageView bgImageView;
    /**
     * Already scaled to pixels in init, and reapplied to the layout params after attach.
     */
    private int height;
    private int width;
    private int bgDrawableRes;
    private String switchText;
    private String explainText;
    private String titleText;
    private boolean explainVisible;
    private boolean switchVisible;
    /**
     * 0, 1 and 3 each select a layout of their own, and any other value gets the switch layout,
     * though onKey and onClick only act for 0 to 3.
     */
    private int mViewType;
    private int focusedBgRes;
    private int unfocusedBgRes;
    /**
     * Null until setBuild, so every callback lookup checks it first.
     */
    private Builder builder;

    public FitSettingItemFrameView(Context context) {
        this(context, null);
    }


    public FitSettingItemFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FitSettingItemFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init(context, attrs);
    }


    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflating with attachToRoot returns this view, so binding against view fills the four
        // bound fields from this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fit_setting_item_frame, this, true);
        ButterKnife.bind(this, view);
        // Attributes are read by styleable index, and each default applies when its attribute is
        // absent. With no attributes the row is 1260 by 96 units before scaling, uses the selector
        // background and gets view type 3.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FitSettingItemLayout, 0, 0);
        normalMarginLeft = typedArray.getInt(8, 84);
        focusMarginLeft = typedArray.getInt(9, 54);

        bgDrawableRes = typedArray.getResourceId(0, R.drawable.selector_set_item_background_color);
        unfocusedBgRes = typedArray.getResourceId(7, 0);
        focusedBgRes = typedArray.getResourceId(6, 0);
        switchText = typedArray.getString(1);
        explainText = typedArray.getString(4);
        titleText = typedArray.getString(10);
        explainVisible = typedArray.getBoolean(5, true);
        switchVisible = typedArray.getBoolean(2, true);
        // Height and width are converted from design units to pixels by the scaling singleton
        // once, here.
        height = Gonzalez.getInstance().scaleY(typedArray.getInt(3, 96));
        width = Gonzalez.getInstance().scaleX(typedArray.getInt(12, 1260));
        // The same size goes into the params the parent gives, so the first layout already has it.
        setGonSize(typedArray.getInt(12, 1260), typedArray.getInt(3, 96));
        mViewType = typedArray.getInt(11, 3);

        typedArray.recycle();
        ViewStub vs = view.findViewById(R.id.layout_fit_setting_item_frame_stub);
        if (mViewType == 0) {
            vs.setLayoutResource(R.layout.layout_fit_setting_item_frame_text_one);
        } else if (mViewType == 1) {
            vs.setLayoutResource(R.layout.layout_fit_setting_item_frame_text_two);
        } else if (mViewType == 3) {
            // Type 3 drops the stub reference, so nothing is inflated and contentLayout stays
            // null.
            vs = null;
        } else {
            vs.setLayoutResource(R.layout.layout_fit_setting_item_frame_button);
        }
        if (vs != null) {
            // ViewStub.inflate replaces the stub with the chosen layout and returns its root,
            // which is cast to FitLinearLayout.
            contentLayout = (FitLinearLayout) vs.inflate();
            if (mViewType == 0) {
                switchTv = contentLayout.findViewById(R.id.layout_fit_settiing_item_switch_tv);
                switchArrow = contentLayout.findViewById(R.id.layout_fit_setting_item_tv_right_arrow);
            } else if (mViewType == 1) {
                optionTv = contentLayout.findViewById(R.id.layout_fit_settiing_item_switch2_tv);
                optionLeftArrow = contentLayout.findViewById(R.id.layout_fit_setting_item_arrow_left);
                optionRightArrow = contentLayout.findViewById(R.id.layout_fit_setting_item_arrow_right);
            } else {
                switchView = contentLayout.findViewById(R.id.layout_fit_setting_item_switch);
                // Clicking the switch itself flips it, and the resulting on or off is reported
                // through the state listener registered below.
                switchView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchView.performSwitch(!switchView.isOpened());
                    }
                });
            }
        }
        // These setters run after the stub is inflated so they can find the optional views. An
        // unfocused background of 0 hides the icon, and setOptionText(null) hides the option text
        // and arrows until setBuild supplies a value.
        applyBackground(unfocusedBgRes,mGeneralTextView);
        setSwitchVisible(switchVisible);
        setExplainVisible(explainVisible);
        setTitleText(titleText);
        setExplainText(explainText);
        setSwitchText(switchText);
        setOptionText(null);
        bgImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), bgDrawableRes));

        setOnFocusChangeListener(this);
        setOnKeyListener(new ClickListenerWrapper(this));
        setOnTouchListener(touchListener);
        if (switchView != null) {
            // Forwards switch changes to the Builder's state callback. Changes made before
            // setBuild are not reported, because builder is still null.
            switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void onSwitchedOn(SwitchView v) {

                    if (FitSettingItemFrameView.this.builder != null && FitSettingItemFrameView.this.builder.stateCallback != null) {
                        FitSettingItemFrameView.this.builder.stateCallback.call(true);
                    }
                }

                @Override
                public void onSwitchedOff(SwitchView v) {
                    if (FitSettingItemFrameView.this.builder != null && FitSettingItemFrameView.this.builder.stateCallback != null) {
                        FitSettingItemFrameView.this.builder.stateCallback.call(false);
                    }
                }
            });

        }
        mGeneralTextView.setGonMarginLeft(normalMarginLeft);
        if (contentLayout != null) {
            contentLayout.setGonMarginRight(normalMarginLeft);
        }
        // Only a view built in code lacks params here; it gets the scaled width and height
        // directly.
        try {
            if (this.getLayoutParams() == null) {
                ViewGroup.LayoutParams scaleParams = new ViewGroup.LayoutParams(width, height);
                this.setLayoutParams(scaleParams);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Runs later on the UI thread, after a parent inflating this view from XML has set its own
        // params. It forces the scaled size onto those params, sets the background and title
        // VISIBLE, and shows the icon and explanation only as their configured state allows.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params!= null){
                    params.width = width;
                    params.height = height;
                    setLayoutParams(params);
                    bgImageView.setVisibility(VISIBLE);
                    if (unfocusedBgRes != 0) {
                        mGeneralTextView.setVisibility(VISIBLE);
                    }
                    mTitleTv.setVisibility(VISIBLE);
                    mExplainTv.setVisibility(explainVisible ? VISIBLE : INVISIBLE);
                }

            }
        });
        // In the layout editor the row gets a fixed height of 80 units.
        if (isInEditMode()) {
            setGonHeight(80);
        }


    }

    /**
     * Lets touch handling clear the highlight once per hover session; a hover exit re-arms it.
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
                // A touch-down acts as a click through onClick, then clears the highlight once.
                case MotionEvent.ACTION_DOWN:
                    FitSettingItemFrameView.this.onClick(v);
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
            }

        }


    });

    /**
     * Restyles the row and marks the background selected before telling the Builder's focus
     * callback, if one is set.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        applyFocusState(hasFocus);
        bgImageView.setSelected(hasFocus);
        if (builder != null && builder.focusCallback != null) {
            builder.focusCallback.call(hasFocus);
        }
    }


    /**
     * Plain holder of settings that setBuild applies; every setter returns the builder for
     * chaining. titleText ends up as the switch text, options and selectedIndex seed the option
     * text, and opened or openedBinder drive setSwitchOpened.
     */
    public static class Builder {

        private Consumer<View> clickCallback;
        private Consumer<Boolean> focusCallback;
        private Consumer<Boolean> stateCallback;
        /**
         * Receives a Consumer that the caller may invoke at any time to update opened and the
         * switch state.
         */
        private Consumer<Consumer<Boolean>> openedBinder;
        /**
         * Called with every text passed to setOptionText, including null, whatever the view type.
         */
        private Consumer<String> optionTextCallback;
        private boolean opened;
        private String titleText;
        private List<String> options;
        private int selectedIndex;

        public Builder setOptionTextListener(Consumer<String> optionTextCallback) {
            this.optionTextCallback = optionTextCallback;
            return this;
        }

        public Builder setFocusListener(Consumer<Boolean> focusCallback) {
            this.focusCallback = focusCallback;
            return this;
        }

        public Builder setOpenedBinder(Consumer<Consumer<Boolean>> openedBinder) {
            this.openedBinder = openedBinder;
            return this;
        }

        public Builder setOpened(boolean on) {
            this.opened = on;
            return this;
        }


        public Builder setStateListener(Consumer<Boolean> clickCallback) {
            this.stateCallback = clickCallback;
            return this;
        }


        public Builder setClickListener(Consumer<View> clickCallback) {
            this.clickCallback = clickCallback;
            return this;
        }


        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setOptions(List<String> options) {
            this.options = options;
            return this;
        }

        public Builder setSelectedIndex(int index) {
            this.selectedIndex = index;
            return this;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only down events are handled. For type 1 the current index comes from optionTv's tag,
        // which setOptionText sets with indexOf, so repeated option strings resolve to their first
        // position; without a builder or options the key is passed on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mViewType == 1) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (builder == null || builder.options == null) {
                        return false;
                    }
                    int index = 0;
                    Object inx = optionTv.getTag();
                    if (inx != null) {
                        index = ((Integer) inx);
                    }
                    // Steps back with wrap-around: with three options and a tag of 0, nextIndex is
                    // -1 and becomes 2.
                    int nextIndex = index - 1;
                    if (nextIndex < 0) {
                        nextIndex = builder.options.size() - 1;
                    }
                    setOptionText(builder.options.get(nextIndex));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (builder == null || builder.options == null) {
                        return false;
                    }
                    int index = 0;
                    Object inx = optionTv.getTag();
                    if (inx != null) {
                        index = ((Integer) inx);
                    }
                    // Steps forward with wrap-around: with three options and a tag of 2, nextIndex
                    // 3 becomes 0. A tag of -1, left by a text not in the list, also steps forward
                    // to 0.
                    int nextIndex = index + 1;
                    if (nextIndex >= builder.options.size()) {
                        nextIndex = 0;
                    }
                    setOptionText(builder.options.get(nextIndex));
                    return true;
                }

            } else if (mViewType == 2) {
                // Toggles the switch, but the key is not marked consumed; the method still ends by
                // returning false.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    switchView.performSwitch(!switchView.isOpened());
                }
            } else if (mViewType == 0) {
                // Types 0 and 3 treat right, center and Enter as a click, and consume the key only
                // when a click callback exists.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (builder != null && builder.clickCallback != null) {
                        builder.clickCallback.call(v);
                        return true;
                    }
                }
            } else if (mViewType == 3) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (builder != null && builder.clickCallback != null) {
                        builder.clickCallback.call(v);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Touch counterpart of onKey: type 1 only ever steps forward, type 2 flips the switch, and
     * types 0 and 3 call the click callback.
     */
    private void onClick(View v) {
        if (mViewType == 0) {
            if (builder != null && builder.clickCallback != null) {
                builder.clickCallback.call(v);
            }
        } else if (mViewType == 2) {
            switchView.performSwitch(!switchView.isOpened());
        } else if (mViewType == 1) {
            if (builder == null || builder.options == null) {
                return;
            }

            int index = 0;
            Object inx = optionTv.getTag();
            if (inx != null) {
                index = ((Integer) inx);
            }
            int nextIndex = index + 1;
            if (nextIndex >= builder.options.size()) {
                nextIndex = 0;
            }
            setOptionText(builder.options.get(nextIndex));

        }else if (mViewType == 3){
            if (builder != null && builder.clickCallback != null) {
                builder.clickCallback.call(v);
            }

        }


    }


    /**
     * Disabling also makes the row, the switch and the content layout unfocusable, and draws the
     * row at half opacity; enabling restores full opacity.
     */
    public void setSelectState(boolean select) {
        this.setFocusable(select);
        this.setEnabled(select);
        if (switchView != null) {
            switchView.setFocusable(select);
            switchView.setEnabled(select);
        }
        if (contentLayout != null) {
            contentLayout.setFocusable(select);
            contentLayout.setEnabled(select);
        }
        if (select) {
            this.setAlpha(1f);
        } else {
            this.setAlpha(0.5f);
        }
    }

    /**
     * Only type 0 has switchTv, so for other types this returns without storing the text. Empty or
     * null text hides the view but keeps its space.
     */
    public FitSettingItemFrameView setSwitchText(String switchText) {
        if (switchTv == null) {
            return this;
        }
        this.switchText = switchText;
        switchTv.setText(switchText);
        if (TextUtils.isEmpty(switchText)) {
            switchTv.setVisibility(INVISIBLE);
        } else {
            switchTv.setVisibility(VISIBLE);
        }
        return this;
    }


    public FitSettingItemFrameView setExplainText(String explainText) {
        this.explainText = explainText;
        mExplainTv.setText(explainText);
        return this;
    }

    public FitSettingItemFrameView setTitleText(String titleText) {
        this.titleText = titleText;
        this.mTitleTv.setText(titleText);
        return this;
    }

    /**
     * mExplainTv is null only after unbind, when this call does nothing.
     */
    public FitSettingItemFrameView setExplainVisible(boolean explainVisible) {
        if (mExplainTv == null) {
            return this;
        }
        this.explainVisible = explainVisible;
        mExplainTv.setVisibility(explainVisible ? VISIBLE : INVISIBLE);
        return this;
    }

    /**
     * Without switchTv the call returns before the field is updated; the arrow and the text always
     * share one visibility.
     */
    public FitSettingItemFrameView setSwitchVisible(boolean switchVisible) {
        if (switchTv == null) {
            return this;
        }
        if (switchArrow != null) {
            switchArrow.setVisibility(switchVisible ? VISIBLE : INVISIBLE);
        }
        this.switchVisible = switchVisible;
        switchTv.setVisibility(switchVisible ? VISIBLE : INVISIBLE);

        return this;
    }

    /**
     * The callback fires before the optionTv check, so every view type reports the text. Empty
     * text hides the option and both arrows; otherwise the tag records the text's index in
     * options, and the arrows show only when there is more than one option.
     */
    public FitSettingItemFrameView setOptionText(String explainText) {
        if (builder != null && builder.optionTextCallback != null) {
            builder.optionTextCallback.call(explainText);
        }
        if (optionTv == null) {
            return this;
        }

        optionTv.setText(explainText);
        if (TextUtils.isEmpty(explainText)) {
            optionTv.setVisibility(GONE);
            optionLeftArrow.setVisibility(GONE);
            optionRightArrow.setVisibility(GONE);
        } else {
            if (builder != null && builder.options != null) {
                int index = builder.options.indexOf(explainText);
                optionTv.setTag(index);
            }

            optionTv.setVisibility(VISIBLE);
            if (builder != null && builder.options.size() > 1) {
                optionLeftArrow.setVisibility(VISIBLE);
                optionRightArrow.setVisibility(VISIBLE);
            } else {
                optionLeftArrow.setVisibility(GONE);
                optionRightArrow.setVisibility(GONE);

            }
        }

        return this;
    }

    /**
     * 设置开关是否打开
     */
    public FitSettingItemFrameView setSwitchOpened(boolean opened) {
        // For every type the content layout's enabled and focusable state follows opened, so a
        // Builder left at its default opened of false disables it.
        if (switchView != null) {
            switchView.setOpened(opened);
        }
        if (contentLayout != null) {
            contentLayout.setEnabled(opened);
            contentLayout.setFocusable(opened);
        }
        return this;
    }

    /**
     * A resource of 0 hides the view with GONE. A non-zero one sets the background without
     * changing visibility, so a view hidden earlier stays hidden.
     */
    private void applyBackground(int backgroundRes, FitImageView view) {
        if (backgroundRes != 0) {
            view.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
        } else {
            view.setVisibility(GONE);
        }

    }


    private void applyFocusState(boolean focus) {

        // When focused, the background loses its 30-unit side padding and both margins move to
        // focusMarginLeft; with the defaults, the icon's margin goes from 84 to 54.
        bgImageView.setGonPaddingLeft(focus ? 0 : 30);
        bgImageView.setGonPaddingRight(focus ? 0 : 30);
        mGeneralTextView.setGonMarginLeft(focus ? focusMarginLeft : normalMarginLeft);
        if (contentLayout != null) {
            contentLayout.setGonMarginRight(focus ? focusMarginLeft : normalMarginLeft);
        }

        if (mGeneralTextView != null) {
            // Swaps the icon background between the focused and unfocused resources; a state whose
            // resource is 0 hides the icon.
            applyBackground(focus ? focusedBgRes : unfocusedBgRes, mGeneralTextView);
        }
        if (mTitleTv != null) {
            mTitleTv.setSelected(focus);
        }
        if (optionTv != null) {
            optionTv.setSelected(focus);
        }
        if (switchTv != null) {
            switchTv.setSelected(focus);
        }
        if (mExplainTv != null) {
            mExplainTv.setSelected(focus);
        }
        if (switchArrow != null) {
            switchArrow.setSelected(focus);
        }
        if (optionLeftArrow != null) {
            optionLeftArrow.setSelected(focus);
        }
        if (optionRightArrow != null) {
            optionRightArrow.setSelected(focus);
        }


    }

    /**
     * builder is stored first so setOptionText and the switch listener can reach its callbacks.
     * With an openedBinder, the opened state is left to whatever the binder passes in; otherwise
     * opened is applied now. selectedIndex must lie within options, or List.get throws.
     */
    public void setBuild(final Builder builder) {
        this.builder = builder;
        if (builder.openedBinder != null) {
            builder.openedBinder.call(new Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    onOpenedChanged(aBoolean);
                }

                public void onOpenedChanged(Boolean aBoolean) {
                    // Keeps the Builder's opened field in step before the switch and content
                    // layout are updated.
                    builder.opened = aBoolean;
                    setSwitchOpened(aBoolean);
                }
            });
        } else {
            setSwitchOpened(builder.opened);
        }
        if (builder.options != null && builder.options.size() > 0) {
            setOptionText(builder.options.get(this.builder.selectedIndex));
        }
        // The Builder's titleText is shown as the switch text, so it only appears for type 0.
        setSwitchText(builder.titleText);

    }

    /**
     * Exposes padding and margin setters of a GonLayoutHost; view must be assigned before any
     * call.
     */
    public static class WrapperView {
        public GonLayoutHost view;

        @Keep
        public void setBgPLeft(int padding) {
            view.setGonPaddingLeft(padding);
        }

        @Keep
        public void setBgPRight(int padding) {
            view.setGonPaddingRight(padding);
        }

        @Keep
        public void setBgMLeft(int padding) {
            view.setGonMarginLeft(padding);
        }

        @Keep
        public void setBgMRight(int padding) {
            view.setGonMarginRight(padding);
        }

    }

    AnimatorSet animatorSet = new AnimatorSet();


}
