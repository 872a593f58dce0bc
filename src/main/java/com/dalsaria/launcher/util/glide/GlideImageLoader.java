/*
 * Loads an ImageRequest into its ImageView as a Bitmap, through a lazily created singleton. Each
 * call logs download progress for string models on a four-thread pool. It then builds a Glide
 * bitmap request on the application context, picks a decode format from total device memory and
 * copies the request's options. The load goes into a BitmapImageViewTarget whose callbacks defer
 * to the request's listeners. Memory cache, disk strategy and priority are set a second time just
 * before loading, and those later calls decide the final values.
 */
package com.dalsaria.launcher.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalsaria.launcher.bll.interactor.comb.AuthStrippedUrl;
import com.dalsaria.library.imageLoader.RequestHandler;
import com.dalsaria.library.imageLoader.glide.down.ProgressListener;
import com.dalsaria.library.imageLoader.glide.down.ProgressManager;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;
import com.dalsaria.library.utils.LogUtils;
import com.dalsaria.library.utils.UrlUtils;
import com.dalsaria.tvlauncher.util.MemoryUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: glide 加载图片
 */

public class GlideImageLoader implements RequestHandler<ImageRequest> {

    public static final String CLASS_NAME = GlideImageLoader.class.getName();
    /**
     * Created on the first getInstance call; double-checked locking on the class guards the
     * creation.
     */
    private static GlideImageLoader instance;
    private Context mContext;
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    //单例
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(final ImageRequest request) {
        // Set before the destroyed-Activity check; used below for Glide.with and the memory
        // lookup.
        mContext = request.getContext().getApplicationContext();

        if (request.getContext() instanceof Activity && ((Activity) request.getContext()).isDestroyed()) {
            return;
        }

        if (request.getModel() instanceof String) {
            ProgressManager.getInstance().addListener(String.valueOf(request.getModel()), new ProgressListener() {

                @Override
                public void onProgress(final ProgressInfo progressInfo) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (GlideImageLoader.this) {
                                LogUtils.d("下载ID___" + progressInfo.getId());
                                if (progressInfo.isFinish()) {
                                    LogUtils.d("成功下载了");
                                    LogUtils.d(String.valueOf(request.getModel() + "\n\n"));
                                } else {
                                    LogUtils.d("下载进度___" + progressInfo.getPercent());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onProgressError(long id, Exception e) {
                    synchronized (GlideImageLoader.this) {
                        LogUtils.d("下载失败了~" + id);
                        LogUtils.d(String.valueOf(request.getModel() + "\n\n"));
                    }
                }
            });
        }


        // Glide.with on the application context ties the load to the application rather than to
        // the Activity, so it is not paused or cleared with the screen. A total memory reading of
        // 1.5 or more selects ARGB_8888 at 4 bytes per pixel, and anything lower selects RGB_565
        // at 2. A 1920x1080 bitmap then takes 8,294,400 or 4,147,200 bytes.
        com.bumptech.glide.BitmapRequestBuilder requestBuilder = Glide.with(mContext)
                .load(request.getModel() instanceof String && UrlUtils.isNetUrl(String.valueOf(request.getModel()))
                        ? new AuthStrippedUrl(String.valueOf(request.getModel())) : request.getModel())
                .asBitmap()
                .format(MemoryUtils.getTotalMemory(mContext) >= 1.5 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);

        if (request.getPlaceholder() != null) {
            // Besides an Integer resource id, any Drawable is accepted here as the placeholder.
            if (request.getPlaceholder() instanceof Integer) {
                requestBuilder.placeholder((Integer) request.getPlaceholder());
            } else if (request.getPlaceholder() instanceof Drawable) {
                requestBuilder.placeholder((Drawable) request.getPlaceholder());
            }
        }

        if (request.getPlaceholderResId() != 0) {
            requestBuilder.error(request.getPlaceholderResId());
        }

        if (request.getPriority() != null) {
            requestBuilder.priority(request.getPriority());
        }

        // The Key is used as a cache signature, and only for Integer resource ids.
        if (request.getDiskCacheStrategy() != null && request.getModel() instanceof Integer) {
            requestBuilder.signature(request.getDiskCacheStrategy());
        }

        // transform applies the transformations to the decoded bitmap.
        if (request.getTransformations() != null) {
            requestBuilder.transform(request.getTransformations());
        }

        // Both dimensions must differ from the builder default of -1.
        if (request.getWidth() != -1 && request.getHeight() != -1) {
            requestBuilder.override(request.getWidth(), request.getHeight());
        }

        if (request.isSkipMemoryCache()) {
            requestBuilder.skipMemoryCache(true);
        } else {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        // The view is taken out of the weak reference at once, so imageView holds a strong
        // reference for the rest of the call.
        ImageView imageView = new WeakReference<>(request.getImageView()).get();

        //按请求决定是否跳过内存缓存，硬盘只缓存原始数据，默认高优先级加载
        requestBuilder.skipMemoryCache(request.isSkipMemoryCache());
        // Because these calls follow the branch above, the disk strategy is SOURCE even when the
        // memory cache is skipped.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.priority(request.getPriority() != null ? request.getPriority() : Priority.HIGH);

        requestBuilder.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                if (request.getProgressListener() != null) {
                    // A listener that returns true has shown the bitmap itself, so the default
                    // set-into-view is skipped. The complete listener still runs afterwards.
                    if (!request.getProgressListener().onResourceReady(bitmap, request.getModel())) {
                        super.onResourceReady(bitmap, anim);
                    }
                } else {
                    super.onResourceReady(bitmap, anim);
                }

                if (request.getCompleteListener() != null) {
                    request.getCompleteListener().onCompleted();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (request.getErrorListener() != null) {
                    // Returning true from the error listener suppresses the default error
                    // drawable; no complete callback follows a failure.
                    if (!request.getErrorListener().onLoadFailed(e, request.getModel())) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                } else {
                    super.onLoadFailed(e, errorDrawable);
                }
            }
        });
    }
}
