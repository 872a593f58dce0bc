/*
 * One wallpaper tile in a selection grid. bindWallpaper stores the WallpaperBean as the view's tag
 * and loads its picture, either from a local drawable or through ImageLoader with retries.
 * onFocusChange later reads that tag to swap the local focused and unfocused images, run or stop
 * the shimmer, and show the tag panel. Touch and key input both end in the clickCallback and
 * longClickCallback consumers set by the caller. bindWallpaper should run before focus changes so
 * the tag holds a bean.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.util.glide.RoundedCornersTransform;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimator;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimatorImpl;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FitWallpaperItemView extends FitFrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    @BindView(R.id.adapter_wallpaper_item_content_iv1)
    FitImageView mContextImage;//壁纸图
    @BindView(R.id.adapter_wallpaper_item_mark_iv1)
    FitTextView mTagImage;//标签
    @BindView(R.id.layout_wallpapoer_item_yulan)
    FitLinearLayout mFitLinearlayout;
    @BindView(R.id.wallpaper_select_tag_im)
    FitImageView wallpaperSelectTagIm;//壁纸选中标示
    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout mShimmerLayout;//闪光

    /**
     * The shimmer is created in initView over the bound mShimmerLayout. It is started and stopped
     * only by onFocusChange.
     */
    private ShimmerAnimator shimmerEffect;
    private Consumer<View> longClickCallback;
    private Consumer<View> clickCallback;
    private Consumer<View> focusCallback;
    private KeyListener keyListener;
    private int position;
    /**
     * A failed load is retried while this is at most 2, so a view makes at most three retries.
     * bindWallpaper does not reset the count, so it is shared across rebinds.
     */
    private int loadRetryCount = 0;
    //是否允许显示标签
    private boolean tagEnabled = true;

    public FitWallpaperItemView(Context context) {
        this(context, null);
    }

    public FitWallpaperItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWallpaperItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate with this as the root returns this, so the cast below tests this view, not the
        // layout's root child.
        View inflate = inflate(getContext(), R.layout.layout_wallpaper_item, this);
        try {
            GonLayoutHost gonLayout = (GonLayoutHost) inflate;
            // WRAP_CONTENT params (-2) are added only when none are set yet. The 492x302 size
            // matches the size requested for the image.
            if (getLayoutParams() == null) {
                setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            }
            setGonSize(492, 302);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Binding must come before the shimmer setup below, which uses the bound mShimmerLayout.
        ButterKnife.bind(this);
        this.setOnFocusChangeListener(this);
        this.setOnTouchListener(touchListener);
        this.setOnKeyListener(new ClickListenerWrapper(this));

        mShimmerLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_nor));
        shimmerEffect = new ShimmerAnimatorImpl(mShimmerLayout);
        shimmerEffect.prepare();
    }

    /**
     * focusHandled makes the unfocused transition from touch events run only once. Event 10 clears
     * it and restores the focused look.
     */
    private boolean focusHandled = false;
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View view, int event) {
            switch (event) {
                case 10:
                    focusHandled = false;
                    onFocusChange(view, true);
                    break;
                case 7:
                case 9:
                case 1:
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                // Codes 5 and 4 only fire the long-click callback and leave the focus look alone.
                case 5:
                case 4:
                    if (null != longClickCallback) {
                        longClickCallback.call(view);
                    }
                    break;
                // Code 0 fires the click first, then drops the focused look unless an earlier
                // event already did.
                case 0:
                    onClick(view);
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
            }
        }
    });

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The background swap comes before the try, so it happens even when the tag is missing.
        mShimmerLayout.setBackground(ContextCompat.getDrawable(getContext(), hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor));
        //根据焦点状态切换本地壁纸图
        try {
            // A null tag throws a NullPointerException and a non-bean tag throws a
            // ClassCastException. Both are caught, so only the image swap is skipped. Ids of 0 or
            // less are skipped too.
            WallpaperBean wallpaperBean = (WallpaperBean) getTag();
            if (hasFocus) {
                if (wallpaperBean.localFoucsId > 0) {
                    mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), wallpaperBean.localFoucsId));
                }
            } else {
                if (wallpaperBean.localId > 0) {
                    mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), wallpaperBean.localId));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (hasFocus) {
            shimmerEffect.start(this, this);
            if (null != focusCallback) {
                focusCallback.call(v);
            }
        } else {
            shimmerEffect.stop();
        }
        //如果不允许显示标签就不进入到下面逻辑显示标签
        if (!tagEnabled) {
            return;
        }
        // The panel shows only when focused, the tag is a WallpaperBean, and bean.tag is non-empty
        // and not "function"; in every other case it is hidden.
        if (hasFocus) {
            if (getTag() != null && getTag() instanceof WallpaperBean) {
                WallpaperBean bean = (WallpaperBean) getTag();
                if (TextUtils.equals(bean.tag, "function") || TextUtils.isEmpty(bean.tag)) {
                    mFitLinearlayout.setVisibility(View.GONE);
                } else {
                    mFitLinearlayout.setVisibility(View.VISIBLE);
                }
            } else {
                mFitLinearlayout.setVisibility(View.GONE);
            }
        } else {
            mFitLinearlayout.setVisibility(View.GONE);
        }
    }

    /**
     * The click is reached from touch code 0 and from Enter or D-pad center. It does nothing while
     * clickCallback is null.
     */
    private void onClick(View v) {
        if (null != clickCallback) {
            clickCallback.call(v);
        }
    }

    public FitWallpaperItemView setLongClickCallback(Consumer<View> longClickCallback) {
        this.longClickCallback = longClickCallback;
        return this;
    }

    public FitWallpaperItemView setClickCallback(Consumer<View> clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * 获得焦点时回调
     */
    public FitWallpaperItemView setOnFocusCallback(Consumer<View> focusCallback) {
        this.focusCallback = focusCallback;
        return this;
    }

    public interface KeyListener {
        /**
         * Key 事件
         */
        boolean onKey(View v, int keyEvent, KeyEvent event);
    }

    public int getPosition() {
        return position;
    }

    /**
     * 壁纸项的选中状态
     */
    public void setSelectState(boolean selectState) {
        wallpaperSelectTagIm.setVisibility(selectState ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否允许显示标签
     */
    public void setTagEnabled(boolean tagEnabled) {
        this.tagEnabled = tagEnabled;
    }

    /**
     * The tag is set first so later focus changes read this bean. A localId greater than 0 takes
     * priority over any network URL.
     */
    public void bindWallpaper(int position, WallpaperBean wallpaper) {
        setTag(wallpaper);
        this.position = position;
        int columnIndex = position % 3;

        //如果有本地壁纸，则使用本地壁纸
        if (wallpaper.localId > 0) {
            mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), wallpaper.localId));
        }
        //来自网络
        else {
            // thumbLargeUrl wins when it is non-empty. Otherwise the marker string
            // "R.drawable.bg_launcher_default" becomes the bg_launcher_default_360 resource id,
            // and any other downloadUrl is loaded as given.
            Object model = TextUtils.isEmpty(wallpaper.thumbLargeUrl) ?
                    TextUtils.equals(wallpaper.downloadUrl, "R.drawable.bg_launcher_default")
                            ? R.drawable.bg_launcher_default_360 : wallpaper.downloadUrl
                    : wallpaper.thumbLargeUrl;

            final ImageRequest.ImageRequestBuilder requestBuilder = ImageRequest
                    .builder()
                    .setModel(model);
            //默认壁纸时额外设置缓存键
            if (TextUtils.equals(String.valueOf(wallpaper.downloadUrl), "R.drawable.bg_launcher_default")) {
                requestBuilder.setDiskCacheStrategy(new com.bumptech.glide.signature.StringSignature(AppConstants.launchTimestamp));
            }
            // The request size is the same 492x302 design size, scaled with Gonzalez scaleX.
            requestBuilder
                    .setSize(
                            Gonzalez.getInstance().scaleX(492),
                            Gonzalez.getInstance().scaleX(302)
                    )
                    .setTransformations(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                            new RoundedCornersTransform(getContext()));

            // On failure the listener rebuilds the request from the same builder and loads it
            // again, raising loadRetryCount each time. Once the count passes 2 the retries stop.
            requestBuilder.setErrorListener(new ImageLoadCallbacks.ExceptionListener() {
                @Override
                public boolean onLoadFailed(Exception e, Object model) {
                    if (loadRetryCount > 2) {
                        return true;
                    }
                    loadRetryCount++;
                    ImageLoader.getInstance().load(requestBuilder.build(getContext()));
                    return true;
                }
            }).setImageView(mContextImage);
            ImageLoader.getInstance().load(requestBuilder.build(getContext()));
        }
        // The subscript text is shown only when non-empty, so a rebind with empty text hides the
        // text left from before.
        if (TextUtils.isEmpty(wallpaper.localSubscriptText)) {
            mTagImage.setVisibility(View.GONE);
        } else {
            mTagImage.setVisibility(View.VISIBLE);
            mTagImage.setText(wallpaper.localSubscriptText);
        }
    }

    /**
     * A custom keyListener that returns true consumes the key first. On ACTION_DOWN, Enter or
     * D-pad center clicks and consumes the key. Menu fires the long-click callback but returns
     * false, so the key still propagates. Other keys and ACTION_UP always return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //自定义事件优先
        if (null != keyListener && keyListener.onKey(v, keyCode, event)) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                onClick(v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (null != longClickCallback) {
                    longClickCallback.call(v);
                }
            }
        }
        return false;
    }
}
