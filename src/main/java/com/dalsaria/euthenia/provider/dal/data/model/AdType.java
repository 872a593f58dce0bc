package com.dalsaria.euthenia.provider.dal.data.model;

/**
 * Material types of an ad (the style key the ad server sends).
 */
public enum AdType {
    IMAGE(1),
    IMAGE_GIF(2),
    VIDEO(3),
    APP(4),
    UNKNOWN(0);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
