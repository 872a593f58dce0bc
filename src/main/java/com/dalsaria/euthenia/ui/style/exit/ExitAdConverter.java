package com.dalsaria.euthenia.ui.style.exit;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;

import java.util.List;

/**
 * Prepares the exit screen's app recommendation: the ad's apps (the grid shows six) with their
 * icons loaded.
 */
public class ExitAdConverter extends AbstractAdLoader<RecommendAppList> {

    private static final int GRID_SIZE = 6;

    public ExitAdConverter(AdRequestQueue queue) {
        super(queue);
    }

    @Override
    protected RecommendAppList createResult(AdInfo adInfo) throws Throwable {
        List<AdAppInfo> apps = adInfo.getDetail() == null ? null : adInfo.getDetail().getRecommendApps();
        if (apps == null || apps.size() < GRID_SIZE) {
            throw new AdException("[ExitAdConverter] the exit screen needs " + GRID_SIZE + " apps");
        }
        for (AdAppInfo app : apps) {
            app.setIcon(ImageLoader.getInstance().loadBitmap(app.getIconUrl(),
                    DalsariaAdManager.getInstance().getApplicationContext(), null));
        }
        RecommendAppList result = new RecommendAppList(adInfo);
        result.setApps(apps);
        return result;
    }

    @Override
    protected void handleResult(RecommendAppList result) {
        List<AdAppInfo> apps = result.getApps();
        if (apps != null) {
            for (AdAppInfo app : apps) {
                Bitmap icon = app.getIcon();
                app.setIcon(null);
                if (icon != null && !icon.isRecycled()) {
                    icon.recycle();
                }
            }
        }
    }
}
