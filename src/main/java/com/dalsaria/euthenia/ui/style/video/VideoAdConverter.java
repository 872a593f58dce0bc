/*
 * Turns a fetched ad record into a VideoAdResult for the loader base class: createResult validates
 * the record and attaches the first content's image, and handleResult releases that image again.
 * Validation throws AdException, failing the load, when the content list is empty, the total
 * seconds are not positive, or a pre-roll ad is requested while offline. The image comes from the
 * ImageLoader cache when present and is otherwise loaded by URL. On a load timeout, the callback
 * queues a new download and throws.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.util.DeviceInfo2;
import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;

import java.util.List;

public class VideoAdConverter extends AbstractAdLoader<VideoAdResult> {

    public VideoAdConverter(AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
    }

    @Override
    protected VideoAdResult createResult(AdInfo content) throws Throwable {
        return validateAd(content);
    }

    /**
     * Delegates to onAdReceived, which detaches and recycles the result's bitmap.
     */
    @Override
    protected void handleResult(VideoAdResult videoAdResult) {
        onAdReceived(videoAdResult);
    }

    /**
     * 在这里进行内容的校验以及资源文件的下载
     */
    protected VideoAdResult validateAd(AdInfo adAdInfo) throws Throwable {
        VideoAdResult adResult = new VideoAdResult(adAdInfo);
        AdInfo2 adInfo2 = adAdInfo.getDetail();
        final List<AdContent> contents = adInfo2.getContents();
        if (contents == null || contents.isEmpty()) {
            throw new AdException("[VideoAdConverter]AdContentList is empty");
        }
        if (adInfo2.getTotalSeconds(0) <= 0) {
            throw new AdException("VideoAdConverter second can not less then 0");
        }
        if (adInfo2.getPositionId().intValue() == AdPosition.VIDEO_PRE.getId() && !DeviceInfo2.isNetworkConnected()) {
            throw new AdException("VideoPreAd need online to play , Internet is disconnect");
        }
        // The cache lookup and the fallback load both use the first content entry's image URL.
        Bitmap tmpCache = ImageLoader.getInstance().getCachedBitmap(contents.get(0).getImageUrl());
        final AdContent content = contents.get(0);
        if (tmpCache == null) {
            final String imageUrl = content.getImageUrl();
            tmpCache = ImageLoader.getInstance().loadBitmap(imageUrl, DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.ResourceCacheCallback() {
                @Override
                public void onTimeout() {
                    // 图片下载超时：重新下载并缓存，跳过本次广告
                    downloadAndCache(content.getImageKey(), imageUrl);
                    throw new AdException("download image over time and skip ad!!!");
                }
            });
        }
        //noinspection ConstantConditions
        adResult.setBitmap(tmpCache);

        preloadImage(adResult, adAdInfo.getPreloadImage());

        return adResult;
    }

    /**
     * Clears the result's reference before handing the bitmap to IoUtil.recycleBitmap, so the
     * result no longer points at a released image.
     */
    protected void onAdReceived(VideoAdResult ret) {
        Bitmap toRecycle = ret.getBitmap();
        ret.setBitmap(null);
        IoUtil.recycleBitmap(toRecycle);
    }

}
