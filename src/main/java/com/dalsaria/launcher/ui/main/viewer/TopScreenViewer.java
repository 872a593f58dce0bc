/*
 * Builds the launcher's top row of tiles and its clock, and drives their look from focus, key and
 * touch input. The tiles open searches, file transfer, a cleaning animation, settings screens and
 * a message list. Each tile pairs a focusable background image with a focus background and two
 * labels. onFocusChange swaps and animates these, and key and touch input are routed into the same
 * onFocusChange and onClick paths. The injected presenter feeds the clock through showTime,
 * showDateTime and showLocation. initData, reached through call(), starts it and registers bus
 * subscriptions that onDestroy unregisters. The cleaning tile plays a looping Lottie animation,
 * and its first loop is tracked by a CountDownLatch that showLocation waits on.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieComposition;
import com.dalsaria.ZMApplication;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.launcher.bll.rxevents.HideMessageEvent;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.FontUtil;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.xfunc.function.Action;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This instance is itself the focus, click and key listener for every tile. Implementing Action
 * lets a caller trigger initData through call().
 */
public class TopScreenViewer extends BaseRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, ClockContract.Viewer, Action {

    /**
     * Each tile has a focusable background (the ...BgFiv that gets the listeners), a focus
     * background shown only while focused, a focused label and a normal label. The clean tile adds
     * a Lottie view.
     */
    @BindView(R.id.dialog_tab_menu_search_video_bg_fiv)
    FitImageView searchVideoBgFiv;
    @BindView(R.id.dialog_tab_menu_search_video_focus_bg_fiv)
    FitImageView searchVideoFocusBgFiv;
    @BindView(R.id.unreadMessage)
    FitImageView unreadMessage;
    @BindView(R.id.dialog_tab_menu_search_video_focus_ftv)
    FitTextView searchVideoFocusFtv;
    @BindView(R.id.dialog_tab_menu_search_video_ftv)
    FitTextView searchVideoFtv;

    @BindView(R.id.dialog_tab_menu_search_app_bg_fiv)
    FitImageView searchAppBgFiv;
    @BindView(R.id.dialog_tab_menu_search_app_focus_bg_fiv)
    FitImageView searchAppFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_search_app_focus_ftv)
    FitTextView searchAppFocusFtv;
    @BindView(R.id.dialog_tab_menu_search_app_ftv)
    FitTextView searchAppFtv;

    @BindView(R.id.dialog_tab_menu_post_file_bg_fiv)
    FitImageView postFileBgFiv;
    @BindView(R.id.dialog_tab_menu_post_file_focus_bg_fiv)
    FitImageView postFileFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_post_file_focus_ftv)
    FitTextView postFileFocusFtv;
    @BindView(R.id.dialog_tab_menu_post_file_ftv)
    FitTextView postFileFtv;

    @BindView(R.id.dialog_tab_menu_clean_bg_fiv)
    FitImageView cleanBgFiv;
    @BindView(R.id.dialog_tab_menu_clean_focus_bg_fiv)
    FitImageView cleanFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_clean_focus_animation_fiv)
    FitLottieAnimationView cleanAnimationBgFiv;
    @BindView(R.id.dialog_tab_menu_clean_focus_ftv)
    FitTextView cleanFocusFtv;
    @BindView(R.id.dialog_tab_menu_clean_ftv)
    FitTextView cleanFtv;

    @BindView(R.id.dialog_tab_menu_setting_bg_fiv)
    FitImageView settingBgFiv;
    @BindView(R.id.dialog_tab_menu_setting_focus_bg_fiv)
    FitImageView settingFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_setting_focus_ftv)
    FitTextView settingFocusFtv;
    @BindView(R.id.dialog_tab_menu_setting_ftv)
    FitTextView settingFtv;

    @BindView(R.id.dialog_tab_menu_screen_bg_fiv)
    FitImageView screenBgFiv;
    @BindView(R.id.dialog_tab_menu_screen_focus_bg_fiv)
    FitImageView screenFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_screen_focus_ftv)
    FitTextView screenFocusFtv;
    @BindView(R.id.dialog_tab_menu_screen_ftv)
    FitTextView screenFtv;
    @BindView(R.id.dialog_tab_menu_msg_fiv)
    FitImageView msgFileBgFiv;
    @BindView(R.id.dialog_tab_menu_msg_focus_bg_fiv)
    FitImageView msgFileFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_msg_focus_ftv)
    FitTextView msgFileFocusFtv;
    @BindView(R.id.dialog_tab_menu_msg_ftv)
    FitTextView msgFileFtv;
    /**
     * Clock, day and week texts, written by showTime and showDateTime.
     */
    @BindView(R.id.dialog_tab_menu_time_clock)
    FitTextView mTextClock;
    @BindView(R.id.dialog_tab_menu_day_ftv)
    FitTextView dayFtv;
    @BindView(R.id.dialog_tab_menu_week_ftv)
    FitTextView weekFtv;

    /**
     * Set by the inject call in inflateLayout, before any listener is attached.
     */
    @Inject
    ClockContract.Presenter presenter;
    /**
     * Disposed in onDestroy only when non-null.
     */
    Disposable disposable;
    /**
     * Cached when the clean animation ends or is cancelled, then handed back to the Lottie view on
     * the next clean click.
     */
    private LottieComposition cleanAnimationComposition;

    /**
     * Replaced with a count-1 latch each time the clean animation starts. It is counted down on
     * each repeat, so it opens once the first loop completes. showLocation waits on it.
     */
    private CountDownLatch countDownLatch;

    /**
     * Whether the touched view has already been switched to its unfocused look
     */
    private boolean focusHandled = false;

    /**
     * Both subscriptions are created in initData and released in onDestroy.
     */
    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private EventSubscriber<HourFormatEvent> hourFormatSubscription;


    /**
     * Maps touch actions onto the focus and click paths. Actions 1, 7 and 9 apply the unfocused
     * look, action 10 applies the focused look, and action 0 clicks and then applies the unfocused
     * look.
     */
    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View touchView, int action) {
            Log.i("xqy", "onBeautyTouchLisener---》"+action);
            switch (action) {
                case 1:
                    // The flag lets the unfocused look be applied once per gesture, until action
                    // 10 clears it again.
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(touchView, false);
                    }
                    break;
                case 7:
                case 9: {
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(touchView, false);
                    }
                    break;
                }
                case 10: {
                    focusHandled = false;
                    onFocusChange(touchView, true);
                    break;
                }
                case 0: {
                    // The click runs first, so its focus requests happen before the tile is
                    // switched to the unfocused look.
                    onClick(touchView);
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(touchView, false);
                    }
                    break;
                }
            }
        }
    });

    /**
     * Registered in bindListeners and released in onDestroy.
     */
    private EventSubscriber<HideMessageEvent> hideMessageSubscription;

    public TopScreenViewer(Context context) {
        this(context, null);
    }

    public TopScreenViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every construction path inflates and binds the
     * layout.
     */
    public TopScreenViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * The order matters. ButterKnife.bind needs the inflated views or the fields stay null.
     * Injection sets presenter before initView and bindListeners attach callbacks that call it.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_screen, this, true);
        ButterKnife.bind(this);

        getViewerComponent().inject(this);


        initView();

        bindListeners();

        setupExtras();
    }


    private void setupExtras() {
    }

    /**
     * Gives every tile the same three inputs: focus changes to onFocusChange, touches to
     * beautyTouchListener, and keys to onKey through ClickListenerWrapper.
     */
    private void bindListeners() {
        msgFileBgFiv.setOnFocusChangeListener(this);
        msgFileBgFiv.setOnTouchListener(beautyTouchListener);
        msgFileBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        searchVideoBgFiv.setOnFocusChangeListener(this);
        searchVideoBgFiv.setOnTouchListener(beautyTouchListener);

        searchVideoBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));

        searchAppBgFiv.setOnFocusChangeListener(this);
        searchAppBgFiv.setOnTouchListener(beautyTouchListener);
        searchAppBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));

        postFileBgFiv.setOnFocusChangeListener(this);
        postFileBgFiv.setOnTouchListener(beautyTouchListener);
        postFileBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));

        cleanBgFiv.setOnFocusChangeListener(this);
        cleanBgFiv.setOnTouchListener(beautyTouchListener);
        cleanBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));

        settingBgFiv.setOnFocusChangeListener(this);
        settingBgFiv.setOnTouchListener(beautyTouchListener);
        settingBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));

        screenBgFiv.setOnFocusChangeListener(this);
        screenBgFiv.setOnTouchListener(beautyTouchListener);
        screenBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        searchVideoBgFiv.setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        searchVideoBgFiv.setOnTouchListener(beautyTouchListener);

        // When a HideMessageEvent arrives, the unread badge is hidden. Delivery is moved to the
        // main thread because the handler changes a view.
        hideMessageSubscription = EventBus.getInstance().register(HideMessageEvent.class);
        hideMessageSubscription.getProcessor()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(hideMessageSubscription.new Subscriber<HideMessageEvent>() {
                    @Override
                    public void onNextCompat(HideMessageEvent hideMessageEvent) {
                        unreadMessage.setVisibility(GONE);
                    }
                });
    }

    /**
     * Applies the shared typeface to the clock and day texts and fake-bolds the clock. It then
     * hooks the clean animation's lifecycle so that the latch, the labels and the scale are
     * managed around each run.
     */
    private void initView() {
        mTextClock.setTypeface(FontUtil.getInstance().getTypeface());
        mTextClock.getPaint().setFakeBoldText(true);
        dayFtv.setTypeface(FontUtil.getInstance().getTypeface());
        searchVideoBgFiv.setOnKeyListener(this);
        cleanAnimationBgFiv.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // The null check covers a repeat arriving before any start has created a latch.
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }

            // Cancel restores the label and focus-background state for the current focus and
            // resets any shrink applied by onFocusChange back to 1.0.
            @Override
            public void onAnimationCancel(Animator animation) {
                cleanAnimationComposition = cleanAnimationBgFiv.getComposition();
                cleanAnimationBgFiv.setVisibility(GONE);
                if (cleanBgFiv.isFocused()) {
                    cleanFocusFtv.setVisibility(VISIBLE);
                    cleanFocusBgFiv.setVisibility(VISIBLE);
                    cleanFtv.setVisibility(GONE);
                } else {
                    cleanFocusBgFiv.setVisibility(GONE);
                    cleanFocusFtv.setVisibility(GONE);
                    cleanFtv.setVisibility(VISIBLE);
                }
                cleanAnimationBgFiv.setScaleX(1.0F);
                cleanAnimationBgFiv.setScaleY(1.0F);
            }

            // End restores the labels and scale like cancel does, but leaves the focus background
            // as it is.
            @Override
            public void onAnimationEnd(Animator animator) {
                cleanAnimationComposition = cleanAnimationBgFiv.getComposition();
                cleanAnimationBgFiv.setVisibility(GONE);
                if (cleanBgFiv.isFocused()) {
                    cleanFocusFtv.setVisibility(VISIBLE);
                    cleanFtv.setVisibility(GONE);
                } else {
                    cleanFocusFtv.setVisibility(GONE);
                    cleanFtv.setVisibility(VISIBLE);
                }
                cleanAnimationBgFiv.setScaleX(1.0F);
                cleanAnimationBgFiv.setScaleY(1.0F);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Both labels stay hidden while the animation plays.
                cleanFocusFtv.setVisibility(GONE);
                cleanFtv.setVisibility(GONE);
                // A fresh latch is created before loadLocation, so any wait in showLocation for
                // this run counts the new run's first loop.
                countDownLatch = new CountDownLatch(1);
                presenter.loadLocation();
            }
        });
    }

    /**
     * Subscribes to network and hour-format events and then starts the clock right away.
     */
    public void initData() {
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeEventRxBusSubscription.getProcessor()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(networkChangeEventRxBusSubscription.new Subscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                        // Only a network-up event restarts hourly updates and refreshes the time.
                        // Loss events are ignored.
                        if (!networkChangeEvent.isNetState()) {
                            return;
                        }
                        presenter.startHourlyUpdates();
                        presenter.refreshTime();
                    }
                });
        hourFormatSubscription = EventBus.getInstance().register(HourFormatEvent.class);
        hourFormatSubscription.getProcessor()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new TopScreenViewerHourFormatSubscriber(this, hourFormatSubscription));
        presenter.startHourlyUpdates();
        presenter.refreshTime();
    }

    /**
     * Disposes disposable if present and unregisters the three bus subscriptions before the base
     * class cleanup.
     */
    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getInstance().unregister(HideMessageEvent.class.getName(), hideMessageSubscription);
        EventBus.getInstance().unregister(HourFormatEvent.class.getName(), hourFormatSubscription);
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        super.onDestroy();
    }

    /**
     * Finds the tile's focus background, focused label and normal label. It shows or hides the
     * focus background and switches the labels. When gaining focus, it plays a pop animation,
     * unless the clean tile is mid-animation. A view that is not a tile leaves all three as null.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View bgView = null;
        View currentFtv = null;
        View unfocusedFtv = null;

        if (v == searchVideoBgFiv) {
            bgView = searchVideoFocusBgFiv;
            currentFtv = searchVideoFocusFtv;
            unfocusedFtv = searchVideoFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        } else if (v == searchAppBgFiv) {
            bgView = searchAppFocusBgFiv;
            currentFtv = searchAppFocusFtv;
            unfocusedFtv = searchAppFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        } else if (v == postFileBgFiv) {
            bgView = postFileFocusBgFiv;
            currentFtv = postFileFocusFtv;
            unfocusedFtv = postFileFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        } else if (v == cleanBgFiv) {
            bgView = cleanFocusBgFiv;
            currentFtv = cleanFocusFtv;
            unfocusedFtv = cleanFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        } else if (v == settingBgFiv) {
            bgView = settingFocusBgFiv;
            currentFtv = settingFocusFtv;
            unfocusedFtv = settingFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        } else if (v == screenBgFiv) {
            bgView = screenFocusBgFiv;
            currentFtv = screenFocusFtv;
            unfocusedFtv = screenFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        } else if (v == msgFileBgFiv) {
            bgView = msgFileFocusBgFiv;
            currentFtv = msgFileFocusFtv;
            unfocusedFtv = msgFileFtv;
            bgView.setVisibility(hasFocus ? VISIBLE : GONE);
        }
        // Distance the focused label slides up from, scaled through Gonzalez from 40.
        int distance = Gonzalez.getInstance().scaleY(40);
        if (unfocusedFtv == cleanFtv) {
            if (currentFtv != null) {
                // While cleaning is animating, both clean labels stay hidden whatever the focus.
                // Otherwise the focused label follows hasFocus.
                currentFtv.setVisibility(cleanAnimationBgFiv.isAnimating() ? View.GONE : (hasFocus ? View.VISIBLE : View.GONE));
            }
            if (unfocusedFtv != null) {
                unfocusedFtv.setVisibility(cleanAnimationBgFiv.isAnimating() ? View.GONE : (hasFocus ? View.GONE : View.VISIBLE));
            }
            // During cleaning, the animation shrinks to 0.83 on focus loss and grows back to 1 on
            // focus gain, decelerating over 440 ms.
            if (cleanAnimationBgFiv.isAnimating()) {
                //当在扫描过程中调用失去焦点时把Animation的尺寸变小
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX;
                ObjectAnimator scaleY;
                if (hasFocus) {
                    scaleX = ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleX", 0.83F, 1F);
                    scaleY = ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleY", 0.83F, 1F);
                } else {
                    scaleX = ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleX", 1F, 0.83F);
                    scaleY = ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleY", 1F, 0.83F);
                }
                animatorSet.setDuration(440);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.start();
            }
        } else {
            if (unfocusedFtv != null) {
                unfocusedFtv.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
            if (currentFtv != null) {
                currentFtv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        }
        //当正在扫描时且当前View聚焦点为clean的View则不执行Focus的其它效果
        if (hasFocus && unfocusedFtv == cleanFtv && cleanAnimationBgFiv.isAnimating()) {
            return;
        }
        // Pop example: the focus background scales 1 to 1.25 to 1.2 over 440 ms. Meanwhile the
        // label fades from 0 to 1 and slides from distance to 0 over 280 ms. Losing focus only
        // hides the views, so the next gain starts again from scale 1.
        if (hasFocus) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bgView, "scaleX", 1F, 1.25F, 1.2F);
            scaleX.setDuration(440);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bgView, "scaleY", 1F, 1.25F, 1.2F);
            scaleY.setDuration(440);
            ObjectAnimator translationFtvY = ObjectAnimator.ofFloat(currentFtv, "translationY", distance, 0F);
            ObjectAnimator alphaFtv = ObjectAnimator.ofFloat(currentFtv, "alpha", 0F, 1F);
            translationFtvY.setDuration(280);
            alphaFtv.setDuration(280);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.playTogether(scaleX, scaleY, translationFtvY, alphaFtv);
            animatorSet.start();
        }
    }

    /**
     * Focus is requested both normally and from touch, so a touch click also moves focus and runs
     * onFocusChange before the tile's action.
     */
    @Override
    public void onClick(View v) {
        v.requestFocus();
        v.requestFocusFromTouch();
        if (v == searchVideoBgFiv) {
            MessageIndex messageIndex = new MessageIndex();
            messageIndex.packname = "com.tv.kuaisou";
            messageIndex.classname = "9";
            PackageUtil.openMessageIndex(getContext(), messageIndex);
            presenter.onEvent(v.getContext(), "click_searchfime");
        } else if (v == searchAppBgFiv) {
            MessageIndex messageIndex2 = new MessageIndex();
            messageIndex2.packname = "com.dalvino";
            messageIndex2.classname = "8";
            PackageUtil.openMessageIndex(getContext(), messageIndex2);
            presenter.onEvent(v.getContext(), "click_searchapp");
        } else if (v == postFileBgFiv) {
            presenter.onEvent(v.getContext(), "ZuoCe_YuanCheng");
            FileFastTransmissionActivity.start(getContext(), "main");
        } else if (v == cleanBgFiv) {
            // Clicks during a running clean animation are ignored, which keeps one run and one
            // latch at a time.
            if (cleanAnimationBgFiv.isAnimating()) {
                return;
            }
            presenter.onEvent(v.getContext(), "ZuoCe_QingLi");
            cleanAnimationBgFiv.setVisibility(View.VISIBLE);
            // Reuses the composition cached by the last end or cancel, then loads the animation
            // from assets.
            if (cleanAnimationComposition != null) {
                cleanAnimationBgFiv.setComposition(cleanAnimationComposition);
            }
            cleanAnimationBgFiv.setImageAssetsFolder("images/");
            cleanAnimationBgFiv.setAnimation("aotoclear.json");
            // A repeat count of -1 makes Lottie loop until cancelAnimation, which showLocation
            // calls.
            cleanAnimationBgFiv.setRepeatCount(-1);
            cleanAnimationBgFiv.playAnimation();
        } else if (v == settingBgFiv) {
            // With the lock enabled, the settings screen opens only after the password dialog's
            // verified callback runs. Otherwise it opens at once.
            if(ZMApplication.isLockEnabled()){
                PasswordDialog passwordDialog = new PasswordDialog(getContext(),false);
                passwordDialog.setOnVerified(new Action() {
                    @Override
                    public void call() {
                        SetActivity.start(context());
                    }
                });
                passwordDialog.show();
            }else {
                SetActivity.start(context());
            }
        } else if (v == screenBgFiv) {
            presenter.onEvent(v.getContext(), "but_bzpb");
            // The same password gate as for settings applies before opening the wallpaper and
            // screensaver screen.
            if(ZMApplication.isLockEnabled()){
                PasswordDialog passwordDialog = new PasswordDialog(getContext(),false);
                passwordDialog.setOnVerified(new Action() {
                    @Override
                    public void call() {
                        WallpaperAndScreensaverSetActivity.launch(getContext());
                    }
                });
                passwordDialog.show();
            }else {
                WallpaperAndScreensaverSetActivity.launch(getContext());
            }
        } else if (v == msgFileBgFiv) {
            // Opens the message list through FlamesManager.
            FlamesManager.getInstance();
            FlamesManager.startMessageListActivity(getContext());
        }
    }

    /**
     * 显示时间信息
     *
     * @param week 星期 的字符串
     * @param time 时间 的字符串
     * @param day  日期 的字符串
     */
    @Override
    public void showTime(String week, String time, String day) {

        mTextClock.setText(time);
        dayFtv.setText(day);
        weekFtv.setText(week);
        // Unlike showDateTime, this also asks the presenter to start time updates after writing
        // the texts.
        presenter.startTimeUpdates();
    }


    /**
     * Stops the clean animation and shows the message. A single-thread executor waits off the UI
     * thread for the first loop to finish, up to 5 s. Example: if a loop takes 2 s and this is
     * called 0.5 s after start, the cancel happens about 1.5 s later.
     */
    @Override
    public void showLocation(final String message) {
        ExecutorService threadEs = Executors.newSingleThreadExecutor();
        threadEs.submit(() -> {
            try {
                // The result of await is not checked. After 5 s the code goes on even if the latch
                // is still closed.
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The cancel and the toast are posted back to this view's thread because they touch
            // views.
            post(() -> {
                if (cleanAnimationBgFiv != null && cleanAnimationBgFiv.isAnimating()) {
                    cleanAnimationBgFiv.cancelAnimation();
                }
                if (message != null) {
                    showToast(message);
                }
            });
        });
        // shutdown lets the already submitted task finish and then releases the executor thread.
        threadEs.shutdown();
    }

    /**
     * Writes the same three texts as showTime but starts no updates.
     */
    @Override
    public void showDateTime(String week, String time, String day) {
        mTextClock.setText(time);
        dayFtv.setText(day);
        weekFtv.setText(week);
    }


    /**
     * Returning true consumes the key. This blocks left from the search-video tile and right from
     * the message tile, so focus cannot leave the row at those ends.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((v == searchVideoBgFiv && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
                || (v == msgFileBgFiv && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return true;
        }

        // Centre or Enter triggers a click only on key down. Other keys fall through to default
        // focus handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            onClick(v);
            return true;
        }
        return false;
    }

    /**
     * The Action entry point. It runs initData, which starts the clock and its subscriptions.
     */
    @Override
    public void call() {
        initData();
    }
}
