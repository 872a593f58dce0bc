/*
 * Focusable tile that shows an app's icon, title, download state and selection mark, and reacts to
 * focus, keys and touch. initView() inflates the layout and binds its views before anything uses
 * them; setGeneralItem() fills them on a later UI-thread pass. onFocusChange() switches the
 * background, swaps the plain title for an animated marquee title, and starts or stops the
 * shimmer. Touch codes call onFocusChange() directly, so the focus look can change without real
 * focus. Clicks from keys or touch go through onClick() to the OnItemActionListener and the
 * shimmer animator.
 */
package com.dalsaria.launcher.control.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimator;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimatorImpl;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FitRecommendItemView extends FitRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {


    @BindView(R.id.layout_general_item_square_rl)
    FitRelativeLayout squareRl;
    @BindView(R.id.layout_general_item_icon_iv)
    FitImageView iconIv;
    @BindView(R.id.layout_general_item_title_tv)
    FitTextView titleTv;
    @BindView(R.id.layout_first_general_focus_title_tv)
    FitMarqueeTextView focusTitleTv;
    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.app_app_downing)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.layout_general_item__mark_iv1)
    FitTextView recommendMarkTv;
    @BindView(R.id.app_state_iv)
    FitImageView recommendStateIv;
    @BindView(R.id.app_app_downing_bg)
    FitFrameLayout layoutGeneralDowningBg;
    /**
     * Background drawables for the two focus states, changed through setDefaultBgRes and
     * setFocusBgRes.
     */
    @DrawableRes
    private int defaultBgRes = R.drawable.bg_app_list_item;
    @DrawableRes
    private int focusBgRes = R.drawable.focus_app_list_item;
    private ShimmerAnimator shimmerAnimator;
    private boolean focused;
    private OnItemActionListener itemActionListener;
    private Consumer<View> focusChangeListener;
    /**
     * Set once a touch code has applied the unfocused look, so codes 1, 7, 9 and 0 apply it only
     * once. Code 10 clears the flag and restores the focused look.
     */
    private boolean ignoreFocusEvent = false;

    /**
     * Maps touch action codes from BeautyTouchListener to tile behavior. Code 0 also counts as a
     * click, and no code changes the view's real focus.
     */
    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View v, int action) {
            switch (action) {
                case 1:
                case 7:
                case 9:
                    if (!ignoreFocusEvent) {
                        ignoreFocusEvent = true;
                        onFocusChange(v, false);
                    }
                    break;
                case 0:
                    onClick(v);
                    if (!ignoreFocusEvent) {
                        ignoreFocusEvent = true;
                        onFocusChange(v, false);
                    }
                    break;
                case 10:
                    ignoreFocusEvent = false;
                    onFocusChange(v, true);
            }

        }
    });

    public FitRecommendItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public FitRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FitRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // The layout must be inflated before ButterKnife.bind, because binding looks up the child
        // views inside it and throws if one is missing.
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_item, this, true);
        ButterKnife.bind(this);

        setFocusable(true);
        setOnFocusChangeListener(this);
        // Key presses reach onKey through the ClickListenerWrapper around this view.
        setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        setOnTouchListener(beautyTouchListener);
        // The default background is set before any focus event, so the tile starts with the
        // unfocused look.
        squareRl.setBackgroundResource(defaultBgRes);

        shimmerAnimator = new ShimmerAnimatorImpl(mShimmerLayout);
        shimmerAnimator.prepare();
    }


    /**
     * Also called from the touch listener with chosen values, so hasFocus need not match the
     * view's real focus. Each title changes only when it has text, which keeps an empty title
     * hidden.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (focusChangeListener != null) {
            focusChangeListener.call(v);
        }
        squareRl.setBackgroundResource(hasFocus ? focusBgRes : defaultBgRes);

        //标题跑马灯
        if (!TextUtil.isEmpty(titleTv.getText())) {
            titleTv.setVisibility(hasFocus ? GONE : VISIBLE);
        }
        if (!TextUtil.isEmpty(focusTitleTv.getText())) {
            // On focus, the title slides up from a distance of 40 scaled by Gonzalez to its
            // resting place while fading in over 280 ms. Losing focus hides it at once, with no
            // animation.
            final int titleTvTransYMax = Gonzalez.getInstance().scaleY(40);
            if (hasFocus) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(focusTitleTv, "translationY", titleTvTransYMax, 0),
                        ObjectAnimator.ofFloat(focusTitleTv, "alpha", 0, 1)
                );
                animatorSet.setDuration(280);
                animatorSet.start();

            }
            focusTitleTv.setVisibility(hasFocus ? VISIBLE : GONE);
            // Posting runs the scrolling switch on a later UI pass, after the visibility change
            // above.
            focusTitleTv.post(() -> focusTitleTv.setHorizontallyScrolling(hasFocus));
        }

        //光圈动画
        if (hasFocus) {
            shimmerAnimator.start(squareRl, this);
        } else {
            shimmerAnimator.stop();
        }
    }

    /**
     * All work is posted, so the views update on a later UI-thread pass rather than during this
     * call. A null item hides the icon and clears the title, but leaves the state icon, progress
     * background and mark as they were.
     */
    public void setGeneralItem(AppVm gi) {
        post(new Runnable() {
            @Override
            public void run() {
                if (gi == null) {
                    iconIv.setVisibility(INVISIBLE);
                    setTitle(null);
                    return;
                }
                // The status views are hidden first so that each download state below shows only
                // its own view. The model is cast to AppDemoBean for the icon URL and the title.
                recommendStateIv.setVisibility(View.INVISIBLE);
                layoutGeneralDowningBg.setVisibility(View.INVISIBLE);
                recommendMarkTv.setVisibility(View.INVISIBLE);
                try {
                    if (getContext() != null) {
                        ImageLoader.getInstance().load(
                                ImageRequest.builder()
                                        .url(gi.getModel().getAppico())
                                        .placeholder(R.drawable.layout_recommend_iv_bg)
                                        .into(iconIv)
                                        .listener(new ImageLoadCallbacks.ExceptionListener() {
                                            @Override
                                            public boolean onLoadFailed(Exception e, Object model) {
                                                // When a load fails, the listener calls
                                                // i.aM(getContext()).ea() and returns true.
                                                Glide.with(getContext())
                                                        .resumeRequests();

                                                return true;
                                            }
                                        })
                                        .build(getContext())
                        );
                    }
                } catch (IllegalArgumentException e1) {
                    // An IllegalArgumentException from the image request is passed to printStackTrace, and
                    // the tile still goes on to show its title and state.
                    ThrowableExtension.printStackTrace(e1);
                }
                iconIv.setVisibility(VISIBLE);
                setTitle(gi.getModel().getApptitle());
                // waiting and paused show a state icon, downloading shows the progress ring and
                // its background using gi.progress, and completed keeps the background hidden. A
                // status not listed here shows none of them.
                switch (gi.downloadStatus) {
                    case waiting:
                        recommendStateIv.setImageResource(R.drawable.ic_recommend_app_waiting_square);
                        recommendStateIv.setVisibility(View.VISIBLE);
                        break;
                    case completed:
                        layoutGeneralDowningBg.setVisibility(View.INVISIBLE);
                        break;
                    case paused:
                        recommendStateIv.setImageResource(R.drawable.ic_recommend_app_pause_square);
                        recommendStateIv.setVisibility(View.VISIBLE);
                        break;
                    case downloading:
                        roundProgressBar.setProgress(gi.progress);
                        if (layoutGeneralDowningBg.getVisibility() != View.VISIBLE) {
                            layoutGeneralDowningBg.setVisibility(View.VISIBLE);
                        }
                        if (roundProgressBar.getVisibility() != View.VISIBLE) {
                            roundProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // The mark follows gi.isSelected() whatever the download state.
                recommendMarkTv.setVisibility(gi.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    /**
     * Runs for clicks from keys and from touch code 0; the shimmer is told about the click even
     * when no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (itemActionListener != null) {
            itemActionListener.onItemClick(view);
        }
        shimmerAnimator.onItemClicked();
    }

    /**
     * An empty or null title clears and hides both titles. Otherwise, which title shows follows
     * the view's real focus through hasFocus().
     */
    public void setTitle(String title) {
        if (TextUtil.isEmpty(title)) {
            titleTv.setText("");
            focusTitleTv.setText("");
            titleTv.setVisibility(View.GONE);
            focusTitleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            focusTitleTv.setText(title);
            titleTv.setVisibility(hasFocus() ? View.GONE : View.VISIBLE);
            focusTitleTv.setVisibility(hasFocus() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new background applies at once only when it matches the current focus state; otherwise
     * onFocusChange uses it next time.
     */
    public void setDefaultBgRes(int res) {
        defaultBgRes = res;
        if (!hasFocus()) {
            squareRl.setBackgroundResource(res);
        }
    }

    public void setFocusBgRes(int res) {
        focusBgRes = res;
        if (hasFocus()) {
            squareRl.setBackgroundResource(res);
        }
    }

    /**
     * Changes only the marquee title's text; its visibility is left to setTitle and onFocusChange.
     */
    public void setFocusTitle(String str) {
        focusTitleTv.setText(str);
    }

    /**
     * Only ACTION_DOWN is handled. MENU goes to onItemMenu and is consumed even without a
     * listener, and DPAD_CENTER and ENTER act as a click. Every other key and every key-up returns
     * false, so it passes on.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            if (itemActionListener != null) {
                itemActionListener.onItemMenu(this);
            }
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            onClick(view);
            return true;
        }
        return false;
    }

    public void setOnFitGeneralItemViewListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setOnFitGeneralItemViewFocusListener(Consumer<View> listener) {
        this.focusChangeListener = listener;
    }

    /**
     * Callbacks for the tile: onItemMenu receives this tile, and onItemClick receives the view
     * passed to onClick.
     */
    public interface OnItemActionListener {
        void onItemClick(View v);

        void onItemMenu(View v);
    }
}
