/*
 * A TV launcher tile that wraps a general item view with a two-button pop-up menu (replace and
 * remove) and starts and tracks a download of the app pushed with the item. Construction inflates
 * the layout, binds the child views, styles the buttons, hides them and registers a download
 * observer. setMenuVisible fades the buttons in or out, puts a blurred copy of the icon behind
 * them and notifies the show and hide listeners. The key handlers move focus among the item and
 * the buttons and report edge moves to the MenuActionListener. Download updates arrive through the
 * DataWatcher, which rebuilds an AppVm from the item's app bean and hands it to the item view.
 */
package com.dalsaria.launcher.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.calendar.util.BlurUtil;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.WidgetChangeEvent;
import com.dalsaria.launcher.control.base.DBConstraintLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DownloadFileLocator;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.BiConsumer;
import com.dalsaria.xfunc.function.Consumer;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

public class NewFitGeneralItemMenuGroupView extends DBConstraintLayout {

    @BindView(R.id.layout_general_view)
    NewFitGeneralItemView layoutGeneralView;
    @BindView(R.id.layout_general_replace_ll)
    FitLinearLayout layoutGeneralReplaceLl;
    @BindView(R.id.layout_general_remove_ll)
    FitLinearLayout layoutGeneralRemoveLl;
    @BindView(R.id.layout_general_replace_text)
    FitTextView layoutGeneralReplaceText;
    @BindView(R.id.layout_general_replace_iv)
    FitImageView layoutGeneralReplaceIv;
    @BindView(R.id.layout_general_remove_tv)
    FitTextView layoutGeneralRemoveTv;
    @BindView(R.id.layout_general_remove_iv)
    FitImageView layoutGeneralRemoveIv;
    /**
     * Shown only while the menu is open. The item's focus callback scales it to 1.2 while the item
     * has focus and back to 1 when it loses focus.
     */
    @BindView(R.id.iv_app_icon_blur_bg)
    GonImageView mIvAppIconBlurBg;
    private static final String TAG = NewFitGeneralItemMenuGroupView.class.getSimpleName();
    /**
     * Each callback stays null until its setter is called, and every call site checks for null
     * first, so unset listeners are skipped.
     */
    private Consumer<View> onReplaceClickListener;
    private Consumer<View> onRemoveClickListener;
    private Consumer<View> onMenuShowListener;
    private Consumer<View> onMenuHideListener;
    private Consumer<View> onMenuCloseListener;
    /**
     * Called only when the item's focus listener sees focus move into or out of the tile, with an
     * event carrying the new focus flag and the item's package name, or null when there is no
     * item.
     */
    private BiConsumer<View, WidgetChangeEvent> focusChangeListener;

    /**
     * Ends up as hasFocus OR either button focused, as seen at the item's last focus change. The
     * item listener compares against it to report only transitions.
     */
    private boolean menuFocused = false;
    /**
     * Set by the item's long-click callback and cleared by any key-up reaching the replace button.
     * While set, ENTER or CENTER key-downs on the replace button are ignored.
     */
    private boolean isLongClicked;
    /**
     * Created by download() and handed to DownloadManager.pause by both pause methods. It stays
     * null until download() builds an entry.
     */
    private DownloadEntry downloadEntry;

    private DataWatcher dataWatcher;
    /**
     * Time of the last accepted add to DownloadManager. It starts at 0, so the first start request
     * always passes the 500 ms throttle.
     */
    private long lastDownloadTime = 0;
    private MenuActionListener actionListener;

    public NewFitGeneralItemMenuGroupView(Context context) {
        this(context, null);
    }

    public NewFitGeneralItemMenuGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFitGeneralItemMenuGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this tile.
     * ButterKnife.bind must come after inflation, because every later step uses the bound fields.
     */
    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_new_general_item_menu_group, this, true);

        ButterKnife.bind(this);
        layoutGeneralView.setFocusChange(new BiConsumer<View, Boolean>() {
            @Override
            public void accept(View view, Boolean aBoolean) {
                onFocusChanged(view, aBoolean);
            }

            public void onFocusChanged(View view, Boolean hasFocus) {
                mIvAppIconBlurBg.setScaleX(hasFocus ? 1.2f : 1f);
                mIvAppIconBlurBg.setScaleY(hasFocus ? 1.2f : 1f);
            }
        });
        setMenuItemBg(layoutGeneralReplaceIv);
        setMenuItemBg(layoutGeneralRemoveIv);
        // INVISIBLE rather than GONE keeps the buttons' layout space, and isMenuVisible reports
        // false from the start.
        setButtonsVisible(false);
        initFocusListeners();
        // The observer is registered at construction, so status updates for the item's app reach
        // the tile even before download() is called.
        initDataWatcher();
    }

    /**
     * Builds a rounded rectangle with a scaled radius of 12 on every corner. It is white when
     * focused and translucent black otherwise. With a null inset, RoundRectShape draws no inner
     * shape, so the inner radii have no effect.
     */
    private void setMenuItemBg(FitImageView imageView) {
        int radius = Gonzalez.getInstance().scaleX(12);
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{radius, radius, radius,
                radius, radius, radius, radius, radius}, null, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(getContext().getResources().getColor(R.color.a50_black));
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape);
        shapeDrawable2.getPaint().setColor(getContext().getResources().getColor(R.color.white));
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, and the empty state set
        // matches everything. The focused entry must therefore be added first, or the white shape
        // would never show.
        bg.addState(new int[]{android.R.attr.state_focused}, shapeDrawable2);
        bg.addState(new int[]{}, shapeDrawable);
        imageView.setBackground(bg);
    }

    public void setGeneralItem(GeneralItem generalItem) {
        layoutGeneralView.setGeneralItem(generalItem);
    }

    public GeneralItem getGeneralItem() {
        return layoutGeneralView.getGeneralItem();
    }

    public void updateSubscript() {
        layoutGeneralView.updateSubscript();
    }

    /**
     * Wires focus and key handling for the item and both menu buttons. Together they keep focus
     * inside the menu while it is open and send it back to the item when the menu closes.
     */
    private void initFocusListeners() {
        layoutGeneralView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // True only when the item lost focus and neither button reports focus. For
                // example, when focus moves from the item to the replace button and that button
                // already reports focused, the value is false, so entering the menu does not count
                // as leaving the tile.
                boolean isFocusToIcon = !hasFocus && !layoutGeneralReplaceLl.isFocused() && !layoutGeneralRemoveLl.isFocused();

                // Fires only on a change. For example, the item gaining focus from outside gives
                // isFocusToIcon false while menuFocused was false, so applyFocus(true) runs and
                // the event is sent. A later move into a button leaves both values unchanged, so
                // nothing fires.
                if (menuFocused == isFocusToIcon) {
                    layoutGeneralView.applyFocus(!isFocusToIcon);

                    if (focusChangeListener != null) {
                        GeneralItem generalItem = layoutGeneralView.getGeneralItem();
                        WidgetChangeEvent onFocusChangeEvent = new WidgetChangeEvent();
                        onFocusChangeEvent.setHasFocus(hasFocus);
                        onFocusChangeEvent.setPackageName(generalItem != null ? generalItem.getPackageName() : null);
                        focusChangeListener.accept(NewFitGeneralItemMenuGroupView.this, onFocusChangeEvent);
                    }
                }

                menuFocused = !isFocusToIcon;
            }
        });


        layoutGeneralView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DOWN is consumed only when an action listener is set. Without one, returning
                // false leaves the move to the framework's normal focus search.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (actionListener != null) {
                        actionListener.onDownEdge();
                        return true;
                    }
                    return false;
                }
                // LEFT and RIGHT notify the listener but still return false, so the framework also
                // moves focus.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (actionListener != null) {
                        actionListener.onLeftEdge(v);
                        // 向左焦点离开
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (actionListener != null) {
                        // 向右焦点离开
                        actionListener.onRightEdge(v);
                    }
                }
                return false;
            }
        });

        // Expands or collapses the replace label to match focus, and reports onEnter each time the
        // replace button gains focus.
        layoutGeneralReplaceLl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switchStateView(layoutGeneralReplaceLl, layoutGeneralReplaceText, hasFocus);
                if (hasFocus && actionListener != null) {
                    actionListener.onEnter();
                }
            }
        });

        // Click path: the menu is hidden before the callback runs, so the callback sees the menu
        // already closing.
        layoutGeneralReplaceLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuVisible(false);
                if (onReplaceClickListener != null) {
                    onReplaceClickListener.call(NewFitGeneralItemMenuGroupView.this);
                }
            }
        });

        layoutGeneralReplaceLl.setOnKeyListener(new ClickListenerWrapper(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key-down is consumed here except ENTER and CENTER. Focus can therefore
                // leave the replace button only right to the remove button, or through DOWN or
                // BACK, which close the menu.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (isLongClicked) {
                                return false;
                            }
                            setMenuVisible(false);
                            if (onReplaceClickListener != null) {
                                onReplaceClickListener.call(NewFitGeneralItemMenuGroupView.this);
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        // DOWN and BACK both close the menu, put focus back on the item and notify
                        // the close listener.
                        case KeyEvent.KEYCODE_BACK:
                            setMenuVisible(false);
                            layoutGeneralView.requestFocus();
                            if (onMenuCloseListener != null) {
                                onMenuCloseListener.call(NewFitGeneralItemMenuGroupView.this);
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            layoutGeneralRemoveLl.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                    }
                    return true;
                }
                // Any key-up reaching this button clears the long-click flag, so the next ENTER or
                // CENTER press works again.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    isLongClicked = false;
                }
                return false;
            }
        }));

        layoutGeneralRemoveLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuVisible(false);
                if (onRemoveClickListener != null) {
                    onRemoveClickListener.call(NewFitGeneralItemMenuGroupView.this);
                }
            }
        });

        // Unlike the replace handler, this one does not check isLongClicked and never handles
        // key-up. It returns false for ENTER, CENTER and unlisted keys, so those events continue
        // to other handling.
        layoutGeneralRemoveLl.setOnKeyListener(new ClickListenerWrapper(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            setMenuVisible(false);
                            if (onRemoveClickListener != null) {
                                onRemoveClickListener.call(NewFitGeneralItemMenuGroupView.this);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            layoutGeneralReplaceLl.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_BACK:
                            setMenuVisible(false);
                            layoutGeneralView.requestFocus();
                            if (onMenuCloseListener != null) {
                                onMenuCloseListener.call(NewFitGeneralItemMenuGroupView.this);
                            }
                            return true;
                        // Any other key-down hides the menu without calling a listener and is not
                        // consumed.
                        default:
                            setMenuVisible(false);
                            break;
                    }
                }
                return false;
            }
        }));

        layoutGeneralRemoveLl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switchStateView(layoutGeneralRemoveLl, layoutGeneralRemoveTv, hasFocus);
            }
        });
    }

    /**
     * Animates the label's height between 0 and a scaled 33 over 200 ms. The guards skip a show
     * when the label is already VISIBLE and a hide when it is GONE. Example: on focus gain with
     * the label INVISIBLE, it becomes VISIBLE and its height grows from 0 to scaleX(33).
     */
    private void switchStateView(FitLinearLayout linearLayout, FitTextView text, boolean show) {
        Log.d(TAG, "switchingStateView: " + show + ",text:" + text);
        if (text.getVisibility() == View.GONE && !show) return;
        if (text.getVisibility() == View.VISIBLE && show) return;
        int height = Gonzalez.getInstance().scaleX(33);
        text.setVisibility(show ? VISIBLE : INVISIBLE);
        ValueAnimator va = show ? ValueAnimator.ofInt(0, height) : ValueAnimator.ofInt(height, 0);
        va.setDuration(200);
        va.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            // The height is applied only when the animated value is an Integer, which
            // ValueAnimator.ofInt produces.
            if (animatedValue instanceof Integer) {
                text.setHeight((Integer) animatedValue);
            }
        });
        va.start();
    }

    private void setButtonsVisible(boolean visible) {
        layoutGeneralRemoveLl.setVisibility(visible ? VISIBLE : INVISIBLE);
        layoutGeneralReplaceLl.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Fades alpha from 0 to 1 over 200 ms. onComplete runs in onAnimationEnd, which Animator also
     * calls after a cancel.
     */
    private void fadeInView(View view, Action onComplete) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.call();
                }
            }
        });
        fadeIn.setDuration(200);
        fadeIn.start();
    }

    /**
     * Slides the view down by a scaled 30 while fading it out over 200 ms. At the end it turns
     * INVISIBLE and its translation is reset, so the next fade-in starts from the original
     * position. Alpha is left at 0, which matches fadeInView's starting value.
     */
    private void fadeOutView(View view) {
        int h = Gonzalez.getInstance().scaleY(30);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", 0, h);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        set.playTogether(translate, fade);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(INVISIBLE);
                view.setTranslationY(0);
            }
        });
        set.start();
    }

    public NewFitGeneralItemMenuGroupView setFocusChangeListener(@NonNull BiConsumer<View, WidgetChangeEvent> focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
        return this;
    }

    /**
     * Opening staggers the buttons. Replace fades in at once, remove starts 100 ms later, and
     * replace takes focus when remove's 200 ms fade ends, about 300 ms after the call.
     */
    public void setMenuVisible(boolean visible) {
        if (visible) {
            layoutGeneralReplaceLl.setVisibility(VISIBLE);
            fadeInView(layoutGeneralReplaceLl, null);

            layoutGeneralRemoveLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutGeneralRemoveLl.setVisibility(VISIBLE);
                    fadeInView(layoutGeneralRemoveLl, new Action() {
                        @Override
                        public void call() {
                            layoutGeneralReplaceLl.requestFocus();
                        }
                    });
                }
            }, 100);

            if (onMenuShowListener != null) {
                onMenuShowListener.call(NewFitGeneralItemMenuGroupView.this);
            }
            // The blur view's old background is cleared and the view is shown. The blur source is
            // the folder view for items of type FOLDER, and the icon view otherwise, including
            // when there is no item.
            mIvAppIconBlurBg.setBackground(null);
            mIvAppIconBlurBg.setVisibility(VISIBLE);
            GeneralItem generalItem = getGeneralItem();
            View iconView = layoutGeneralView.getIconView();
            View target = generalItem == null ? iconView : "FOLDER".equals(generalItem.getType()) ? layoutGeneralView.getFolderView() : iconView;
            if (target != null) {
                int w = Gonzalez.getInstance().scaleX(18);
                int h = Gonzalez.getInstance().scaleY(18);
                BlurUtil.blur(target, mIvAppIconBlurBg, 10, 2, getContext().getResources().getColor(R.color.a50_black), w, h);
            }
        } else {

            // Closing notifies the hide listener first, hides the blur at once, slides both
            // buttons out and returns focus to the item. The buttons stay VISIBLE until their 200
            // ms fade-out ends.
            if (onMenuHideListener != null) {
                onMenuHideListener.call(NewFitGeneralItemMenuGroupView.this);
            }

            mIvAppIconBlurBg.setVisibility(INVISIBLE);

            fadeOutView(layoutGeneralRemoveLl);
            fadeOutView(layoutGeneralReplaceLl);
            layoutGeneralView.requestFocus();
        }
    }

    /**
     * Animates the whole tile's alpha between 1 and 0.2 over 200 ms. It always starts from the
     * fixed end value, so the tile jumps if its current alpha differs.
     */
    public void animateAlpha(boolean toInvisible) {
        Log.d(TAG, "startInvisibleAnim: " + toInvisible);
        ObjectAnimator anim;
        if (toInvisible) {
            anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f);
        } else {
            anim = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        }

        anim.setDuration(200);
        anim.start();
    }

    /**
     * Same as animateAlpha, but between 1 and 0.5.
     */
    public void animateAlphaHalf(boolean toInvisible) {
        Log.d(TAG, "startInvisibleAnim2: " + toInvisible);
        ObjectAnimator anim;
        if (toInvisible) {
            anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        } else {
            anim = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f);
        }

        anim.setDuration(200);
        anim.start();
    }

    /**
     * With fade false, the tile returns to full opacity at once. With fade true, isMainApp true
     * dims it to 0.5 and false brings it back from 0.5 to 1.
     */
    public void animateAlphaIf(boolean isMainApp, boolean fade) {
        Log.d(TAG, "startInvisibleAnim2: " + isMainApp);
        if (fade) {
            animateAlphaHalf(isMainApp);
        } else {
            setAlpha(1);
        }
    }

    /**
     * Requests focus both normally and in touch mode, so the item takes focus even when the device
     * is in touch mode.
     */
    public void focusItem() {
        layoutGeneralView.requestFocus();
        layoutGeneralView.requestFocusFromTouch();
    }

    /**
     * True when either button is VISIBLE. This includes the 200 ms fade-out after closing, because
     * fadeOutView sets INVISIBLE only at the end.
     */
    public boolean isMenuVisible() {
        return layoutGeneralReplaceLl.getVisibility() == VISIBLE || layoutGeneralRemoveLl.getVisibility() == VISIBLE;
    }

    public NewFitGeneralItemMenuGroupView setOnMenuHideListener(@NonNull Consumer<View> onMenuHideListener) {
        this.onMenuHideListener = onMenuHideListener;
        return this;
    }

    public NewFitGeneralItemMenuGroupView setOnReplaceClickListener(@NonNull Consumer<View> onReplaceClickListener) {
        this.onReplaceClickListener = onReplaceClickListener;
        return this;
    }

    public NewFitGeneralItemMenuGroupView setOnRemoveClickListener(@NonNull Consumer<View> onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
        return this;
    }

    public NewFitGeneralItemMenuGroupView setOnMenuCloseListener(@NonNull Consumer<View> onMenuCloseListener) {
        this.onMenuCloseListener = onMenuCloseListener;
        return this;
    }

    /**
     * Wraps the caller's listener so it receives this group instead of the inner item view. A
     * click also runs download() before it is forwarded.
     */
    public NewFitGeneralItemMenuGroupView setItemListener(@NonNull NewFitGeneralItemView.ItemListener itemListener) {
        layoutGeneralView.setOnFitGeneralItemViewListener(new NewFitGeneralItemView.ItemListener() {
            @Override
            public void onItemClick(View v) {
                download();
                itemListener.onItemClick(NewFitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemMenu(View v) {
                itemListener.onItemMenu(NewFitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemLongClick(View v) {
                isLongClicked = true;
                itemListener.onItemLongClick(NewFitGeneralItemMenuGroupView.this);
            }

            @Override
            public boolean onUpKey(View view) {
                // UP becomes an edge event only while both buttons are hidden and an action
                // listener is set. Otherwise it returns false so normal handling applies.
                if (actionListener != null && layoutGeneralReplaceLl.getVisibility() != View.VISIBLE && layoutGeneralRemoveLl.getVisibility() != View.VISIBLE) {
                    actionListener.onUpEdge();
                    return true;
                }
                return false;
            }
        });

        return this;
    }

    public void setOnActionViewHolderListener(MenuActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Builds the observer that keeps the item view in step with download updates. Updates are
     * dropped unless they carry an entry whose package matches the item's pushed app, and each
     * accepted update rebuilds a fresh AppVm.
     */
    private void initDataWatcher() {
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(final DownloadEntry entry) {
                if (entry == null) {
                    return;
                }
                if (layoutGeneralView == null) {
                    return;
                }
                final GeneralItem generalItem = layoutGeneralView.getGeneralItem();
                if (generalItem == null || generalItem.getPushEventApp() == null) {
                    return;
                }
                ThirdpartAppBean appBean = generalItem.getPushEventApp();
                // TextUtils.equals treats two nulls as equal, so an entry with no package name
                // matches a bean with no package name.
                if (!TextUtils.equals(entry.packName, appBean.getPackageName())) {
                    return;
                }
                AppDemoBean appDemoBean = new AppDemoBean();
                appDemoBean.setAppico(appBean.getIconUrl());
                appDemoBean.setAppid(appBean.getAppId());
                appDemoBean.setApptitle(appBean.getName());
                appDemoBean.setDownurl(appBean.getDownloadUrl());
                appDemoBean.setReurl(appBean.getReDownloadUrl1());
                appDemoBean.setReurl2(appBean.getReDownloadUrl2());
                appDemoBean.setPackname(appBean.getPackageName());

                final AppVm vm = new AppVm(appDemoBean);
                vm.title = appBean.getName();
                // For idle, connecting, resumed, error and cancelled, the new vm is bound
                // unchanged. Waiting, downloading, paused and pauseding first set the status and
                // progress, with the progress cast to int.
                switch (entry.status) {
                    case idle:
                    case connecting:
                        bindDownloadVm(vm.downloadStatus, vm);
                        break;
                    case waiting:
                        applyStatus(vm, DownloadStatus.waiting, (int) entry.progress);
                        bindDownloadVm(vm.downloadStatus, vm);
                        break;
                    case downloading:
                        applyStatus(vm, DownloadStatus.downloading, (int) entry.progress);
                        bindDownloadVm(vm.downloadStatus, vm);
                        break;
                    case paused:
                        applyStatus(vm, DownloadStatus.paused, (int) entry.progress);
                        bindDownloadVm(vm.downloadStatus, vm);
                        break;
                    case pauseding:
                        applyStatus(vm, DownloadStatus.pauseding, (int) entry.progress);
                        bindDownloadVm(vm.downloadStatus, vm);
                        break;
                    case completed:
                        // Completion is handled after 1500 ms. startDownload is called with the
                        // completed entry, the entry is posted, the vm is bound and a downloaded
                        // action is reported for the package.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startDownload(vm, entry);

                                OperationAppEvent.post(entry);
                                bindDownloadVm(vm.downloadStatus, vm);
                                DataReportUtil.getInstance().reportAppAction(
                                        entry.packName
                                        , entry.name
                                        , entry.md5v
                                        , DataReportConstant.APP_ACTION.VALUE_APP_FIRST_RECOMMEND
                                        , DataReportConstant.APP_ACTION.VALUE_APP_ACTION_DOWNLOADED);

                            }
                        }, 1500);
                        break;
                    case resumed:
                    case error:
                    case cancelled:
                        bindDownloadVm(vm.downloadStatus, vm);
                        break;
                }
            }
        };
        // The watcher is registered with DownloadManager and also posted through
        // OperationAppEvent. download() repeats both steps.
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    /**
     * Does nothing when there is no item, when the item has no pushed app, or when the item's
     * non-empty package name is installed. The install check uses the item's package name, while
     * the entry uses the app bean's.
     */
    public void download() {
        GeneralItem generalItem = layoutGeneralView.getGeneralItem();
        if (generalItem == null) {
            return;
        }
        ThirdpartAppBean thirdpartAppBean = generalItem.getPushEventApp();
        if (thirdpartAppBean == null) {
            Log.e("downloader", "thirdpartAppBean is null");
            return;
        }
        if (!TextUtils.isEmpty(generalItem.getPackageName()) && AppUtils.isAppInstalled(generalItem.getPackageName())) {
            Log.e("downloader", "thirdpartAppBean.getPackageName() is installed not download");
            return;
        }
        Log.e("downloader", "check downloader");
        AppDemoBean appDemoBean = new AppDemoBean();
        appDemoBean.setAppico(thirdpartAppBean.getIconUrl());
        appDemoBean.setAppid(thirdpartAppBean.getAppId());
        appDemoBean.setApptitle(thirdpartAppBean.getName());
        appDemoBean.setDownurl(thirdpartAppBean.getDownloadUrl());
        appDemoBean.setReurl(thirdpartAppBean.getReDownloadUrl1());
        appDemoBean.setReurl2(thirdpartAppBean.getReDownloadUrl2());
        appDemoBean.setPackname(thirdpartAppBean.getPackageName());
        final AppVm vm = new AppVm(appDemoBean);
        vm.title = thirdpartAppBean.getName();
        // The entry is kept in a field so the pause methods can pass it to DownloadManager later.
        downloadEntry = new DownloadEntry(
                thirdpartAppBean.getAppId()
                , thirdpartAppBean.getDownloadUrl()
                , thirdpartAppBean.getName()
                , thirdpartAppBean.getIconUrl()
                , thirdpartAppBean.getPackageName()
                , thirdpartAppBean.getMd5()
                , 0
                , thirdpartAppBean.getReDownloadUrl1()
                , thirdpartAppBean.getReDownloadUrl2()
        );
        startDownload(vm, downloadEntry);
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    /**
     * Stores the status on the vm, then sets the model's title text by ordinal. Only ordinal 3
     * also copies the progress, ordinal 8 restores vm.title, and other ordinals leave the title
     * unchanged.
     */
    private void applyStatus(AppVm vm, DownloadStatus downloadStatus, int progress) {
        vm.downloadStatus = downloadStatus;
        // cases are the status ordinals
        switch (downloadStatus.ordinal()) {
            case 3:
                vm.getModel().setApptitle("正在下载");
                vm.progress = progress;
                break;
            case 1:
                vm.getModel().setApptitle("等待中");
                break;
            case 4:
                vm.getModel().setApptitle("已暂停");
                break;
            case 8:
                vm.getModel().setApptitle(vm.title);
                break;
        }
    }

    /**
     * DownloadFileLocator decides which action to report. A start request adds the entry to
     * DownloadManager, and an install request marks the vm completed with progress 0 and binds it.
     */
    private void startDownload(AppVm vm, DownloadEntry downloadEntry) {
        DownloadFileLocator.getInstance().start(getContext(), downloadEntry, action -> {
            switch (action) {
                case Action_downloadButton_onclick_doStart:
                    // Throttles repeated start requests. Example: after an add at t=1000, a
                    // request at t=1400 is dropped (400 ≤ 500), and one at t=1600 is accepted.
                    if (System.currentTimeMillis() - lastDownloadTime > 500) {
                        Log.e("downloader", "NewFitGeneralItemMenuGroupView-adding:" + downloadEntry.toString());
                        lastDownloadTime = System.currentTimeMillis();
                        DownloadManager.getInstance(getContext()).add(downloadEntry);
                    }
                    break;
                case Action_downloadButton_onclick_doInstall:
                    applyStatus(vm, DownloadStatus.completed, 0);
                    bindDownloadVm(DownloadStatus.completed, vm);
                    break;
            }
        }, true);
    }

    /**
     * The status argument is not used; the item view reads everything from the vm.
     */
    private void bindDownloadVm(DownloadStatus downloadStatus, AppVm vm) {
        layoutGeneralView.setDownLoad(vm);
    }

    /**
     * Hides the download background and state icon, then pauses the entry and unregisters the
     * watcher. Any exception is caught and printed, so a failure here never reaches the caller.
     * Updates stop until download() registers the watcher again.
     */
    public void pauseAndRemoveObserver() {
        try {
            layoutGeneralView.downloadingBg.setVisibility(GONE);
            layoutGeneralView.stateIv.setVisibility(GONE);
            if (dataWatcher != null) {
                DownloadManager.getInstance(getContext()).pause(downloadEntry);
                DownloadManager.getInstance(getContext()).removeObserver(dataWatcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as pauseAndRemoveObserver, except the watcher stays registered, so later status updates
     * still reach the item view.
     */
    public void pauseDownload() {
        try {
            layoutGeneralView.downloadingBg.setVisibility(GONE);
            layoutGeneralView.stateIv.setVisibility(GONE);
            if (dataWatcher != null) {
                DownloadManager.getInstance(getContext()).pause(downloadEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edge and entry callbacks from the tile. onLeftEdge and onRightEdge fire on item key-downs
     * that still let focus move, onDownEdge consumes DOWN, onUpEdge fires only while the menu is
     * hidden, and onEnter fires when the replace button gains focus.
     */
    public interface MenuActionListener {

        void onLeftEdge(View view);

        void onRightEdge(View view);

        void onEnter();

        void onUpEdge();

        void onDownEdge();
    }
}
