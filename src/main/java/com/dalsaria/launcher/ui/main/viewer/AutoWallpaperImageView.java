/*
 * Shows the launcher wallpaper as a full-screen, stretched background. On attach it injects
 * dependencies, hooks up a BackgroundController, starts a WallpaperPresenter and subscribes to
 * hourly-update and wallpaper-change bus events. Beans arriving through the Viewer method
 * setWallpaperBean go to loadImage, which resolves them to a remote URL or to a bundled drawable
 * picked by screen area and hour slot. It loads the result through Glide as a plain bitmap or a
 * blurred drawable and passes it to the BackgroundController rather than to the view itself. The
 * Callbacks given to setBuild choose that mode, so they must be set first.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;
import com.dalsaria.calendar.ui.base.BaseImageView;
import com.dalsaria.launcher.bll.interactor.comb.AuthStrippedUrl;
import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.help.FaultToleranceHelp;
import com.dalsaria.launcher.impl.background.BackgroundController;
import com.dalsaria.launcher.util.ActivityUtils;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.dalsaria.launcher.util.glide.DalsariaDiskCache;
import com.dalsaria.launcher.util.glide.cache.GlideBitmapLoader;
import com.dalsaria.launcher.util.glide.cache.UrlCacheKey;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.UrlUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.MemoryUtils;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xlog.XLog;

import java.io.File;
import java.io.IOException;

public class AutoWallpaperImageView extends BaseImageView implements WallpaperContract.Viewer {
    EventSubscriber<UpdateWallpaperServiceEvent> updateSubscriber;
    EventSubscriber<WallpaperChangerEvent> changerSubscriber;
    WallpaperContract.Presenter              presenter2;
    /**
     * Created lazily in ensureDiskCache when still null.
     */
    DalsariaDiskCache                         diskCacheProvider;

    private BackgroundController             backgroundController;
    private Callbacks                        callbacks;
    private WallpaperBean                    wallpaperBean;
    private WallpaperBean                    lastBean;
    private GlideBitmapLoader                wallpaperLoader;
    private DiskLruCache                     diskCache;
    private Transformation<Bitmap>           roundedTransformation;
    /**
     * Screen pixel size, read once in the constructor and used only to pick the resolution tier of
     * the bundled drawables.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Both stay -1 until the first hourly event. With currentType at -1, loadImage falls to the
     * else branches and picks the same "new" drawable as slot 3.
     */
    int currentHour = -1;
    int currentType = -1;
    /**
     * The loadDefault flag of the last loadImage call that got past the offline check. The hourly
     * reload reuses it so a slot change keeps the current mode.
     */
    boolean   lastAnimate;

    public AutoWallpaperImageView(Context context) {
        this(context, null);
    }

    public AutoWallpaperImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWallpaperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_XY stretches the image to fill both axes without keeping its aspect ratio.
        initScaleType(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    private void initScaleType(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.e("AutoWallpa", "AutoWallpagerImageView onAttachedToWindow");
        getViewerComponent().inject(this);
        // The controller is attached before refreshPresenter, so it is non-null when a loaded
        // image reaches applyBitmap or onResourceReady. Both drop the image while the controller
        // is null.
        attachBackground(ActivityUtils.getActivity(getContext()));
        refreshPresenter();
        register();
    }

    /**
     * Each of the three objects is created only while its field is null. If the cache fails to
     * open, diskCache stays null and the next call tries again. The size limit is 250 MiB, or
     * 262,144,000 bytes, with app version 1 and one value per entry.
     */
    private void ensureDiskCache() {
        if (wallpaperLoader == null) {
            wallpaperLoader = new GlideBitmapLoader();
        }
        if (diskCacheProvider == null) {
            diskCacheProvider = new DalsariaDiskCache(getContext());
        }
        if (diskCache == null) {
            File cacheDirectory = diskCacheProvider.getCacheDirectory();
            try {
                diskCache = DiskLruCache.open(new File(cacheDirectory.getAbsolutePath()), 1, 1, 1024 * 1024 * 250);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The controller is fetched once for this view's activity. Auto-release on stop is turned off,
     * so release happens only in onDestroy. attachToView runs only when not yet attached, so
     * re-attaching to the window does not attach twice.
     */
    private void attachBackground(Activity activity) {
        if (backgroundController == null) {
            backgroundController = BackgroundController.getInstance(activity);
            backgroundController.setAutoReleaseOnStop(false);
        }
        if (!backgroundController.isAttached()) {
            backgroundController.attachToView(this);
        }
    }

    /**
     * Each subscription is made only while its field is null, so repeated attaches do not add
     * duplicate observers.
     */
    private void register() {
        if (updateSubscriber == null) {
            updateSubscriber = EventBus.getInstance().register(UpdateWallpaperServiceEvent.class);
            updateSubscriber.getProcessor().observeOn(AppSchedulers.observeScheduler()).subscribe(updateSubscriber.new CompatObserver<UpdateWallpaperServiceEvent>() {
                @Override
                public void onNextCompat(UpdateWallpaperServiceEvent t) {
                    // A type 1 event carries an hour. The wallpaper reloads only when the hour
                    // changes and also maps to a different slot. For example, events at 7 and then
                    // 8 both give slot 2, so the 8 o'clock event only updates currentHour.
                    if (1 == t.getType()) {
                        Log.e("AutoWallpaperImageView", "t.getType():" + t.getType());
                        if (currentHour != t.getHour()) {
                            Log.e("AutoWallpaperImageView", "t.getHour():" + t.getHour());
                            currentHour = t.getHour();
                            int newType= getTypeForHour(currentHour);
                            if (newType!=currentType){
                                Log.e("AutoWallpaperImageView", "newType:" + newType);
                                currentType=newType;
                                // Reloads the stored wallpaperBean in the mode of the previous
                                // load.
                                loadWallpaper(lastAnimate);
                            }
                        }
                    } else {
                        // Any event type other than 1 only toggles the presenter's auto-refresh
                        // with its isOpen flag.
                        presenter2.setAutoRefresh(t.isOpen);
                    }
                }
            });

        }
        if (changerSubscriber == null) {
            changerSubscriber = EventBus.getInstance().register(WallpaperChangerEvent.class);
            changerSubscriber.getProcessor().observeOn(AppSchedulers.observeScheduler()).subscribe(changerSubscriber.new CompatObserver<WallpaperChangerEvent>() {
                @Override
                public void onNextCompat(WallpaperChangerEvent t) {
                    // Any wallpaper-change event restarts the presenter from scratch.
                    refreshPresenter();
                }
            });
        }
    }

    /**
     * The presenter is created once. Each call then forces auto-refresh off before loading and
     * starting refresh, which resets any earlier setAutoRefresh(true) from an update event.
     */
    public void refreshPresenter() {
        if (presenter2 == null) {
            presenter2 = new WallpaperPresenter(this);
        }
        presenter2.setAutoRefresh(false);
        presenter2.loadWallpaper();
        presenter2.startRefresh();
    }


    /**
     * The argument is passed on as loadImage's loadDefault flag.
     */
    public void loadWallpaper(boolean lastAnimate) {
        loadImage(wallpaperBean, lastAnimate);
    }

    // Maps an hour of the day to a wallpaper slot: 1 = 5-6, 2 = 7-11, 3 = 12-16, 4 = 17-18, 5 = any other hour
    final int getTypeForHour(int hourTime){
        // Out-of-range input also falls through to 5, for example -1 or 24.
        if (hourTime>=5&&hourTime<=6){
            return 1;
        }

        if (hourTime>=7&&hourTime<=11){
            return 2;
        }

        if (hourTime>=12&&hourTime<=16){
            return 3;
        }

        if (hourTime>=17&&hourTime<=18){
            return 4;
        }

        return 5;
    }


    @SuppressWarnings("unchecked")
    private void loadImage(WallpaperBean wallpaper, boolean loadDefault) {
        if ((wallpaper == null)) {
            wallpaper = new WallpaperBean();
            wallpaper.downloadUrl = "R.drawable.bg_launcher_default";
        }
        Object data;
        // An empty URL or the placeholder marker selects a bundled drawable, tiered by pixel area.
        // 1280x720 is 921,600, below 2,073,600, so it gets the 720 set. 1920x1080 equals 2,073,600
        // and is not below it, so it gets the 1080 set. 3840x2160 is 8,294,400, which reaches the
        // 4k branch.
        if (TextUtils.isEmpty(wallpaper.downloadUrl)||TextUtils.equals(wallpaper.downloadUrl,"R.drawable.bg_launcher_default")) {
            Log.e("AutoWallpaperImageView", "width:"+width+"_height:"+height);
            int  area = width * height;
            if (area < 1920 * 1080) {
                if (1==currentType){
                    data = R.drawable.bg_launcher_default_5_7_720;
                }else if (2==currentType){
                    data = R.drawable.bg_launcher_default_7_12_720;
                }else if (3==currentType){
                    data = R.drawable.bg_launcher_default_new_720;
                }else if (4==currentType){
                    data = R.drawable.bg_launcher_default_19_21_720;
                }else if (5==currentType){
                    data = R.drawable.bg_launcher_default_21_5_720;
                }else {
                    data = R.drawable.bg_launcher_default_new_720;
                }
            } else if (area < 3840 * 2160) {
                if (1==currentType){
                    data = R.drawable.bg_launcher_default_5_7_1080;
                }else if (2==currentType){
                    data = R.drawable.bg_launcher_default_7_12_1080;
                }else if (3==currentType){
                    data = R.drawable.bg_launcher_default_new;
                }else if (4==currentType){
                    data = R.drawable.bg_launcher_default_19_21_1080;
                }else if (5==currentType){
                    data = R.drawable.bg_launcher_default_21_5_1080;
                }else {
                    data = R.drawable.bg_launcher_default_new;
                }
            } else {
                if (1==currentType){
                    data = R.drawable.bg_launcher_default_5_7_4k;
                }else if (2==currentType){
                    data = R.drawable.bg_launcher_default_7_12_4k;
                }else if (3==currentType){
                    data = R.drawable.bg_launcher_default_new_4k;
                }else if (4==currentType){
                    data = R.drawable.bg_launcher_default_19_21_4k;
                }else if (5==currentType){
                    data = R.drawable.bg_launcher_default_21_5_4k;
                }else {
                    data = R.drawable.bg_launcher_default_new_4k;
                }

            }
        } else {
            // Any other string is used as the model. Whether it is a URL is checked below.
            data = wallpaper.downloadUrl;
        }
        // A new remote wallpaper that is not in the disk cache is handed back to the presenter
        if (!NetworkUtils.isNetworkAvailable(getContext()) && data instanceof String && UrlUtils.isUrl(String.valueOf(data))
                && (lastBean == null || !TextUtils.equals(wallpaper.downloadUrl, lastBean.downloadUrl))) {
            UrlCacheKey request = new UrlCacheKey(String.valueOf(data), EmptySignature.obtain());
            ensureDiskCache();
            // The lookup uses the loader's key for a UrlCacheKey with an empty signature. When no
            // cached file is found, nothing is loaded, and lastAnimate and the log below are
            // skipped.
            if (FaultToleranceHelp.getCachedFile(wallpaperLoader.getCacheKey(request), diskCache) == null) {
                presenter2.refreshWallpaper();
                return;
            }
        }
        Object model = data;
        if (data instanceof String) {
            String url = String.valueOf(data);
            // Only URLs are wrapped in AuthStrippedUrl. Resource ids and other strings go to Glide
            // unchanged.
            if (UrlUtils.isUrl(url)) {
                model = new AuthStrippedUrl(url);
            }
        }
        DrawableRequestBuilder requestBuilder = Glide.with(getContext().getApplicationContext()).load(model);
        if (!loadDefault) {
            BitmapTypeRequest<Object> bitmapRequest = Glide.with(getContext().getApplicationContext()).load(model).asBitmap();
            // Above the memory threshold, ARGB_8888 is used at 4 bytes per pixel. Below it,
            // RGB_565 uses 2 bytes per pixel, so a 1920x1080 bitmap takes about 4 MB instead of
            // about 8 MB.
            boolean have60MemorySize = MemoryUtils.getTotalMemory(getContext())>=1.5;
            // A final copy is needed for capture in the anonymous target, because wallpaper may be
            // reassigned above.
            final WallpaperBean finalWallpaper = wallpaper;
            bitmapRequest.format(have60MemorySize? DecodeFormat.PREFER_ARGB_8888: DecodeFormat.PREFER_RGB_565)
                    .into(new BitmapImageViewTarget(this) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            final boolean callbackLoadDefault = callbacks.conditionCheck.call();
                            // On failure it falls back to the placeholder by passing null. The
                            // mode is chosen again from the current condition.
                            loadImage(null, !callbackLoadDefault);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            applyBitmap(resource, glideAnimation);
                        }

                        void applyBitmap(Bitmap resource, GlideAnimation<? super Bitmap> ignored) {
                            if (callbacks == null) return;
                            final boolean callbackLoadDefault = callbacks.conditionCheck.call();
                            // lastBean is updated only when the image actually reaches the
                            // controller. A result finished after the condition flipped is
                            // reloaded in the matching mode instead.
                            if (callbackLoadDefault == !loadDefault) {
                                if (backgroundController!= null) {
                                    backgroundController.setBitmap(resource);
                                    lastBean = finalWallpaper;
                                }
                            } else {
                                loadImage(finalWallpaper, !callbackLoadDefault);
                                return;
                            }
                        }
                    });
        } else {
            // The blur transformation is built once, with the a50_black color as its mask, and
            // reused for every later blurred load.
            if (roundedTransformation == null) {
                int maskColor = getResources().getColor(R.color.a50_black);
                roundedTransformation = new BlurTransformation(getContext(), 15, 10).setMaskColor(maskColor);
            }
            requestBuilder.bitmapTransform(roundedTransformation);
            // Placeholder loads are signed with AppConstants.launchTimestamp. Glide's cached
            // result for the placeholder is therefore tied to that value, and a different value
            // forces a fresh decode.
            if (TextUtils.equals(wallpaper.downloadUrl, "R.drawable.bg_launcher_default")) {
                requestBuilder.signature(new StringSignature(AppConstants.launchTimestamp));
            }
            final WallpaperBean finalWallpaper = wallpaper;
            requestBuilder.priority(Priority.HIGH).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            final boolean callbackLoadDefault = callbacks.conditionCheck.call();
                            loadImage(null, !callbackLoadDefault);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> ignored) {
                            if (callbacks == null) return;
                            // The listener is told before the condition check, so it also sees
                            // drawables that are then discarded and reloaded.
                            if (callbacks.resourceListener != null) callbacks.resourceListener.call(resource);
                            final boolean callbackLoadDefault = callbacks.conditionCheck.call();
                            if (callbackLoadDefault == !loadDefault) {
                                if (backgroundController != null) {
                                    backgroundController.setDrawable(resource);
                                    lastBean = finalWallpaper;
                                }
                            } else {
                                loadImage(finalWallpaper, !callbackLoadDefault);
                                return;
                            }
                        }
                    });
        }
        // The log and lastAnimate are recorded when the request starts, not when it finishes.
        XLog.i("AutoWallpaperImageView", String.valueOf(data));
        lastAnimate = loadDefault;
    }

    /**
     * Replaces any earlier callbacks. Loads already in flight read the new ones when they finish.
     */
    public void setBuild(Callbacks build) {
        this.callbacks = build;
    }

    @Override
    public void setWallpaperBean(WallpaperBean wallpaperBean) {
        // A null bean becomes the same placeholder marker loadImage uses, so a bundled drawable is
        // shown.
        if (wallpaperBean == null) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        }
        this.wallpaperBean = wallpaperBean;
        // The bean is stored even when no callbacks exist yet, so a later hourly reload still has
        // it. If conditionCheck returns true, the plain bitmap is loaded. If it returns false, the
        // blurred drawable is loaded.
        if (callbacks == null || callbacks.conditionCheck == null) return;
        final boolean loadDefault = callbacks.conditionCheck.call();
        if (loadDefault) {
            loadImage(wallpaperBean, false);
        } else {
            loadImage(wallpaperBean, true);
        }
    }

    @Override
    public boolean isViewVisible() {
        // Without an enabledCheck, the view always reports itself visible.
        if (callbacks != null && callbacks.enabledCheck != null) return callbacks.enabledCheck.call();
        return true;
    }

    /**
     * Setters return this for chaining. conditionCheck picks the load mode and is read again when
     * each load finishes. enabledCheck answers isViewVisible.
     */
    public static class Callbacks {

        private Consumer<GlideDrawable> resourceListener;
        private Supplier<Boolean> enabledCheck;
        private Supplier<Boolean> conditionCheck;

        public Callbacks setEnabledCheck(Supplier<Boolean> enabled) {
            this.enabledCheck = enabled;
            return this;
        }

        public Callbacks setConditionCheck(@NonNull Supplier<Boolean> conditionCheck) {
            this.conditionCheck = conditionCheck;
            return this;
        }
    }

    @Override
    public void onDestroy() {
        // Both subscribers are unregistered before the controller is released, because
        // auto-release on stop was turned off in attachBackground.
        if (updateSubscriber != null)
            EventBus.getInstance().unregister(UpdateWallpaperServiceEvent.class.getName(), updateSubscriber);
        if (changerSubscriber != null)
            EventBus.getInstance().unregister(WallpaperChangerEvent.class.getName(), changerSubscriber);
        if (backgroundController!= null) backgroundController.release();
        super.onDestroy();
    }
}
