/*
 * Shows a full-screen screensaver that cycles through Screensaver images picked at random, sliding
 * between two image layers. onCreate sets up the list, the handler, the event subscription and the
 * click listeners, then asks the presenter for data. The first non-empty batch in showScreensavers
 * starts the cycle through the handler. Each AUTO message loads an image into the layer chosen by
 * showingFirst; once the image is ready, animateSwitch runs, and its end schedules the next AUTO
 * after 8000 ms, while a MANUAL message 13000 ms out restarts the cycle if no switch happens in
 * time. D-pad left and right switch images by hand; other input, or leaving the screen, finishes
 * the activity, and onDestroy relaunches ScreensaverService.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalsaria.launcher.bll.rxevents.ExcludeOnlineScreenSaverEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.help.FaultToleranceHelp;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.viewpage.a.PageAnimators;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.utils.MessageHandler;
import com.dalsaria.library.utils.ServiceUtils;
import com.dalsaria.library.utils.UrlUtils;
import com.dalsaria.tvlauncher.LauncherConfig;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Function;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * 屏保.
 */
public class ScreensaverActivity extends BaseActivity2 implements Handler.Callback, ScreensaverContract.ScreensaverListView, ImageLoadCallbacks.ExceptionListener {

    private static final int MESSAGE_SWITCH_WALLPAPER_AUTO = 0X1;
    private static final int MESSAGE_SWITCH_WALLPAPER_MANUAL = 0X2;
    /**
     * Minimum gap in milliseconds between accepted key presses. lastKeyTime is set in onCreate, so
     * a key pressed within a second of launch neither switches images nor exits.
     */
    private static final int KeyCanUseInterval = 1000;
    /**
     * Delay in ms before the next AUTO switch, counted from the end of a switch animation.
     */
    private static final int PageTurn_Auto = 8000;
    /**
     * Delay in ms of the fallback MANUAL message, counted from each AUTO message. It fires only if
     * no AUTO arrives first, because handling AUTO removes it.
     */
    private static final int PageTurn_Tv = 13000;
    @BindView(R.id.activity_screensaver_back_iv)
    FitImageView mBackImage;
    @BindView(R.id.activity_screensaver_back2_iv)
    FitImageView mBackImage2;
    @Inject
    ScreensaverContract.Presenter presenter;
    List<Screensaver> screensavers;
    @BindView(R.id.fl_root)
    FrameLayout frameLayout;
    @BindView(R.id.fl_root_2)
    FrameLayout frameLayout2;
    /**
     * Set once by the first non-empty batch, so later batches only append and do not start a
     * second cycle.
     */
    private volatile boolean loaded = false;
    private volatile int currentIndex = -1;
    private final Random random = new Random();
 
 
    /**
     * Chooses the layer the next image goes into: false puts it in mBackImage2, true in
     * mBackImage. It flips after the first image and after each finished switch animation.
     */
    private boolean showingFirst;
    /**
     * Stays true until the first image is ready, and that image is shown without animation.
     */
    private boolean firstFrame = true;
    private FaultToleranceHelp faultToleranceHelper;
    private ImageRequest imageRequest;
 
 
    /**
     * 按键停留
     */
    private long lastKeyTime = 0L;
    private MessageHandler handler;
    private List<Function<View, Animator[]>> pageTransforms;
    private AnimatorSet mAnimatorSet;
    private ArrayList<Animator> exitAnimators;
    private ArrayList<Animator> enterAnimators;
    private EventSubscriber<ExcludeOnlineScreenSaverEvent> excludeSubscription;

    /**
     * Launches the screensaver in a new task, so a context that is not an activity can start it.
     * Returns false if startActivity throws.
     */
    public static synchronized boolean start(Context contextl) {
        try {
            Intent intent = new Intent(contextl, ScreensaverActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextl.startActivity(intent);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_new);
        ButterKnife.bind(this);

        getViewerComponent().inject(this);

        initData();

        initView();

        initPresenter();

        lastKeyTime = System.currentTimeMillis();
    }

    @Override
    public void showScreensavers(List<Screensaver> screensaver_adList) {
        screensavers.addAll(screensaver_adList);
        if (screensavers.size() != 0 && !loaded) {
            loaded = true;
            handler.sendEmptyMessage(MESSAGE_SWITCH_WALLPAPER_AUTO);
        }
    }

    @Override
    public boolean onLoadFailed(Exception e, Object model) {

        faultToleranceHelper.preloadImage(this, model);

        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // AUTO first clears any queued AUTO and MANUAL messages, so a key press or click does not
        // stack switches on top of the timed ones.
        if (msg.what == MESSAGE_SWITCH_WALLPAPER_AUTO) {
            handler.removeMessages(MESSAGE_SWITCH_WALLPAPER_AUTO);
            handler.removeMessages(MESSAGE_SWITCH_WALLPAPER_MANUAL);
            // Only arg1 0x1111 (D-pad left) runs backward. Empty messages have arg1 0 and D-pad
            // right sends 0x1112, so both of those run forward.
            boolean forward = (msg.arg1 != 0x1111);
            if (!isDestroyed()) {
                try {
                    loadScreensaver(new Action() {
                        @Override
                        public void call() {
                            // Passed as onFinished. animateSwitch calls it when the slide ends,
                            // which queues the next automatic switch 8000 ms later. For the first
                            // image no animation runs, so this is never called, and the MANUAL
                            // message below moves the cycle on.
                            if (handler != null)
                                handler.sendEmptyMessageDelayed(MESSAGE_SWITCH_WALLPAPER_AUTO, PageTurn_Auto);
                        }
                    }, forward);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Fallback: if this load never finishes or a switch never ends, MANUAL fires after
                // 13000 ms and re-sends AUTO. In a normal 8000 ms cycle the next AUTO removes it
                // first.
                if (handler != null)
                    handler.sendEmptyMessageDelayed(MESSAGE_SWITCH_WALLPAPER_MANUAL, PageTurn_Tv);

            } else {
                handler.removeMessages(MESSAGE_SWITCH_WALLPAPER_AUTO);
            }
        } else if (msg.what == MESSAGE_SWITCH_WALLPAPER_MANUAL) {
            handler.sendEmptyMessage(MESSAGE_SWITCH_WALLPAPER_AUTO);
        }
        return false;
    }

    private void loadScreensaver(final Action onFinished, final boolean forward) throws Exception {
        // The previous request is stripped of its listeners, target and context first, so a late
        // result from it no longer reaches this activity or its views.
        clearImageCallbacks();
        if (isDestroyed()) {
            return;
        }
        // With nothing to show, onFinished is still called, so the timed cycle keeps polling every
        // 8000 ms until items arrive.
        if (screensavers == null || screensavers.size() == 0) {
            if (onFinished != null) onFinished.call();
            return;
        }

        // nextInt(size) yields 0 to size-1. With 5 items, any index from 0 to 4 can come up,
        // including the one just shown.
        currentIndex = random.nextInt(screensavers.size());

        if (currentIndex == screensavers.size()) {
            currentIndex = 0;
        }
        if (currentIndex >= screensavers.size()) {
            currentIndex = random.nextInt(screensavers.size() - 1);
        }

        Screensaver screensaver = null;
        try {
            screensaver = screensavers.get(currentIndex);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // If the get failed, for example because the exclude event shrank the list after the index
        // was chosen, another random pick is made.
        if (screensaver == null) {
            loadScreensaver(onFinished, forward);
            return;
        }

        final String url = screensaver.getImages();

        XLog.i("abc---》", "屏保图片 --->" + url + "_____position:" + currentIndex);

        // A URL that the helper reports as blocked is skipped by picking again, unless every URL
        // is blocked, in which case the cycle waits as it does for an empty pool.
        if (faultToleranceHelper.isBlocked(url)) {
            if (!hasUnblockedScreensaver()) {
                if (onFinished != null) onFinished.call();
                return;
            }
            loadScreensaver(onFinished, forward);
            return;
        }

        // An empty URL loads the bundled default background instead.
        ImageRequest.ImageRequestBuilder builder = ImageRequest.builder()
                .setModel(TextUtils.isEmpty(url) ? R.drawable.bg_launcher_default_new : url);

        // The default background bypasses the memory cache, whether it comes as an empty URL or as
        // the literal name string.
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, "R.drawable.bg_launcher_default")) {
            builder.setSkipMemoryCache(true);
        }
        // The image goes into the layer chosen by showingFirst, and that layer is raised above the
        // other before the load starts.
        builder.setImageView(showingFirst ? mBackImage : mBackImage2);
        if (showingFirst) {
            mBackImage.bringToFront();
        } else {
            mBackImage2.bringToFront();
        }

        builder.setPlaceholderResId(R.drawable.bg_launcher_default_new);
        builder.setErrorListener(this);
        builder.setProgressListener(new ImageLoadCallbacks.ResourceListener() {

            @Override
            public boolean onResourceReady(Object o, Object o2) {
                return handleResourceReady((GlideDrawable) o, o2);
            }

            public boolean handleResourceReady(GlideDrawable resource, Object model) {
                // Every successful load also passes its URL to faultToleranceHelper.preloadImage.
                faultToleranceHelper.preloadImage(ScreensaverActivity.this, url);
                // the first loaded image is shown without the switch animation
                if (firstFrame) {
                    firstFrame = false;
                    // Flipping here makes the next load target the other layer, which is then
                    // animated in.
                    showingFirst = !showingFirst;
                    return false;
                }
                return animateSwitch(onFinished, forward);

            }
        });
        imageRequest = builder.build(this);
        ImageLoader.getInstance().load(imageRequest);

    }

    private boolean hasUnblockedScreensaver() {
        synchronized (screensavers) {
            for (Screensaver s : screensavers) {
                if (s != null && !faultToleranceHelper.isBlocked(s.getImages())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void clearImageCallbacks() {
        if (imageRequest != null) {
            imageRequest.setResourceListener((ImageLoadCallbacks.ResourceListener) null);
            imageRequest.setExceptionListener((ImageLoadCallbacks.ExceptionListener) null);
            imageRequest.setImageView(null);
            imageRequest.setContext(null);
        }
    }

    /**
     * Runs a 480 ms animation from 0 to 1 that moves two frames and two image views horizontally.
     * tv and tvChild are the frame and image paired with the layer that was just loaded; tv2 and
     * tvChild2 are the other pair.
     */
    public boolean animateSwitch(final Action onFinished, final boolean forward) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(480);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = animation.getAnimatedFraction();

                // Forward: the other frame is raised and slides left by its full width, while the
                // loaded frame and image settle from 400 to 0. With a 1920 px wide image at
                // fraction 0.5, tv and tvChild sit at 200, tv2 at -960 and tvChild2 at 760.
                if (forward) {
                    FitImageView tvChild;
                    FitImageView tvChild2;
                    FrameLayout tv;
                    FrameLayout tv2;
                    if (showingFirst) {
                        tvChild = mBackImage;
                        tvChild2 = mBackImage2;
                        tv = frameLayout;
                        tv2 = frameLayout2;
                    } else {
                        tvChild = mBackImage2;
                        tvChild2 = mBackImage;
                        tv = frameLayout2;
                        tv2 = frameLayout;
                    }

                    tv2.bringToFront();


                    float coefficient = 400 * (1.0f - animatedFraction);
                    tv.setTranslationX(coefficient);
                    tvChild.setTranslationX(coefficient);

                    float coefficient2 = -tvChild2.getWidth() * animatedFraction;
                    tv2.setTranslationX(coefficient2);

                    float coefficient3 = (tvChild2.getWidth() - 400) * animatedFraction;
                    tvChild2.setTranslationX(coefficient3);


                } else {
                    // Backward: the loaded frame is raised and enters from -width to 0, and its
                    // image eases from width-400 to 0. Meanwhile the other frame drifts right to
                    // 400, and its image is held at 0. At fraction 0.5 with width 1920, tv is at
                    // -960, tvChild at 760 and tv2 at 200.
                    FitImageView tvChild;
                    FitImageView tvChild2;
                    FrameLayout tv;
                    FrameLayout tv2;
                    if (showingFirst) {
                        tvChild = mBackImage;
                        tvChild2 = mBackImage2;
                        tv = frameLayout;
                        tv2 = frameLayout2;
                    } else {
                        tvChild = mBackImage2;
                        tvChild2 = mBackImage;
                        tv = frameLayout2;
                        tv2 = frameLayout;
                    }
                    tv.bringToFront();

                    float coefficient = -tvChild2.getWidth() * (1.0f - animatedFraction);
                    tv.setTranslationX(coefficient);

                    float coefficient3 = (tvChild2.getWidth() - 400) * (1.0f - animatedFraction);
                    tvChild.setTranslationX(coefficient3);

                    float coefficient2 = 400 * animatedFraction;
                    tv2.setTranslationX(coefficient2);

                    tvChild2.setTranslationX(0);
                }
                // At the end, onFinished runs before showingFirst flips, so the next load targets
                // the layer that just moved out of view.
                if (animatedFraction >= 1) {
                    onFinished.call();
                    showingFirst = !showingFirst;
                }
            }
        });
        animator.start();
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreensaverLock.acquire(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The screensaver finishes whenever it is no longer visible, instead of waiting in the
        // background.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad right and left send AUTO with arg1 0x1112 (forward) or 0x1111 (backward), at most
        // once per KeyCanUseInterval. Both keys are always consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (System.currentTimeMillis() - lastKeyTime > KeyCanUseInterval) {
                if (handler != null) {
                    Message obtain = Message.obtain();
                    obtain.what = MESSAGE_SWITCH_WALLPAPER_AUTO;
                    obtain.arg1 = 0x1112;
                    handler.sendMessage(obtain);
                    lastKeyTime = System.currentTimeMillis();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (System.currentTimeMillis() - lastKeyTime > KeyCanUseInterval) {
                if (handler != null) {
                    Message obtain = Message.obtain();
                    obtain.what = MESSAGE_SWITCH_WALLPAPER_AUTO;
                    obtain.arg1 = 0x1111;
                    handler.sendMessage(obtain);
                    lastKeyTime = System.currentTimeMillis();
                }
            }

            return true;
        } else {
            // Outside touch mode, any other key ends the screensaver once the debounce window has
            // passed. In touch mode only BACK does, and other keys go to the default handling.
            if (!LauncherConfig.touchMode) {
                if (System.currentTimeMillis() - lastKeyTime > KeyCanUseInterval) {
                    ScreensaverLock.release();
                    finish();
                    System.gc();
                }
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (System.currentTimeMillis() - lastKeyTime > KeyCanUseInterval) {
                        finish();
                    }

                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touch mode, any touch ends the screensaver. In touch mode, the image click
        // listeners set in initView switch images instead.
        if (!LauncherConfig.touchMode) {
            ScreensaverLock.release();
            finish();
            System.gc();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onSearchRequested() {

        ScreensaverLock.release();
        finish();
        System.gc();
        return super.onSearchRequested();
    }

    @Override
    protected void onDestroy() {

        clearImageCallbacks();

        // initPresenter stops the service while this activity runs, and it is relaunched here if
        // it is not running.
        if (!ServiceUtils.isServiceRunning(ScreensaverService.class)) {
            ScreensaverService.launch(this);
        }

        // Clearing handler ends the scheduled cycle, and the null checks in handleMessage and
        // onFinished then skip any further posts.
        if (handler != null) {
            handler.removeMessages(MESSAGE_SWITCH_WALLPAPER_AUTO);
            handler.removeMessages(MESSAGE_SWITCH_WALLPAPER_MANUAL);
            handler = null;
        }

        // Pairs with the k.HIGH call in initPresenter, setting k.NORMAL again.
        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL);

        if (excludeSubscription != null) {
            EventBus.getInstance().unregister(ExcludeOnlineScreenSaverEvent.class, excludeSubscription);
        }

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            mAnimatorSet.getListeners().clear();
        }

        if (exitAnimators != null)
            exitAnimators.clear();
        if (enterAnimators != null) {
            enterAnimators.clear();
        }

        // Release is also called on the key, touch and search exits. This call covers finishes
        // triggered by onStop and any other path.
        ScreensaverLock.release();

        super.onDestroy();
    }

    private void initPresenter() {
        // The results come back through showScreensavers.
        presenter.loadScreensavers();

        ScreensaverService.stop(this);

        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
    }

    private void initView() {
        mBackImage.setFocusable(false);
        mBackImage2.setFocusable(false);

        // In touch mode, a click on either layer forces an immediate forward switch, as long as
        // some items are loaded.
        if (LauncherConfig.touchMode) {
            mBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screensavers == null || screensavers.size() == 0) {
                        return;
                    }
                    handler.sendEmptyMessage(MESSAGE_SWITCH_WALLPAPER_AUTO);
                }
            });

            mBackImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screensavers == null || screensavers.size() == 0) {
                        return;
                    }
                    handler.sendEmptyMessage(MESSAGE_SWITCH_WALLPAPER_AUTO);
                }
            });
        }
    }

    private void initData() {

        // Wrapped with Collections.synchronizedList, so single calls such as add, get and remove
        // lock the list.
        screensavers = Collections.synchronizedList(new ArrayList<Screensaver>());

        pageTransforms = PageAnimators.getPageAnimators();

        faultToleranceHelper = new FaultToleranceHelp(this);

        handler = new MessageHandler(this);

        excludeSubscription = EventBus.getInstance().register(ExcludeOnlineScreenSaverEvent.class);
        // On an ExcludeOnlineScreenSaverEvent, entries whose image is an online URL per
        // UrlUtils.isNetUrl are removed from the pool, so later picks see only the remaining
        // images. A failed removal is ignored.
        excludeSubscription.getProcessor().subscribe(excludeSubscription.new Processor<ExcludeOnlineScreenSaverEvent>() {
            @Override
            public void onNextCompat(ExcludeOnlineScreenSaverEvent excludeOnlineScreenSaverEvent) {
                for (Iterator<Screensaver> iterator = screensavers.iterator(); iterator.hasNext(); ) {
                    Screensaver next = iterator.next();
                    if (UrlUtils.isNetUrl(next.getImages())) {
                        try {
                            iterator.remove();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }
}
