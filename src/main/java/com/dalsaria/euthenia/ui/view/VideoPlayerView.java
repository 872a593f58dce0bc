package com.dalsaria.euthenia.ui.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * The video player of video ads.
 */
public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }

    /**
     * Stops the video; hides the player too when hide is set.
     */
    public void stopPlayback(boolean hide) {
        stopPlayback();
        if (hide) {
            setVisibility(GONE);
        }
    }
}
