/*
 * Image view for a wallpaper preview that picks how to draw its picture from a WallpaperBean or
 * any load model. bindWallpaper maps the bean to one of three sources: the bundled default
 * drawable, a local resource id, or a download URL. Local ids are set directly; other sources go
 * through loadImage. loadImage sends GIF sources to Glide as GIFs and everything else through the
 * app's ImageLoader, with GlideImageLoader and a placeholder colour.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.util.FileUtils;
import com.dalsaria.launcher.util.glide.GlideImageLoader;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.tvlauncher.R;

public class PreviewImageView extends FitImageView {

    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The bean and url constructors stretch the image to the view bounds with FIT_XY before
     * loading it.
     */
    public PreviewImageView(Context context, WallpaperBean bg) {
        this(context);
        this.setScaleType(ScaleType.FIT_XY);
        bindWallpaper(bg);
    }

    public PreviewImageView(Context context, String url) {
        this(context);
        this.setScaleType(ScaleType.FIT_XY);
        loadImage(url);
    }


    /**
     * 加载图片
     */
    public void loadImage(Object object) {
        // The extension comes from the lowercased toString of the model, so "A.GIF" counts as gif.
        // An Integer resource id gives only digits and takes the non-GIF path. A null model throws
        // NullPointerException here.
        String extension = FileUtils.getInstance().getExtensionName(object.toString().toLowerCase());
        if (TextUtils.equals(extension, "gif")) {
            // GIFs bypass the ImageLoader path: Glide loads them with no transition (dontAnimate)
            // and caches the source data on disk (DiskCacheStrategy.SOURCE).
            Glide.with(getContext()).
                    load(object).asGif().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this);
        } else {
            ImageRequest.ImageRequestBuilder build = ImageRequest.builder()
                    .setModel(object)
                    .setPlaceholderResId(R.color.setting_activity_background)
                    .setImageView(PreviewImageView.this);
            // The check compares as strings, so an Integer model equal to the bundled default 1080
            // drawable id matches. Only that image gets a StringSignature built from
            // AppConstants.launchTimestamp, passed through the builder's setDiskCacheStrategy.
            if (TextUtils.equals(String.valueOf(object), String.valueOf(R.drawable.bg_launcher_default_1080))) {
                build.setDiskCacheStrategy(new StringSignature(AppConstants.launchTimestamp));
            }

            ImageLoader
                    .getInstance().dispatch(GlideImageLoader.getInstance(), build.build(getContext()));
        }
    }

    public void bindWallpaper(WallpaperBean wallpaperBean) {
        Object source;
        // The literal "R.drawable.bg_launcher_default" in downloadUrl marks the bundled default
        // wallpaper, which is replaced by the real resource id.
        if (TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default")) {
            source = R.drawable.bg_launcher_default_1080;
        } else {
            source = wallpaperBean.localId > 0 ? wallpaperBean.localId : (Object) wallpaperBean.downloadUrl;
            // A positive localId is used as a drawable resource id and set synchronously, so the
            // loader, placeholder and loadImage are all skipped. A localId of 0 or less falls back
            // to downloadUrl.
            if (wallpaperBean.localId > 0) {
                setImageDrawable(ContextCompat.getDrawable(getContext(), wallpaperBean.localId));
                return;
            }
        }
        loadImage(source);
    }

}
