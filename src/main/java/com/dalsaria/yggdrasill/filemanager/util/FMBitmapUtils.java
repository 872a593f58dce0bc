/*
 * Static helpers that produce thumbnails for file rows: JPEG re-compression, decoding resources as
 * RGB_565, loading files or resources into image views through i.aM request chains, loading video
 * thumbnails and APK icons through TaskUtils subscriptions, and drawing a bitmap scaled to fill a
 * target size with its top two corners rounded. The video and APK loaders read the image view's
 * tag stored under its own id and unsubscribe that key before starting, so a newer request for a
 * view can cancel an older one. setImageBitmapFromVideo feeds its thumbnails through
 * getRoundedTopCornerBitmap, which does the center-crop scaling and corner cutting.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.helper.RoundTransformTop;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class FMBitmapUtils {

    /**
     * 压缩图片
     *
     * @param srcBitmap 原图片
     * @param quality   质量 0 - 100 数值越大质量越高
     */
    public static Bitmap compress(Bitmap srcBitmap, int quality) {
        if (srcBitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes to JPEG and decodes back, so the result is a new bitmap carrying JPEG loss and
        // no alpha channel.
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();

        // Recycling is safe for the result because the bytes are already copied out, but the
        // caller must not use srcBitmap afterwards.
        srcBitmap.recycle();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    /**
     * 读取本地资源的图片
     */
    public static Bitmap getLocalBitmap(Context context, int resId) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inSampleSize 1 keeps full resolution; RGB_565 uses two bytes per pixel and has no
            // alpha. Any exception is handed to printStackTrace and null is returned.
            opt.inSampleSize = 1;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeResource(context.getResources(), resId, opt);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * 设置图片的bitmap
     * 圆角处理
     */
    public static void setFileBitmap(Context context, String fileName, ImageView imageView) {
        // A null name does nothing and leaves the view's current image; the corner radius comes
        // from the file_manager_size_corner_radius dimension, truncated to int for
        // RoundTransformTop.
        if (fileName == null) {
            return;
        }
        File file = new File(fileName);

        Glide.with(context)
                .load(file)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(context),
                        new RoundTransformTop(context, (int) context.getResources().getDimension(R.dimen.file_manager_size_corner_radius)))
                .into(imageView);
    }

    /**
     * 设置图片的bitmap
     * 圆角处理
     */
    public static void setFileBitmap(Context context, String fileName, int placeHolder, ImageView imageView) {
        // Differs from the three-argument overload only in passing placeHolder through y and in
        // leaving out the dA call.
        if (fileName == null) {
            return;
        }
        File file = new File(fileName);
        Glide.with(context)
                .load(file).placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(context),
                        new RoundTransformTop(context,
                                (int) context.getResources().getDimension(R.dimen.file_manager_size_corner_radius)))
                .into(imageView);
    }

    public static void setResourceBitmap(Context context, int resource, ImageView imageView) {
        // Resource id 0 is treated as none and skipped.
        if (resource == 0) {
            return;
        }
        Glide.with(context)
                .load(resource)
                .into(imageView);
    }

    public static void setImageBitmapFromVideo(Context context, String fileName, ImageView imageView) {

        if (fileName == null || imageView == null) {
            return;
        }

        // The tag under the view's id holds the file name of the last request here; unsubscribing
        // it stops an older thumbnail load that has not yet finished.
        Object anim_play_id = imageView.getTag(imageView.getId());
        if (anim_play_id != null) {
            TaskUtils.unSubscribe(anim_play_id);
        }
        // Tagging before the load starts lets showBitmap later check that the view still belongs
        // to this file.
        imageView.setTag(imageView.getId(), fileName);
        final float cornerSize = context.getResources().getDimension(R.dimen.file_manager_size_corner_radius);

        // Subscribes under the file name, the same value the tag holds, so the next call for this
        // view finds it through unSubscribe.
        TaskUtils.addSubscription(fileName,
                new TaskUtils.OnExecuteCallback() {
                    @Override
                    public void onRun(TaskUtils.Subscriber subscriber) {

                        Bitmap videoThumbnail = null;
                        // Checking for unsubscription before and after the slow thumbnail
                        // extraction skips the work and the delivery for a cancelled request.
                        if (!subscriber.isUnsubscribed()) {
                            videoThumbnail = FileUtils.getVideoThumbnail(new File(fileName));
                        }
                        if (!subscriber.isUnsubscribed() && videoThumbnail != null) {
                            // The target size is 400 by 225 after scaling through Gonzalez.getInstance(),
                            // with the top corners rounded by the dimension read above.
                            subscriber.onNext(getRoundedTopCornerBitmap(videoThumbnail, Gonzalez.getInstance().scaleX(400), Gonzalez.getInstance().scaleY(225), cornerSize));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        Bitmap videoThumbnail = (Bitmap) o;
                        showBitmap(videoThumbnail);
                    }

                    public void showBitmap(Bitmap videoThumbnail) {
                        // Even when delivered, the bitmap is shown only if the view's tag still
                        // equals this file name, so a recycled row never shows a stale thumbnail.
                        if (videoThumbnail != null &&
                                fileName.equals(imageView.getTag(imageView.getId()))) {
                            imageView.setImageBitmap(videoThumbnail);
                        }
                    }

                    // Errors are ignored, so a failed thumbnail leaves the view as it was.
                    @Override
                    public void onError(Throwable e) {

                    }
                }, true);

    }

    public static void setApkDrawable(Context context, String apkFilePath, int defIconRes, ImageView imageView) {
        if (TextUtils.isEmpty(apkFilePath)) {
            return;
        }
        if (context == null || imageView == null) {
            return;
        }
        // Like the video loader, this tags the view with the archive path and subscribes under
        // that path, so the next call for this view can cancel this load.
        Object anim_play_id = imageView.getTag(imageView.getId());
        if (anim_play_id != null) {
            TaskUtils.unSubscribe(anim_play_id);
        }
        imageView.setTag(imageView.getId(), apkFilePath);
        TaskUtils.addSubscription(apkFilePath, new TaskUtils.OnExecuteCallback() {

            @Override
            public void onRun(TaskUtils.Subscriber subscriber) {
                PackageManager pm = context.getPackageManager();
                // Setting sourceDir and publicSourceDir to the archive path lets loadIcon read the
                // icon from an APK that is not installed.
                PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = apkFilePath;
                    appInfo.publicSourceDir = apkFilePath;
                    Drawable icon = appInfo.loadIcon(pm);
                    subscriber.onNext(icon);
                } else {
                    // An archive that cannot be parsed goes to onError, which loads defIconRes
                    // into the view instead.
                    subscriber.onError(null);
                }
            }

            @Override
            public void onNext(Object name) {
                Drawable icon = (Drawable) name;
                showDrawable(icon);
            }

            public void showDrawable(Drawable icon) {
                if (icon != null && apkFilePath.equals(imageView.getTag(imageView.getId()))) {
                    imageView.setImageDrawable(icon);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!apkFilePath.equals(imageView.getTag(imageView.getId()))) {
                    return;
                }
                Glide.with(context)
                        .load(defIconRes)
                        .into(imageView);
            }
        });
    }

    /**
     * Returns a new width by height ARGB_4444 bitmap without recycling the source; a null source
     * returns null.
     */
    public static Bitmap getRoundedTopCornerBitmap(Bitmap source, int width, int height, float roundPx) {

        if (source == null) {
            return null;
        }
        int squareW = source.getWidth();// 原图宽：squareW
        int squareH = source.getHeight();// 原图高：squareH
        // 生成一个透明的目标尺寸图片
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        RectF rect = new RectF(0, 0, width, height);
        Canvas canvas = new Canvas(result);
        // 新建一个Paint
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);

        paint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying; a source wider than the target scales to
        // the target height and is centered horizontally. Example: 1920x1080 into 400x300 gives
        // 576000 > 432000, so scale = 300/1080 ≈ 0.278, scaled width ≈ 533 and dx ≈ -66.7,
        // cropping about 67 px from each side.
        if (squareW * height > width * squareH) {
            scale = height / (float) squareH;
            dx = (width - squareW * scale) * 0.5f;
        } else {
            // Taller or equal sources scale to the target width and center vertically; equal
            // ratios give dy 0.
            scale = width / (float) squareW;
            dy = (height - squareH * scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Adds 0.5 and then truncates toward zero, so an offset of -66.7 becomes -66.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        // The rect is painted first so SRC_IN has an opaque destination to draw the scaled source
        // into across the whole target.
        canvas.drawRect(rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, matrix, paint);
        // DST_OUT erases the destination wherever the corner paths are drawn, making those corner
        // areas transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // 左上角、右上角
        drawLeftUp(canvas, paint, width, height, roundPx);
        drawRightUp(canvas, paint, width, height, roundPx);
        return result;
    }

    /**
     * Builds the region between the corner square of side roundPx and its quarter arc, which the
     * DST_OUT paint then erases.
     */
    private static void drawLeftUp(Canvas canvas, Paint paint, int width, int height, float roundPx) {
        Path pLeftUp = new Path();
        pLeftUp.moveTo(0, roundPx);
        pLeftUp.lineTo(0, 0);
        pLeftUp.lineTo(roundPx, 0);
        // The oval's center is (roundPx, roundPx); starting at -90 (top) and sweeping -90 ends at
        // 180 (left), tracing from (roundPx, 0) to (0, roundPx).
        pLeftUp.arcTo(new RectF(0, 0, roundPx * 2, roundPx * 2), -90, -90);//arcTo画出圆角
        pLeftUp.close();// 封闭
        canvas.drawPath(pLeftUp, paint);
    }

    /**
     * Bottom-left counterpart; the arc starts at 90 (bottom) and sweeps to 180 (left) inside the
     * lower-left square of side 2 × roundPx.
     */
    private static void drawLeftDown(Canvas canvas, Paint paint, int width, int height, float roundPx) {
        Path pLeftDown = new Path();
        pLeftDown.moveTo(0, height - roundPx);
        pLeftDown.lineTo(0, height);
        pLeftDown.lineTo(roundPx, height);
        pLeftDown.arcTo(new RectF(0 + 0, height - roundPx * 2, roundPx * 2 + 0, height), 90, 90);
        pLeftDown.close();
        canvas.drawPath(pLeftDown, paint);
    }

    /**
     * Bottom-right counterpart; the arc runs from 0 (right) to 90 (bottom) inside the lower-right
     * square of side 2 × roundPx.
     */
    private static void drawRightDown(Canvas canvas, Paint paint, int width, int height, float roundPx) {
        Path pRightDown = new Path();
        pRightDown.moveTo(width - roundPx, height);
        pRightDown.lineTo(width, height);
        pRightDown.lineTo(width, height - roundPx);
        pRightDown.arcTo(new RectF(width - roundPx * 2, height - roundPx * 2, width, height), 0, 90);
        pRightDown.close();
        canvas.drawPath(pRightDown, paint);
    }

    /**
     * Top-right counterpart; the arc runs from -90 (top) clockwise to 0 (right).
     */
    private static void drawRightUp(Canvas canvas, Paint paint, int width, int height, float roundPx) {
        Path pRightUp = new Path();
        pRightUp.moveTo(width, roundPx);
        pRightUp.lineTo(width, 0);
        pRightUp.lineTo(width - roundPx, 0);
        pRightUp.arcTo(new RectF(width - roundPx * 2, 0, width, roundPx * 2 + 0), -90, 90);
        pRightUp.close();
        canvas.drawPath(pRightUp, paint);
    }
}
