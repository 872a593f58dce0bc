/*
 * Loads an ImageRequest into its ImageView as a GlideDrawable with a cross-fade. For string models
 * it first registers a ProgressManager listener that only logs progress, completion and errors.
 * Progress logging goes to a four-thread pool, and all logging is serialised on the loader
 * instance. It then copies each option the request set onto a Glide request builder. The load ends
 * in a view target that lets the request's own listeners take over display on success or failure.
 * mContext is overwritten with the application context on every call.
 */
package com.dalsaria.launcher.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dalsaria.launcher.bll.interactor.comb.AuthStrippedUrl;
import com.dalsaria.library.imageLoader.RequestHandler;
import com.dalsaria.library.imageLoader.glide.down.ProgressListener;
import com.dalsaria.library.imageLoader.glide.down.ProgressManager;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;
import com.dalsaria.library.utils.LogUtils;
import com.dalsaria.library.utils.UrlUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: glide Drawable 加载图片
 */

public class GlideDrawableLoader implements RequestHandler<ImageRequest> {

    public static final String CLASS_NAME = GlideDrawableLoader.class.getName();
    private Context mContext;
    /**
     * Shared by every string-model request. Both callbacks return false, so Glide always goes on
     * to the target's own handling.
     */
    private NoOpRequestListener requestListener = new NoOpRequestListener();
    /**
     * Four fixed threads shared by all progress callbacks of this loader; they run only the
     * logging work.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    @Override
    public void handle(final ImageRequest request) {
        final Context context = request.getContext();
        mContext = context.getApplicationContext();
        // Glide.with rejects a destroyed Activity, so the call ends here before any listener is
        // registered or load started.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        //地址监听
        if (request.getModel() instanceof String) {
            // A new listener is added on every call, with the model string as its key.
            ProgressManager.getInstance().addListener(String.valueOf(request.getModel()), new ProgressListener() {

                @Override
                public void onProgress(final ProgressInfo progressInfo) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (GlideDrawableLoader.this) {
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
                    // Errors are logged on the calling thread rather than the pool, but still
                    // under the same lock.
                    synchronized (GlideDrawableLoader.this) {
                        LogUtils.d("下载失败了~" + id);
                        LogUtils.d(String.valueOf(request.getModel() + "\n\n"));
                    }
                }
            });
        }

        // Strings that are network URLs are wrapped in AuthStrippedUrl before loading. Every other
        // model, such as an Integer resource id or a non-network string, goes to Glide unchanged.
        com.bumptech.glide.DrawableRequestBuilder requestBuilder = Glide.with(context)
                .load(request.getModel() instanceof String && UrlUtils.isNetUrl(String.valueOf(request.getModel()))
                        ? new AuthStrippedUrl(String.valueOf(request.getModel())) : request.getModel())
                .crossFade();

        if (request.getPlaceholder() != null) {
            // Only an Integer resource id or a GlideDrawable is accepted; a placeholder of any
            // other type is ignored.
            if (request.getPlaceholder() instanceof Integer) {
                requestBuilder.placeholder((Integer) request.getPlaceholder());
            } else if (request.getPlaceholder() instanceof GlideDrawable) {
                requestBuilder.placeholder((GlideDrawable) request.getPlaceholder());
            }
        }

        // placeholderResId is the image shown on a failed load; 0 means none.
        if (request.getPlaceholderResId() != 0) {
            requestBuilder.error(request.getPlaceholderResId());
        }

        Transformation[] transformations = request.getTransformations();
        if (transformations != null) {
            requestBuilder.bitmapTransform(transformations);
        }

        if (request.getPriority() != null) {
            requestBuilder.priority(request.getPriority());
        }

        // The Key is applied as a cache signature, and only for Integer resource-id models.
        if (request.getDiskCacheStrategy() != null && request.getModel() instanceof Integer) {
            requestBuilder.signature(request.getDiskCacheStrategy());
        }

        // The builder defaults width and height to -1, so the size is overridden only when both
        // were set.
        if (request.getWidth() != -1 && request.getHeight() != -1) {
            requestBuilder.override(request.getWidth(), request.getHeight());
        }

        // When the memory cache is skipped, the disk strategy keeps Glide's default. Otherwise
        // only the source data is cached on disk.
        if (request.isSkipMemoryCache()) {
            requestBuilder.skipMemoryCache(true);
        } else {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        if (request.getModel() instanceof String) {
            requestBuilder.listener(requestListener);
        }

        final ImageView imageView = request.getImageView();
        // Without a view nothing is loaded and no callback fires.
        if (imageView == null) {
            return;
        } else {
            requestBuilder.into(new GlideDrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(GlideDrawable o, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (request.getProgressListener() != null) {
                        // A progress listener that returns true has displayed the image itself, so
                        // the default set-into-view is skipped. The complete listener runs in both
                        // cases.
                        if (!request.getProgressListener().onResourceReady(o, request.getModel())) {
                            super.onResourceReady(o, glideAnimation);
                        }
                    } else {
                        super.onResourceReady(o, glideAnimation);
                    }
                    if (request.getCompleteListener() != null) {
                        request.getCompleteListener().onCompleted();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (request.getErrorListener() != null) {
                        // As with success, returning true suppresses the default error drawable.
                        // The complete listener is not called on failure.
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

    static class NoOpRequestListener implements RequestListener<Object, GlideDrawable> {

        @Override
        public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }
}
