/*
 * Fixes the entry type to AdEntry<AdInfo> and reads each ad's type key from its style config. It
 * registers no holders itself, so when used directly every show ends in AdException.
 */
package com.dalsaria.euthenia.ui.style.adtype;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dal.data.model.AdType;
import com.dalsaria.euthenia.util.PermissionUtils2;

public class UnknownStyle extends AbstractAdStyle<AdEntry<AdInfo>> {
    public UnknownStyle(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig) {
        super(context, adPosition, adConfig);
        // The storage permission check runs only when the context is an Activity; other contexts
        // skip it.
        if (context instanceof Activity) {
            PermissionUtils2.checkStoragePermissions(((Activity) context));
        }
    }

    @Override
    protected int getTypeKey(@NonNull AdInfo adInfo) {
        // The key comes from the ad's style config, with AdType.UNKNOWN's value passed in. If that
        // value comes back, the lookup succeeds only if a subclass registered UNKNOWN, and none
        // shown here do.
        return adInfo.getStyleConfig().getStyleKey(AdType.UNKNOWN.getValue());
    }
}
