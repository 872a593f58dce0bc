/*
 * Drives one rotating slide of pictures and optional videos in a paged view, with a focusable play
 * view that takes D-pad input and an indicator strip that follows the current page. getView builds
 * and wires all views, and it must run before startOrStop or any timed step, because those read
 * the pager, the video view and the adapter it creates. Once started, a chain of RxJava timers
 * moves the slide on: each page waits 3 s if it has a video URL and 5 s otherwise, then either
 * plays its video or advances. A finished or failed video waits 2 s more before advancing. Each
 * page shown for the first time is queued and reported once as a "show" event.
 */
package com.dalsaria.launcher.ability.viewer;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ability.adapter.OpenAbilityType1Adapter;
import com.dalsaria.launcher.ability.owner.OpenAbilityIndicatorViewHolderOwner;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.util.ScrollInterpolator;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.launcher.widget.viewpage.Indicator;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.palaemon.layout.DBViewPager;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Type1ViewHolder {

    private static final String TAG = "PicAndVideoViewHolder";
    /**
     * Minimum gap in milliseconds between two accepted ACTION_DOWN events on the play view; a down
     * arriving 480 ms or less after the last accepted one is swallowed.
     */
    private static final long INTERVAL = 480;
    private Context context;
    private Ability ability;
    private DBViewPager dbViewPager;
    private VideoView videoView;
    /**
     * Pending wait before the current page plays its video or advances. Each doShowVideoTask
     * disposes the old one before storing the new one, so at most one such wait stays live.
     */
    private Disposable doShowVideoTaskTimer;
    /**
     * Pending 2 s wait after a video ends or fails; doShowVideoTask and closeShowVideoTask dispose
     * it so a stale wait cannot move the pager.
     */
    private Disposable doShowPicTaskTimer;
    private Indicator indicator;
    private BaseListData<Ability.Item> indicatorAdapter;
    private OpenAbilityType1Adapter openAbilityType1Adapter;
    private View play;
    private GonImageView left;
    private GonImageView right;
    private int myPosition;
    /**
     * Time of the last accepted ACTION_DOWN, read by the debounce in the key listener.
     */
    private long lastClickTime;
    private String packageName;
    private Gson gson;
    /**
     * True between startOrStop(true) and startOrStop(false); it keeps a start or stop from running
     * twice.
     */
    private boolean isStarted = false;

    /**
     * Positions shown but not yet reported; checkUpload drains it.
     */
    private List<Integer> uploadList = new ArrayList<>();
    /**
     * Every position ever shown, so each page is reported at most once per holder.
     */
    private List<Integer> exposureList = new ArrayList<>();


    public Type1ViewHolder(Context context, Ability ability, String packageName) {
        this.context = context;
        this.ability = ability;
        this.packageName = packageName;
        this.gson = new Gson();
    }

    /**
     * Acts only when the requested state differs from the current one and returns false for a
     * no-op. Starting schedules the wait for the current page and sets the ZMApplication flag.
     * Stopping disposes both waits and clears the flag. In both cases showPic then restores the
     * picture, pauses the video and detaches its listeners. Needs getView to have built the pager.
     */
    public boolean startOrStop(boolean hasFocus) {

        XLog.d("PicAndVideoViewHolder", "hasFocus:" + hasFocus + "___isStarted:" + isStarted);
        if (hasFocus) {
            if (isStarted) return false;
        } else {
            if (!isStarted) return false;
        }
        isStarted = hasFocus;
        int currentIndex = dbViewPager.getCurrentItem();
        // The pager's current index is used directly on ability's item list, the same list the
        // pager adapter was built from, so the two stay in step.
        Ability.Item item = ability.getItems().get(currentIndex);

        if (hasFocus) {
            doShowVideoTask(item);
            ZMApplication.isOpenAbilityStarted = true;
        } else {
            closeShowVideoTask();
            ZMApplication.isOpenAbilityStarted = false;
        }
        showPic();

        return true;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Inflates the slide layout and wires the pager, play view, indicator and page listener. The
     * fields set here are what every other method works on. When ability is null, the bare layout
     * is returned and none of this wiring happens.
     */
    public View getView(final ViewGroup viewGroup, final OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_open_ability_type_1, viewGroup, false);

        if (ability == null) return view;

        dbViewPager = (DBViewPager) view.findViewById(R.id.open_ability_type_1_vp);
        // The pager never takes focus. All D-pad input goes through the play view's key listener,
        // which moves the pager by hand.
        dbViewPager.setFocusable(false);
        dbViewPager.setBlockFocus(false);

        left = (GonImageView) view.findViewById(R.id.iv_left);
        right = (GonImageView) view.findViewById(R.id.iv_right);
        videoView = (VideoView) view.findViewById(R.id.vv_bg);
        // A VideoView takes the focus when it is built; added later, it took it off the first slot.
        videoView.setFocusable(false);
        videoView.clearFocus();
        play = view.findViewById(R.id.play);
        play.setFocusable(false);
        // While the play view has focus, its children are selected, both arrows are shown, and it
        // is scaled to 1.1 with elevation 12 on API 21 and up. Any focus change, gained or lost,
        // starts the cycle when it is not running; this listener never stops it.
        play.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                try {
                    if (v instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v;
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            vg.getChildAt(i).setSelected(hasFocus);
                        }
                    }
                    left.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    right.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    if (!isStarted) {
                        startOrStop(true);
                    }

                    if (hasFocus) {
                        ViewAnimUtil.scaleView(v, 1.1f);
                    } else {
                        ViewAnimUtil.scaleView(v, 1.0f);
                    }

                    if (Build.VERSION.SDK_INT >= 21) {
                        v.setElevation(hasFocus ? 12 : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the item currently shown and passes its index along.
                Ability.Item item = ability.getItems().get(dbViewPager.getCurrentItem());
                OpenAbilityUtils.sendOpenAbilityIntent(context, packageName, item, dbViewPager.getCurrentItem());
            }
        });

        play.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Debounce for every key, center included: a down within INTERVAL of the last
                // accepted one is consumed. Example: last accepted at t=1000, a down at 1400 is
                // dropped and one at 1481 is accepted.
                if (System.currentTimeMillis() - lastClickTime <= INTERVAL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e(TAG, "TOO SHORT RETURN");
                    return true;
                }

                // Only downs that pass the check update the time, so the window runs from the last
                // accepted press, not from the last attempt.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    lastClickTime = System.currentTimeMillis();
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left stops at the first page and shakes the left arrow; it does not wrap to
                    // the end.
                    int currentIndex = dbViewPager.getCurrentItem();
                    int showIndex = currentIndex - 1;
                    if (showIndex < 0) {
                        AnimImpl.shakeHorizontal(left, 5.0f);
                        return true;
                    }
                    // The first showPic resets the page being left. A new wait is then scheduled
                    // so the cycle restarts on the new page, and the second showPic resets
                    // whatever page the adapter reports as primary at that point.
                    showPic();
                    dbViewPager.setCurrentItem(showIndex);
                    AnimImpl.pulse(left);

                    Ability.Item item = ability.getItems().get(showIndex);
                    doShowVideoTask(item);
                    showPic();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // With a single item, right only shakes; showNextAuto has the same single-item
                    // guard.
                    if (ability.getItems().size() == 1) {
                        AnimImpl.shakeHorizontal(right, 5.0f);
                        return true;
                    }

                    int currentIndex = dbViewPager.getCurrentItem();
                    int showIndex = currentIndex + 1;
                    // Wrap from the last page to the first: the pager jumps to page 1 without
                    // animation, and the setCurrentItem(0) below then scrolls back one page, so
                    // the wrap animates as a single step instead of a scroll across every page.
                    // Example with 4 items at index 3: showIndex 4 > 3, jump to 1, then animate to
                    // 0.
                    if (showIndex > ability.getItems().size() - 1) {
                        showPic();
                        dbViewPager.setCurrentItem(1, false);
                        indicator.scrollToPosition(1);
                        showIndex = 0;
                    }

                    showPic();
                    dbViewPager.setCurrentItem(showIndex);
                    AnimImpl.pulse(right);

                    Ability.Item item = ability.getItems().get(showIndex);
                    doShowVideoTask(item);
                    showPic();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up and down are always consumed and handed to the callback, if one is set,
                    // so the pager never sees vertical keys.
                    if (callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                // Other keys, and every ACTION_UP, return unconsumed, so the center key can reach
                // the click listener.
                return false;
            }
        });

        indicator = (Indicator) view.findViewById(R.id.indicator);
        indicator.setFocusable(false);
        indicator.setEnabled(false);
        // Indicator width grows by 20 per item up to 8 items, plus 26. Example: 3 items give
        // 3*20+26 = 86, and 12 items are capped at 8*20+26 = 186.
        int maxWidth = 8;
        int cellWidth = 20;
        int offWidth = 26;
        int count = (ability == null || ability.getItems() == null) ? 0 : ability.getItems().size();
        indicator.setMaxWidth(Math.min(count, maxWidth) * cellWidth + offWidth);
        // Each dot gets 5 scaled units on each side, widened to 10 on the outer side of the first
        // and last dot. With a single dot only the position-0 branch runs, so it gets 10 left and
        // 5 right.
        indicator.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                Log.e(TAG, "position:" + position + "   count:" + count);
                outRect.left = Gonzalez.getInstance().scaleX(5);
                outRect.right = Gonzalez.getInstance().scaleX(5);
                if (position == 0) {
                    outRect.left = Gonzalez.getInstance().scaleX(10);
                } else if (position == count - 1) {
                    outRect.right = Gonzalez.getInstance().scaleX(10);
                }
            }
        });
        indicatorAdapter = new BaseListData<>();
        // Every item maps to one constant view type, and the owner is registered under that same
        // constant, so all indicator cells come from that owner; the two values must stay equal.
        indicatorAdapter.setItemTypeFunc(new com.wangjie.seizerecyclerview.a.Func<Ability.Item, Integer>() {
            @Override
            public Integer call(Ability.Item item) {
                return -214340;
            }
        });
        indicatorAdapter.addViewHolderOwner(-214340, new OpenAbilityIndicatorViewHolderOwner(indicator.getContext(), indicatorAdapter));
        indicatorAdapter.attachToRecyclerView(indicator);
        indicator.setAdapter(BaseAdapterHelper.wrap(indicatorAdapter));
        // The indicator and the pager adapter share ability's item list, so dot i stands for page
        // i.
        indicatorAdapter.setList(ability.getItems());
        indicatorAdapter.notifyDataSetChanged();

        // Pages are drawn in reverse order (first argument true). A page one full width or more
        // away is hidden, and its root and sub_root offsets are reset. A page in between slides
        // its root against the scroll and its sub_root with it. Example with pageWidth 1000: at
        // -0.5 root moves 0.5*600 = 300 and sub_root -100; at 0.5 root moves -0.5*800 = -400 and
        // sub_root 100.
        dbViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {

                int pageWidth = view.getWidth();
                View root = view.findViewById(R.id.root);
                View subRoot = view.findViewById(R.id.sub_root);

                if (position < -1) {
                    view.setAlpha(0.0f);
                    view.setTranslationX(0.0f);
                    if (root != null) root.setTranslationX(0);
                    if (subRoot != null) subRoot.setTranslationX(0);
                } else if (position == -1) {
                    view.setAlpha(0.0f);
                    view.setTranslationX(0.0f);
                    if (root != null) root.setTranslationX(0);
                    if (subRoot != null) subRoot.setTranslationX(0);
                } else if (position < 0) {
                    if (root != null) root.setTranslationX(-position * (pageWidth - 400));
                    if (subRoot != null) subRoot.setTranslationX(200 * position);
                    view.setAlpha(1.0f);
                } else if (position == 0) {
                    view.setAlpha(1.0f);
                    view.setTranslationX(0.0f);
                    if (root != null) root.setTranslationX(0);
                    if (subRoot != null) subRoot.setTranslationX(0);
                } else if (position < 1) {
                    view.setTranslationX(0.0f);
                    if (root != null) root.setTranslationX(-position * (pageWidth - 200));
                    if (subRoot != null) subRoot.setTranslationX(200 * position);
                    view.setAlpha(1.0f);
                } else if (position == 1) {
                    view.setTranslationX(0.0f);
                    view.setAlpha(0.0f);
                    if (root != null) root.setTranslationX(0);
                    if (subRoot != null) subRoot.setTranslationX(0);
                } else {
                    view.setAlpha(0.0f);
                    if (root != null) root.setTranslationX(0);
                    if (subRoot != null) subRoot.setTranslationX(0);
                }

            }
        });
        openAbilityType1Adapter = new OpenAbilityType1Adapter(ability.getItems(), viewGroup.getContext());
        dbViewPager.setAdapter(openAbilityType1Adapter);
        dbViewPager.setCurrentItem(0);
        // Keeps three pages built on each side of the current one.
        dbViewPager.setOffscreenPageLimit(3);
        dbViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected:" + position);
                try {
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setSelected(false);
                    }
                    indicator.setSelectedIndex(position);
                    indicator.smoothScrollToPosition(position);

                    showPic();

                    if (!exposureList.contains(position)) {
                        exposureList.add(position);
                        uploadList.add(position);
                        checkUpload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Swaps the pager's private scroller for one with a fixed 600 ms duration, so manual and
        // timed page changes take the same time. If the field lookup or the set throws, the
        // exception is printed and the default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);     //允许访问私有变量
            com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller scroller = new com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller(dbViewPager.getContext(), new ScrollInterpolator(1));
            mScroller.set(dbViewPager, scroller);                //mScroller生效
            scroller.setScrollDuration(600);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page 0 is shown without a selection event, so it is marked exposed here. Its report goes
        // out with the next checkUpload, on the first page change.
        uploadList.add(0);
        exposureList.add(0);

        return view;
    }

    /**
     * Schedules the next step for item: 3000 ms if it has a video URL, 5000 ms otherwise,
     * delivered on the main thread. Both pending waits are disposed first, so no earlier wait can
     * still move the pager. Only onComplete does work, since the timer emits one value and then
     * completes.
     */
    private void doShowVideoTask(final Ability.Item item) {
        Log.e(TAG, "doShowVideoTask");
        if (doShowVideoTaskTimer != null) {
            doShowVideoTaskTimer.dispose();
        }
        if (doShowPicTaskTimer != null) {
            doShowPicTaskTimer.dispose();
        }

        Observable.timer((item == null || TextUtils.isEmpty(item.getVideoUrl())) ? 5000 : 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        doShowVideoTaskTimer = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        XLog.d(TAG, "onComplete");
                        // With no URL, no network or no video view, the page just advances.
                        // Otherwise the video is shown and started, but the picture fades out only
                        // once the player is prepared. Completion or error puts the picture back
                        // and starts the 2 s wait. The error listener returns true, so the
                        // completion listener is not also called.
                        if (TextUtils.isEmpty(item.getVideoUrl())) {
                            showNextAuto();
                        } else {
                            if (!NetworkUtils.isConnected(context)) {
                                Log.e(TAG, "NO network");
                                showNextAuto();
                                return;
                            }
                            if (videoView == null) {
                                XLog.e(TAG, "videoView == null");
                                showNextAuto();
                                return;
                            }
                            XLog.e(TAG, "getName:" + Thread.currentThread().getName());
                            videoView.setVisibility(View.VISIBLE);
                            XLog.e(TAG, "item.getVideoUrl():" + item.getVideoUrl());
                            videoView.setVideoPath(item.getVideoUrl());
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    XLog.d(TAG, "onPrepared");
                                    showVideo();

                                }
                            });
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    XLog.d(TAG, "onCompletion");
                                    showPic(true);
                                    doShowPicTask();
                                }
                            });
                            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    XLog.e(TAG, "onError---what:" + what + "   extra" + extra);
                                    showPic(true);
                                    doShowPicTask();
                                    return true;
                                }
                            });
                            videoView.start();
                        }
                    }
                });
    }

    /**
     * Waits 2000 ms on the main thread after a video ends or fails, then advances. Any earlier
     * wait of this kind is disposed before the new one starts.
     */
    private void doShowPicTask() {
        Log.e(TAG, "doShowPicTask");
        if (doShowPicTaskTimer != null) {
            doShowPicTaskTimer.dispose();
        }

        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        doShowPicTaskTimer = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        showNextAuto();
                    }
                });
    }

    /**
     * Cancels both pending waits without touching the video. The disposables stay in their fields,
     * and disposing one again does nothing.
     */
    private void closeShowVideoTask() {
        Log.e(TAG, "closeShowVideoTask");
        if (doShowVideoTaskTimer != null) {
            doShowVideoTaskTimer.dispose();
        }

        if (doShowPicTaskTimer != null) {
            doShowPicTaskTimer.dispose();
        }
    }

    /**
     * Advances one page, wrapping from last to first the same way the right key does. It then
     * hides the video and schedules the next item's wait, so the chain runs until a dispose cuts
     * it. With a single item it returns at once, which also ends the timed chain.
     */
    private void showNextAuto() {
        Log.e(TAG, "showNextAuto:" + Thread.currentThread().getName());
        if (ability.getItems().size() == 1) return;
        showPic();
        int currentIndex = dbViewPager.getCurrentItem();
        int showIndex = currentIndex + 1;
        if (showIndex > ability.getItems().size() - 1) {
            showPic();
            dbViewPager.setCurrentItem(1, false);
            indicator.scrollToPosition(1);
            showIndex = 0;
        }

        dbViewPager.setCurrentItem(showIndex);
        Ability.Item item = ability.getItems().get(showIndex);
        videoView.setVisibility(View.GONE);
        doShowVideoTask(item);
        showPic();
    }

    /**
     * Runs once the player is prepared: fades the current page's picture out and hides it when the
     * fade ends, so the video shows in its place.
     */
    private void showVideo() {
        if (openAbilityType1Adapter != null && openAbilityType1Adapter.getPrimaryItem() != null) {
            final View picView = openAbilityType1Adapter.getPrimaryItem().findViewById(R.id.iv_bg);
            if (picView != null) {
                AnimImpl.fadeOutWithCallback(picView, new Action() {
                    @Override
                    public void call() {
                        picView.setVisibility(View.GONE);
                    }
                });
            }
        }
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the current page's picture back, fading it in if a video is playing and setting alpha
     * to 1 otherwise, then pauses and hides the video. Clearing the three listeners stops late
     * prepared, completion or error callbacks from an abandoned video from showing it again or
     * starting the 2 s wait. Needs getView to have set videoView.
     */
    private void showPic() {
        if (openAbilityType1Adapter != null && openAbilityType1Adapter.getPrimaryItem() != null) {
            View picView = openAbilityType1Adapter.getPrimaryItem().findViewById(R.id.iv_bg);
            if (picView != null) {
                if (videoView != null && videoView.isPlaying()) {
                    AnimImpl.fadeInWithCallback(picView, null);
                } else {
                    picView.setAlpha(1.0f);
                }
                picView.setVisibility(View.VISIBLE);

            }
        }
        if (videoView.isPlaying()) videoView.pause();
        videoView.setVisibility(View.GONE);
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);

    }

    /**
     * Same as showPic but keeps the player listeners, so it can run from inside them. force makes
     * the picture fade in even though the video has already stopped, as it has on completion or
     * error.
     */
    private void showPic(boolean force) {
        if (openAbilityType1Adapter != null && openAbilityType1Adapter.getPrimaryItem() != null) {
            View picView = openAbilityType1Adapter.getPrimaryItem().findViewById(R.id.iv_bg);
            if (picView != null) {
                if ((videoView != null && videoView.isPlaying()) || force) {
                    AnimImpl.fadeInWithCallback(picView, null);
                } else {
                    picView.setAlpha(1.0f);
                }
                picView.setVisibility(View.VISIBLE);

            }
        }
        if (videoView.isPlaying()) videoView.pause();
        videoView.setVisibility(View.GONE);
    }

    public void setMyPosition(int position) {
        this.myPosition = position;
    }

    /**
     * Reports each queued position once as a "show" event, with a 1-based rank and the item title.
     * When the title is empty, the content field carries the item as JSON instead. Example: queued
     * position 2 with title "A" reports rank "3" and content "A". The queue is cleared after the
     * loop.
     */
    public void checkUpload() {
        try {
            if (gson == null) {
                gson = new Gson();
            }

            if (uploadList != null) {
                for (Integer position : uploadList) {
                    if (position == null) continue;
                    Ability.Item item = ability.getItems().get(position);
                    String contentTile = TextUtils.isEmpty(item.getTitle()) ? gson.toJson(item) : item.getTitle();
                    DataReportUploader.getInstance().reportRecContent(packageName, "", item.getTitle() == null ? "" : item.getTitle(), String.valueOf(position + 1), "show", contentTile);
                }
                uploadList.clear();
            } else {
                uploadList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
