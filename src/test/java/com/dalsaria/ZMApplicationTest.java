package com.dalsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.waitFor;

import com.dalsaria.launcher.base.net.http.interceptor.request.DefaultRequestInterceptor;
import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.crash.CrashHandler;
import com.dalsaria.launcher.dal.http.pojo.SilenceEntity;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;
import com.dalsaria.launcher.request.interceptor.CommonParamsInterceptor;
import com.dalsaria.launcher.request.interceptor.DebugUrlLogInterceptor;
import com.dalsaria.launcher.request.interceptor.JsonHeaderInterceptor;
import com.dalsaria.launcher.request.logging.ResponseLogInterceptor;
import com.wangjiegulu.dal.request.RequestConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZMApplicationTest {

    @After
    public void tearDown() {
        ZMApplication.silenceEntity = null;
    }

    private static List<Class<?>> classes(List<?> objects) {
        List<Class<?>> list = new ArrayList<>();
        for (Object o : objects) {
            list.add(o.getClass());
        }
        return list;
    }

    @Test
    public void everyStartStepRuns() throws Exception {
        ZMApplication app = (ZMApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ZMApplication.instance);
        assertNotNull(app.getAppComponent());
        assertNotNull(app.getLauncherComponent());
        assertNotNull(AppManager.getInstance().getComponent());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        List<Class<?>> request = classes(RequestConfig.getInstance().getRequestInterceptors());
        assertTrue(request.contains(JsonHeaderInterceptor.class));
        assertTrue(request.contains(CommonParamsInterceptor.class));
        assertTrue(request.contains(DebugUrlLogInterceptor.class));
        assertTrue(request.contains(DefaultRequestInterceptor.class));
        assertTrue(classes(RequestConfig.getInstance().getResponseInterceptors()).contains(ResponseLogInterceptor.class));

        // The database dalsaria_launcher.db opens: a value written through the key-value store
        // is read back from its table.
        KeyValueStore store = app.getAppComponent().getKeyValueStore();
        store.putString("START_CHECK", "opened");
        waitFor(() -> "opened".equals(store.getString("START_CHECK")));
        assertTrue(app.getDatabasePath("dalsaria_launcher.db").exists());

        // The set-up delayed by two seconds (push, file manager, events, context) runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void silenceRulesAreParsedFromTheFetchedJson() {
        ZMApplication app = (ZMApplication) RuntimeEnvironment.getApplication();
        SilenceInfoResponse response = app.getAppComponent().getRecommendStore().fetchSilenceInfo().blockingFirst();
        // As MainPresenter.handleSilenceInfo keeps it.
        app.setSilenceEntity(response.getData());

        SilenceEntity silence = app.getSilenceEntity();
        assertEquals("1", silence.getIdent());
        SilenceEntity.App[] apps = silence.getWhiteList();
        assertEquals(2, apps.length);
        assertEquals("com.example.video", apps[0].name);
        assertEquals(100, apps[0].code);
        assertEquals("com.example.music", apps[1].name);
        assertEquals(0, apps[1].code);
    }

    @Test
    public void silenceRulesStoredAsTextAreReadOnFirstUse() {
        ZMApplication app = (ZMApplication) RuntimeEnvironment.getApplication();
        assertNull(app.getSilenceEntity());

        // The settings file CoreModule opens.
        app.getSharedPreferences("general_file", 0).edit().putString("SPLASH_DATA_SILENCE_INFO", "7|com.example.game:3").apply();
        SilenceEntity silence = app.getSilenceEntity();
        assertEquals("7", silence.getIdent());
        assertEquals("com.example.game", silence.getWhiteList()[0].name);
        assertEquals(3, silence.getWhiteList()[0].code);
    }
}
