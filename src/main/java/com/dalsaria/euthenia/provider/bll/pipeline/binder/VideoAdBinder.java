package com.dalsaria.euthenia.provider.bll.pipeline.binder;

import com.dalsaria.euthenia.ui.style.video.SplashAdView;
import com.dalsaria.euthenia.ui.style.video.VideoAdResult;

/**
 * The AdBinder of video ads: nothing extra happens when the video view is bound.
 */
public class VideoAdBinder extends AdReleaser<SplashAdView, VideoAdResult> {
}
