package com.dalsaria.launcher.bll.interactor.comb;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.Serializable;

public class AuthStrippedUrl extends GlideUrl implements Serializable {
    public AuthStrippedUrl(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        // Strips away irrelevant data (the authKey)
        return toStringUrl().replace(getAuthKeySegment(), "");
    }

    /**
     * Gets the segment in the image url with the encoded authorisation key
     * in order to strip it from the url.
     *
     * @return The segment of the image url containing the encoded authorisation key
     */
    private String getAuthKeySegment() {
        // Only urls of this image host are stripped
        if (!toStringUrl().contains("images.launcher.example"))
            return
                    "";

        // Strip away irrelevant data (authorisation key)
        String authKeySegment = "";
        int authKeyPartStart = toStringUrl().indexOf(
                toStringUrl().indexOf("?auth_key=") >= 0 ? "?auth_key=" : "&auth_key="
        );
        if (authKeyPartStart != -1) {
            int authKeyPartStop = toStringUrl().indexOf("&", authKeyPartStart + 1);
            if (authKeyPartStop != -1) {
                authKeySegment = toStringUrl().substring(authKeyPartStart + 1, authKeyPartStop + 1);
            } else {
                authKeySegment = toStringUrl().substring(authKeyPartStart);
            }
        }
        return authKeySegment;
    }
}
