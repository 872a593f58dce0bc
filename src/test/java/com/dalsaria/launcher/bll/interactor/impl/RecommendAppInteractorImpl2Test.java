package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.waitFor;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppInteractorImpl2Test {

    private static List<String> packages(List<RecommendAppModel> apps) {
        List<String> names = new ArrayList<>();
        for (RecommendAppModel app : apps) {
            names.add(app.getPackname());
        }
        return names;
    }

    @Test
    public void recommendedAppsFetchedFromTheServerAreCachedAndReadBack() throws Exception {
        RecommendStore store = ZMApplication.instance.getAppComponent().getRecommendStore();
        KeyValueStore keyValues = ZMApplication.instance.getAppComponent().getKeyValueStore();

        // Nothing cached yet: the store asks the server (list 3 for the new home list) and caches it.
        List<RecommendAppModel> fetched = store.fetchStoreRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW").blockingFirst();
        assertEquals(List.of("com.example.video", "com.example.music", "com.example.game"), packages(fetched));
        // The background database write stores the cache.
        waitFor(() -> keyValues.getString("REQUEST_RECOMMEND_HOME_APP_NEW") != null);
        String cache = keyValues.getString("REQUEST_RECOMMEND_HOME_APP_NEW");
        assertEquals(3, new com.google.gson.JsonParser().parse(cache).getAsJsonArray().size());

        List<RecommendAppModel> readBack = store.fetchStoreRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW").blockingFirst();
        assertEquals(packages(fetched), packages(readBack));
        assertEquals("示例视频", readBack.get(0).getApptitle());
        assertEquals(cache, keyValues.getString("REQUEST_RECOMMEND_HOME_APP_NEW"));
    }

    @Test
    public void thirdPartyAppsAreCachedAndMappedByCategory() throws Exception {
        RecommendStore store = ZMApplication.instance.getAppComponent().getRecommendStore();
        assertFalse(store.isSilenceEnabled());

        assertEquals(3, store.fetchThirdpartApps().blockingFirst().size());
        waitFor(() -> ZMApplication.instance.getAppComponent().getKeyValueStore().getString("REQUEST_RECOMMEND_APP") != null);

        assertTrue(store.isSilenceEnabled());
        // Category 1 is the store entry, category 2 apps are keyed by their package.
        assertEquals(List.of("dianshibibei", "com.example.video", "com.example.game"),
                new ArrayList<>(store.getThirdpartAppMap().keySet()));
    }
}
