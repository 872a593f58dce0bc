package com.dalsaria.euthenia.provider.bll.entry;

/**
 * Ad positions (placements) known to the ad server, with their ids.
 */
public enum AdPosition {
    SPLASH(1),
    AD_EXIT(2),
    SCREEN_SAVER(3),
    VIDEO_PRE(4),
    VIDEO_PAUSE(5),
    VIDEO_FLOAT(6);

    private final int id;

    AdPosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
